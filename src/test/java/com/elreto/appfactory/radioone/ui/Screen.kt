/*
 * Shared Robolectric helpers for the UI tests. start brings up the server and the home activity,
 * and settle gives real background threads and the main looper time to catch up. started, drain,
 * drawer and preferences read start intents from Robolectric's queue, and reading an intent
 * consumes it, so each one can be taken only once.
 */
package com.elreto.appfactory.radioone.ui

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import com.elreto.appfactory.radioone.HomeFragment
import com.elreto.appfactory.radioone.Phone
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.StubServer
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment
import com.elreto.appfactory.radioone.ui.fragments.TabContainerFragment
import com.google.android.material.navigation.NavigationView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Test helpers: the app started from the README (stand-in server up, remote config and stations settled)
object Screen {
    /**
     * This is a getter, so each access returns the application of the test that is running now.
     */
    val app get() = RuntimeEnvironment.getApplication()
    fun prefs() = app.getSharedPreferences("com.elreto.appfactory.radiotamil.utils.PREFS", 0)!!

    fun start() = StubServer.start().let { Phone.start() }.also { settle(50) }

    /**
     * Each round sleeps 100 ms of real time and then idles, so the default of 5 rounds gives about
     * half a second, and start's 50 about five seconds.
     */
    fun settle(n: Int = 5) = repeat(n) { Thread.sleep(100); Phone.idle() }

    fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * The loop body does nothing; each check of the condition takes one intent off the queue,
     * until the queue is empty.
     */
    fun drain() { while (started() != null) Unit }

    /**
     * setup() takes the activity through create, start and resume before settling; a null intent
     * gives the activity a default launch.
     */
    fun <T : Activity> open(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

    /**
     * single() fails unless exactly one TabContainerFragment is attached, and first() fails if
     * that container has no child of type T.
     */
    inline fun <reified T : Fragment> tab(home: HomeActivity): T = home.supportFragmentManager.fragments
        .filterIsInstance<TabContainerFragment>().single().childFragmentManager.fragments.filterIsInstance<T>().first()

    // a collection of the Home tab by its fragment tag (cell type + value), e.g. "LISTFilm Songs"
    fun collection(home: HomeActivity, tag: String) =
        tab<HomeFragment>(home).childFragmentManager.findFragmentByTag(tag) as StationsListFragment

    fun names(list: StationsListFragment) = list.adapter.stationList.map { it.name }

    /**
     * Returns only the row views currently attached to the RecyclerView, not every adapter item.
     */
    fun rows(list: StationsListFragment) = list.recyclerView!!.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    /**
     * performIdentifierAction fires the item as a tap would, then two settle rounds let the
     * resulting start be queued.
     */
    fun drawer(home: HomeActivity, id: Int): Intent? {
        home.findViewById<NavigationView>(R.id.nav_view)!!.menu.performIdentifierAction(id, 0)
        settle(2)
        return started()
    }

    fun preferences(home: HomeActivity, id: Int) = open(SettingsActivity::class.java, drawer(home, id))
        .supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat
}
