/*
 * Turns each tab title into the fragment that a ViewPager2 page shows. The tabs list sets the page
 * count, and each uppercased title picks which fragment createFragment builds. Five known titles
 * get fixed screens, and any other title becomes a station list filtered by that title as a tag.
 */
package com.elreto.appfactory.radioone.ui.adapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.elreto.appfactory.radioone.HomeFragment
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.ui.fragments.FavoritesListFragment
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment
import com.elreto.appfactory.radioone.ui.fragments.TagsListFragment
import java.util.Locale

class SectionsPagerAdapter(private val context: Context, fm: Fragment) : FragmentStateAdapter(fm) {

    /**
     * Assign this before the pager asks for pages. The default setter does not notify the adapter,
     * so callers that change the list must do that themselves.
     */
    var tabs: List<String> = emptyList()

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment {
        // Matching uses the uppercased title, so "News" and "news" both open the NEWS list. The
        // fallback below keeps the original casing, so a tab "Rock" gives TAG("Rock").
        when (tabs[position].uppercase(Locale.getDefault())) {
            "HOME" -> {
                return HomeFragment.newInstance()
            }
            "FAVORITES" -> {
                return FavoritesListFragment.newInstance()
            }
            "STATIONS" -> {
                return StationsListFragment.newInstance("", SealedStationType.GENRE("STATIONS"), CellType.LIST)
            }
            "NEWS" -> {
                return StationsListFragment.newInstance("", SealedStationType.GENRE("NEWS"), CellType.LIST)
            }
            "TAGS" -> {
                return TagsListFragment.newInstance(2)
            }
        }
        // Any other tab name is treated as a station tag
        return StationsListFragment.newInstance("", SealedStationType.TAG(tabs[position]), CellType.LIST)
    }
}
