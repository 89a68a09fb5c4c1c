/*
 * Wraps an Audience Network interstitial behind InterstitialAdProvider. The ad object is created
 * lazily from the placement id, and load, readiness, show and destroy all act on that one
 * instance.
 */
package com.elreto.appfactory.radioone.adcore.adproviders

import android.app.Activity

import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd

class FacebookInterstitialAdProvider(
    private val placementId: String,
    private val activity: Activity
) :
    InterstitialAdProvider {
    /**
     * Runs at construction, so the test device is registered and the integration error mode is set
     * before any ad object is built.
     */
    init {
        AdSettings.addTestDevice("6f8ecb71-2920-47bc-9300-6301ac1f8309")
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE)
    }

    private var _interstitial: InterstitialAd? = null
    private val interstitial: InterstitialAd
        get() {
            if (_interstitial == null) {
                _interstitial = InterstitialAd(activity, placementId)
            }
            return _interstitial ?: throw AssertionError("Set to null by another thread")
        }

    override fun isInterstitialReady(): Boolean {
        // An ad counts as ready only when it has finished loading and has not been invalidated
        // since.
        return interstitial.isAdLoaded && !interstitial.isAdInvalidated
    }

    override fun loadInterstitial() {
        interstitial.loadAd()
    }

    override fun showInterstitial(from: Activity) {
        interstitial.show()
    }

    override fun invalidate() {
        interstitial.destroy()
    }
}
