/*
 * Shows tags in a RecyclerView, as a list or a grid, and mixes native ads into it. Once the
 * activity exists, a combined stream of tags and ad settings sets the adapter's items to the tags.
 * It then asks for ads only when the install-age and recent-use checks pass. The ad loader's
 * callbacks collect ads into mNativeAds, and after the whole batch ends, insertAdsInTagItems
 * spreads them through the items. onDestroyView ends the subscription and destroys every held ad,
 * and tapping a tag opens TagsActivity.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.elreto.appfactory.radioone.data.station.IStationRepo
import com.elreto.appfactory.radioone.model.Tag
import com.elreto.appfactory.radioone.ui.OnTagClickListener
import com.elreto.appfactory.radioone.ui.TagsActivity
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.elreto.appfactory.radioone.utils.InstallationManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.squareup.pollexor.Thumbor
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import javax.inject.Inject

/**
 * A fragment representing a list of Items.
 */
@AndroidEntryPoint
class TagsListFragment : Hilt_TagsListFragment(), OnTagClickListener {

    @Inject lateinit var thumbor: Thumbor
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var stationRepo: IStationRepo
    @Inject lateinit var appConfigRepo: IAppConfigRepo
    @Inject lateinit var installationManager: InstallationManager

    private lateinit var tagsAdapter: TagListAdapter
    /**
     * Holds the subscription made in onActivityCreated; onDestroyView uses clear rather than
     * dispose, so the bag can take a new subscription if the view is created again.
     */
    private val disposeBag = CompositeDisposable()
    /**
     * Stays 1, meaning a linear list, unless the arguments carry a larger value.
     */
    private var columnCount = 1

    private var adLoader: AdLoader? = null
    /**
     * Ads from the latest load request; each one is destroyed before the list is emptied, both in
     * loadNativeAds and in onDestroyView.
     */
    private val mNativeAds: MutableList<UnifiedNativeAd> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt gives 0 when the key is absent, and 0 still takes the linear branch because
            // the check is columnCount <= 1.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_tags_list, container, false)

