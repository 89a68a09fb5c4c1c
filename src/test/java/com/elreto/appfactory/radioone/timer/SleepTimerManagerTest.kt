/*
 * Drives the sleep timer through the home toolbar on a Robolectric device. A station is played,
 * and the timer item opens a ruler dialog. The dialog's positive button starts a countdown, which
 * the item shows as its title in place of its icon. Idling the main looper past the countdown must
 * stop playback, hide the now-playing bar and bring the icon back. A second test drags the ruler
 * to pick the minutes, and a third reopens the item while the timer runs to cancel it.
 */
package com.elreto.appfactory.radioone.timer

import android.content.DialogInterface
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.Radio
import com.elreto.appfactory.radioone.playback.PlaybackStatus
import com.elreto.appfactory.radioone.ui.HomeActivity
import com.kevalpatel2106.rulerpicker.RulerValuePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SleepTimerManagerTest {

    /**
     * JUnit runs this after every test, also after one that failed.
     */
    @After
    fun end() = Radio.stop()

    /**
     * Accepts the dialog's preselected value, which the drag test's comment puts at 20 minutes, so
     * about two seconds later the title reads near 19:58, the 1x:xx form asserted below.
     */
    private fun setTimer(activity: HomeActivity) {
        shadowOf(activity).clickMenuItem(R.id.sleepTimer)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Radio.run(2000)
    }

    private fun item(activity: HomeActivity) = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu.findItem(R.id.sleepTimer)

    @Test
    fun rulerPickerSetsACountdownThatStopsPlaybackAtZero() {
        val activity = Radio.start()
        Radio.tap(Radio.list(activity, "Popular"), 0)
        Radio.waitUntilPlaying(activity)

        setTimer(activity)
        assertNull(item(activity).icon)
        assertTrue(item(activity).title.toString(), item(activity).title.toString().matches(Regex("1\\d:\\d\\d")))
        // idleFor moves the main looper's clock on by 20 minutes and runs every task due in that
        // span, which covers a countdown that began just under 20 minutes earlier.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20))
        Radio.run(1000)
        assertEquals(PlaybackStatus.NOT_STARTED, Radio.status(activity))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.now_playing_container)!!.visibility)
        assertNotNull(item(activity).icon)
        assertNull(item(activity).title)
    }

    @Test
    fun draggingTheRulerChoosesTheMinutes() {
        val activity = Radio.start()
        shadowOf(activity).clickMenuItem(R.id.sleepTimer)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val ruler = dialog.findViewById<RulerValuePicker>(R.id.ruler_picker)!!
        // 15 ticks of 10dp to the right: from 20 down to 5 minutes
        val drag = 150 * ruler.resources.displayMetrics.density
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to drag, MotionEvent.ACTION_UP to drag).forEach { (action, x) ->
            ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 20 + x, 20f, 0))
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Radio.run(2000)
        // Five minutes less about two seconds of running leaves 04:5x, hence the 04 prefix.
        assertTrue(item(activity).title.toString(), item(activity).title.toString().matches(Regex("04:\\d\\d")))
    }

    @Test
    fun aRunningTimerCanBeCancelledFromItsDialog() {
        val activity = Radio.start()
        setTimer(activity)

        shadowOf(activity).clickMenuItem(R.id.sleepTimer)
        // Clicking the item again while the timer runs brings up a dialog with a different button
        // id, and its positive button is the cancel path checked below.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.md_button_positive)!!.performClick()
        Radio.run(500)
        assertNotNull(item(activity).icon)
        assertTrue(!SleepTimerManager.isRunning())
    }
}
