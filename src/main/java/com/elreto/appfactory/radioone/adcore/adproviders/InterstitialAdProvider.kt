/*
 * Common contract that lets callers load, check, show and release interstitials whatever the ad
 * network.
 */
package com.elreto.appfactory.radioone.adcore.adproviders

import android.app.Activity

interface InterstitialAdProvider {
    fun loadInterstitial()
    fun isInterstitialReady(): Boolean
    fun showInterstitial(from: Activity)
    fun invalidate()
}
