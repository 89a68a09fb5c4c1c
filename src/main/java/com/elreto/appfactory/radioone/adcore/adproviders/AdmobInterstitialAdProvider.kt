/*
 * Wraps a Google Mobile Ads interstitial behind InterstitialAdProvider, creating the ad object on
 * first use and reusing it for every later load, readiness check and show call.
 */
package com.elreto.appfactory.radioone.adcore.adproviders

import android.app.Activity

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

class AdmobInterstitialAdProvider(
    private val adId: String,
    private val activity: Activity
) : InterstitialAdProvider {

    private var _interstitial: InterstitialAd? = null
    /**
     * Builds the ad bound to the constructor activity on first access and sets its unit id once,
     * before any request is made.
     */
    private val interstitial: InterstitialAd
        get() {
            if (_interstitial == null) {
                _interstitial = InterstitialAd(activity)
                _interstitial!!.adUnitId = adId
            }

            return _interstitial ?: throw AssertionError("Set to null by another thread")
        }

    override fun isInterstitialReady(): Boolean {
        return interstitial.isLoaded
    }

    override fun loadInterstitial() {
        interstitial.loadAd(AdRequest.Builder().build())
    }

    override fun showInterstitial(from: Activity) {
        interstitial.show()
    }

    override fun invalidate() {
    }
}
