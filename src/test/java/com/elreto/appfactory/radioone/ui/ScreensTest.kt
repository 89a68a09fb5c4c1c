/*
 * Tests the Home, Favorites and Tags tabs and search on a started app. Hearts on Home rows add
 * stations to Favorites, and a drag through the list's ItemTouchHelper reorders them and stores
 * the new order. Tag cards open TagsActivity with that tag's stations, and a submitted query opens
 * SearchActivity with the matches. Lists are read through Screen.names and Screen.rows, with
 * settle called after each change so the adapters have caught up before they are read.
 */
package com.elreto.appfactory.radioone.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.ui.fragments.FavoritesListFragment
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment
import com.elreto.appfactory.radioone.ui.fragments.TagsListFragment
import com.elreto.appfactory.radioone.ui.Screen.names
import com.elreto.appfactory.radioone.ui.Screen.rows
import com.elreto.appfactory.radioone.ui.Screen.settle
import com.google.android.material.tabs.TabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Test
    fun heartTogglesFavoritesTabListsThemAndDragKeepsOrder() {
        val home = Screen.start().get()
        val favorites = Screen.tab<FavoritesListFragment>(home)
        assertEquals(View.VISIBLE, favorites.emptyView!!.visibility)

        // Taps the hearts of the first two laid-out rows of the Film Songs list on the Home tab.
        rows(Screen.collection(home, "LISTFilm Songs")).take(2).forEach { it.findViewById<ToggleButton>(R.id.favButton)!!.performClick() }
        settle(2)
        assertEquals(listOf("Live Kayal FM", "Live Nila FM"), names(favorites))
        assertEquals(View.GONE, favorites.emptyView!!.visibility)
        assertTrue(rows(favorites).all { it.findViewById<ToggleButton>(R.id.favButton)!!.isChecked })

        // drag the first favorite below the second through the callback attached to the list
        val list = favorites.recyclerView!!
        // ItemTouchHelper keeps its callback in the private field mCallback, which is read by
        // reflection so the drag can be driven without touch events.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(favorites.adapter.touchHelper) as ItemTouchHelper.Callback
        val dragged = list.findViewHolderForAdapterPosition(0)!!
        // onMove asks to move the row at position 0 onto position 1, and clearView then ends the
        // drag as a release would.
        callback.onMove(list, dragged, list.findViewHolderForAdapterPosition(1)!!)
        callback.clearView(list, dragged)
        settle(2)
        assertEquals(listOf("Live Nila FM", "Live Kayal FM"), names(favorites))
        val stored = Screen.app.getSharedPreferences("FAVORITES_SHARED_PREF", 0).getString("FAVORITES", "")!!
        // This holds only when both ids are in the stored text and nilafm0003 comes first; if
        // kayalfm01 were missing, indexOf would give -1, and the range 0 until -1 is empty.
        assertTrue(stored.indexOf("nilafm0003") in 0 until stored.indexOf("kayalfm01"))

        // un-hearting both on the Favorites tab brings its empty view back
        repeat(2) { rows(favorites)[0].findViewById<ToggleButton>(R.id.favButton)!!.performClick(); settle(2) }
        // Both un-hearts used index 0, because after the first removal the remaining favorite
        // moves up to index 0.
        assertEquals(View.VISIBLE, favorites.emptyView!!.visibility)
    }

    @Test
    fun tagCardsShowCountAndColourAndOpenTheTagsStations() {
        val home = Screen.start().get()
        val tabs = home.findViewById<TabLayout>(R.id.tabs)!!
        // The last of the five tabs is Tags.
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        settle()
        val card = (Screen.tab<TagsListFragment>(home).requireView() as RecyclerView).getChildAt(0)
        assertEquals("Classical (3)", card.findViewById<TextView>(R.id.content)!!.text.toString())
        val background = card.findViewById<View>(R.id.contentView)!!.background as GradientDrawable
        assertEquals(Color.parseColor("#C62828"), background.colors!![0]) // colour of the tag's first station

        // Clicking the card starts TagsActivity; it is opened from the queued intent and takes the
        // tag name as its title.
        card.performClick()
        val tags = Screen.open(TagsActivity::class.java, Screen.started())
        assertEquals("Classical", tags.supportActionBar!!.title)
        assertEquals(listOf("Live Chenda Melam FM", "Live Ragam Classics", "Live Sreeragam FM"),
            names(tags.supportFragmentManager.findFragmentById(R.id.container) as StationsListFragment))
    }

    @Test
    fun searchSubmitOpensMatchesByNameAlbumOrTagAndEmptyQueryNothing() {
        val home = Screen.start().get()
        Screen.drain()
        val item = home.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.app_bar_search)
        item.expandActionView()
        val searchView = item.actionView as SearchView
        // Returns null when the submit starts no activity, as happens for an empty query;
        // otherwise it opens the results screen, checks its title and returns the listed names.
        fun search(query: String): List<String?>? {
            searchView.setQuery(query, true)
            Phone.idle()
            val results = Screen.open(SearchActivity::class.java, Screen.started() ?: return null)
            assertEquals("Search Results - $query", results.supportActionBar!!.title)
            return names(results.supportFragmentManager.findFragmentById(R.id.container) as StationsListFragment)
        }
        assertNull(search(""))
        // The three queries match by name, by album or tag, and by a term two stations share, with
        // the names in the order the results list them.
        assertEquals(listOf("Live Kayal FM"), search("Kayal"))
        assertEquals(listOf("Live Mazha Radio"), search("monsoon"))
        assertEquals(listOf("Live Nila FM", "Live Mazha Radio"), search("melody"))
    }

    companion object {
        @JvmStatic
        @AfterClass
        fun stopServer() = StubServer.stop()
    }
}
