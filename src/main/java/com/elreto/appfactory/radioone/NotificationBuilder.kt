package com.elreto.appfactory.radioone

private const val MODE_READ_ONLY = "r"
const val NOW_PLAYING_NOTIFICATION = 45881
const val NOW_PLAYING_CHANNEL = "com.example.android.uamp.media.NOW_PLAYING"
