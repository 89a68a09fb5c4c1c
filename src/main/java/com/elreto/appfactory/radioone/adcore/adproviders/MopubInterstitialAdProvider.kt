/*
 * Wraps a MoPub interstitial behind InterstitialAdProvider, creating it lazily from the activity
 * and ad unit id. Load, readiness, show and destroy all act on that one instance.
 */
package com.elreto.appfactory.radioone.adcore.adproviders

import android.app.Activity

import com.mopub.mobileads.MoPubInterstitial

class MopubInterstitialAdProvider(
    private val mopubId: String,
    private val activity: Activity
) : InterstitialAdProvider {

    private var _interstitial: MoPubInterstitial? = null
    /**
     * The instance is created on first access, so a readiness check made before any load also
     * creates it.
     */
    private val interstitial: MoPubInterstitial
        get() {
            if (_interstitial == null) {
                _interstitial = MoPubInterstitial(activity, mopubId)
            }

            return _interstitial ?: throw AssertionError("Set to null by another thread")
        }

    override fun isInterstitialReady(): Boolean {
        return interstitial.isReady
    }

    override fun loadInterstitial() {
        // run() executes the load synchronously on the calling thread
        Thread(Runnable {
            interstitial.load()
        }).run()
    }

    override fun showInterstitial(from: Activity) {
        interstitial.show()
    }

    override fun invalidate() {
        interstitial.destroy()
    }
}
