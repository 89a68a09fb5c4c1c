package com.elreto.appfactory.radioone.timer

import android.app.Activity
import android.os.CountDownTimer
import android.view.Menu
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.afollestad.materialdialogs.MaterialDialog
import com.elreto.appfactory.radioone.R

object SleepTimerManager {

    // Timer count down
    private var sleepTimer = SleepTimer()
    private var countDownTimer: CountDownTimer? = null

    // LiveData for updating UI
    private val mutableSleepTimerLiveData: MutableLiveData<SleepTimer> = MutableLiveData<SleepTimer>().apply { value = sleepTimer }
    /**
     * Observers get a read-only view, so only this object posts updates.
     */
    val sleepTimerLiveData: LiveData<SleepTimer> get() = mutableSleepTimerLiveData

    /**
     * Cancels an existing timer and posts updated value
     */
    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
        sleepTimer.remainingTime = null
        sleepTimer.state = SleepTimer.State.OFF  // Reset state when stopped
        // postValue can be called from any thread. The same instance is mutated, so observers read
        // its current fields.
        mutableSleepTimerLiveData.postValue(sleepTimer)  // Update UI
    }

    /**
     * Cancels an existing timer and posts updated value
     */
    fun resetSleepTimer() = stopTimer()

    /**
     * This function is the entry function for starting a new timer.
     * Does nothing if a timer is already running.
     */
    fun startTimer(seconds: Long){
        // Only RUNNING blocks a restart. OFF and COMPLETE both allow a new timer.
        if (sleepTimer.state == SleepTimer.State.RUNNING) return

        // Update state as the timer is now running
        sleepTimer.state = SleepTimer.State.RUNNING

        // The countdown takes milliseconds and ticks once a second. For example, 1200 seconds
        // becomes 1,200,000 ms.
        countDownTimer = object : CountDownTimer(seconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value: 1,199,500 ms left shows as 1199 s, which is
                // "19:59".
                val formatted = secondsToString(millisUntilFinished / 1000)
                updateTimeRemaining(formatted)
            }

            override fun onFinish() {
                // Leaving COMPLETE rather than RUNNING lets isRunning report false, so the menu
                // action opens the picker again.
                finishTimer()
            }
        }

        countDownTimer?.start()

        // Immediately post the running state
        sleepTimer = SleepTimer().apply { state = SleepTimer.State.RUNNING }
        mutableSleepTimerLiveData.postValue(sleepTimer)
    }

    /**
     * Updates the time remaining and posts the updated value
     */
    fun updateTimeRemaining(remainingTime: String) {
        sleepTimer.remainingTime = remainingTime
        mutableSleepTimerLiveData.postValue(sleepTimer)
    }

    /**
     * Clears the remaining time and sets complete state
     */
    fun finishTimer() {
        sleepTimer.remainingTime = null
        sleepTimer.state = SleepTimer.State.COMPLETE  // Set completed state
        mutableSleepTimerLiveData.postValue(sleepTimer)
    }

    fun isRunning(): Boolean {
        return sleepTimer.state == SleepTimer.State.RUNNING
    }

    /**
     * Converts seconds to a formatted time string (minutes:seconds)
     */
    internal fun secondsToString(seconds: Long): String {
        val minutes = seconds / 60
        // Minutes are not wrapped into hours: 3725 seconds gives "62:05".
        val secondsRemaining = seconds - minutes * 60
        val min = String.format("%02d", minutes)
        val sec = String.format("%02d", secondsRemaining)
        return String.format("%s:%s", min, sec)
    }

    /**
     * Sleep Timer Handling
     * Creates the sleep timer menu
     */
    fun addSleepTimerMenuItem(activity: Activity, menu: Menu) {
        val menuInflater = activity.menuInflater
        menuInflater.inflate(R.menu.sleep_timer, menu)
    }

    /**
     * Handles clicks on the sleep timer menu item
     */
    fun handleSleepTimerAction(activity: Activity, sleepTimerPicker: SleepTimerPicker) {
        if (!isRunning()) {
            // The picker reports whole seconds as Int, and startTimer takes Long.
            inflateSleepTimerUI(activity, sleepTimerPicker) { secondsToWait -> startTimer(secondsToWait.toLong()) }
            return
        }

        MaterialDialog(activity).show {
            title(text = "Sleep Timer")
            message(text = "You have a running timer.\n Do you want to cancel it.")
            positiveButton(text = "Yes", click = { stopTimer() })
            negativeButton(text = "No")
        }
    }

    /**
     * Sleep timer picker UI
     */
    private fun inflateSleepTimerUI(activity: Activity, sleepTimerPicker: SleepTimerPicker, callback: (Int) -> Unit) {
        // Each call overwrites any earlier handler. didCancel is left unchanged.
        sleepTimerPicker.didPickValue = { callback(it) }
        sleepTimerPicker.showPicker(activity)
    }
}
