/*
 * Lists stations for the tag name passed in the TAG extra, reusing the search_activity layout. On
 * first creation it adds a StationsListFragment of type TAG to the container and a
 * NowPlayingFragment to the now-playing container, each committed synchronously. A recreated
 * activity keeps the fragments the manager restored. Each creation also observes the playback
 * LiveData, so the now-playing container is GONE while the status is NOT_STARTED and VISIBLE for
 * any other status.
 */
package com.elreto.appfactory.radioone.ui

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.model.CellType
import com.elreto.appfactory.radioone.model.SealedStationType
import com.elreto.appfactory.radioone.playback.PlayBackManager
import com.elreto.appfactory.radioone.playback.Playback
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.ui.fragments.NowPlayingFragment
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class TagsActivity : Hilt_TagsActivity(){

    @Inject lateinit var playBackManager: PlayBackManager
    
    companion object {
        /**
         * Intent extra key that holds the tag name; the same value also becomes the action bar
         * title.
         */
        const val TAG = "tag"
    }

    private val nowPlayingFragment = NowPlayingFragment.newInstance()

    /**
     * OnCreate
     *
     * Called when the activity is first created.
     *
     * @param savedInstanceState Bundle
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
        val tag = intent.getStringExtra(TAG)

        // Guarded so that recreation does not put new fragments over the ones the manager
        // restored.
        if (savedInstanceState == null) {

            val fragment = StationsListFragment.newInstance(
                "",
                SealedStationType.TAG(tag ?: ""),
                CellType.LIST
            )

            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    fragment
                )
                .commitNow()

            supportFragmentManager.beginTransaction()
                .replace(R.id.now_playing_container, nowPlayingFragment)
                .commitNow()
        }

        // LiveData also delivers its latest value once the activity starts, so visibility matches
        // the playback state immediately after creation.
        playBackManager.playbackLiveData.observe(
            this,
            Observer<Playback> { playback ->
                if (playback.status == PlaybackStatus.NOT_STARTED) {
                    hidePlaybackControls()
                } else {
                    showNowPlayingControls()
                }
            })

        supportActionBar?.title = tag
    }

    private fun showNowPlayingControls() {
        // The !! throws if the layout has no now_playing_container view.
        val view = findViewById<ConstraintLayout>(R.id.now_playing_container)!!
        view.visibility = View.VISIBLE
    }

    private fun hidePlaybackControls() {
        val view = findViewById<ConstraintLayout>(R.id.now_playing_container)!!
        view.visibility = View.GONE
    }
}
