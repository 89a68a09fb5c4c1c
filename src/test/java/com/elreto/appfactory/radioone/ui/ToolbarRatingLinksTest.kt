/*
 * Covers toolbar items, the release notes shown on first launch, the review prompt driven by a
 * launch count, and incoming dynamic links. Each test prepares the device through Robolectric's
 * package manager, shared preferences or an intent, either before or after Screen.start. It then
 * reads what the app started from the queue of started activities. The two review tests differ
 * only in the stored launch count, which puts the threshold between 19 and 20 previous launches.
 */
package com.elreto.appfactory.radioone.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.Radio
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.ui.Screen.settle
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.firebase.dynamiclinks.internal.DynamicLinkData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ToolbarRatingLinksTest {

    @Test
    fun whatsAppItemOnlyWhenWhatsAppIsInstalledAndSharesThere() {
        val home = Screen.start().get()
        Screen.drain()
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)!!
        // The item stays hidden while the package is not installed.
        assertFalse(toolbar.menu.findItem(R.id.whatsapp_share).isVisible)

        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(Screen.app.packageManager).apply {
            // Installs the package with one activity that has both a launcher filter and a
            // plain-text ACTION_SEND filter.
            installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
            addActivityIfNotPresent(whatsApp)
            addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        // The menu is rebuilt only after invalidateOptionsMenu, and the new visibility appears
        // once the looper is idled.
        home.invalidateOptionsMenu()
        Phone.idle()
        assertTrue(toolbar.menu.findItem(R.id.whatsapp_share).isVisible)
        toolbar.menu.performIdentifierAction(R.id.whatsapp_share, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive)!!.performClick()
        val share = Screen.started()!!
        // The share goes out as ACTION_SEND restricted to that package.
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp"), listOf(share.action, share.`package`))
    }

    @Test
    fun whatsNewOpensReleaseNotesOnFirstLaunchOnly() {
        Screen.start()
        // The first launch queues the release notes page, with its asset URL in the URL extra;
        // once the queue is drained, a second HomeActivity queues nothing.
        assertEquals("file:///android_asset/release_notes.html", Screen.started()!!.getStringExtra("URL"))
        Screen.drain()
        Screen.open(HomeActivity::class.java, null)
        assertNull(Screen.started())
    }

    // Play Store is not on this phone: the bind to its in-app review service is attempted and fails
    private fun reviewAskedAfterLaunches(previousLaunches: Long): Boolean {
        shadowOf(Screen.app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        // The count is committed before Radio.start, so it is what the app finds during the start
        // below.
        Screen.prefs().edit().putLong("launch_count", previousLaunches).commit()
        Radio.tap(Radio.list(Radio.start(), "Popular"), 0)
        settle(10)
        // True when any recorded service connection's class sits in the review library's package;
        // Radio.stop runs in also, after the result is computed.
        return shadowOf(Screen.app).boundServiceConnections.any { it.javaClass.name.startsWith("com.google.android.play.core.") }
            .also { Radio.stop() }
    }

    @Test
    fun ratingPromptAsksPlayStoreReviewAfterConfiguredLaunches() {
        // With 20 stored launches the review is asked for; the next test's 19 is one short.
        assertTrue(reviewAskedAfterLaunches(20))
    }

    @Test
    fun noRatingPromptBeforeConfiguredLaunches() {
        assertFalse(reviewAskedAfterLaunches(19))
    }

    @Test
    fun deepLinksOpenWebViewAndStoreReferralShownFirstInFeatured() {
        val app = Screen.start()
        Screen.drain()
        // a link as Play services hands it over, already resolved
        fun open(link: String) = app.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)).also {
            SafeParcelableSerializer.serializeToIntentExtra(DynamicLinkData(null, link, 0, 0L, null, null), it,
                "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA")
        }).also { settle(2) }
        // A w link carries the page URL and title as query parameters, and they reach
        // WebViewActivity as its URL and TITLE extras.
        open("https://radiomalayalam.page.link/w?web_url=https://example.org/news&title=News")
        val web = Screen.started()!!
        assertEquals(listOf(WebViewActivity::class.java.name, "https://example.org/news", "News"),
            listOf(web.component!!.className, web.getStringExtra("URL"), web.getStringExtra("TITLE")))

        // An r link stores its referrer in the preferences and puts the station it names first in
        // the Featured collection.
        open("https://radiomalayalam.page.link/r?referrer=sreeragm10")
        assertEquals("sreeragm10", Screen.prefs().getString("referrer", null))
        assertEquals("Live Sreeragam FM", Screen.names(Screen.collection(app.get(), "FEATURED_SCROLLINGFeatured")).first())
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = StubServer.stop()
    }
}
