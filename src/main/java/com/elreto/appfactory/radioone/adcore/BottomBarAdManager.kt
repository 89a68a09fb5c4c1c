/*
 * Reads ad settings from the app config, publishes the bottom banner provider type to subscribers,
 * and decides whether a banner should be requested based on install age and recent use. The
 * thresholds keep their defaults until the config emits.
 */
package com.elreto.appfactory.radioone.adcore

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.model.SealedAdProviderType
import com.elreto.appfactory.radioone.utils.InstallationManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject

class BottomBarAdManager(val appConfigRepo: IAppConfigRepo,
                         private val installationManager: InstallationManager) {

  /**
   * These defaults apply before the config arrives and whenever the constant is absent.
   */
  private var minimumInstallationDays = 10
  private var minimumLastActiveDays = 2

  private val disposeBag = CompositeDisposable()
  /**
   * New subscribers get the latest provider type replayed. Nothing is emitted until the config
   * delivers one.
   */
  private val adProviderTypeSubject = BehaviorSubject.create<SealedAdProviderType>()

  init {
    appConfigRepo.fetchAppConfig()
        .subscribe {
          minimumInstallationDays = it.constants?.get("minimumInstallationDays")?.asInt
              ?: 10
          minimumLastActiveDays = it.constants?.get("minimumLastActiveDays")?.asInt
              ?: 2

          val providerType = it.constants?.get("bottomBannerAdProviderType")?.asString ?: "ADMOB"
          val key = it.constants?.get("bottomBannerAdProviderKey")?.asString ?: "ADMOB"
          val newProviderType = SealedAdProviderType.newInstance(providerType, key)
          // An equal provider type from a repeated config emission is not pushed again, so
          // subscribers do not rebuild the banner.
          if (adProviderTypeSubject.value != newProviderType) {
            adProviderTypeSubject.onNext(newProviderType)
          }
        }.addTo(disposeBag)
  }

  fun fetchAdProviderType(): Observable<SealedAdProviderType> = adProviderTypeSubject

  /**
   * With the defaults, an install 12 days old that was last active 1 day ago returns true. If it
   * was last active 3 days ago, it returns false.
   */
  fun shouldRequestAd(): Boolean {
    return (installationDays() >= minimumInstallationDays) && (daysFromLastUsage() <= minimumLastActiveDays)
  }

  private fun installationDays(): Long = installationManager.getDaysSinceInstallation()

  private fun daysFromLastUsage(): Long = installationManager.getDaysSinceActive()

}
