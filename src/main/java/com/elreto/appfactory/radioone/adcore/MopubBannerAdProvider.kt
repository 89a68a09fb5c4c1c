/*
 * Wraps a MoPub banner with a fixed 50 dp height. Its ad unit id is the provider type's value, and
 * the view is created on demand.
 */
package com.elreto.appfactory.radioone.adcore

import android.content.Context
import android.view.View
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import com.mopub.mobileads.MoPubView

class MopubBannerAdProvider(val adProviderType: SealedAdProviderType.MOPUB,
                            val context: Context) : BottomBarAdProvider {
  private lateinit var moPubView: MoPubView

  override fun provideBottomBannerAdView(): View {
    moPubView = MoPubView(context)
    // Throws a NullPointerException if the provider type has no value.
    moPubView.setAdUnitId(adProviderType.value!!)
    moPubView.adSize = MoPubView.MoPubAdSize.HEIGHT_50
    return moPubView
  }

  /**
   * This must follow provideBottomBannerAdView, since moPubView is lateinit.
   */
  override fun loadAd() {
    moPubView.loadAd()
  }

  override fun invalidateAd() {
    moPubView.destroy()
  }
}
