/*
 * Callback interface through which a Station click is delivered to its handler.
 */
package com.elreto.appfactory.radioone.ui

import com.elreto.appfactory.radioone.model.Station

interface OnStationClickListener {
    fun onStationClick(station: Station)
}
