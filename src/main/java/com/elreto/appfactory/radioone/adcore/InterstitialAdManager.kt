/*
 * Counts taps and, once the thresholds from the config are reached, preloads and then shows
 * interstitials through a provider chosen by the config. Each config emission, observed on the
 * main thread, replaces the provider and updates the thresholds. Without config, MOPUB with
 * thresholds 3 and 4 is used.
 */
package com.elreto.appfactory.radioone.adcore

import android.app.Activity
import com.elreto.appfactory.radioone.adcore.adproviders.InterstitialAdProvider
import com.elreto.appfactory.radioone.adcore.adproviders.InterstitialAdProviderFactory
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class InterstitialAdManager(val appConfigRepo: IAppConfigRepo,
                            val activity: Activity) {

  private var isDebugBuild = false

  private var isBlackListed = false

  private var tapCount = 0

  private val disposeBag = CompositeDisposable()

  /**
   * adRequestThreshold is the number of taps before preloading starts, and adLoadThreshold is the
   * number before showing. A request threshold of zero or less disables ads entirely.
   */
  private var adRequestThreshold = 3
  private var adLoadThreshold = 4

  private val interstitialAdProviderFactory =
      InterstitialAdProviderFactory(activity, appConfigRepo)
  private var interstitialAdProvider: InterstitialAdProvider =
      interstitialAdProviderFactory.getProvider(InterstitialAdProviderFactory.ProviderType.MOPUB)

  init {
    appConfigRepo.fetchAppConfig()
        .observeOn(AndroidSchedulers.mainThread())
        .distinctUntilChanged()
        .subscribe {
          // Matches the config string exactly against the enum names. A missing or unknown value
          // selects MOPUB.
          val providerType = InterstitialAdProviderFactory.ProviderType.values().find { type -> type.name == it.constants?.get("interstitialAdProviderType")?.asString }
                  ?: InterstitialAdProviderFactory.ProviderType.MOPUB
          interstitialAdProvider = interstitialAdProviderFactory.getProvider(providerType)

          // A missing constant keeps the current threshold instead of resetting it to the default.
          adRequestThreshold = it.constants?.get("adRequestThreshold")?.asInt
                  ?: adRequestThreshold
          adLoadThreshold = it.constants?.get("adLoadThreshold")?.asInt
                  ?: adLoadThreshold
        }.addTo(disposeBag)
  }

  private fun canRequestAd(): Boolean = !isDebugBuild && !isBlackListed && adRequestThreshold > 0

  private fun shouldRequestAd(): Boolean = tapCount >= adRequestThreshold

  private fun canShowAd(): Boolean = tapCount >= adLoadThreshold

  private fun incrementTapCount() {
    tapCount++
  }

  private fun resetTapCount() {
    tapCount = 0
  }

  /**
   * With thresholds 3 and 4, taps 1 and 2 do nothing and tap 3 starts loading. Tap 4 shows the ad
   * if it is ready and resets the count, otherwise it loads again. The callback receives true on
   * every path.
   */
  fun processAdRequest(from: Activity, callback: ((Boolean) -> Unit)?) {
    if (!canRequestAd()) {
      callback?.invoke(true)
      return
    }

    incrementTapCount()

    if (!canShowAd()) {
      // Skips loading when an ad is already ready.
      if (shouldRequestAd() && !interstitialAdProvider.isInterstitialReady()) {
        interstitialAdProvider.loadInterstitial()
      }
      callback?.invoke(true)
      return
    }

    if (interstitialAdProvider.isInterstitialReady()) {
      interstitialAdProvider.showInterstitial(from)
      // The count resets only after an ad is shown. While no ad is ready, the count keeps rising
      // and every later tap retries the load.
      resetTapCount()
    } else if (shouldRequestAd() && !interstitialAdProvider.isInterstitialReady()) {
      interstitialAdProvider.loadInterstitial()
    }

    callback?.invoke(true)
  }

  fun invalidate() {
    interstitialAdProvider.invalidate()
  }

  fun shouldBlackList(): Boolean {
    return false
  }
}
