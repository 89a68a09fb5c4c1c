/*
 * Builds the app's main screen. It starts the ad SDKs and ad managers, places the station tabs and
 * the now-playing bar, starts loading config and stations, and wires up the toolbar, drawer,
 * search, sleep timer and Cast button. Two LiveData observers drive the UI: playback status shows
 * or hides the now-playing bar, and sleep-timer state rewrites the timer menu item. Each incoming
 * intent, at creation and in onNewIntent, is normalized and resolved through Firebase Dynamic
 * Links, then routed by its first path segment. The ad-provider subscription lives in disposeBag
 * until onDestroy clears it.
 */
package com.elreto.appfactory.radioone.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import com.elreto.appfactory.radioone.BuildConfig
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.adcore.BottomBarAdManager
import com.elreto.appfactory.radioone.adcore.InterstitialAdActivity
import com.elreto.appfactory.radioone.adcore.InterstitialAdManager
import com.elreto.appfactory.radioone.casty.CastManager
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.data.station.IStationRepo
import com.elreto.appfactory.radioone.playback.PlayBackManager
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.timer.RulerViewSleepTimerPicker
import com.elreto.appfactory.radioone.timer.SleepTimer
import com.elreto.appfactory.radioone.timer.SleepTimerManager
import com.elreto.appfactory.radioone.ui.fragments.NowPlayingFragment
import com.elreto.appfactory.radioone.ui.fragments.TabContainerFragment
import com.elreto.appfactory.radioone.utils.InstallationManager
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.elreto.appfactory.radioone.utils.ShareManager
import com.elreto.appfactory.radioone.utils.WhatsNewNotes
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.navigation.NavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.mopub.common.SdkConfiguration
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * Implements InterstitialAdActivity so other code can request an ad through showInterstitialAd.
 * The injected fields below are filled during super.onCreate, so they can only be used after that
 * call.
 */
