package com.elreto.appfactory.radioone.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.codemybrainsout.ratingdialog.RatingDialog
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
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
import com.codemybrainsout.ratingdialog.R as RatingR

@RunWith(RobolectricTestRunner::class)
class ToolbarRatingLinksTest {

    @Test
    fun whatsAppItemOnlyWhenWhatsAppIsInstalledAndSharesThere() {
        val home = Screen.start().get()
        Screen.drain()
        val toolbar = home.findViewById<Toolbar>(R.id.toolbar)!!
        assertFalse(toolbar.menu.findItem(R.id.whatsapp_share).isVisible)

        val whatsApp = ComponentName("com.whatsapp", "com.whatsapp.Main")
        shadowOf(Screen.app.packageManager).apply {
            installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
            addActivityIfNotPresent(whatsApp)
            addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            addIntentFilterForActivity(whatsApp, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        home.invalidateOptionsMenu()
        Phone.idle()
        assertTrue(toolbar.menu.findItem(R.id.whatsapp_share).isVisible)
        toolbar.menu.performIdentifierAction(R.id.whatsapp_share, 0)
        (ShadowDialog.getLatestDialog() as MaterialDialog).findViewById<View>(com.afollestad.materialdialogs.R.id.md_button_positive)!!.performClick()
        val share = Screen.started()!!
        assertEquals(listOf(Intent.ACTION_SEND, "com.whatsapp"), listOf(share.action, share.`package`))
    }

    @Test
    fun whatsNewOpensReleaseNotesOnFirstLaunchOnly() {
        Screen.start()
        assertEquals("file:///android_asset/release_notes.html", Screen.started()!!.getStringExtra("URL"))
        Screen.drain()
        Screen.open(HomeActivity::class.java, null)
        assertNull(Screen.started())
    }

    // Play Store is not on this phone, so the review flow fails and the rating dialog stands in
    private fun rateAfterLaunches(previousLaunches: Long): RatingDialog? {
        shadowOf(Screen.app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        Screen.prefs().edit().putLong("launch_count", previousLaunches).putBoolean("play_data", true).commit()
        val home = Screen.start().get()
        Screen.drain()
        Screen.rows(Screen.collection(home, "LISTFilm Songs"))[0].performClick()
        settle(10)
        return ShadowDialog.getLatestDialog() as? RatingDialog
    }

    @Test
    fun ratingPromptAfterConfiguredLaunchesAndLowRatingMailsFeedback() {
        val dialog = rateAfterLaunches(20)!!
        assertTrue(dialog.isShowing)
        dialog.findViewById<RatingBar>(RatingR.id.dialog_rating_rating_bar)!!.rating = 2f
        dialog.findViewById<EditText>(RatingR.id.dialog_rating_feedback)!!.setText("more news stations")
        dialog.findViewById<View>(RatingR.id.dialog_rating_button_feedback_submit)!!.performClick()
        val mail = Screen.started()!!
        assertEquals(listOf("support@mail.example", "more news stations"),
            listOf(mail.data!!.schemeSpecificPart, mail.getStringExtra(Intent.EXTRA_TEXT)))
    }

    @Test
    fun noRatingPromptBeforeConfiguredLaunches() {
        assertNull(rateAfterLaunches(19))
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
        open("https://radiomalayalam.page.link/w?web_url=https://example.org/news&title=News")
        val web = Screen.started()!!
        assertEquals(listOf(WebViewActivity::class.java.name, "https://example.org/news", "News"),
            listOf(web.component!!.className, web.getStringExtra("URL"), web.getStringExtra("TITLE")))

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
