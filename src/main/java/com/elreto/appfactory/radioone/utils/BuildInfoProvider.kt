package com.elreto.appfactory.radioone.utils

interface BuildInfoProvider {
    val appId: String
        get() = "YOUR_APP_ID"
    val serverId: String
        get() = "YOUR_SERVER_ID"
    val serverUrl: String
        get() = "https://streams.appserver.example/parse/"
    val appConfigServerId: String
        get() = "YOUR_APP_CONFIG_SERVER_ID"
    val appConfigUrl: String
        get() = "https://appserver.example/parse/classes/AppConfig"
    val appVersion: String
        get() = 4000022.toString()
    val environment: String
        get() = "ANDROID-PROD"

}
