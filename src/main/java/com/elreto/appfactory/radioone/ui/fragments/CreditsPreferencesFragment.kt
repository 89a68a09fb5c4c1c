/*
 * Shows the credits preference screen from an XML resource, opens the open-source licenses screen
 * when its item is tapped, and fills the contribution item's summary from the latest app config.
 * The preferences are inflated in onCreatePreferences, which the base class calls during
 * super.onCreate, so the lookups in onCreate find them.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.content.Intent
import android.os.Bundle
import androidx.preference.Preference
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.ui.OpenSourceLicensesActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CreditsPreferencesFragment : Hilt_CreditsPreferencesFragment() {
    @Inject
    lateinit var appConfigRepo: IAppConfigRepo

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.credits_preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findPreference<Preference>("open_source_libraries")?.setOnPreferenceClickListener {
            showOpenSourceLibraries()
            false
        }

        val contributionPreference = findPreference<Preference>("contribution")
        // Falls back to an empty summary when the config has no constants or no contributions
        // entry.
        val contributionText = appConfigRepo.latestConfig().constants?.
        get("contributions")?.asString ?: ""

        contributionPreference?.summary = contributionText
    }

    protected fun showOpenSourceLibraries() {
        val intent = Intent(requireContext(), OpenSourceLicensesActivity::class.java)
        requireActivity().startActivity(intent)
    }

}
