package com.elreto.appfactory.radioone.utils

import android.content.Context
import java.io.IOException

object AssetHelper {

    fun getJsonDataFromAsset(context: Context, fileName: String): String? {
        return try {
            val jsonString: String =
                context.getAssets().open(fileName).bufferedReader().use { it.readText() }
            jsonString
        } catch (ioException: IOException) {
            ioException.printStackTrace()
            null
        }

    }


}