        // Starts empty; the subscription in onActivityCreated fills it later.
        tagsAdapter = TagListAdapter(emptyList(), this, imageLoader, thumbor, requireContext().applicationContext)
        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                adapter = tagsAdapter
                (layoutManager as? GridLayoutManager)?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return tagsAdapter.spanSizeLookup(position)
                    }
                }
            }
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // combineLatest emits nothing until both sources have emitted once, then emits on every
        // change of either; the inner distinctUntilChanged calls drop repeated values from each
        // source.
        Observables.combineLatest(stationRepo.fetchTags().distinctUntilChanged(), appConfigRepo.fetchTagsAdConfig().distinctUntilChanged())
                .observeOn(AndroidSchedulers.mainThread())
                .distinctUntilChanged()
                .subscribe { (tags, adConfig) ->

                    val modelItems = ArrayList<Any>()
                    // The items become plain tags, so ads shown earlier leave the list; they come
                    // back only if a new ad load runs and inserts them.
                    modelItems.addAll(tags)

                    tagsAdapter.items = modelItems
                    tagsAdapter.notifyDataSetChanged()

                    adConfig.ifPresent {
                        // For example, with minimums of 3 and 7, an install 5 days old that was
                        // last active 2 days ago loads ads; a one-day-old install does not.
                        if (shouldRequestAd(it.minInstallationDays, it.minActiveDays)) {
                            loadNativeAds(it.adKey, it.adCount)
                        }
                    }


                }.addTo(disposeBag)
    }

    override fun onDestroyView() {
        // Subscriptions are cleared before the ads are destroyed, so a late emission cannot start
        // a load against a torn-down view.
        disposeBag.clear()
        for (ad in mNativeAds) {
            ad.destroy()
        }
        mNativeAds.clear()
        super.onDestroyView()
    }

    override fun onTagClick(tag: Tag) {
        val intent = Intent(requireContext(), TagsActivity::class.java).apply {
            // Only the tag's name travels, under the key "tag".
            putExtra("tag", tag.name)
        }
        startActivity(intent)
    }

    fun loadNativeAds(adKey: String, adCount: Int) {
        // Each new emission starts a fresh batch, so ads from the last request are destroyed
        // rather than piling up.
        for (ad in mNativeAds) {
            ad.destroy()
        }
        mNativeAds.clear()

        AdLoader.Builder(requireContext(), adKey)
                .forUnifiedNativeAd { ad ->
                    // Collect each loaded ad; insert them once the loader has finished.
                    mNativeAds.add(ad)
                    // isLoading turns false only after the whole batch ends, so ads are inserted
                    // once, in the final callback; before that, ads are only collected.
                    if (adLoader != null && !adLoader!!.isLoading) {
                        insertAdsInTagItems()
                    }
                }
                .withAdListener(object : AdListener() {
                    // A failure also ends the batch, so whatever ads did load are still inserted.
                    override fun onAdFailedToLoad(errorCode: Int) {
                        Log.e("TagsListFragment", "The previous native ad failed to load. Attempting to load another.")
                        if (adLoader != null && !adLoader!!.isLoading) {
                            insertAdsInTagItems()
                        }
                    }
                })
                .build().also {
                    adLoader = it
                    // adCount is the number of ads requested in this single batch.
                    it.loadAds(AdRequest.Builder().build(), adCount)
                }
    }

    private fun insertAdsInTagItems() {



        val nativeAdsWrappers = tagsAdapter.items.filterIsInstance<TagListAdapter.NativeAdWrapper>()

        // Dropping old ad wrappers first means a repeated call does not add the same ads twice.
        tagsAdapter.items.removeAll(nativeAdsWrappers)

        if (mNativeAds.size <= 0) {
            return
        }
        if (mNativeAds.size > 1) {

            // Spreads the ads across the list, with the last one at or near the end. With 10 tags
            // and 3 ads: 10 / 2 + 1 = 6, so addNativeAd gets positions 0, 6 and 12.
            var amountToJump = tagsAdapter.items.size / (mNativeAds.size - 1) + 1

            var itemIndex = 0
            for ((adIndex, ad) in mNativeAds.withIndex()) {

                // Every ad except the last is SMALL; the last is MEDIUM.
                if (adIndex < mNativeAds.size - 1)    // are we before the last one?
                    tagsAdapter.addNativeAd(itemIndex, TagListAdapter.NativeAdWrapper(TagListAdapter.AdSize.SMALL, ad))
                else    // we're at the last one
                    tagsAdapter.addNativeAd(itemIndex, TagListAdapter.NativeAdWrapper(TagListAdapter.AdSize.MEDIUM, ad))

                itemIndex += amountToJump
            }
        } else {
            // A single ad goes at the top, as SMALL.
            for (ad in mNativeAds) {
                tagsAdapter.addNativeAd(0, TagListAdapter.NativeAdWrapper(TagListAdapter.AdSize.SMALL, ad))
            }
        }

    }

    fun shouldRequestAd(minimumInstallationDays: Int, minimumLastActiveDays: Int): Boolean {
        // Install age must be at least the first value, but days since last use must be at most
        // the second, so the second value acts as a maximum.
        return installationDays() >= minimumInstallationDays && daysFromLastUsage() <= minimumLastActiveDays
    }

    private fun installationDays(): Long {
        return installationManager.getDaysSinceInstallation()
    }

    private fun daysFromLastUsage(): Long {
        return installationManager.getDaysSinceActive()
    }


    companion object {

        /**
         * Key written by newInstance and read in onCreate.
         */
        const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Stores the column count in the arguments bundle so onCreate can read it.
         */
        @JvmStatic
        fun newInstance(columnCount: Int) =
                TagsListFragment().apply {
                    arguments = Bundle().apply {
                        putInt(ARG_COLUMN_COUNT, columnCount)
                    }
                }
    }
}
