/*
 * Wraps the list of Collection entries, with data-class equality, copy and toString.
 */
package com.elreto.appfactory.radioone.model

data class HomeTabConfig(val collections: List<Collection>) {
}
