/*
 * Shows the feedback preference screen and wires two items: one opens a rating dialog, and the
 * other starts a contact email whose subject is the app name followed by " - Contact Us". Hilt
 * injects the repository and the rating helper before onCreate. The click listeners are attached
 * there, to preferences already inflated by onCreatePreferences.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.os.Bundle
import androidx.preference.Preference
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.utils.ContactUsHelper
import com.elreto.appfactory.radioone.utils.RatingUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackPreferencesFragment : Hilt_FeedbackPreferencesFragment() {

    @Inject
    lateinit var appConfigRepo: IAppConfigRepo
    @Inject
    lateinit var ratingUtils: RatingUtils

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.feedback_preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureRateUsPreference()
        configureContactUsPreference()
    }

    private fun configureRateUsPreference() {
        findPreference<Preference>("rate_app")?.setOnPreferenceClickListener {
            loadRateApp()
            // Returning false reports the click as not consumed, so the preference's own click
            // handling still runs.
            false
        }
    }

    private fun configureContactUsPreference() {
        findPreference<Preference>("contact_us")?.setOnPreferenceClickListener {
            loadContactUs()
            false
        }
    }

    protected fun loadContactUs() {
        ContactUsHelper.sendContactUsEmail(requireContext(),
            "support@mailbox.example",
            requireContext().getString(R.string.app_name) + " - Contact Us")
    }

    protected fun loadRateApp() {
        ratingUtils.showRatingDialog(requireContext(), 0)
    }

}
