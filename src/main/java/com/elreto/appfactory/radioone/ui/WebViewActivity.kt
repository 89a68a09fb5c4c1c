/*
 * Portrait activity that shows a WebViewFragment built from the "TITLE" and "URL" intent extras,
 * with an up button that acts as back. On API 21 and above it tints the status bar with
 * colorPrimaryDark. It also exposes setActionBarTitle for changing the action bar title.
 */
package com.elreto.appfactory.radioone.ui

import android.content.res.AssetManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.ui.fragments.WebViewFragment

class WebViewActivity: PotraitActivity() {

 	override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        
        // statusBarColor only takes effect when system bar backgrounds are drawn and translucent
        // status is cleared, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = ResourcesCompat.getColor(resources,
                                                             R.color.colorPrimaryDark,
                                                             null)
        }
        
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val title = intent.getStringExtra("TITLE")
        val url = intent.getStringExtra("URL")

        // Only on first creation; after recreation the fragment manager restores the existing
        // WebViewFragment.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, WebViewFragment.newInstance(title, url))
                    .commit()
        }
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {    //置于左上角
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    fun setActionBarTitle(title: String?) {
        supportActionBar?.title = title
    }

    // Serve assets from this activity's own resources
    override fun getAssets(): AssetManager {
        // Returns the AssetManager of the activity's Resources instead of the one the context
        // would supply.
        return resources.assets
    }
}
