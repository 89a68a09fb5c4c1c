package com.elreto.appfactory.radioone.timer

/**
 * State of the sleep timer countdown, posted by [SleepTimerManager].
 * [remainingTime] is the "mm:ss" text shown while the timer is running.
 */
class SleepTimer {

    enum class State {
        OFF, RUNNING, COMPLETE
    }

    /**
     * A new instance starts OFF with no remaining time text.
     */
    var state: State = State.OFF

    var remainingTime: String? = null
}
