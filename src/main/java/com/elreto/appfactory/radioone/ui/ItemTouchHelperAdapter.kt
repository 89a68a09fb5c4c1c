package com.elreto.appfactory.radioone.ui

/**
 * Contract for adapters that reorder or remove rows in response to drag and swipe gestures;
 * positions are adapter positions.
 */
interface ItemTouchHelperAdapter {
    /**
     * Called when an item has been dragged far enough to trigger a move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition   Then resolved position of the moved item.
     * @return True if the item was moved to the new adapter position.
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Did the move.
     */
    fun onItemMoveCompleted()

    /**
     * Called when an item has been dismissed by a swipe.
     */
    fun onItemDismiss(position: Int)
}
