/*
 * Wraps a Facebook Audience Network banner with a fixed 50 dp height. Its placement id is the
 * provider type's value, and the view is created on demand.
 */
package com.elreto.appfactory.radioone.adcore

import android.content.Context
import android.view.View
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import com.facebook.ads.AdSize
import com.facebook.ads.AdView

class FacebookBannerAdProvider(val adProviderType: SealedAdProviderType.FACEBOOK,
                               val context: Context) : BottomBarAdProvider {
  private lateinit var adView: AdView

  override fun provideBottomBannerAdView(): View {
    adView = AdView(context, adProviderType.value, AdSize.BANNER_HEIGHT_50)
    return adView
  }

  /**
   * This must follow provideBottomBannerAdView, since adView is lateinit and would throw
   * otherwise.
   */
  override fun loadAd() {
    adView.loadAd()
  }

  override fun invalidateAd() {
    adView.destroy()
  }
}
