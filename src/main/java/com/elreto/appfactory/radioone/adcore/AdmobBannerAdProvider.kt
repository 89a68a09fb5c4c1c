/*
 * Builds a Google Mobile Ads banner for the bottom bar, picks its size from the provider type
 * string, then loads and destroys it. provideBottomBannerAdView must run first, because it creates
 * the lateinit AdView that loadAd and invalidateAd use.
 */
package com.elreto.appfactory.radioone.adcore

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

class AdmobBannerAdProvider(val adProviderType: SealedAdProviderType,
                            val context: Context,
                            val view: View?) : BottomBarAdProvider {
  private lateinit var adView: AdView

  /**
   * Converts the container width from pixels to dp for an anchored adaptive size. For example,
   * 1080 px at density 2.625 gives 411 dp.
   */
  private fun getSize(): AdSize? {
    val display = (context as? Activity)?.windowManager?.defaultDisplay
    val metrics = DisplayMetrics()
    display?.getMetrics(metrics)

    val density = metrics.density

    // Falls back to the screen width while the container is not laid out yet
    var adWidthPixels: Float? = view?.width?.toFloat()
    if (adWidthPixels == 0f) {
      adWidthPixels = metrics.widthPixels.toFloat()
    }

    // This is null only when there is no container view, since a zero width was already replaced
    // by the screen width.
    if (adWidthPixels != null) {
      val adWidth = (adWidthPixels / density).toInt()
      return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }
    return null
  }

  override fun provideBottomBannerAdView(): View {
    adView = AdView(context)
    // Type strings other than these three leave the ad size unset.
    when (adProviderType.type) {
      "ADMOB",
      "ADMOB_BANNER" -> adView.adSize = AdSize.BANNER
      "ADMOB_FULLBANNER" -> {
        // Falls back to the standard BANNER size when there is no container view to measure.
        if (getSize() == null) {
          adView.adSize = AdSize.BANNER
        } else {
          adView.adSize = getSize()
        }
      }
    }
    adView.adUnitId = adProviderType.value

    // Resolves the theme's background attribute to a color. If the resource is missing, it logs
    // the error and keeps -1, which as an ARGB int is opaque white.
    val attrs = TypedValue()
    context.theme.resolveAttribute(R.attr.background, attrs, true)
    var background = -1
    try {
      background = ContextCompat.getColor(context, attrs.resourceId)
    } catch (e: Resources.NotFoundException) {
      RemoteLogger.log(e)
    }
    adView.setBackgroundColor(background)

    return adView
  }

  override fun loadAd() {
    val adRequest = AdRequest.Builder().build()
    adView.loadAd(adRequest)
  }

  override fun invalidateAd() {
    adView.destroy()
  }
}
