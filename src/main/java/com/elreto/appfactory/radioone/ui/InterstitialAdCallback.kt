package com.elreto.appfactory.radioone.ui

/**
 * A single stateless instance, shared by every caller.
 */
internal object InterstitialAdCallback : (Boolean) -> Unit {
    // The result is ignored
    override fun invoke(result: Boolean) {

    }
}
