/*
 * Fills one station cell whose image size, corner rounding and text alignment come from its
 * CellType. The constructor sizes the image and sets card radii once. bindView runs on each reuse
 * to set the name, now-playing subtitle, image and favorite state, then subscribes the station id
 * for metadata. The bound station is kept so that onClick can pass it to the listener.
 */
package com.elreto.appfactory.radioone.ui.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.ui.OnStationClickListener
import com.elreto.appfactory.radioone.utils.ColorUtils
import com.elreto.appfactory.radioone.utils.FavoritesManager
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.elreto.appfactory.radioone.utils.StationListCellImageLoaderConfig
import com.squareup.pollexor.Thumbor

class StationPagerViewHolder(
    val view: View,
    private val onStationClickListener: OnStationClickListener,
    val thumbor: Thumbor,
    val cellType: CellType,
    val imageLoader: ImageLoader,
    val metadataManager: IMetadataManager,
    val favoritesManager: FavoritesManager,
    val context: Context,
) : RecyclerView.ViewHolder(view), View.OnClickListener {
    /**
     * name, subTitle and imageView are dereferenced with !! below, so they must exist in the
     * layout; cardView and favButton may be absent.
     */
    val nameText = view.findViewById<TextView>(R.id.name)
    val subTitleText = view.findViewById<AppCompatTextView>(R.id.subTitle)
    val imageView = view.findViewById<ImageView>(R.id.imageView)
    val cardView = view.findViewById<CardView>(R.id.cardView)
    val containerView = view.findViewById<View>(R.id.container)
    val favButton = view.findViewById<ToggleButton>(R.id.favButton)
    /**
     * Null until the first bind, so earlier clicks report nothing.
     */
    var station: Station? = null
    /**
     * Radius given to the image loader; featured types force it to 0.
     */
    var cornerRadius = cellType.cornerRadius


    init {
        if (cellType == CellType.FEATURED || cellType == CellType.FEATURED_SCROLLING) {
            cornerRadius = 0
        }
        view.setOnClickListener(this)

        imageView!!.requestLayout()
        imageView!!.layoutParams.width = cellType.size.width
        imageView!!.layoutParams.height = cellType.size.height


        if (cellType == CellType.CIRCULAR) {
            nameText!!.gravity = Gravity.CENTER
            subTitleText!!.gravity = Gravity.CENTER
        } else if (cellType == CellType.FEATURED || cellType == CellType.FEATURED_SCROLLING) {
            (view as? CardView)?.radius = (cellType.size.height / (100 / cellType.cornerRadius)).toFloat()

        }
        // Radius is a share of cell height using integer division. A cell 200 tall with
        // cornerRadius 10 gets 200 / (100 / 10) = 20, while cornerRadius 30 truncates the divisor
        // to 3, giving 66.
        cardView?.radius = (cellType.size.height / (100 / cellType.cornerRadius)).toFloat()
    }


    fun bindView(station: Station) {
        this.station = station

        // Only a root card is tinted, with a gradient background and luminance-picked text from
        // the station color. The color defaults to red, and a malformed color makes parseColor
        // throw.
        if (view is CardView) {
            val color = Color.parseColor(station.color ?: "#FF0000")
            containerView!!.background = ColorUtils.getGradientColor(color)
            nameText!!.setTextColor(ColorUtils.getTextColor(color))
            subTitleText!!.setTextColor(ColorUtils.getTextColor(color))
        }

        nameText!!.text = station.name
        val text = subTitleText!!.text
        // Live metadata wins over the album, then an empty string.
        val nowPlaying = metadataManager.getNowPlaying(station.objectId) ?: station.album ?: ""
        // Equal text is skipped, so a rebind with the same value does not re-measure the subtitle.
        if (!TextUtils.equals(nowPlaying, text)) {
            subTitleText!!.setTextFuture(
                PrecomputedTextCompat.getTextFuture(
                    nowPlaying,
                    TextViewCompat.getTextMetricsParams(subTitleText!!),
                    null
                )
            )
        }

        // Selection is what lets a marquee-ellipsized TextView scroll.
        subTitleText!!.isSelected = true

        // A non-empty URL is rewritten to a Thumbor 100 by 100 resize; an empty one passes through
        // and a null one becomes empty.
        imageView?.let { imageView ->
            val imageUrl = station.imageUrl?.takeIf { it.isNotEmpty() }?.let { thumbor.buildImage(it).resize(100, 100).toUrl() } ?: station.imageUrl ?: ""
            val placeholderColor = Color.parseColor(station.color ?: "#FFFFFF")

            when {
                 // Featured cells get no border color, which in GlideImageLoader also skips the
                 // rounded-corner transformation.
                 cellType == CellType.FEATURED_SCROLLING || cellType == CellType.FEATURED -> imageLoader.loadImage(
                     context = context,
                     imageView = imageView,
                     url = imageUrl,
                     borderColor = null,
                     config = StationListCellImageLoaderConfig(cornerRadius)
                 )
                else -> imageLoader.loadImage(
                    context = context,
                    imageView = imageView,
                    url = imageUrl,
                    borderColor = placeholderColor,
                    config = StationListCellImageLoaderConfig(cornerRadius)
                )
            }
        }

        favButton?.let {
            // Set on every bind; the listener is replaced each time, so it toggles the station
            // just bound.
            it.isChecked = favoritesManager.isFavorite(station)
            favButton.setOnClickListener{ favoritesManager.toggleFavorite(station) }
        }

        metadataManager.subscribe(station.objectId)
    }

    override fun onClick(v: View?) {
        station?.also { onStationClickListener.onStationClick(it) }
    }
}
