/*
 * Builds an app-info settings screen from an XML preference resource and wires up its entries.
 * onCreate runs the configure methods after super.onCreate, which for PreferenceFragmentCompat
 * calls onCreatePreferences, so findPreference can already see the inflated entries. The version
 * entry shows the version name, and tapping it replaces that with the build code and git hash.
 * Release notes, privacy policy and disclaimer open WebViewActivity with a URL taken from the
 * latest app config, or from a string resource when the config has none. Advertisements opens a
 * contact email.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.elreto.appfactory.radioone.BuildConfig
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.ui.WebViewActivity
import com.elreto.appfactory.radioone.utils.ContactUsHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AppInfoPreferencesFragment: Hilt_AppInfoPreferencesFragment() {

    /**
     * Hilt fills this field when the fragment attaches, before any of the click handlers below can
     * read the config.
     */
    @Inject
    lateinit var appConfigRepo: IAppConfigRepo

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.app_info_preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureVersionPreference()
        configureReleaseNotesPreference()
        configurePrivacyPolicyPreference()
        configureDisclaimerPreference()
        configureAdvertisementsPreference()
    }

    private fun configureVersionPreference() {

        // If the XML has no "version" key, this is null and the whole block is skipped.
        val versionPreference: Preference? = findPreference("version")

        versionPreference?.apply {
            summary = BuildConfig.VERSION_NAME

            // Tapping the version shows the build number and commit
            versionPreference.setOnPreferenceClickListener {
                try {
                    summary = "Build ${BuildConfig.VERSION_CODE}/${BuildConfig.gitHash}"
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
                // Returning false means the click is not marked as handled, so the preference's
                // default click processing still runs.
                false
            }
        }

    }

    private fun configureReleaseNotesPreference() {
        // This and the next three lookups follow the same rule: a missing key leaves that entry
        // without a listener.
        val preference: Preference ?= findPreference("release_notes")
        preference?.setOnPreferenceClickListener {
            loadReleaseNotes()
            false
        }
    }

    private fun configurePrivacyPolicyPreference() {
        val preference: Preference ?= findPreference("privacy_policy")
        preference?.setOnPreferenceClickListener {
            loadPrivacyPolicy()
            false
        }
    }

    private fun configureDisclaimerPreference() {
        val preference: Preference ?= findPreference("disclaimer")
        preference?.setOnPreferenceClickListener {
            loadDisclaimer()
            false
        }
    }

    private fun configureAdvertisementsPreference() {
        val preference: Preference ?= findPreference("advertisements")
        preference?.setOnPreferenceClickListener {
            // The recipient comes from the ad_address string resource, and the subject is the app
            // name followed by "- Contact Us".
            ContactUsHelper.sendContactUsEmail(
                requireContext(),
                requireContext().getString(R.string.ad_address),
                "${activity?.getString(R.string.app_name)}- Contact Us")
            false
        }
    }

    /**
     * Does nothing once the fragment has no context. The config URL is used unless it is null, in
     * which case the bundled disclaimer_url string replaces it.
     */
    protected fun loadDisclaimer() {
        context?.let { ctx ->
            var url = appConfigRepo.latestConfig().disclaimerURL
            if (url == null) {
                url = ctx.getString(R.string.disclaimer_url)
            }
            // The screen title and the chosen address are passed as the TITLE and URL extras of
            // the started activity.
            Intent(ctx, WebViewActivity::class.java).also {
                it.putExtra("TITLE", "Disclaimer")
                it.putExtra("URL", url)
                ctx.startActivity(it)
            }
        }
    }

    /**
     * Same flow as loadDisclaimer, using releaseNotesURL with release_notes_url as the fallback.
     */
    protected fun loadReleaseNotes() {
        context?.let { ctx ->
            var url = appConfigRepo.latestConfig().releaseNotesURL
            if (url == null) {
                url = ctx.getString(R.string.release_notes_url)
            }
            Intent(ctx, WebViewActivity::class.java).also {
                it.putExtra("TITLE", "Release Notes")
                it.putExtra("URL", url)
                ctx.startActivity(it)
            }
        }
    }

    /**
     * Same flow as loadDisclaimer, using privacyPolicyURL with privacy_policy_url as the fallback.
     */
    protected fun loadPrivacyPolicy() {
        context?.let { ctx ->
            var url = appConfigRepo.latestConfig().privacyPolicyURL
            if (url == null) {
                url = ctx.getString(R.string.privacy_policy_url)
            }
            Intent(ctx, WebViewActivity::class.java).also {
                it.putExtra("TITLE", "Privacy Policy")
                it.putExtra("URL", url)
                ctx.startActivity(it)
            }
        }
    }
}
