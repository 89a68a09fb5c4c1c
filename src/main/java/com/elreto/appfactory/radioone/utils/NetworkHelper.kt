package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Connectivity checks made before starting a stream.
 */
object NetworkHelper {

    /**
     * True when the active network is connected.
     */
    @Suppress("DEPRECATION")
    fun isOnline(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * True when the active network is a connected Wi-Fi network.
     */
    @Suppress("DEPRECATION")
    fun isConnectedWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo ?: return false
        return networkInfo.isConnected && networkInfo.type == ConnectivityManager.TYPE_WIFI
    }
}
