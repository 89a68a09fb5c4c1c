/*
 * Finds the neighbours of a station within a queue and wraps around at both ends.
 */
package com.elreto.appfactory.radioone.playback

import com.elreto.appfactory.radioone.model.Station

class QueueNavigator(val queue: List<Station>, val station : Station) {

    val nextStation : Station
    get() {
        // Stations are matched by objectId, and with duplicates the first match is used.
        var index = queue.indexOfFirst {
            it.objectId == station.objectId
        }
        // Example: with queue [A, B, C], C's next is A and A's previous is C; an empty queue or a
        // station missing from it returns the station itself.
        if (index > -1) {
            if (index + 1 < queue.size) {
                index += 1
            } else {
                index = 0
            }
            return queue[index]
        } else {
            return station
        }
    }

    val previousStation : Station
    get() {
        var index = queue.indexOfFirst {
            it.objectId == station.objectId
        }
        if (index > -1) {
            if (index - 1 >= 0) {
                index -= 1
            } else {
                index = queue.size - 1
            }
            return queue[index]
        } else {
            return station
        }
    }
}
