/*
 * Specializes the stations list for favorites: it fixes the list type and cell layout, lets rows
 * be dragged to reorder through an item touch helper, and shows a sort hint after a station tap.
 * The helper is attached only after the parent has set up the adapter and recycler view, and the
 * same helper is also handed to the adapter.
 */
package com.elreto.appfactory.radioone.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.utils.HintHelper

/**
 * A simple [Fragment] subclass.
 * Use the [FavoritesListFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
open class FavoritesListFragment : StationsListFragment() {
    override var emptyView: View? = null
        // The empty view is always looked up from the layout; the stored value is not used
        get() = view!!.findViewById<LinearLayout>(R.id.emptyFavView)
    override var layoutId : Int = R.layout.fav_stations_fragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = SealedStationType.FAVORITES()
        cellType = CellType.LIST
        name = ""
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is built on the same adapter whose rows the helper moves.
        val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(adapter)
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(recyclerView)

        adapter.touchHelper = touchHelper

    }


    override fun onStationClick(station: Station) {
        super.onStationClick(station)
        initiateFavSortHint()
    }

    private fun initiateFavSortHint() {
        // The hint is shown only when there are at least two favorites, since a single entry has
        // nothing to sort. It anchors to the card of the first attached child, and nothing is
        // shown when that child or its card is missing.
        if(adapter.itemCount > 1){
            val cardView = recyclerView?.getChildAt(0)?.
                findViewById<View>(R.id.cardView)
            cardView?.run {
                HintHelper.showFavoritesSort(requireActivity(),
                    cardView, "Favorites Sort")
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, because onCreate sets the favorites type, cell type and name itself
         * rather than reading them from a bundle.
         */
        fun newInstance(): FavoritesListFragment {
            return FavoritesListFragment()
        }
    }

}
