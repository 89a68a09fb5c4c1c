package com.elreto.appfactory.radioone.casty

// State of the Chromecast session, as CastManager publishes it
enum class CastState {
    CONNECTED,
    DISCONNECTED,
    RESUMED
}
