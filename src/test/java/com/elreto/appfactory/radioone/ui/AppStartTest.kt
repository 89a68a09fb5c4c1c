/*
 * Starts the launcher activity on a fresh Robolectric device and checks the home screen: the five
 * tab titles in their configured order, a default station name somewhere in the window, and a
 * hidden now-playing bar while nothing plays.
 */
package com.elreto.appfactory.radioone.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherOpensHomeWithConfigTabsAndDefaultStations() {
        val activity = Phone.start().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)!!
        assertEquals(listOf("Home", "Favorites", "Stations", "Devotional", "Tags"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(texts(activity.window.decorView).contains("Kayal FM"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.now_playing_container)!!.visibility)
    }

    companion object {
        /**
         * Collects texts depth-first in child order, which callers rely on when they pair a name
         * with the text after it; TextView is tested before ViewGroup, and any other view adds
         * nothing.
         */
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
