/*
 * Tests the station list against the stub server. Remote stations replace the defaults and answer
 * every SealedStationType query, the tag list and the Home screen, and they are written to
 * CachedStationProvider. A down server, an empty answer or a rejected app id keeps the cached or
 * default list. names reads the first emission of fetchStations with blockingFirst.
 */
package com.elreto.appfactory.radioone.data.station

import com.elreto.appfactory.radioone.ApplicationModule
import com.elreto.appfactory.radioone.Network
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.ui.AppStartTest
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RemoteStationsTest {
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        StubServer.stop()
    }

    @Test
    fun remoteStationsReplaceDefaultAreCachedAndFillEveryList() {
        StubServer.start()
        val activity = Phone.start().get()
        val repo = activity.stationRepo
        val names = { type: SealedStationType -> repo.fetchStations(type).blockingFirst().map { it.name } }

        // onamlive13 exists only in the remote set, so finding it means the remote load is done.
        Network.await { repo.findStation("onamlive13") != null }
        // 13 of the stub's 15: its where filter leaves out the ANDROID-DEV one and the one of an older version
        assertTrue(names(SealedStationType.ALL_STATIONS()).let { it.size == 13 && it.all { name -> name!!.startsWith("Live ") } })
        // Genre, tag and search queries are answered from the same remote set: two NEWS stations,
        // Live Onam Special among Featured, and Live Onam Special alone for onam.
        assertEquals(listOf("Live Kerala Vartha", "Live Periyar News 24"), names(SealedStationType.GENRE("NEWS")))
        assertTrue("Live Onam Special" in names(SealedStationType.TAG("Featured")))
        assertEquals(listOf("Live Onam Special"), names(SealedStationType.SEARCH("onam")))
        assertEquals(1, repo.fetchTags().blockingFirst().single { it.name == "Live" }.count)
        // Home must show a remote name and no longer the default Kayal FM.
        Network.await { AppStartTest.texts(activity.findViewById(R.id.pager)!!).let { "Live Sreeragam FM" in it && "Kayal FM" !in it } }
        // Both sides are compared as sets, so the order of the two lists does not matter.
        assertEquals(repo.fetchStations(SealedStationType.ALL_STATIONS()).blockingFirst().toSet(),
            CachedStationProvider(context).fetchStations().blockingFirst().toSet())
    }

    @Test
    fun serverDownFindingNothingOrRejectingTheAppIdKeepsCachedOrDefaultStations() {
        // Synchronous io means loadStations has finished before fetchStations reads.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        val module = ApplicationModule()
        val load = {
            module.provideStationRepo(context, module.provideCacheableStationProvider(context), module.provideRemoteStationProvider(),
                module.provideRecentsManager(context), module.provideMostPlayedManager(context),
                module.provideFavoritesManager(context), module.providePrefUtils(context)
            ).apply { loadStations() }.fetchStations(SealedStationType.ALL_STATIONS()).blockingFirst().map { it.name }
        }

        // A down server gives the 12 defaults, and a changed url or a wrong app id gives the same
        // 12. A good load gives the 13 remote names, which stay once the server is down again.
        val defaults = Network.down(load)
        assertTrue(defaults.size == 12 && "Kayal FM" in defaults)
        StubServer.start()
        assertEquals(defaults, Network.changed(url = { it.replace("ANDROID-PROD", "ANDROID-BETA") }, block = load))
        assertEquals(defaults, Network.changed(appId = { "wrongAppId" }, block = load))
        val remote = load()
        assertTrue(remote.size == 13 && "Live Kayal FM" in remote)
        assertEquals(remote, Network.down(load))
    }
}
