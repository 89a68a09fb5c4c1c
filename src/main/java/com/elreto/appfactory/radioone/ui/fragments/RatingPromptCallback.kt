/*
 * A shared no-argument callback that performs no action when invoked.
 */
package com.elreto.appfactory.radioone.ui.fragments

internal object RatingPromptCallback : () -> Unit {
    override fun invoke() {
        // NOOP Action
    }
}
