// Stand-in for Google's native ads templates' TemplateView (googleads-mobile-android-native-templates, not served by any registry).
package com.google.android.ads.nativetemplates

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

/**
 * A native ad cell: icon, headline, body and call-to-action button, filled from a
 * [UnifiedNativeAd] and registered with a [UnifiedNativeAdView] so that the SDK records
 * impressions and clicks. The ad view is created with the first ad.
 */
class TemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    private val iconView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        visibility = View.GONE
    }
    private val headlineView = TextView(context).apply {
        setTypeface(typeface, Typeface.BOLD)
        maxLines = 1
        ellipsize = TextUtils.TruncateAt.END
    }
    private val bodyView = TextView(context).apply {
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        visibility = View.GONE
    }
    private val callToActionView = Button(context).apply {
        visibility = View.GONE
    }

    private val contentView = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (8 * density).toInt()
        setPadding(padding, padding, padding, padding)

        val iconSize = (48 * density).toInt()
        addView(iconView, LinearLayout.LayoutParams(iconSize, iconSize).apply { marginEnd = padding })

        val textColumn = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(headlineView)
            addView(bodyView)
        }
        addView(textColumn, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(callToActionView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    private var nativeAdView: UnifiedNativeAdView? = null

    init {
        addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * In this stub only callToActionBackgroundColor is applied, while the library's TemplateView
     * also applies the style's background colours, typefaces, text sizes and text colours.
     */
    fun setStyles(styles: NativeTemplateStyle) {
        styles.callToActionBackgroundColor?.let { callToActionView.background = it }
        invalidate()
    }

    /**
     * This stub fills only the headline, body, call-to-action and icon, while the library's
     * TemplateView also fills the star rating and the store or advertiser line.
     */
    fun setNativeAd(nativeAd: UnifiedNativeAd) {
        headlineView.text = nativeAd.headline

        val body = nativeAd.body
        bodyView.text = body
        bodyView.visibility = if (body.isNullOrEmpty()) View.GONE else View.VISIBLE

        val callToAction = nativeAd.callToAction
        callToActionView.text = callToAction
        callToActionView.visibility = if (callToAction.isNullOrEmpty()) View.GONE else View.VISIBLE

        val icon = nativeAd.icon?.drawable
        iconView.setImageDrawable(icon)
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE

        val adView = nativeAdView ?: UnifiedNativeAdView(context).also { adView ->
            removeView(contentView)
            adView.addView(contentView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            addView(adView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            adView.headlineView = headlineView
            adView.bodyView = bodyView
            adView.callToActionView = callToActionView
            adView.iconView = iconView
            nativeAdView = adView
        }
        adView.setNativeAd(nativeAd)
    }
}
