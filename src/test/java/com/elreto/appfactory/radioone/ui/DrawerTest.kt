/*
 * Exercises the navigation drawer's screens after a full start through Screen: the app info,
 * feedback and credits preference pages, the settings switches and how the home lists follow them,
 * the share dialog, the FAQ web view and the theme switch. Each drawer item is fired through
 * Screen.drawer, which reads the intent it starts from Robolectric's queue of started activities.
 * Where that intent names a screen, Screen.open opens it so its views can be checked. Screen.drain
 * runs right after start to empty the queue of launch-time intents, so the next intent read is the
 * one a click produced.
 */
package com.elreto.appfactory.radioone.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RatingBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.codemybrainsout.ratingdialog.RatingDialog
import com.codemybrainsout.ratingdialog.R as RatingR
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.RadioOneApplication
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.ui.Screen.names
import com.google.android.material.navigation.NavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    /**
     * Clicks the preference, lets one settle round pass and returns the next queued start intent,
     * or null when the click started nothing; callers hand it to Screen.open or read its data.
     */
    private fun PreferenceFragmentCompat.click(key: String) = findPreference<Preference>(key)!!.performClick().let { Screen.settle(1); Screen.started() }

    /**
     * Opens WebViewActivity with the given intent and returns its action bar title paired with the
     * URL last loaded into the shadowed WebView, so a single equality checks both.
     */
    private fun webView(intent: Intent?) = Screen.open(WebViewActivity::class.java, intent)
        .let { it.supportActionBar!!.title to shadowOf(it.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl }

    @Test
    fun appInfoShowsVersionBuildWebPagesAndAdvertisingMail() {
        val home = Screen.start().get()
        Screen.drain()
        val info = Screen.preferences(home, R.id.navigation_app_info)
        val version = info.findPreference<Preference>("version")!!
        assertEquals("4.0.22", version.summary)
        // The first click on the version row replaces its summary with the build line.
        info.click("version")
        assertEquals("Build 4000022/cc8e6e3", version.summary)
        mapOf("release_notes" to "Release Notes", "privacy_policy" to "Privacy Policy", "disclaimer" to "Disclaimer").forEach { (key, title) ->
            assertEquals(title to "file:///android_asset/$key.html", webView(info.click(key)))
        }
        val mail = info.click("advertisements")!!
        // For a mailto URI, the scheme-specific part is the bare address.
        assertEquals(Intent.ACTION_SENDTO to "advertise@radiomalayalam.example", mail.action to mail.data!!.schemeSpecificPart)
    }

    @Test
    fun feedbackRatesAndMailsAndCreditsShowLicencesAndContributions() {
        val home = Screen.start().get()
        Screen.drain()
        val feedback = Screen.preferences(home, R.id.navigation_feedback)
        feedback.click("rate_app")
        // The rating library's dialog is reached as the latest dialog shown.
        val rating = ShadowDialog.getLatestDialog() as RatingDialog
        assertTrue(rating.isShowing)
        // a low rating asks for feedback and mails it
        rating.findViewById<RatingBar>(RatingR.id.dialog_rating_rating_bar)!!.rating = 2f
        rating.findViewById<EditText>(RatingR.id.dialog_rating_feedback)!!.setText("more news stations")
        rating.findViewById<View>(RatingR.id.dialog_rating_button_feedback_submit)!!.performClick()
        // Submitting the feedback form that a low rating shows starts a mail intent whose
        // EXTRA_TEXT carries the typed text.
        val mail = Screen.started()!!
        assertEquals(listOf("support@mail.example", "more news stations"),
            listOf(mail.data!!.schemeSpecificPart, mail.getStringExtra(Intent.EXTRA_TEXT)))
        assertEquals("support@mailbox.example", feedback.click("contact_us")!!.data!!.schemeSpecificPart)

        val credits = Screen.preferences(home, R.id.navigation_credits)
        assertEquals("Station list and artwork curated by the Radio Malayalam listeners community.",
            credits.findPreference<Preference>("contribution")!!.summary)
        // The licences screen is expected to host exactly one fragment, a WebView filled through
        // loadDataWithBaseURL; single() fails if there are more.
        val licences = Screen.open(OpenSourceLicensesActivity::class.java, credits.click("open_source_libraries"))
        val html = shadowOf(licences.supportFragmentManager.fragments.single().view as WebView).lastLoadDataWithBaseURL.data
        assertTrue(html.contains("ExoPlayer") && html.contains("Socket.IO Java client"))
    }

    @Test
    fun settingsSwitchesStoreValuesAndListsFollowThem() {
        // a listener's history: one recent station, one most played
        Screen.app.getSharedPreferences("RECENTS_SHARED_PREF", 0).edit()
            .putString("RECENTS", """[{"objectId":"kayalfm01","name":"Live Kayal FM","imageUrl":"http://127.0.0.1:8090/images/kayalfm01.png"}]""").commit()
        // Both histories are committed before start, so they are already stored when the home
        // screen loads; the most-played entry gives one station id a count of 3.
        Screen.app.getSharedPreferences("MOST_PLAYED_SHARED_PREF", 0).edit().putString("MOST_PLAYED", """{"nilafm0003":3}""").commit()
        val home = Screen.start().get()
        Screen.drain()
        val recents = Screen.collection(home, "CIRCULAR")
        val mostPlayed = Screen.collection(home, "SQUARE")
        // Just after start, recents shows the stored station while most played is still empty.
        assertEquals(listOf("Live Kayal FM") to emptyList<String>(), names(recents) to names(mostPlayed))

        val settings = Screen.preferences(home, R.id.navigation_settings)
        val keys = listOf("launch_favorites", "play_data", "auto_focus_play", "show_recents", "show_most_played")
        // Each click flips one switch, so the values asserted next are the inverse of the
        // defaults: false, false, true, true, false before the clicks.
        keys.forEach { settings.click(it) }
        assertEquals(listOf(true, true, false, false, true), keys.map { Screen.prefs().all[it] })
        // With show_recents now off and show_most_played on, the same two fragments change
        // contents: recents empties, and most played lists the station behind the stored count.
        assertEquals(emptyList<String>() to listOf("Live Nila FM"), names(recents) to names(mostPlayed))

        // the next start opens on the Favorites tab
        val next = Screen.open(HomeActivity::class.java, null)
        // Index 1 is Favorites, the second of the five tab titles that AppStartTest checks.
        assertEquals(1, next.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
    }

    @Test
    fun shareDialogLeadsToChooserAndFaqsOpenInWebView() {
        val home = Screen.start().get()
        Screen.drain()
        // Registers two activities that accept ACTION_SEND of text/plain in the default category,
        // so the shared text has targets to resolve against.
        listOf("com.example.chat", "com.example.mail").forEach {
            val app = ComponentName(it, "$it.Share")
            shadowOf(Screen.app.packageManager).addActivityIfNotPresent(app)
            shadowOf(Screen.app.packageManager).addIntentFilterForActivity(app,
                IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
        val text = "Listen to your favourite Malayalam radio stations on Radio Malayalam\nhttps://radiomalayalam.page.link/app"
        Screen.drawer(home, R.id.navigation_share)
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertTrue(AppStartTest.texts(dialog.view).containsAll(listOf("Share Radio Malayalam", text)))
        // The positive button wraps the share text in a chooser; the text itself sits in the inner
        // intent under EXTRA_INTENT.
        dialog.findViewById<android.view.View>(com.afollestad.materialdialogs.R.id.md_button_positive)!!.performClick()
        val chooser = Screen.started()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(text, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        assertEquals("FAQs" to "file:///android_asset/faq.html", webView(Screen.drawer(home, R.id.navigation_faqs)))

        // a link in the page opens in the web view itself, a mail link in the mail app
        val page = Screen.open(WebViewActivity::class.java, Screen.drawer(home, R.id.navigation_faqs)).findViewById<WebView>(R.id.webView)!!
        // A false result means the WebView loads the link itself; a true result means the app took
        // the link over, which for mailto starts the SENDTO intent read next.
        assertFalse(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "https://radiomalayalam.example/faq/streams"))
        assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "mailto:support@mail.example"))
        assertEquals(Intent.ACTION_SENDTO, Screen.started()!!.action)
    }

    @Test
    fun themeSwitchPersistsAndNextStartHonoursIt() {
        val home = Screen.start().get()
        // Firing the theme item switches the default night mode at once and stores night_mode as
        // true.
        Screen.drawer(home, R.id.theme_selection)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(true, Screen.prefs().all["night_mode"])

        // next start: the process starts afresh and the app reads the stored theme
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        (Screen.app as RadioOneApplication).onCreate()
        // The night mode was reset before onCreate, so the dark uiMode below can only come from
        // onCreate reading the stored preference.
        val next = Screen.open(HomeActivity::class.java, null)
        // UI_MODE_NIGHT_MASK keeps only the night bits of uiMode, so the UI type bits do not
        // affect the check.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, next.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // The item's title changes to offer the opposite theme.
        assertEquals("Switch to Light Theme",
            next.findViewById<NavigationView>(R.id.nav_view)!!.menu.findItem(R.id.theme_selection).title.toString())
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = StubServer.stop()
    }
}
