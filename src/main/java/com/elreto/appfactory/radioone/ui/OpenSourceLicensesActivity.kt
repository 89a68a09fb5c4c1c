/*
 * Shows the open-source notices screen. On first creation it sets the title, enables the up arrow
 * and adds a LicensesFragment built from R.raw.notices as the whole content view. Pressing up is
 * treated as back.
 */
package com.elreto.appfactory.radioone.ui

import android.os.Bundle
import android.view.MenuItem
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.ui.fragments.LicensesFragment

/**
 * Lists the open-source libraries the app uses (res/raw/notices.xml).
 */
class OpenSourceLicensesActivity : PotraitActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.notices_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // On recreation the fragment manager restores the fragment from saved state. Adding it
        // again here would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(android.R.id.content, LicensesFragment.newInstance(R.raw.notices, false))
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves like back, which leaves this screen and returns to the previous one.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
