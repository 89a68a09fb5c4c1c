/*
 * Drives a Robolectric HomeActivity through whole playback scenarios. start resets process-wide
 * state: the MusicServiceConnection singleton, the sleep timer with its observers, and the active
 * network. It then starts the stub server and the app and runs 3 s of clock. stop takes down the
 * activity, the media services and the server. run advances wall time and the main looper's clock
 * together in 100 ms steps, so background work and scheduled main-thread work both progress.
 * waitFor, waitUntilPlaying and tap are built on run, and a test calls start first and stop in
 * @After.
 */
package com.elreto.appfactory.radioone

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.elreto.appfactory.radioone.playback.MusicServiceConnection
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.timer.SleepTimer
import com.elreto.appfactory.radioone.timer.SleepTimerManager
import com.elreto.appfactory.radioone.ui.HomeActivity
import com.elreto.appfactory.radioone.ui.fragments.StationsListFragment
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

// Starts the app against the server stand-in and taps stations as a user would; time passes on the
// phone's clock as it passes for the stream
object Radio {
    /**
     * network is a ConnectivityManager type constant; passing null sets no active network, so the
     * app starts with no connection.
     */
    fun start(network: Int? = ConnectivityManager.TYPE_WIFI): HomeActivity {
        StubServer.start()
        // a new process: an earlier test's singletons are gone
        ReflectionHelpers.setStaticField(MusicServiceConnection::class.java, "instance", null)
        SleepTimerManager.stopTimer()
        // Observers left by an earlier activity are read from LiveData's private mObservers and
        // collected into a list by map before removeObserver runs, so the loop never walks the map
        // it is changing.
        SleepTimerManager.sleepTimerLiveData.let { timer ->
            ReflectionHelpers.getField<Iterable<Map.Entry<Observer<in SleepTimer>, *>>>(timer, "mObservers")
                .map { it.key }.forEach { timer.removeObserver(it) }
        }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)
        shadowOf(connectivity as ConnectivityManager).setActiveNetworkInfo(network?.let {
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED)
        })
        controller = Phone.start()
        val activity = controller!!.get()
        // 3000 ms is 30 steps of run, which lets startup work on both clocks settle before the
        // test acts.
        run(3000)
        return activity
    }

    private var controller: ActivityController<HomeActivity>? = null

    // at the end of a test its process ends (Robolectric would keep its activity and service running)
    fun stop() {
        // Each step is null-safe, so stop can run after a start that failed before controller was
        // set.
        controller?.pause()?.stop()?.destroy()
        controller = null
        PhoneMediaSession.destroyServices()
        Phone.idle()
        StubServer.stop()
    }

    /**
     * Only whole 100 ms steps are taken because millis / 100 truncates: run(250) advances 200 ms
     * and run(50) advances nothing.
     */
    fun run(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    fun waitFor(seconds: Int = 15, condition: () -> Boolean) {
        // The condition is checked before each step, so one that is already true returns at once.
        // After seconds * 10 steps it is asserted one last time, and the failure message gives the
        // seconds waited.
        repeat(seconds * 10) { if (condition()) return else run(100) }
        assertTrue("waited $seconds s", condition())
    }

    fun status(activity: HomeActivity) = activity.playBackManager.playbackLiveData.value?.status

    fun waitUntilPlaying(activity: HomeActivity) = waitFor { status(activity) == PlaybackStatus.PLAYING }

    /**
     * The walk is depth-first through child fragment managers, so lists held inside other
     * fragments are found too.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    // the Home collection of that title
    fun list(activity: HomeActivity, title: String) = fragments(activity.supportFragmentManager)
        .filterIsInstance<StationsListFragment>()
        .first { it.view?.findViewById<TextView>(R.id.title)?.text == title }

    fun tap(list: StationsListFragment, position: Int) {
        // Either !! throws if the recycler is missing or the row at position is not laid out yet;
        // Phone.idle then runs the main-thread work of the click.
        list.recyclerView!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Phone.idle()
    }
}
