package com.elreto.appfactory.radioone.ui.fragments

import androidx.recyclerview.widget.LinearLayoutManager

import java.util.TimerTask

// Timer task that cycles through the item positions
// (from 0 to adapter.getItemCount())
// and scrolls to the next one on the UI thread
class AutoScrollTimerTask internal constructor(private val fragment: StationsListFragment) : TimerTask() {
    override fun run() {
        // TimerTask runs on the timer thread, but scrolling must happen on the UI thread. A tick
        // is skipped while the fragment has no activity.
        fragment.activity?.runOnUiThread {
            val pos: Int? = (fragment.recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()

            if (pos != null) {
                var nextPos = pos + 1
                // to represent the full circle
                if (nextPos >= fragment.adapter.stationList.size) {
                    nextPos = 0
                }
                fragment.recyclerView?.smoothScrollToPosition(nextPos)
            }
        }
    }
}
