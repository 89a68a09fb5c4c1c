/*
 * Derives card styling from one station color: a diagonal gradient and a contrasting text color.
 */
package com.elreto.appfactory.radioone.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.core.graphics.ColorUtils.calculateLuminance
import com.mattyork.colours.Colour

class ColorUtils {
    companion object {
        fun getGradientColor(color: Int): Drawable {
            val scheme = Colour.colorSchemeOfType(color, Colour.ColorScheme.ColorSchemeAnalagous)
            val endColor = scheme.toList().toMutableList()
            // The base color goes first, so the gradient runs from it to the first analogous
            // color, top-left to bottom-right.
            endColor.add(0, color)
            return GradientDrawable(GradientDrawable.Orientation.TL_BR, endColor.take(2).toIntArray())
        }

        fun getTextColor(color: Int) =
            if (calculateLuminance(color) < 0.5)
                Color.WHITE
            else
                Color.BLACK

    }
}
