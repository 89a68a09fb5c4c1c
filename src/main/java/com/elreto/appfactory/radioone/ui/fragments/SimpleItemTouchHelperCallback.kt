/*
 * Lets a vertical list be re-ordered by long-press drag. Each drag step asks the adapter to move
 * an item. When the dragged cell is released, the adapter hears once that the order changed, but
 * only if some step actually moved an item.
 */
package com.elreto.appfactory.radioone.ui.fragments

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.elreto.appfactory.radioone.ui.ItemTouchHelperAdapter

/**
 * Long-press drag to re-order the cells of a vertical list; the adapter moves its items
 * while dragging and is told when a drag that moved an item ends.
 */
class SimpleItemTouchHelperCallback(private val adapter: ItemTouchHelperAdapter) : ItemTouchHelper.Callback() {

    /**
     * Set by any onMove the adapter accepts and cleared in clearView, so onItemMoveCompleted fires
     * once per drag, not once per step.
     */
    private var moved = false

    override fun isLongPressDragEnabled(): Boolean = true

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val didMove = adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
        moved = moved || didMove
        return didMove
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.onItemDismiss(viewHolder.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (moved) {
            moved = false
            // A long press released without any accepted move leaves the flag false, and the
            // adapter is not called.
            adapter.onItemMoveCompleted()
        }
    }
}
