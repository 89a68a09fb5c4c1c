/*
 * Tests interstitial ad pacing by swapping the manager's private provider for a RecordingProvider,
 * which counts loads and shows and reports a settable ready flag. start waits for the remote
 * config, then for the manager to choose its ADMOB provider, then installs the recorder and puts
 * the manager on the activity. Tests drive the manager through station taps or direct
 * showInterstitialAd calls. tapStation clicks the nearest clickable ancestor of a visible text
 * ending with the given name.
 */
package com.elreto.appfactory.radioone.adcore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.adcore.adproviders.AdmobInterstitialAdProvider
import com.elreto.appfactory.radioone.adcore.adproviders.MopubInterstitialAdProvider
import com.elreto.appfactory.radioone.adcore.adproviders.InterstitialAdProvider
import com.elreto.appfactory.radioone.data.appconfig.CachedAppConfigProvider
import com.elreto.appfactory.radioone.ui.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Taps the first station cell shown whose title ends with name, as a finger would
fun tapStation(activity: Activity, name: String) {
    // The search is depth-first with children in order, so the first matching visible TextView in
    // layout order wins.
    fun find(view: View): View? = when {
        view is TextView && view.text.endsWith(name) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var cell = find(activity.window.decorView)!!
    // Climbs parents until one has a click listener; if none has one, the cast fails at the decor
    // view's parent, which is not a View.
    while (!cell.hasOnClickListeners()) cell = cell.parent as View
    cell.performClick()
    Phone.idle()
}

@RunWith(RobolectricTestRunner::class)
class InterstitialAdManagerTest {

    // in place of the ad network: records what the manager asks for
    class RecordingProvider : InterstitialAdProvider {
        var ready = false
        var loads = 0
        var shows = 0
        override fun loadInterstitial() { loads++ }
        override fun isInterstitialReady() = ready
        /**
         * Showing clears ready, so a test must set it again before the next show can happen.
         */
        override fun showInterstitial(from: Activity) { shows++; ready = false }
        override fun invalidate() {}
    }

    private fun settle(until: () -> Boolean) {
        // Polls up to 100 times at 100 ms, then fails with an error.
        repeat(100) { if (until()) return; Thread.sleep(100); Phone.idle() }
        error("timed out")
    }

    /**
     * The same reflected field is used both to check which provider the manager chose and to
     * replace it.
     */
    private val field = InterstitialAdManager::class.java.getDeclaredField("interstitialAdProvider").apply { isAccessible = true }

    // The app's manager on the final (remote) config, its ADMOB provider then replaced by the recorder
    private fun start(): Pair<HomeActivity, RecordingProvider> {
        StubServer.start()
        val activity = Phone.start().get()
        // Waiting for the Live Now collection makes sure the remote config has replaced the
        // default before the manager reads it.
        settle { activity.appConfigRepo.latestConfig().homeTabConfig!!.collections!!.any { it.name == "Live Now" } }
        val manager = InterstitialAdManager(activity.appConfigRepo, activity)
        // The provider is chosen after construction, so the recorder is swapped in only once ADMOB
        // is in place.
        settle { field.get(manager) is AdmobInterstitialAdProvider }
        val provider = RecordingProvider()
        field.set(manager, provider)
        activity.interstitialAdManager = manager
        return activity to provider
    }

    @Test
    fun stationTapsAskForTheInterstitialFromTheThirdTap() {
        val (activity, provider) = start()
        activity.prefUtils.setMobileDataUsageStatus(true)
        // Taps 1 to 4 give loads of 0, 0, 1, 2: the first two taps load nothing and each tap from
        // the third loads once. ready stays false, so nothing is shown.
        val loads = (1..4).map {
            tapStation(activity, "Kayal FM")
            provider.loads
        }
        assertEquals(listOf(0, 0, 1, 2), loads)
        assertEquals(0, provider.shows)
        assertEquals("kayalfm01", activity.playBackManager.nowPlayingStation!!.objectId)
    }

    @Test
    fun readyInterstitialShowsFromTheFourthTapAndTheCountStartsAgain() {
        val (activity, provider) = start()
        // Three calls with nothing ready load once, on the third. The fourth call, with ready set,
        // shows without loading again, giving 1 load and 1 show.
        repeat(3) { activity.showInterstitialAd() }
        provider.ready = true
        activity.showInterstitialAd()
        assertEquals(1 to 1, provider.loads to provider.shows)

        // After a show the count starts over: even with ready set, three calls show nothing and
        // only the fourth shows.
        provider.ready = true
        repeat(3) { activity.showInterstitialAd() }
        assertEquals(1, provider.shows)
        activity.showInterstitialAd()
        assertEquals(2, provider.shows)
    }

    @Test
    fun providerTypeTheAppDoesNotKnowKeepsMopubAndTheConfigsThresholds() {
        val cache = CachedAppConfigProvider(RuntimeEnvironment.getApplication())
        // The cached config is edited before launch, so the app starts with an unknown provider
        // type and a threshold of 1.
        cache.saveAppConfig(cache.latestConfig().apply {
            constants!!.addProperty("interstitialAdProviderType", "UNITY")
            constants!!.addProperty("adRequestThreshold", 1)
        })
        val activity = Phone.start().get()
        val manager = InterstitialAdManager(activity.appConfigRepo, activity)
        repeat(10) { Thread.sleep(100); Phone.idle() }
        // The unknown UNITY type leaves the Mopub provider in place.
        assertTrue(field.get(manager) is MopubInterstitialAdProvider)
        val provider = RecordingProvider()
        field.set(manager, provider)
        activity.interstitialAdManager = manager
        // With adRequestThreshold 1, the very first call loads.
        activity.showInterstitialAd()
        assertEquals(1, provider.loads)
    }

    @After
    fun stopServer() = StubServer.stop()
}
