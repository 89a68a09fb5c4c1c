/*
 * Shows a list of stations in a RecyclerView and lets the user reorder them by dragging. Every row
 * uses the layout of the adapter's single cell type and is bound through StationPagerViewHolder.
 * As a drag passes over rows, onItemMove shifts entries in stationList and notifies the view.
 * onItemMoveCompleted then hands the new order to the favorites manager. stationList must be
 * mutable for dragging, because Collections.swap writes into it.
 */
package com.elreto.appfactory.radioone.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elreto.appfactory.radioone.metadata.IMetadataManager
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.Station
import com.elreto.appfactory.radioone.ui.ItemTouchHelperAdapter
import com.elreto.appfactory.radioone.ui.OnStationClickListener
import com.elreto.appfactory.radioone.ui.view.StationPagerViewHolder
import com.elreto.appfactory.radioone.utils.FavoritesManager
import com.elreto.appfactory.radioone.utils.ImageLoader
import com.squareup.pollexor.Thumbor
import java.util.Collections

class StationRecyclerViewAdapter(var stationList: List<Station>, private val onStationClickListener: OnStationClickListener, val cellType: CellType, val favoritesManager: FavoritesManager, val thumbor: Thumbor, val imageLoader: ImageLoader, val metadataManager: IMetadataManager, val context: Context) : RecyclerView.Adapter<StationPagerViewHolder>(), ItemTouchHelperAdapter {

    var touchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationPagerViewHolder {
        // viewType is ignored, so every row in one adapter inflates the same cellType layout.
        val view  =  LayoutInflater.from(parent.context).inflate(cellType.layoutId, parent, false)
        return StationPagerViewHolder(view, onStationClickListener, thumbor, cellType, imageLoader, metadataManager, favoritesManager, context)
    }

    override fun onBindViewHolder(holder: StationPagerViewHolder, position: Int) {
        holder.bindView(stationList[position])
    }

    override fun getItemCount(): Int = stationList.size

    override fun onItemDismiss(position: Int) {
    }
    /**
     * Moves the item one slot at a time, so the rows in between each shift by one. For example,
     * moving from 1 to 3 swaps (1,2) and then (2,3), which turns A B C D into A C D B.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(stationList, i, i + 1)
            }
        } else {
            // Moving upward, from 3 to 1 swaps (3,2) and then (2,1), which turns A B C D into A D
            // B C.
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(stationList, i, i - 1)
            }
        }
        // Returning true tells the touch helper that the move was accepted.
        notifyItemMoved(fromPosition, toPosition)
        return true
    }

    /**
     * The order is saved once, when the drag ends, rather than on every intermediate swap.
     */
    override fun onItemMoveCompleted() {
        favoritesManager.updateFavorites(stationList)
    }
}
