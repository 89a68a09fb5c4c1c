package com.elreto.appfactory.radioone

import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import com.elreto.appfactory.radioone.playback.MusicService
import com.elreto.appfactory.radioone.ui.HomeActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

// Does the phone's part that Robolectric leaves out: creates the manifest's content providers and
// answers MusicService's bind intent, then opens the launcher activity as the home screen would.
object Phone {
    fun start(): ActivityController<HomeActivity> {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS)
        // providers is null when the manifest declares none.
        info.providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        // created without running the looper, so that its own bind in onCreate finds the binder
        val service = Robolectric.buildService(MusicService::class.java).get().apply { onCreate() }
        // Robolectric's bindService hands out this binder for MusicService instead of starting a
        // service itself.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, MusicService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)))
        // Fails at once if the manifest has no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val controller = Robolectric.buildActivity(HomeActivity::class.java, launch).setup()
        // Drains the main looper so work posted during start-up has run before the caller inspects
        // the activity.
        idle()
        return controller
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
