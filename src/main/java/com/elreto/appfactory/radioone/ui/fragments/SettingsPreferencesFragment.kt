/*
 * Binds five switch preferences from the settings XML to PrefUtils. Each switch is first set from
 * the value PrefUtils returns. It then gets a listener that writes every change back and returns
 * true so the switch accepts it. onCreatePreferences inflates the hierarchy, and onCreate looks
 * the switches up by key; a key absent from the XML is skipped by the safe calls, leaving that
 * switch unbound.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.SwitchPreference

import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.utils.PrefUtils

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class SettingsPreferencesFragment : Hilt_SettingsPreferencesFragment() {

    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var appConfigRepo: IAppConfigRepo

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // A non-null rootKey shows the nested PreferenceScreen with that key instead of the XML's
        // root screen.
        setPreferencesFromResource(R.xml.settings_preferences, rootKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must come first: PreferenceFragmentCompat calls onCreatePreferences from
        // it, and the findPreference lookups below need that hierarchy.
        super.onCreate(savedInstanceState)
        requireContext()

        // The switch is set from PrefUtils on every creation, so it shows the value PrefUtils
        // holds rather than the XML default.
        findPreference<SwitchPreference>("launch_favorites")?.let {
            it.isChecked = prefUtils.isFavoriteLaunchEnabled()
        }
        findPreference<SwitchPreference>("launch_favorites")?.setOnPreferenceChangeListener(object :
            Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(
                preference: Preference?,
                propertyValue: Any?
            ): Boolean {
                // A null or non-Boolean value is stored as false; returning true lets the switch
                // update its checked state, while false would reject the change.
                val status = propertyValue as? Boolean ?: false
                prefUtils.setFavoriteLaunchStatus(status)
                return true
            }
        })

        // Same read-then-listen pairing for mobile data playback, stored through the mobile data
        // usage getter and setter.
        findPreference<SwitchPreference>("play_data")?.let {
            it.isChecked = prefUtils.isMobileDataUsageEnabled()
        }
        findPreference<SwitchPreference>("play_data")?.setOnPreferenceChangeListener(object :
            Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(
                preference: Preference?,
                propertyValue: Any?
            ): Boolean {
                val status = propertyValue as? Boolean ?: false
                prefUtils.setMobileDataUsageStatus(status)
                return true
            }
        })

        // Same pairing for the auto focus play switch, read and written through the auto focus
        // play methods.
        findPreference<SwitchPreference>("auto_focus_play")?.let {
            it.isChecked = prefUtils.isAutoFocusPlayEnabled()
        }
        findPreference<SwitchPreference>("auto_focus_play")?.setOnPreferenceChangeListener(object :
            Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(
                preference: Preference?,
                propertyValue: Any?
            ): Boolean {
                val status = propertyValue as? Boolean ?: false
                prefUtils.setAutoFocusPlayStatus(status)
                return true
            }
        })

        // Same pairing for the recents switch; the listener writes through setShowRecents.
        findPreference<SwitchPreference>("show_recents")?.let {
            it.isChecked = prefUtils.isShowRecentsEnabled()
        }
        findPreference<SwitchPreference>("show_recents")?.setOnPreferenceChangeListener(object :
            Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(
                preference: Preference?,
                propertyValue: Any?
            ): Boolean {
                val status = propertyValue as? Boolean ?: false
                prefUtils.setShowRecents(status)
                return true
            }
        })

        // Same pairing for the most played switch; the listener writes through setShowMostPlayed.
        findPreference<SwitchPreference>("show_most_played")?.let {
            it.isChecked = prefUtils.isShowMostPlayedEnabled()
        }
        findPreference<SwitchPreference>("show_most_played")?.setOnPreferenceChangeListener(object :
            Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(
                preference: Preference?,
                propertyValue: Any?
            ): Boolean {
                val status = propertyValue as? Boolean ?: false
                prefUtils.setShowMostPlayed(status)
                return true
            }
        })
    }
}
