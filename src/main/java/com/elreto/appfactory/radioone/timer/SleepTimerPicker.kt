/*
 * Contract for a picker that reports a chosen duration or a cancellation.
 */
package com.elreto.appfactory.radioone.timer

import android.app.Activity

interface SleepTimerPicker {
    var didCancel: (() -> Unit)?
    var didPickValue: ((Int) -> Unit)?
    fun showPicker(activity: Activity)
}
