package com.elreto.appfactory.radioone.ui.fragments

import com.afollestad.materialdialogs.MaterialDialog

internal object StationsListFragmentOnStationClickClosure2x3 : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        // Noop action
    }
}
