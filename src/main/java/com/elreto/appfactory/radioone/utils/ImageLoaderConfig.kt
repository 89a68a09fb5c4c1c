/*
 * Display options read by image loaders: corner radius, cross-fade and progress placeholder.
 */
package com.elreto.appfactory.radioone.utils

interface ImageLoaderConfig {

    val cornerRadius: Int

    val showTransition: Boolean

    val showProgress: Boolean
}
