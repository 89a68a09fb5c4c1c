/*
 * Reads a whole asset as UTF-8 text; any IOException, such as a missing file, is printed and
 * yields null.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import java.io.IOException

object AssetHelper {

    fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            null
        }

    }


}
