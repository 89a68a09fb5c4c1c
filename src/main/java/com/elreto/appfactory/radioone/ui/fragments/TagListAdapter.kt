/*
 * Shows a mixed list of tag cards and native ad cards in a RecyclerView, all drawn from the single
 * `items` list. getItemViewType classifies each entry by its runtime type and, for ads, by its
 * AdSize. onCreateViewHolder inflates the matching card, and onBindViewHolder fills it with tag
 * text, colours and icon, or with the ad. Ad holders extend the tag ViewHolder and put a
 * TemplateView inside the card's contentView. addNativeAd inserts ads into `items` and refreshes
 * the whole list, and spanSizeLookup gives each position its span width.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.model.Tag
import com.elreto.appfactory.radioone.ui.OnTagClickListener
import com.elreto.appfactory.radioone.utils.ColorUtils
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.elreto.appfactory.radioone.utils.NowPlayingImageLoaderConfig
import com.elreto.appfactory.radioone.utils.StationListCellImageLoaderConfig
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.squareup.pollexor.Thumbor

/**
 * [RecyclerView.Adapter] that shows [Tag] cards, with native ads mixed into the list.
 * Clicks on a tag are passed to the given [OnTagClickListener].
 */
class TagListAdapter(
    values: List<Tag>,
    private val onTagClickListener: OnTagClickListener,

    val imageLoader: ImageLoader,
    val thumbor: Thumbor,
    val context: Context
) : RecyclerView.Adapter<TagListAdapter.ViewHolder>() {

    /**
     * View type codes that getItemViewType returns and that onCreateViewHolder, onBindViewHolder
     * and spanSizeLookup compare against.
     */
    private var TAG_ITEM_VIEW_TYPE = 0
    private val UNIFIED_NATIVE_SMALL_AD_VIEW_TYPE = 1
    private val UNIFIED_NATIVE_MEDIUM_AD_VIEW_TYPE = 2

    /**
     * Holds Tag and NativeAdWrapper entries together; any entry that is not a NativeAdWrapper is
     * cast to Tag when bound, so an entry of another type would throw ClassCastException.
     */
    var items: MutableList<Any> = values.toMutableList()

    /**
     * Example: items [Tag, NativeAdWrapper(SMALL), Tag, NativeAdWrapper(MEDIUM)] give the view
     * types 0, 1, 0, 2.
     */
    override fun getItemViewType(position: Int): Int {
        val recyclerViewItem = items[position]
        if (recyclerViewItem is NativeAdWrapper) {
            if(recyclerViewItem.adSize == AdSize.SMALL) {
                return UNIFIED_NATIVE_SMALL_AD_VIEW_TYPE
            }else{
                return UNIFIED_NATIVE_MEDIUM_AD_VIEW_TYPE
            }
        }
        return TAG_ITEM_VIEW_TYPE;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // Both ad types inflate the same fragment_tag_ad_item card, and the size only picks which
        // template layout NativeAdViewHolder adds inside it; any unknown type falls back to a tag
        // card.
        return when (viewType) {
            UNIFIED_NATIVE_SMALL_AD_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_tag_ad_item, parent, false) as CardView
                NativeAdViewHolder(view, AdSize.SMALL)
            }
            UNIFIED_NATIVE_MEDIUM_AD_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_tag_ad_item, parent, false) as CardView
                NativeAdViewHolder(view, AdSize.MEDIUM)
            }
            TAG_ITEM_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_tag_item, parent, false) as CardView
                ViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_tag_item, parent, false) as CardView
                ViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // The type is computed again from `items`, so it matches the type the holder was created
        // for as long as `items` has not changed in between.
        val viewType = getItemViewType(position)

        if (viewType == UNIFIED_NATIVE_SMALL_AD_VIEW_TYPE) {
            val nativeAd = items[position] as NativeAdWrapper
            val adView = (holder as NativeAdViewHolder).templateView
            // templateView is always set in the NativeAdViewHolder init block, so the non-null
            // assertion holds for holders built by onCreateViewHolder.
            populateNativeAdView(nativeAd, adView!!)
        }else if (viewType == UNIFIED_NATIVE_MEDIUM_AD_VIEW_TYPE) {
            val nativeAd = items[position] as NativeAdWrapper
            val adView = (holder as NativeAdViewHolder).templateView
            populateNativeAdView(nativeAd, adView!!)
        } else if (viewType == TAG_ITEM_VIEW_TYPE) {
            val item: Tag = items[position] as Tag

            // Example: a tag named "Rock" with count 12 shows "Rock (12)".
            holder.textView?.text = item.name + " (" + item.count + ")"
            // The listener is set again on every bind, so a recycled card reports the tag it
            // currently shows rather than an earlier one.
            holder.view.setOnClickListener {
                onTagClickListener.onTagClick(item)

            }
            holder.contentView.background = ColorUtils.getGradientColor(item.backgroundColor)
            holder.textView?.setTextColor(ColorUtils.getTextColor(item.backgroundColor))

            // A non-empty icon URL is sent through Thumbor and resized to 100x100; a null or empty
            // URL skips Thumbor and yields null.
            val iconUrl =
                item.iconUrl?.takeIf { it.isNotEmpty() }?.let { thumbor.buildImage(it).resize(100, 100).toUrl() }

            // Example: an iconUrl of "" gives a null Thumbor URL, so image falls back to "", the
            // raw value; a null iconUrl also ends as "".
            val image = iconUrl ?: item.iconUrl ?: ""

            // The `!!` throws if the inflated tag layout has no R.id.imageView.
            imageLoader.loadImage(
                context,
                holder.imageView!!,
                image,
                null, NowPlayingImageLoaderConfig(0)
            )

        }
            else {
                val item: Tag = items[position] as Tag
                holder.textView?.text = item.name + " (" + item.count + ")"
                holder.view.setOnClickListener {
                    onTagClickListener.onTagClick(item)

                }
                holder.contentView.background = ColorUtils.getGradientColor(item.backgroundColor)
                holder.textView?.setTextColor(ColorUtils.getTextColor(item.backgroundColor))

                val iconUrl =
                    item.iconUrl?.takeIf { it.isNotEmpty() }?.let { thumbor.buildImage(it).resize(100, 100).toUrl() }

                val image = iconUrl ?: item.iconUrl ?: ""

                imageLoader.loadImage(
                    context,
                    holder.imageView!!,
                    image,
                    null, StationListCellImageLoaderConfig(0)
                )
            }

    }

    /**
     * Returns the number of spans a position takes: 2 for either ad size and 1 for a tag, so an ad
     * is as wide as two tag cards.
     */
    fun spanSizeLookup(position: Int): Int {
        return if (getItemViewType(position) == UNIFIED_NATIVE_SMALL_AD_VIEW_TYPE) {
            2
        } else if (getItemViewType(position) == UNIFIED_NATIVE_MEDIUM_AD_VIEW_TYPE) {
            2
        }
        else 1

    }

    override fun getItemCount(): Int = items.size

    // The item id is the item's view type.
    override fun getItemId(position: Int): Long = getItemViewType(position).toLong()

    open inner class ViewHolder(open val view: CardView) : RecyclerView.ViewHolder(view) {
        val textView: TextView? = view.findViewById(R.id.content)
        // contentView must exist because of the `!!`; NativeAdViewHolder also relies on it as the
        // container for its ad template.
        val contentView: ConstraintLayout = view.findViewById<ConstraintLayout>(R.id.contentView)!!
        val imageView: ImageView? = view.findViewById(R.id.imageView)

        override fun toString(): String {
            return super.toString() + " '" + textView?.text + "'"
        }
    }

    /**
     * Reuses the base holder's view lookups on the ad card, so fragment_tag_ad_item must contain
     * an R.id.contentView.
     */
    inner class NativeAdViewHolder(view: CardView, private val adSize: AdSize) : ViewHolder(view) {
        var templateView: TemplateView? = null


        init {

            val resourceId: Int
            when (adSize) {
                AdSize.SMALL -> resourceId = R.layout.tab_ad_item_small
                AdSize.MEDIUM -> resourceId = R.layout.tab_ad_item_medium
            }
            // contentView is passed as the parent only to resolve layout parameters; with
            // attachToRoot set to false, the template is attached by the explicit addView after
            // its layout params are set to MATCH_PARENT.
            templateView =
                LayoutInflater.from(contentView.context).inflate(resourceId, contentView, false) as TemplateView
            templateView?.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            contentView.addView(templateView)
        }

        override fun toString(): String {
            return super.toString() + " '" + textView?.text + "'"
        }
    }

    /**
     * Populates a [TemplateView] with the [UnifiedNativeAd] held by the given wrapper.
     */
    private fun populateNativeAdView(nativeAd: NativeAdWrapper, adView: TemplateView) {
        adView.setNativeAd(nativeAd.nativeAd)
    }

    /**
     * Inserting shifts every later position by one, and notifyDataSetChanged rebinds the whole
     * list; index must lie in 0..items.size, or add throws IndexOutOfBoundsException.
     */
    fun addNativeAd(index: Int, ad: NativeAdWrapper) {
        items.add(index, ad)
        notifyDataSetChanged()
    }

    /**
     * Pairs a loaded ad with its AdSize, and the size decides which view type and template layout
     * the ad gets.
     */
    class NativeAdWrapper(val adSize: AdSize, val nativeAd: UnifiedNativeAd)

    enum class AdSize {
        SMALL, MEDIUM
    }
}
