/*
 * Callback interface through which a Tag click is delivered to its handler.
 */
package com.elreto.appfactory.radioone.ui

import com.elreto.appfactory.radioone.model.Tag

interface OnTagClickListener {
    fun onTagClick(tag: Tag)
}
