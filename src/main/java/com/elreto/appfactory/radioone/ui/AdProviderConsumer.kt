/*
 * Reacts to each emitted ad provider type by placing a BannerAdFragment for that type into the
 * banner container, but only when the bottom bar ad manager agrees to a request. For types other
 * than "MOPUB" the banner loads at once, and MoPub is initialized in the background if it is not
 * yet. For "MOPUB" the load waits until the MoPub SDK reports that initialization finished.
 */
package com.elreto.appfactory.radioone.ui

import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import com.elreto.appfactory.radioone.ui.fragments.BannerAdFragment
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import io.reactivex.rxjava3.functions.Consumer

internal class AdProviderConsumer (private val activity: HomeActivity, private val sdkConfiguration: SdkConfiguration)
    : Consumer<SealedAdProviderType> {

    override fun accept(type: SealedAdProviderType) {
        // Kept as a lambda so it can run either at once or from the MoPub init callback. commitNow
        // applies the replace synchronously, and nothing is replaced when shouldRequestAd returns
        // false.
        val loadBannerAd = {
            if (activity.bottomBarAdManager.shouldRequestAd()) {
                activity.supportFragmentManager.beginTransaction()
                                                .replace(R.id.banner_ad_container,
                                                         BannerAdFragment.newInstance(type))
                                                .commitNow()
            }
        }
        
        when {
            type.type != "MOPUB" -> {
                // MoPub is still initialized, but the banner does not wait for it
                if (!MoPub.isSdkInitialized()) {
                    MoPub.initializeSdk(activity, sdkConfiguration, object: SdkInitializationListener {
                        override fun onInitializationFinished() {

                        }
                    })
                }
                loadBannerAd.invoke()
            }
            else -> {
                // With the SDK already initialized no finish callback is awaited, so the banner
                // loads straight away.
                if (MoPub.isSdkInitialized()) {
                    loadBannerAd.invoke()
                } else {
                    MoPub.initializeSdk(activity, sdkConfiguration, object: SdkInitializationListener {
                        override fun onInitializationFinished() {
                            loadBannerAd.invoke()
                        }
                    })
                }
            }
        }
    }
}
