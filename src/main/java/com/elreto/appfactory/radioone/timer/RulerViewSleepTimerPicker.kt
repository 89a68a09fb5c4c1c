/*
 * Shows a dialog with a ruler picker preset to 20. Confirming passes the chosen value times 60 to
 * didPickValue, and Cancel or any other dismissal calls didCancel. Both callbacks are read only
 * when the user acts, so they can be set before or after showPicker.
 */
package com.elreto.appfactory.radioone.timer

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.elreto.appfactory.radioone.R
import com.kevalpatel2106.rulerpicker.RulerValuePicker

class RulerViewSleepTimerPicker : SleepTimerPicker {

    override var didCancel: (() -> Unit)? = null
    override var didPickValue: ((Int) -> Unit)? = null

    override fun showPicker(activity: Activity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle("Sleep Timer")

        // Inflate the ruler picker view
        val view = activity.layoutInflater.inflate(R.layout.dialog_sleep_time, null)
        builder.setView(view)

        val rulerPicker = view.findViewById<RulerValuePicker>(R.id.ruler_picker)!!
        // If the user confirms without moving the ruler, didPickValue receives 1200.
        rulerPicker.selectValue(20)

        builder.setPositiveButton("Set Stop Timer") { _, _ ->
            // Picker value is in minutes; callers expect seconds
            val timerSeconds = rulerPicker.getCurrentValue() * 60
            didPickValue?.invoke(timerSeconds)
        }

        builder.setNegativeButton("Cancel") { _, _ ->
            didCancel?.invoke()
        }

        // Runs when the dialog is dismissed without a button, such as by pressing back.
        builder.setOnCancelListener {
            didCancel?.invoke()
        }
        builder.show()
    }
}
