package com.elreto.appfactory.radioone.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds [space] pixels beside the cells of a list: between the cells (and at both ends) of a
 * horizontal list, on the left and right of each cell of a vertical one.
 */
class HorizontalSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val horizontal = (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL
        outRect.left = if (!horizontal || position == 0) space else 0
        outRect.right = space
    }
}
