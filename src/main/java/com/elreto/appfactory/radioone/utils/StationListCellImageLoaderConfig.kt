/*
 * Image loader settings for station list cells: no transition, progress shown, and a caller-chosen
 * corner radius.
 */
package com.elreto.appfactory.radioone.utils

class StationListCellImageLoaderConfig(override val cornerRadius: Int) : ImageLoaderConfig {
    override val showTransition: Boolean = false
    override val showProgress: Boolean = true
}
