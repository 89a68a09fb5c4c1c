/*
 * A shared dialog callback that does nothing with the MaterialDialog it receives.
 */
package com.elreto.appfactory.radioone.ui.fragments

import com.afollestad.materialdialogs.MaterialDialog

internal object DataAlertCancelCallback : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // Noop action
    }
}
