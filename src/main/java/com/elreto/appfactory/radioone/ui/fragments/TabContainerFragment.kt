package com.elreto.appfactory.radioone.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.playback.PlayBackManager
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.ui.adapters.SectionsPagerAdapter
import com.elreto.appfactory.radioone.utils.HintHelper
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RemoteLogger
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

@AndroidEntryPoint
class TabContainerFragment : Hilt_TabContainerFragment() {

    @Inject
    lateinit var appConfigRepo: IAppConfigRepo

    @Inject
    lateinit var playBackManager: PlayBackManager

    @Inject
    lateinit var prefUtils: PrefUtils

    /**
     * Holds the config subscription. It is cleared in onDestroyView so the callback no longer
     * reaches the old view's pager and tabs once that view is gone.
     */
    private val disposeBag = CompositeDisposable()

    /**
     * Position of the stations tab in the latest config labels. It stays null until the config
     * arrives, so a PLAYING event before then shows no spotlight.
     */
    private var stationTabIndex:Int? = null

    companion object {
        @JvmStatic fun newInstance() = TabContainerFragment()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_tab_container, container,
                        false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so view is the inflated layout holding both the pager and the
        // tabs.
        configureTabs(view)
    }

    private fun configureTabs(view: View?) {
        // The adapter starts with its own tab list. The config subscription below replaces that
        // list.
        val sectionsPagerAdapter = activity?.let { SectionsPagerAdapter(it, this) }
        val viewPager: ViewPager2? = view?.findViewById(R.id.pager)
        viewPager?.adapter = sectionsPagerAdapter
        // Keeps up to four pages on each side of the current one alive, so switching between
        // nearby tabs does not recreate their fragments.
        viewPager?.offscreenPageLimit = 4
        // Swiping is off, so pages change only by tapping a tab or through setCurrentItem.
        viewPager?.isUserInputEnabled = false

        val tabs: TabLayout? = view?.findViewById(R.id.tabs)
        // The mediator builds tabs from the adapter when attached and again whenever the adapter
        // reports a change, which is why notifyDataSetChanged follows the label swap below.
        TabLayoutMediator(tabs!!, viewPager!!,
                TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                    tab.text = sectionsPagerAdapter?.tabs?.get(position).toString()
                }).attach()

        // The result is moved to the main thread before any view is touched. An empty genre list
        // is dropped, keeping the adapter's existing tabs.
        appConfigRepo.fetchAppConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.stationGenreTabs }
                .filter { it.isNotEmpty() }
                .subscribe { tabLabels ->
                    sectionsPagerAdapter?.tabs = tabLabels
            sectionsPagerAdapter?.notifyDataSetChanged()
            // Icons are set after notifyDataSetChanged because the mediator rebuilds the tabs at
            // that point, discarding any icons set earlier.
            setupTabIcons(tabs, tabLabels)
            // Picks the starting tab by label, ignoring case. With labels [HOME, STATIONS,
            // FAVORITES], favorite launch selects 2, otherwise 0.
            val tabIndex = if (prefUtils.isFavoriteLaunchEnabled()) tabLabels.indexOfFirst { it.equals("FAVORITES", true) } else tabLabels.indexOfFirst { it.equals("HOME", true) }
            viewPager.setCurrentItem(tabIndex)
            // Recomputed on every config emission so the spotlight follows the stations tab's
            // current position.
            stationTabIndex = tabLabels.indexOfFirst { it.equals("STATIONS", true) }
        }.addTo(disposeBag)

        // Once playback starts, point the user at the stations tab
        playBackManager.playbackLiveData.observe(viewLifecycleOwner, Observer {
                // Only PLAYING reacts. Observing with viewLifecycleOwner stops these updates once
                // the view is destroyed.
                when(it.status) {
                    PlaybackStatus.PLAYING -> {
                        stationTabIndex?.let { index ->
                            tabs?.getTabAt(index)?.let { tab ->
                                HintHelper.showFullScreenSpotlight(requireActivity(), tab.view, "Stations tab")
                            }
                        }
                    }
                    else -> {}
                }
            }
        )
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the bag stays usable if the view is created again.
        disposeBag.clear()
        super.onDestroyView()
    }

    /**
     * Assigns each tab an icon by matching the label at the same index.
     */
    private fun setupTabIcons(tabs: TabLayout?, genreTabs: List<String>?) {
        genreTabs?.let {
            val context = requireContext()
            for (index in it.indices) {
                val tab = it[index]
                // Named labels come first, with GENRES and TAGS sharing the tags icon. Any other
                // label looks for a drawable named ic_tab_ plus the lowercased label, so
                // "Podcasts" looks for ic_tab_podcasts.
                val drawable = when {
                    tab.equals("FAVORITES", ignoreCase = true) -> ContextCompat.getDrawable(context, R.drawable.ic_tab_fav)
                    tab.equals("GENRES", ignoreCase = true) -> ContextCompat.getDrawable(context, R.drawable.ic_tab_tags)
                    tab.equals("TAGS", ignoreCase = true) -> ContextCompat.getDrawable(context, R.drawable.ic_tab_tags)
                    else -> {
                        // Look up a drawable named after the tab, falling back to the stations icon
                        val resId = context.resources.getIdentifier("ic_tab_${tab.lowercase()}", "drawable", context.packageName)
                        when (resId) {
                            // getIdentifier returns 0 when no such drawable exists, so the
                            // stations icon is used instead.
                            0 -> {
                                ContextCompat.getDrawable(context, R.drawable.ic_tab_stations)
                            }
                            else -> {
                                // A found id can still fail to load, and that error is logged
                                // remotely.
                                try {
                                    ContextCompat.getDrawable(context, resId)
                                } catch (e: Exception) {
                                    RemoteLogger.log(e)
                                    null
                                }
                            }
                        }
                    }
                }
                val tabTextColors = tabs?.tabTextColors
                // The icon is wrapped and tinted with the tab text color list, so it changes color
                // with the selected state just like the label.
                val drawableWrapper = DrawableCompat.wrap(drawable!!)
                DrawableCompat.setTintList(drawableWrapper, tabTextColors)
                tabs?.getTabAt(index)?.icon = drawableWrapper
            }
        }
    }
}
