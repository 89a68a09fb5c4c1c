/*
 * Shows one category of radio stations in a RecyclerView and starts playback when a station is
 * tapped. onCreate decodes the arguments that newInstance wrote, and onActivityCreated builds the
 * adapter and layout, then subscribes to the station repository and to favorite changes. Each
 * batch of stations replaces the adapter's list, toggles the title, indicator and empty state, and
 * restarts the auto-scroll timer. Metadata updates are observed only between onStart and onStop,
 * and they refresh single rows. A tap checks connectivity and the mobile-data preferences before
 * playing the station.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.afollestad.materialdialogs.MaterialDialog
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.adcore.InterstitialAdActivity
import com.elreto.appfactory.radioone.data.station.IStationRepo
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.metadata.Metadata
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.playback.PlayBackManager
import com.elreto.appfactory.radioone.ui.OnStationClickListener
import com.elreto.appfactory.radioone.ui.adapters.StationRecyclerViewAdapter
import com.elreto.appfactory.radioone.ui.view.HorizontalSpaceItemDecoration
import com.elreto.appfactory.radioone.utils.FavoritesManager
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.elreto.appfactory.radioone.utils.NetworkHelper
import com.elreto.appfactory.radioone.utils.PrefUtils
import com.elreto.appfactory.radioone.utils.RatingUtils
import com.elreto.appfactory.radioone.utils.dpToPx
import com.kingfisher.easyviewindicator.RecyclerViewIndicator
import com.squareup.pollexor.Thumbor
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.Timer
import javax.inject.Inject

/**
 * A fragment representing a list of Items.
 */
