package com.elreto.appfactory.radioone.ui.fragments

internal object StationsListFragmentOnStationClickClosure1x1 : () -> Unit {
    override fun invoke() {
        // NOOP Action
    }
}
