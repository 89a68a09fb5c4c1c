/*
 * Tests when the bottom banner ad is requested. returningUser writes installation and activity
 * dates into PrefUtils, so InstallationManager sees a user of a chosen age. The first test
 * launches the app twice and looks for AdView banners under the banner container. The second test
 * asks BottomBarAdManager directly against the loaded config.
 */
package com.elreto.appfactory.radioone.adcore

import android.view.ViewGroup
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.RadioOneApplication
import com.elreto.appfactory.radioone.utils.InstallationManager
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date
import java.util.concurrent.TimeUnit

// What InstallationManager keeps after earlier launches: installed and last active so many days ago
fun returningUser(installedDaysAgo: Long, activeDaysAgo: Long): PrefUtils {
    val prefs = PrefUtils(RuntimeEnvironment.getApplication())
    // The extra minute puts each date slightly past whole days: daysAgo(10) is 10 days and 1
    // minute back.
    fun daysAgo(days: Long) = Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - 60_000)
    prefs.setInstallationDate(daysAgo(installedDaysAgo))
    prefs.setPreviousActiveDate(daysAgo(activeDaysAgo))
    // The current and previous active dates are set to the same day.
    prefs.setActiveDate(daysAgo(activeDaysAgo))
    return prefs
}

@RunWith(RobolectricTestRunner::class)
class BottomBarAdManagerTest {

    private fun bannerAds(activity: android.app.Activity): List<AdView> {
        val container = activity.findViewById<ViewGroup>(R.id.banner_ad_container)!!
        // Searches every descendant recursively, so a banner inside wrapper groups is still found.
        fun find(group: ViewGroup): List<AdView> = (0 until group.childCount).map { group.getChildAt(it) }
            .flatMap { if (it is AdView) listOf(it) else if (it is ViewGroup) find(it) else emptyList() }
        return find(container)
    }

    /**
     * 20 steps of a 100 ms sleep plus an idle, about 2 s.
     */
    private fun settle() = repeat(20) { Thread.sleep(100); Phone.idle() }

    @Test
    fun bannerComesBackOnTheLaunchAfterALongBreakAndFailsToLoadQuietly() {
        // Being away 20 days gives no banner on the first launch; the test expects that launch
        // itself to count as activity, so the second launch gets one.
        returningUser(installedDaysAgo = 20, activeDaysAgo = 20)
        val away = Phone.start().get()
        settle()
        assertEquals(0, bannerAds(away).size)

        val back = Phone.start().get()
        settle()
        // the config's ADMOB_BANNER with its key; no ad network answers, the app goes on
        val banner = bannerAds(back).single()
        assertEquals("ca-app-pub-3940256099942544/6300978111", banner.adUnitId)
        // The pager is still shown after the ad fails to load, which is what failing quietly means
        // here.
        assertTrue(back.findViewById<ViewGroup>(R.id.pager)!!.isShown)
    }

    @Test
    fun bannerNeedsEnoughInstallationDaysAndRecentActivity() {
        val repo = (RuntimeEnvironment.getApplication() as RadioOneApplication).appConfigRepo
        // The config is loaded and settled before any manager is built, so its thresholds apply.
        repo.loadAppConfig()
        settle()
        // minimumInstallationDays 10, minimumLastActiveDays 2 in the config
        fun shouldRequest(installed: Long, active: Long) =
            BottomBarAdManager(repo, InstallationManager(returningUser(installed, active))).shouldRequestAd()
        // The exact thresholds pass. Nine installation days fail, and three days since the last
        // activity fail even with thirty days installed.
        assertTrue(shouldRequest(installed = 10, active = 2))
        assertEquals(false, shouldRequest(installed = 9, active = 0))
        assertEquals(false, shouldRequest(installed = 30, active = 3))
    }
}
