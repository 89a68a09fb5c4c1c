// Stand-in for com.kevalpatel2106:ruler-picker's RulerValuePicker (library not served by any registry).
package com.kevalpatel2106.rulerpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A horizontal ruler of whole values (0..100) with the selected value under a centre marker.
 * Dragging it (when enabled) moves the selection, one value per tick spacing.
 */
class RulerValuePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val minValue = 0
    private val maxValue = 100
    private var currentValue = minValue

    private val density = resources.displayMetrics.density
    private val tickSpacing = 10 * density
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = density
    }
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.RED
        strokeWidth = 2 * density
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textSize = 12 * density
        textAlign = Paint.Align.CENTER
    }

    private var dragStartX = 0f
    private var dragStartValue = minValue

    /**
     * Selects [value], kept within the ruler's range.
     */
    fun selectValue(value: Int) {
        currentValue = value.coerceIn(minValue, maxValue)
        invalidate()
    }

    fun getCurrentValue(): Int = currentValue

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredHeight = (64 * density).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(desiredHeight, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val shortTick = height / 4f
        val longTick = height / 2f
        for (value in minValue..maxValue) {
            val x = centerX + (value - currentValue) * tickSpacing
            if (x < 0 || x > width) continue
            val tickHeight = if (value % 5 == 0) longTick else shortTick
            canvas.drawLine(x, 0f, x, tickHeight, tickPaint)
            if (value % 10 == 0) {
                canvas.drawText(value.toString(), x, longTick + labelPaint.textSize * 1.5f, labelPaint)
            }
        }
        canvas.drawLine(centerX, 0f, centerX, longTick * 1.2f, markerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragStartX = event.x
                dragStartValue = currentValue
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val steps = Math.round((dragStartX - event.x) / tickSpacing)
                selectValue(dragStartValue + steps)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
