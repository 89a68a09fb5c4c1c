/*
 * Defines the bottom banner lifecycle: create the view, load it, destroy it.
 */
package com.elreto.appfactory.radioone.adcore

import android.view.View

interface BottomBarAdProvider {
  fun provideBottomBannerAdView(): View
  fun loadAd()
  fun invalidateAd()
}
