/*
 * Loads an image URL into an ImageView, styled by an optional border color and a config.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.widget.ImageView

interface ImageLoader {

    fun loadImage(
        context: Context, imageView: ImageView, url: String,
        borderColor: Int?, config: ImageLoaderConfig
    )
}
