/*
 * Exposes build-time values from the generated BuildConfig as default getters, so an implementing
 * class gets them all unless it overrides one.
 */
package com.elreto.appfactory.radioone.utils

import com.elreto.appfactory.radioone.BuildConfig

interface BuildInfoProvider {
    val appId: String
        get() = BuildConfig.appId
    val serverId: String
        get() = BuildConfig.serverId
    val serverUrl: String
        get() = BuildConfig.serverUrl
    val appConfigServerId: String
        get() = BuildConfig.appConfigServerId
    val appConfigUrl: String
        get() = BuildConfig.appConfigUrl
    /**
     * The numeric version code as a string, not the version name.
     */
    val appVersion: String
        get() = BuildConfig.VERSION_CODE.toString()
    val environment: String
        get() = BuildConfig.installationType

}
