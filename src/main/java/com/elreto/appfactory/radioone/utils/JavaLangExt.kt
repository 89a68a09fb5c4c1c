/*
 * Null-tolerant String helpers for case-insensitive matching, URL encoding and Uri parsing; a null
 * receiver yields a defined result instead of an exception.
 */
package com.elreto.appfactory.radioone.utils

import android.net.Uri

import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Locale

/**
 * Two nulls match, exactly one null does not.
 */
fun String?.containsCaseInsensitive(other: String?): Boolean {
    if (this == null && other == null) return true
    if (this == null || other == null) return false
    return this.lowercase(Locale.getDefault()).contains(other.lowercase(Locale.getDefault()))
}

val String?.urlEncoded: String
    get() {
        // A null receiver encodes as an empty string.
        return if (Charset.isSupported("UTF-8")) {
            URLEncoder.encode(this ?: "", "UTF-8")
        } else URLEncoder.encode(this ?: "")
    }

fun String?.toUri() : Uri {
    return this?.let { Uri.parse(this) }
        ?: Uri.EMPTY
}
