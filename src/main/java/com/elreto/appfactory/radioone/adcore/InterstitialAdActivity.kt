/*
 * Marks an activity that owns an interstitial manager and can show an ad.
 */
package com.elreto.appfactory.radioone.adcore

interface InterstitialAdActivity {

  var interstitialAdManager: InterstitialAdManager

  fun showInterstitialAd()

}
