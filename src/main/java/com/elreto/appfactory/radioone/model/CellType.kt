/*
 * Gives each home cell layout kind its image size, layout resource and corner radius, each chosen
 * by an exhaustive when so that a new constant will not compile until all three properties handle
 * it. Sizes go through dpToPx; radii do not.
 */
package com.elreto.appfactory.radioone.model

import android.util.Size
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.utils.dpToPx

enum class CellType {
    SQUARE, CIRCULAR, FEATURED, FEATURED_SCROLLING, BANNER, LIST, NATIVE_AD_SMALL, NATIVE_AD_MEDIUM;

    /**
     * Recomputed on every read; for example, CIRCULAR gives 100 by 100 dp converted to pixels, and
     * LIST gives 60 by 60.
     */
    val size: Size get() {
        return when (this) {
            SQUARE -> Size(dpToPx(80), dpToPx(80))
            CIRCULAR -> Size(dpToPx(100), dpToPx(100))
            FEATURED -> Size(dpToPx(90), dpToPx(90))
            FEATURED_SCROLLING -> Size(dpToPx(90), dpToPx(90))
            BANNER -> Size(dpToPx(80), dpToPx(80))
            LIST -> Size(dpToPx(60), dpToPx(60))
            NATIVE_AD_SMALL -> Size(dpToPx(100), dpToPx(100))
            NATIVE_AD_MEDIUM -> Size(dpToPx(100), dpToPx(100))
        }
    }

    /**
     * SQUARE, CIRCULAR and BANNER share media_cell_item, so they differ only in size and radius.
     */
    val layoutId: Int get() {
        return when (this) {
            SQUARE -> R.layout.media_cell_item
            CIRCULAR -> R.layout.media_cell_item
            BANNER -> R.layout.media_cell_item
            FEATURED -> R.layout.media_feature_item
            FEATURED_SCROLLING -> R.layout.media_feature_scrolling_item
            LIST -> R.layout.media_list_item
            NATIVE_AD_SMALL -> R.layout.home_ad_item_small
            NATIVE_AD_MEDIUM -> R.layout.home_ad_item_medium
        }
    }

    /**
     * Raw numbers returned without dpToPx, unlike size; CIRCULAR uses 50 where most others use 10
     * or 20.
     */
    val cornerRadius: Int get() {
        return when (this) {
            SQUARE -> 20
            CIRCULAR -> 50
            BANNER -> 20
            FEATURED -> 10
            FEATURED_SCROLLING -> 10
            LIST -> 20
            NATIVE_AD_SMALL -> 10
            NATIVE_AD_MEDIUM -> 10
        }
    }

}
