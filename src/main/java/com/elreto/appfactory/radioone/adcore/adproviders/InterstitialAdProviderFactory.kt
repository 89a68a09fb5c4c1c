/*
 * Maps a ProviderType to a concrete interstitial provider. It reads each network's key from the
 * latest app config constants and hands the shared activity to the provider it builds.
 */
package com.elreto.appfactory.radioone.adcore.adproviders

import android.app.Activity
import android.text.TextUtils

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

class InterstitialAdProviderFactory(
    val activity: Activity,
    val appConfigRepo: IAppConfigRepo
) {

    enum class ProviderType {
        MOPUB, ADMOB, FACEBOOK
    }

    /**
     * Every call builds a new provider, so a caller must keep the returned instance to reuse its
     * loaded ad.
     */
    fun getProvider(type: ProviderType): InterstitialAdProvider {
        return when (type) {
            ProviderType.MOPUB -> getMopubAdProvider()
            ProviderType.ADMOB -> getAdmobAdProvider()
            ProviderType.FACEBOOK -> getFacebookAdProvider()
        }
    }

    private fun getMopubAdProvider(): MopubInterstitialAdProvider {
        // A missing constants map or entry yields an empty string, which is then swapped for a
        // fixed key. The Admob and Facebook branches pass an empty key through unchanged.
        var key = appConfigRepo.latestConfig().constants?.get("interstitialMopubKey")?.asString ?: ""
        if (TextUtils.isEmpty(key)) {
            key = "123"
        }
        return MopubInterstitialAdProvider(key, activity)
    }

    private fun getAdmobAdProvider(): AdmobInterstitialAdProvider {
        // The SDK is initialized on each Admob request before the provider is created.
        MobileAds.initialize(activity)
        val constKey = appConfigRepo.latestConfig().constants?.get("interstitialAdmobKey")?.asString ?: ""
        return AdmobInterstitialAdProvider(constKey, activity)
    }

    private fun getFacebookAdProvider(): FacebookInterstitialAdProvider {
        AudienceNetworkAds.initialize(activity)
        val constKey = appConfigRepo.latestConfig().constants?.get("interstitialFacebookKey")?.asString ?: ""
        return FacebookInterstitialAdProvider(constKey, activity)
    }
}