@AndroidEntryPoint
open class StationsListFragment : Hilt_StationsListFragment(), OnStationClickListener,
    StationFragment {

    @Inject
    lateinit var stationRepo: IStationRepo

    @Inject
    lateinit var favoritesManager: FavoritesManager

    @Inject
    lateinit var metadataManager: IMetadataManager

    @Inject
    lateinit var playBackManager: PlayBackManager

    @Inject
    lateinit var prefUtils: PrefUtils

    @Inject
    lateinit var ratingUtils: RatingUtils

    @Inject
    lateinit var thumbor: Thumbor

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * The inflated layout must contain view_pager, title and recyclerViewIndicator, because those
     * lookups use !! and throw if an id is absent; contentView is optional.
     */
    override var layoutId: Int = R.layout.all_stations_fragment

    protected lateinit var type: SealedStationType
    var recyclerView: RecyclerView? = null

    lateinit var adapter: StationRecyclerViewAdapter
    /**
     * Holds a Timer only while cellType is FEATURED_SCROLLING; otherwise it stays null after
     * restartTimer.
     */
    private var timer: Timer? = null
    /**
     * Collects the repository and favorite-update subscriptions so that onDestroy can end both at
     * once.
     */
    private val disposeBag = CompositeDisposable()
    protected lateinit var name: String
    protected lateinit var cellType: CellType

    /**
     * When set, an empty result keeps the fragment visible and shows this view; when null, an
     * empty result hides the whole fragment.
     */
    override var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments fall back to type 0, value "" and cell type 0, which is the first
        // CellType constant.
        val typeInt = arguments?.getInt(ARG_PAGER_TYPE) ?: 0
        val typeString = arguments?.getString(ARG_PAGER_VALUE) ?: ""
        val cellTypeInt = arguments?.getInt(CELL_TYPE) ?: 0
        type = SealedStationType.newInstance(typeInt, typeString)
        // The int is an enum ordinal written by newInstance; a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        cellType = CellType.values()[cellTypeInt]
        // Without a NAME argument the title becomes the enum constant's name, for example
        // "FEATURED".
        name = arguments?.getString(NAME) ?: cellType.name
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(layoutId, container, false)

        recyclerView = view.findViewById(R.id.view_pager)
        return view;
    }

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {

        requireView().findViewById<TextView>(R.id.title)!!.text = name

        // Both branches build the same adapter, starting with an empty list that the repository
        // subscription fills; only the scroll orientation differs.
        when (cellType) {
            CellType.LIST -> {
                val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                adapter = StationRecyclerViewAdapter(
                    ArrayList<Station>(),
                    this,
                    cellType,
                    favoritesManager,
                    thumbor,
                    imageLoader,
                    metadataManager,
                    requireContext().applicationContext
                )
                recyclerView?.adapter = adapter
                recyclerView?.layoutManager = mLayoutManager
                recyclerView?.setHasFixedSize(true)
            }

            else -> {
                val mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = StationRecyclerViewAdapter(
                    ArrayList<Station>(),
                    this,
                    cellType,
                    favoritesManager,
                    thumbor,
                    imageLoader,
                    metadataManager,
                    requireContext().applicationContext
                )
                recyclerView?.adapter = adapter
                recyclerView?.layoutManager = mLayoutManager
                recyclerView?.setHasFixedSize(true)
            }
        }

        super.onActivityCreated(savedInstanceState)

        // Disabling change animations makes the notifyItemChanged calls from favorite and metadata
        // updates rebind rows in place, without a cross-fade.
        recyclerView?.itemAnimator?.apply {
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        when (cellType) {
            CellType.FEATURED, CellType.FEATURED_SCROLLING -> {
                // Featured cells snap one item per fling and get 8dp spacing; every other cell
                // type gets 12dp.
                PagerSnapHelper().attachToRecyclerView(recyclerView)
                recyclerView?.addItemDecoration(
                    HorizontalSpaceItemDecoration(8.dpToPx())
                )
            }
            else -> {
                recyclerView?.addItemDecoration(
                    HorizontalSpaceItemDecoration(12.dpToPx())
                )
            }
        }


        // The indicator is shown here while the list is still empty; the first batch of stations
        // hides it again unless cellType is FEATURED_SCROLLING.
        requireView().findViewById<RecyclerViewIndicator>(R.id.recyclerViewIndicator)!!
            .setRecyclerView(recyclerView)
        requireView().findViewById<RecyclerViewIndicator>(R.id.recyclerViewIndicator)!!.visibility =
            View.VISIBLE


        // Each emission replaces the whole list and redraws every row, so there is no diffing
        // between batches.
        stationRepo.fetchStations(type).observeOn(AndroidSchedulers.mainThread())
            .subscribe { stations ->
                adapter.stationList = stations.toMutableList()
                adapter.notifyDataSetChanged()
                requireView().findViewById<TextView>(R.id.title)!!.apply {
                    // The title is visible only when there is at least one station and its text is
                    // non-empty; an empty name hides it even when stations exist.
                    visibility = if (stations.size > 0) {
                        if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // The indicator must recount after the list swap, or its dots would reflect the
                // previous item count.
                requireView().findViewById<RecyclerViewIndicator>(R.id.recyclerViewIndicator)!!
                    .forceUpdateItemCount()

                requireView().findViewById<RecyclerViewIndicator>(R.id.recyclerViewIndicator)!!.visibility =
                    if (cellType == CellType.FEATURED_SCROLLING) View.VISIBLE else View.GONE
                // This runs on every emission, so a second batch cancels the old timer before
                // scheduling a new one, and auto-scrolling never runs twice.
                restartTimer()

                // For example, zero stations with no emptyView sets the root to GONE; with an
                // emptyView the root stays visible, contentView hides and emptyView shows.
                if (emptyView == null) {
                    requireView().visibility =
                        if (stations.size > 0) View.VISIBLE else View.GONE
                } else {
                    requireView().visibility = View.VISIBLE
                    if (stations.isEmpty()) {
                        requireView().findViewById<LinearLayout>(R.id.contentView)?.visibility =
                            View.GONE
                        emptyView?.visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.contentView)?.visibility =
                            View.VISIBLE
                        emptyView?.visibility = View.GONE
                    }
                }
            }.addTo(disposeBag)

        // indexOf depends on Station equality; a changed favorite that is not in this list gives
        // -1 and is ignored.
        favoritesManager.favoriteUpdate.observeOn(AndroidSchedulers.mainThread())
            .subscribe { updatedStation ->
                val index: Int = adapter.stationList.indexOf(updatedStation)
                if (index >= 0) {
                    adapter.notifyItemChanged(index)
                }
            }.addTo(disposeBag)
    }


    override fun onStationClick(station: Station) {

        // The adapter's current list is passed along with the station. After playback, either the
        // rating prompt or an interstitial is shown, never both; the ad needs the host activity to
        // be an InterstitialAdActivity.
        val stationPlay = { ->
            playBackManager.play(station, adapter.stationList)
            if (ratingUtils.shouldPromptRating(requireContext())) {
                ratingUtils.showPlayStoreRatingPromptIfAvailable(
                    requireActivity(),
                    RatingPromptCallback
                )
            } else {
                (activity as? InterstitialAdActivity)?.showInterstitialAd()
            }
        }

        // Order of checks: offline shows an error dialog; Wi-Fi plays; a stored mobile-data
        // setting plays; allowStreamUsingData false asks the user; any other case plays.
        if (NetworkHelper.isOnline(requireContext())) {
            if (NetworkHelper.isConnectedWifi(requireContext())) {
                stationPlay()
            } else if (prefUtils.isMobileDataUsageEnabled()) {
                stationPlay()
            } else if (!prefUtils.allowStreamUsingData) {
                MaterialDialog(requireContext()).show {
                    title(R.string.alert_data_title)
                    message(R.string.alert_data_message)
                    // "Always" stores the mobile-data setting, so later taps pass the earlier
                    // branch without asking.
                    positiveButton(R.string.alert_data_always) {
                        prefUtils.setMobileDataUsageStatus(true)
                        stationPlay()
                    }
                    // This sets allowStreamUsingData, so the next tap on mobile data reaches the
                    // final else and plays without the dialog.
                    negativeButton(R.string.alert_data_positive) {
                        prefUtils.allowStreamUsingData = true
                        stationPlay()
                    }
                    // The neutral button hands the click to DataAlertCancelCallback and does not
                    // call stationPlay.
                    neutralButton(R.string.alert_data_cancel, click = DataAlertCancelCallback)
                }
            } else {
                stationPlay()
            }
        } else {
            MaterialDialog(requireContext()).show {
                title(text = "Connection Issue")
                message(text = "Please check your internet connection")
            }
        }
    }

    /**
     * Cancels any existing timer first. For FEATURED_SCROLLING it then schedules
     * AutoScrollTimerTask on the Timer's own background thread, first after 4000 ms and then every
     * 4000 ms.
     */
    private fun restartTimer() {
        timer?.let {
            it.purge()
            it.cancel()
            timer = null
        }

        if (cellType == CellType.FEATURED_SCROLLING) {
            timer = Timer().apply {
                scheduleAtFixedRate(
                    AutoScrollTimerTask(this@StationsListFragment),
                    4000,
                    4000
                )
            }
        }
    }

    /**
     * Finds the row whose objectId equals the metadata's stationId and redraws only that row;
     * metadata for unlisted stations does nothing.
     */
    private val metadataObserver = androidx.lifecycle.Observer<Metadata> {
        val station: Station? = adapter.stationList.find { s -> s.objectId == it.stationId }
        station?.let {
            val index = adapter.stationList.indexOf(it)
            if (index >= 0) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The fragment is the lifecycle owner, and onStop removes the observer explicitly, so
        // updates arrive only while the fragment is started.
        metadataManager.fetchMetadata().observe(this, metadataObserver)
    }

    override fun onStop() {
        super.onStop()
        metadataManager.fetchMetadata().removeObserver(metadataObserver)
    }

    /**
     * After dispose, the CompositeDisposable disposes any later addTo call at once.
     */
    override fun onDestroy() {
        disposeBag.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The timer is stopped when the view goes away; onActivityCreated's next emission creates
        // a new one through restartTimer.
        timer?.cancel()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PAGER_TYPE = "pager_type"
        private const val ARG_PAGER_VALUE = "pager_value"
        private const val CELL_TYPE = "cell_type"
        private const val NAME = "name"

        /**
         * Stores the type's ordinal and value, the cell-type ordinal and the name, which onCreate
         * decodes with the matching keys.
         */
        fun newInstance(name: String,type: SealedStationType, cellType: CellType): StationsListFragment =
            StationsListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGER_TYPE, type.ordinal)
                    putString(ARG_PAGER_VALUE, type.value)
                    putInt(CELL_TYPE, cellType.ordinal)
                    putString(NAME, name)
                }
            }
    }

}
