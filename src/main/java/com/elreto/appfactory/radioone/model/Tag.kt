/*
 * Describes a station tag with display colour, count and icon, where identity rests on name alone.
 */
package com.elreto.appfactory.radioone.model

import android.graphics.Color

data class Tag(val name: String) {
    /**
     * Opaque red until set.
     */
    var backgroundColor = Color.parseColor("#FF0000")
    var count = 0
    var iconUrl: String? = null

    override fun equals(other: Any?): Boolean = if (this === other) true
    else if (other is Tag && name == other.name) true
    else false

    override fun hashCode(): Int {
        return name.hashCode()
    }
}
