// Stand-in for the easy view indicator library's RecyclerViewIndicator (library not served by any registry).
package com.kingfisher.easyviewindicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of dots, one per item of a RecyclerView, the dot of the item in view filled.
 * Follows the list's scrolling; the item count is re-read on [forceUpdateItemCount].
 */
class RecyclerViewIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var itemCount = 0
    private var currentPosition = 0

    private val density = resources.displayMetrics.density
    private val dotRadius = 3 * density
    private val dotSpacing = 6 * density
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(255, 143, 0) }
    private val unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; alpha = 128 }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updatePosition()
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            updatePosition()
        }
    }

    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
        forceUpdateItemCount()
    }

    fun forceUpdateItemCount() {
        itemCount = recyclerView?.adapter?.itemCount ?: 0
        updatePosition()
        requestLayout()
        invalidate()
    }

    private fun updatePosition() {
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
        var position = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (position == RecyclerView.NO_POSITION) {
            position = layoutManager.findFirstVisibleItemPosition()
        }
        if (position == RecyclerView.NO_POSITION) {
            position = 0
        }
        val newPosition = position.coerceIn(0, maxOf(itemCount - 1, 0))
        if (newPosition != currentPosition) {
            currentPosition = newPosition
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = (itemCount * 2 * dotRadius + maxOf(itemCount - 1, 0) * dotSpacing).toInt() +
                paddingLeft + paddingRight
        val desiredHeight = (2 * dotRadius).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            resolveSize(desiredWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (itemCount <= 0) return
        val rowWidth = itemCount * 2 * dotRadius + (itemCount - 1) * dotSpacing
        var x = (width - rowWidth) / 2f + dotRadius
        val y = height / 2f
        for (index in 0 until itemCount) {
            canvas.drawCircle(x, y, dotRadius, if (index == currentPosition) selectedPaint else unselectedPaint)
            x += 2 * dotRadius + dotSpacing
        }
    }
}
