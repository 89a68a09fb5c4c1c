package com.elreto.appfactory.radioone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.ui.fragments.NativeAdFragment
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment
import com.elreto.appfactory.radioone.utils.InstallationManager
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.elreto.appfactory.radioone.utils.debounceImmediate
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.TimeUnit

import javax.inject.Inject

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    //injected objects
    @Inject
    lateinit var appConfigRepo: IAppConfigRepo
    /**
     * Used by shouldRequestAd for the installation and last-activity day counts.
     */
    @Inject
    lateinit var installationManager: InstallationManager
    @Inject
    lateinit var prefUtils: PrefUtils

    // dispose bag for rx subscriptions
    private val disposeBag = CompositeDisposable()

    private var appConfigDisposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_home2, container, false)
    }

    /**
     * Runs on every start; loadUI rebuilds the collections from scratch each time.
     */
    override fun onStart() {
        super.onStart()
        loadUI()
    }

    private fun loadUI() {
        // dispose any disposable if there are any to have a single instance all the time
        appConfigDisposable?.let {
            // remove() on a CompositeDisposable also disposes it, so the previous config
            // subscription stops before a new one starts.
            disposeBag.remove(it)
        }
        // use the debounce to cancel any similar/duplicated events
        appConfigDisposable = appConfigRepo.fetchAppConfig()
            // debounce to take latest results only for the duration provided
            .compose(debounceImmediate(3L, TimeUnit.SECONDS))
            // observe on Main Thread because we are switching into UI
            .observeOn(AndroidSchedulers.mainThread())
            // ".compose(debounceImmediate(3L, TimeUnit.SECONDS))" prevents from 2 similar requests coming nearly together
            .subscribe({ config ->
                // show views or hide some views based on app config
                view!!.findViewById<LinearLayout>(R.id.container)!!.removeAllViews()
                // Drop child fragments from the previous load so repeated emissions or restarts
                // don't stack duplicate collections.
                childFragmentManager.fragments.forEach {
                    childFragmentManager.beginTransaction().remove(it).commit()
                }
                // A null homeTabConfig or collections list leaves the container empty. An item
                // gets a list fragment only when stationType is set; its ad fragment depends only
                // on adProviderType.
                config.homeTabConfig?.collections?.forEach { collectionItem ->
                    collectionItem.stationType?.let { stationType ->
                        val fragment =
                            StationsListFragment.newInstance(
                                collectionItem.name,
                                collectionItem.sealedStationType,
                                collectionItem.type ?: CellType.SQUARE
                            )
                        // Tag is the type name plus the value. A null type gives a "null" prefix,
                        // e.g. "null" + "x" is "nullx".
                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.container,
                                fragment, collectionItem.type?.name + stationType.value
                            ).commit()
                    }

                    // add a native ad fragment when an ad provider is set and the user qualifies
                    collectionItem.adProviderType?.let { adProviderType ->
                        val minimumInstallationDays: Int =
                            appConfigRepo.latestConfig().constants?.get("homeNativeAdMinimumInstallationDays")?.asInt
                                ?: 100
                        // Defaults: at least 100 installed days and active within the last 4 days.
                        val minimumLastActiveDays: Int =
                            appConfigRepo.latestConfig().constants?.get("homeNativeAdMinimumLastActiveDays")?.asInt
                                ?: 4
                        // Example with the defaults: installed 120 days, last active 2 days ago,
                        // so an ad is shown. Installed 90 days means no ad.
                        if (shouldRequestAd(minimumInstallationDays, minimumLastActiveDays)) {
                            val fragment =
                                NativeAdFragment.newInstance(collectionItem.name,collectionItem.sealedAdProviderType,
                                    collectionItem.type
                                        ?: CellType.NATIVE_AD_SMALL
                                )
                            childFragmentManager.beginTransaction().add(
                                R.id.container,
                                fragment, collectionItem.type?.name + adProviderType.value
                            ).commit()
                        }
                    }
                }
            }, {
                // After an error the subscription ends. Nothing retries until the next onStart
                // calls loadUI again.
                RemoteLogger.log(Exception(it.localizedMessage))
            })

        // bind the disposable to the disposeBag to be disposed on onStop
        appConfigDisposable?.addTo(disposeBag)
    }

    /**
     * Clearing disposes every subscription but keeps the bag usable, so the next onStart can add
     * to it again.
     */
    override fun onStop() {
        super.onStop()

        // dispose all subscriptions to avoid memory leakage / multiple subscriptions but only
        // this is happening on onStop called, so when opening tabs again it will be recreated and
        // subscribed again
        disposeBag.clear()
    }

    /**
     * Both bounds are inclusive.
     */
    private fun shouldRequestAd(minimumInstallationDays: Int, minimumLastActiveDays: Int): Boolean {
        return installationDays() >= minimumInstallationDays &&
                daysFromLastUsage() <= minimumLastActiveDays
    }

    private fun installationDays() = installationManager.getDaysSinceInstallation()
    private fun daysFromLastUsage() = installationManager.getDaysSinceActive()

    companion object {

        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
