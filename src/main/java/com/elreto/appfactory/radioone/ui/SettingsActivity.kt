/*
 * Hosts one preferences screen, chosen by the Target enum passed in the TARGET_SCREEN extra, and
 * makes the action bar's up button go back. onCreate maps the target to a preferences fragment and
 * takes the action bar title from the target's title.
 */
package com.elreto.appfactory.radioone.ui

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.ui.fragments.AppInfoPreferencesFragment
import com.elreto.appfactory.radioone.ui.fragments.CreditsPreferencesFragment
import com.elreto.appfactory.radioone.ui.fragments.FeedbackPreferencesFragment
import com.elreto.appfactory.radioone.ui.fragments.SettingsPreferencesFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    companion object {
        const val TARGET_SCREEN = "TARGET_SCREEN"
        /**
         * Each title is shown in the action bar. SHARE has no branch below, so it opens App Info,
         * just as a missing target does.
         */
        enum class Target(val title: String) {
            APP_INFO("App Info"),
            FEEDBACK("Feedback"),
            CREDITS("Credits"),
            SHARE("Share"),
            SETTINGS("Settings")
        }
    }


    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_activity)
        // The safe cast turns a missing extra, or a value of another type, into null, which falls
        // to the else branch.
        val target = intent.getSerializableExtra(TARGET_SCREEN) as? Target

        val fragment = when (target) {
            Target.APP_INFO -> AppInfoPreferencesFragment()
            Target.FEEDBACK -> FeedbackPreferencesFragment()
            Target.CREDITS -> CreditsPreferencesFragment()
            Target.SETTINGS -> SettingsPreferencesFragment()
            else -> AppInfoPreferencesFragment()
        }

        // This runs on every onCreate, including recreation, so a restored fragment is swapped for
        // a new one.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, fragment)
            .commit()

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.setTitle(target?.title)
    }

    private fun configureToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        title = "App Info"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
