/*
 * Base activity that locks orientation to portrait in onCreate and obtains a
 * MusicServiceConnection for MusicService there. Subclasses such as WebViewActivity get both by
 * calling super.onCreate, though the connection field stays private to this class.
 */
package com.elreto.appfactory.radioone.ui

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elreto.appfactory.radioone.playback.MusicService
import com.elreto.appfactory.radioone.playback.MusicServiceConnection

open class PotraitActivity : AppCompatActivity() {

    private lateinit var musicServiceConnection: MusicServiceConnection

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        musicServiceConnection = MusicServiceConnection.getInstance(this, ComponentName(this, MusicService::class.java))
    }
}
