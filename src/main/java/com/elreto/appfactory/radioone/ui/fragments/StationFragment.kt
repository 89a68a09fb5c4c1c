/*
 * Contract for station fragments: an optional empty-state view and a layout resource id.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.view.View

import androidx.annotation.LayoutRes

interface StationFragment {
    var emptyView: View?
    @get:LayoutRes var layoutId: Int
}
