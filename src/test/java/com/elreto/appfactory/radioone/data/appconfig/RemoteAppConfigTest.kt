/*
 * Tests how the app config moves from the default to the remote one served by the stub server. The
 * UI must show the remote tabs and collections, and the result must be cached. After a rotation,
 * late results reach only the new screen. A down server, an empty answer or a rejected app id
 * leaves the cached or default config in place. The last test builds the repository from
 * ApplicationModule with io work made synchronous.
 */
package com.elreto.appfactory.radioone.data.appconfig

import androidx.recyclerview.widget.RecyclerView
import com.elreto.appfactory.radioone.ApplicationModule
import com.elreto.appfactory.radioone.Network
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.model.Tag
import com.elreto.appfactory.radioone.ui.AppStartTest
import com.elreto.appfactory.radioone.ui.Screen
import com.elreto.appfactory.radioone.ui.fragments.TagListAdapter
import com.elreto.appfactory.radioone.ui.fragments.TagsListFragment
import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteAppConfigTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // reset undoes the trampoline io handler, so later tests get real schedulers.
        RxJavaPlugins.reset()
        StubServer.stop()
    }

    @Test
    fun remoteConfigReplacesDefaultAndIsCached() {
        StubServer.start()
        val activity = Phone.start().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        // Six tabs and the Live Now collection come only from the remote config.
        Network.await { tabs.tabCount == 6 && "Live Now" in AppStartTest.texts(activity.findViewById(R.id.pager)!!) }
        assertEquals(listOf("Home", "Favorites", "Stations", "News", "Devotional", "Tags"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // A fresh cache provider reads back what was stored, which shows the remote config was
        // saved.
        assertEquals("rmConfigLive1", CachedAppConfigProvider(context).latestConfig().objectId)
    }

    @Test
    fun configAndStationsArrivingAfterARotationReachTheNewScreenOnly() {
        // No server is running yet, so this first screen keeps the default config's five tabs.
        val controller = Phone.start()
        val oldTabs = controller.get().findViewById<TabLayout>(R.id.tabs)!!
        oldTabs.getTabAt(4)!!.select()
        Screen.settle()
        val oldTags = Screen.tab<TagsListFragment>(controller.get()).requireView() as RecyclerView
        // The server starts only now, so the remote config and stations arrive after the recreate.
        StubServer.start()
        val activity = controller.recreate().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        Network.await { tabs.tabCount == 6 }
        // Tags moves from index 4 to index 5 because the remote config adds a tab before it.
        tabs.getTabAt(5)!!.select()
        Screen.settle()
        val tags = Screen.tab<TagsListFragment>(activity).requireView() as RecyclerView
        fun hasLive(list: RecyclerView) = (list.adapter as TagListAdapter).items.any { it is Tag && it.name == "Live" }
        Network.await { hasLive(tags) }
        // the screen from before the rotation is left alone
        assertEquals(5, oldTabs.tabCount)
        assertFalse(hasLive(oldTags))
    }

    @Test
    fun serverDownFindingNothingOrRejectingTheAppIdKeepsCachedOrDefaultConfig() {
        // Trampoline runs io work on the calling thread, so loadAppConfig has finished when
        // latestConfig is read.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val module = ApplicationModule()
        val load = {
            module.provideAppConfigRepo(module.provideCacheableAppConfigProvider(context), module.provideRemoteAppConfigProvider())
                .apply { loadAppConfig() }.latestConfig().objectId
        }

        // With no server, a changed url or a wrong app id, the default rmConfig0001 stays. A
        // successful load then gives rmConfigLive1, which is kept from the cache once the server
        // is down again.
        assertEquals("rmConfig0001", Network.down(load))
        StubServer.start()
        assertEquals("rmConfig0001", Network.changed(url = { it.replace("ANDROID-PROD", "ANDROID-BETA") }, block = load))
        assertEquals("rmConfig0001", Network.changed(appId = { "wrongAppId" }, block = load))
        assertEquals("rmConfigLive1", load())
        assertEquals("rmConfigLive1", Network.down(load))
    }
}
