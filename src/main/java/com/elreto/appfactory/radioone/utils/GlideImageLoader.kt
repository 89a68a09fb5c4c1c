/*
 * Loads a URL into an ImageView with Glide, adding rounded corners, a cross-fade and a spinner
 * placeholder as the config and border color allow.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.elreto.appfactory.radioone.ui.view.RoundedCornersTransformation2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class GlideImageLoader : ImageLoader {
    override fun loadImage(
        context: Context,
        imageView: ImageView,
        url: String,
        borderColor: Int?,
        config: ImageLoaderConfig
    ) {
        // Built on every call but used only when config.showProgress is set; it is started so it
        // animates.
        val circularProgressDrawable = CircularProgressDrawable(imageView.context)
        circularProgressDrawable.strokeWidth = 4f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        // Cross-fade is enabled so the placeholder fades out as the image fades in.
        val factory = DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
        var requestBuilder = Glide
            .with(context)
            .load(url)
        // Rounding needs both a border color and a non-zero radius; otherwise no transformation is
        // added.
        if (borderColor != null && config.cornerRadius != 0)
            requestBuilder = requestBuilder.transform(
                RoundedCornersTransformation2(
                    config.cornerRadius,
                    0,
                    borderColor
                )
            )
        if (config.showTransition)
            requestBuilder = requestBuilder.transition(withCrossFade(factory))
        if (config.showProgress)
            requestBuilder = requestBuilder.placeholder(circularProgressDrawable)
        // into starts the request, tied to the lifecycle of the given context.
        requestBuilder.into(imageView)
    }
}
