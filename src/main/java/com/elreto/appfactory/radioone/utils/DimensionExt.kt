package com.elreto.appfactory.radioone.utils

import android.content.res.Resources

/**
 * Converts density-independent pixels to pixels with the screen's density.
 */
fun dpToPx(dp: Int): Int {
    return Math.round(dp * Resources.getSystem().displayMetrics.density)
}

@JvmName("intDpToPx")
fun Int.dpToPx(): Int = dpToPx(this)
