/*
 * Sets up process-wide state at startup. It applies the stored theme mode, gives CastManager a
 * receiver id and target activity, follows the app config for a new receiver id, and registers a
 * lifecycle observer that holds the metadata manager.
 */
package com.elreto.appfactory.radioone

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner

import com.elreto.appfactory.radioone.casty.CastManager
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.ui.HomeActivity
import com.elreto.appfactory.radioone.utils.PrefUtils

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp
class RadioOneApplication : Hilt_RadioOneApplication() {

    @Inject
    lateinit var appConfigRepo: IAppConfigRepo

    @Inject
    lateinit var metadataManager: IMetadataManager

    @Inject
    lateinit var prefUtils: PrefUtils

    override fun onCreate() {
        // Hilt fills the injected fields during super.onCreate(), so they must not be read before
        // this call.
        super.onCreate()
        if (prefUtils.isNightMode())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        CastManager.receiverId = getString(R.string.chromecast_id)
        CastManager.targetActivityClassName = HomeActivity::class.java.name
        // The id from the config replaces the one from resources. Nulls are dropped and repeats
        // skipped, so CastManager changes only when a different id arrives.
        appConfigRepo.fetchAppConfig().map { it.constants?.get("chromecastId")?.asString }
            .filter { it != null }.distinctUntilChanged()
            .subscribe {
                CastManager.receiverId = it ?: getString(R.string.chromecast_id)
            }
        // Observe process-wide foreground/background changes.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleListener(metadataManager))
    }
}