@AndroidEntryPoint
class HomeActivity : Hilt_HomeActivity(), NavigationView.OnNavigationItemSelectedListener,
    InterstitialAdActivity {

    /**
     * Supplies playbackLiveData, whose status decides whether the now-playing bar is shown.
     */
    @Inject
    lateinit var playBackManager: PlayBackManager

    /**
     * latestConfig() is called again at every use and never cached here, so share text, FAQ URL
     * and the ad key come from the config current at that moment.
     */
    @Inject
    lateinit var appConfigRepo: IAppConfigRepo

    @Inject
    lateinit var stationRepo: IStationRepo

    /**
     * Persists the referrer from a dynamic link and the night-mode choice made in the drawer.
     */
    @Inject
    lateinit var prefUtils: PrefUtils

    /**
     * Holds the ad-provider subscription; cleared in onDestroy so no result reaches a destroyed
     * activity.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Created with the activity and placed into now_playing_container by the replace in onCreate.
     */
    private val nowPlayingFragment = NowPlayingFragment.newInstance()

    private val tabContainerFragment = TabContainerFragment.newInstance()

    /**
     * Built in onCreate after injection, because it needs appConfigRepo and an InstallationManager
     * over prefUtils.
     */
    internal lateinit var bottomBarAdManager: BottomBarAdManager

    /**
     * Overrides the InterstitialAdActivity property and is assigned in onCreate, before
     * showInterstitialAd can use it.
     */
    override lateinit var interstitialAdManager: InterstitialAdManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the views are inflated under the no-action-bar theme, which
        // lets the toolbar become the action bar below.
        setTheme(R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)

        // Initialize the Audience Network SDK
        AudienceNetworkAds.initialize(this@HomeActivity)
        MobileAds.initialize(this@HomeActivity)

        // The MoPub key comes from the config constants, with a literal fallback when the
        // constants, the key or its string value is missing. The built configuration is used only
        // by AdProviderConsumer below.
        val configuration =
            SdkConfiguration.Builder(appConfigRepo.latestConfig().constants?.get("interstitialMopubKey")?.asString ?: "123")
                .withLegitimateInterestAllowed(false)
                .build()

        // Must follow super.onCreate, since the managers take injected repos.
        interstitialAdManager = InterstitialAdManager(appConfigRepo, this)
        val installationManager = InstallationManager(prefUtils)
        bottomBarAdManager = BottomBarAdManager(appConfigRepo, installationManager)

        setContentView(R.layout.activity_home)

        // The `!!` throws if activity_home has no toolbar view.
        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)

        // Allow 'Cast' button to appear on action bar, if GooglePlay services are available on phone
        if (isCastApiAvailable()) {
            // Cast setup runs only when isCastApiAvailable passes; onCreateOptionsMenu repeats the
            // same check before adding the route button.
            CastManager.setCastOverlayColorId(R.color.darkColorAccent)
            CastManager.load(this)
        }

        // Replace All Radios Container
        supportFragmentManager.beginTransaction()
            .replace(R.id.all_radios_container, tabContainerFragment)
            .commitNow()

        // Replace Now Playing Bar
        supportFragmentManager.beginTransaction()
            .replace(R.id.now_playing_container, nowPlayingFragment)
            .commitNow()

        // Both fragments are already attached by the commitNow calls above, which run
        // synchronously, before loading starts.
        appConfigRepo.loadAppConfig() // Load the app configuration.

        stationRepo.loadStations() // Start loading the stations.

        // Custom styling for HomeActivity's application logo
        val drawable: Drawable =
            DrawableCompat.wrap(ResourcesCompat.getDrawable(resources, R.drawable.app_title, null)!!)

        // The drawable is wrapped first so DrawableCompat can apply the tint on every API level.
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.titleLogoColor))
        toolbar.logo = drawable
        // Clearing the title and turning off title display leaves only the tinted logo in the
        // toolbar.
        toolbar.title = null
        supportActionBar?.setDisplayShowTitleEnabled(false);

        // Starts hidden. The playback observer reveals it once playback leaves NOT_STARTED.
        hidePlaybackControls()

        // Hide/Show playback controls on the UI based on the playback status
        playBackManager.playbackLiveData
            .observe(this, Observer {
                // Only NOT_STARTED hides the bar; any other status keeps it visible.
                if (it.status === PlaybackStatus.NOT_STARTED) {
                    hidePlaybackControls()
                } else {
                    showNowPlayingControls()
                }
            })

        configureDrawerLayout()

        // Register to methods to observe sleep timer status.
        SleepTimerManager.sleepTimerLiveData.observe(this, Observer {
            updateTimerState(it)
        })

        // initialize the Google Mobile Ads SDK
        MobileAds.initialize(this)

        // Firebase Dynamic Link Handler

        configureHandlingDynamicLinks()

        // observeOn hands the provider type to AdProviderConsumer on the main thread, together
        // with this activity and the configuration above. Errors go to AdProviderErrorConsumer.
        bottomBarAdManager.fetchAdProviderType().observeOn(AndroidSchedulers.mainThread()).subscribe(
            AdProviderConsumer(this, configuration),
            AdProviderErrorConsumer
        )
            .addTo(disposeBag)

        RemoteLogger.log("GIT_HASH", BuildConfig.gitHash)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // configureHandlingDynamicLinks reads the activity's `intent`. Without setIntent it would
        // resolve the original launch intent instead of this new one.
        setIntent(intent)

        configureHandlingDynamicLinks()
    }

    override fun onPostResume() {
        super.onPostResume()
        // Runs on every resume; WhatsNewNotes decides itself whether anything appears.
        val whatsNewNotes = WhatsNewNotes(this, appConfigRepo)
        whatsNewNotes.show()
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the subscription ends while the activity is still
        // valid.
        disposeBag.clear()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater

        if (isCastApiAvailable()) {
            CastManager.addMediaRouteMenuItem(menu)
        }
        inflater.inflate(R.menu.main, menu)

        // Adds the timer item that updateTimerState later finds by R.id.sleepTimer.
        SleepTimerManager.addSleepTimerMenuItem(this, menu)

        val searchItem = menu.findItem(R.id.app_bar_search)
        // Assumes app_bar_search in R.menu.main declares a SearchView action view; any other view
        // type throws here.
        val searchView = searchItem.actionView as SearchView
        searchView.setQueryHint("Search")
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                val intent = Intent(this@HomeActivity, SearchActivity::class.java)
                // The "search_text" key must match what SearchActivity reads.
                intent.putExtra("search_text", query)

                // A null or empty query opens nothing, but still returns true so SearchView treats
                // the submit as handled.
                if (query?.isNotEmpty() == true) {
                    startActivity(intent)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                return true
            }
        })

        // whatsapp
        val whatsAppShare = menu.findItem(R.id.whatsapp_share)
        // The share item is shown only when ShareManager reports the target app is installed.
        whatsAppShare.isVisible = ShareManager.isWhatsAppInstalled(this)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.whatsapp_share -> {
                // Share text is built as shareText, a newline, then shareUrl, the same format
                // goToShareActivity uses.
                val url = appConfigRepo.latestConfig().constants?.get("shareUrl")?.asString
                val text =
                    appConfigRepo.latestConfig().constants?.get("shareText")?.asString + "\n" + url
                ShareManager.shareOnWhatsApp(this, text)
            }
            item.itemId == R.id.sleepTimer -> {
                SleepTimerManager.handleSleepTimerAction(this, RulerViewSleepTimerPicker())
            }
        }

        // Handled items still fall through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun configureDrawerLayout() {
        val drawerLayout: DrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        val navView: NavigationView = findViewById<NavigationView>(R.id.nav_view)!!
        // The toggle links the toolbar's navigation icon to the drawer. syncState makes the
        // indicator match the drawer's current open or closed state.
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, findViewById<Toolbar>(R.id.toolbar), R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        navView.setNavigationItemSelectedListener(this)

        // Sets the theme item's label and icon to match the current night mode as soon as the
        // drawer is wired.
        updateDrawerMenuThemeItem()
    }

    private fun showNowPlayingControls() {
        // The `!!` and the ConstraintLayout type both depend on activity_home;
        // hidePlaybackControls has the same dependency.
        findViewById<ConstraintLayout>(R.id.now_playing_container)!!.visibility = View.VISIBLE
    }

    private fun hidePlaybackControls() {
        findViewById<ConstraintLayout>(R.id.now_playing_container)!!.visibility = View.GONE
    }

    /**
     * Every item, including ones matched by no branch, closes the drawer and is reported as
     * handled.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_app_info -> {
                goToAppInfoActivity()
            }
            R.id.navigation_feedback -> {
                goToFeedbackActivity()
            }
            R.id.navigation_credits -> {
                goToCreditsActivity()
            }
            R.id.navigation_settings -> {
                goToSettingsActivity()
            }
            R.id.navigation_share -> {
                goToShareActivity()
            }
            R.id.navigation_faqs -> {
                goToFAQsActivity()
            }
            R.id.theme_selection -> {
                switchTheme()
            }
        }
        val drawer: DrawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        drawer.closeDrawer(GravityCompat.START)
        return true
    }

    private fun goToAppInfoActivity() {
        val intent = Intent(this, SettingsActivity::class.java)
        // The TARGET_SCREEN extra tells SettingsActivity which screen to open; the next three
        // methods differ only in this value.
        intent.putExtra("TARGET_SCREEN", SettingsActivity.Companion.Target.APP_INFO)
        startActivity(intent)
    }

    private fun goToFeedbackActivity() {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("TARGET_SCREEN", SettingsActivity.Companion.Target.FEEDBACK)
        startActivity(intent)
    }

    private fun goToCreditsActivity() {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("TARGET_SCREEN", SettingsActivity.Companion.Target.CREDITS)
        startActivity(intent)
    }

    private fun goToSettingsActivity() {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.putExtra("TARGET_SCREEN", SettingsActivity.Companion.Target.SETTINGS)
        startActivity(intent)
    }

    private fun goToShareActivity() {
        val url = appConfigRepo.latestConfig().constants?.get("shareUrl")?.asString
        val text =
            appConfigRepo.latestConfig().constants?.get("shareText")?.asString + "\n" + url
        // The chooser title is "Share " followed by the app name.
        ShareManager.shareText(this, "Share ${getString(R.string.app_name)}", text)
    }

    private fun goToFAQsActivity() {
        // Falls back to the bundled faq_url when the config has no faqUrl string.
        val url = appConfigRepo.latestConfig().constants?.get("faqUrl")?.asString
            ?: getString(R.string.faq_url)
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("TITLE", "FAQs")
        intent.putExtra("URL", url)
        startActivity(intent)
    }

    private fun updateTimerState(sleepTimer: SleepTimer) {
        // The toolbar menu may not contain the item yet, for example if the observer fires before
        // onCreateOptionsMenu, so the let below skips that case.
        val sleepTimerItem = findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.sleepTimer)

        sleepTimerItem?.let {
            if (sleepTimer.state == SleepTimer.State.RUNNING) {
                sleepTimerItem.icon = null
                // While the timer runs, the icon is removed and the remaining time becomes the
                // item's text.
                sleepTimerItem.title = sleepTimer.remainingTime
            } else {
                // A COMPLETE timer is reset through the manager. Every non-running state restores
                // the icon and clears the title.
                if (sleepTimer.state == SleepTimer.State.COMPLETE) {
                    SleepTimerManager.resetSleepTimer()
                }
                sleepTimerItem.setIcon(R.drawable.ic_sleep_timer)
                sleepTimerItem.title = null
            }
        }
    }

    override fun showInterstitialAd() {
        // InterstitialAdCallback receives the outcome of the ad request.
        interstitialAdManager.processAdRequest(this, InterstitialAdCallback)
    }

    private fun configureHandlingDynamicLinks() {
        intent?.apply {
            val deepLinkScheme = getString(R.string.firebase_dynamic_link_host)
            val firebaseLinkScheme = getString(R.string.firebase_dynamic_link_host)
            var uri = dataString?.replace("$deepLinkScheme://", "https://")
            uri = uri?.replace("$firebaseLinkScheme://", "https://")
            // The intent's data is replaced only when it had a data string.
            if (uri != null) {
                data = Uri.parse(uri)
            }
        }
        // The listener is tied to this activity, so the Tasks API drops it when the activity
        // stops.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(intent)
            .addOnSuccessListener(this) { pendingDynamicLinkData ->
                // Get deep link from result (may be null if no link is found)
                val deepLink = pendingDynamicLinkData?.link

                if (deepLink != null) {
                    determineNavigation(deepLink)
                }
            }
    }

    /**
     * Routes on the first path segment. "/w?web_url=U&title=T" opens U in a web view titled T.
     * "/r?referrer=abc" stores abc. Links with no path, any other first segment, or a missing
     * required parameter are ignored.
     */
    private fun determineNavigation(deepLink: Uri) {
        if (deepLink.pathSegments.isNotEmpty()) {
            if (deepLink.pathSegments.first() == "w") {
                val webUrl = deepLink.getQueryParameter("web_url")
                val title = deepLink.getQueryParameter("title")
                if (webUrl != null) {
                    navigateToWebView(webUrl, title)
                }
            } else if (deepLink.pathSegments.first() == "r") {
                val referral = deepLink.getQueryParameter("referrer")
                if (referral != null) {
                    loadReferral(referral)
                }
            }
        }
    }

    private fun navigateToWebView(url: String, title: String? = null) {
        // With no title parameter, the app name is used.
        val webViewTitle = title ?: getString(R.string.app_name)

        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("TITLE", webViewTitle)
        intent.putExtra("URL", url)
        startActivity(intent)
    }

    private fun loadReferral(referralId: String) {
        prefUtils.setReferrer(referralId)
    }

    private fun switchTheme() {
        // Toggles based on AppCompat's current default mode. setDefaultNightMode recreates running
        // activities so the new theme applies, and prefUtils stores the choice.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            prefUtils.setNightMode(false)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            prefUtils.setNightMode(true)
        }

        // Refreshes the drawer item so its label offers the opposite of the newly active theme.
        updateDrawerMenuThemeItem()
    }

    private fun updateDrawerMenuThemeItem() {
        val navView: NavigationView = findViewById<NavigationView>(R.id.nav_view)!!
        val themeSwitch = navView.menu.findItem(R.id.theme_selection)

        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            themeSwitch.title = "Switch to Light Theme"
            themeSwitch.setIcon(R.drawable.ic_light_theme)
        } else {
            themeSwitch.title = "Switch to Dark Theme"
            themeSwitch.setIcon(R.drawable.ic_dark_theme)
        }

        // Redraws the navigation view after the title and icon change.
        navView.invalidate()
    }

    /**
     * Returns true only when Play services report SUCCESS and CastContext.getSharedInstance does
     * not throw. Any exception from that call gives false, whatever the services check said.
     */
    fun isCastApiAvailable(): Boolean {
        val connectionStatus =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        val isAvailable = connectionStatus == ConnectionResult.SUCCESS
        return try {
            CastContext.getSharedInstance(this)
            isAvailable
        } catch (e: Exception) {
            false
        }
    }
}
