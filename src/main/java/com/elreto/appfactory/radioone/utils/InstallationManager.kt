/*
 * Stores the first-seen time and rotates per-session active timestamps through PrefUtils, then
 * reports whole days elapsed since each. Every construction rolls the stored timestamps forward
 * and stamps the current time, so each new instance changes what the next one reads.
 */
package com.elreto.appfactory.radioone.utils

import java.util.Date
import java.util.concurrent.TimeUnit

class InstallationManager(var prefUtils: PrefUtils) {

    private var installationDate : Date = prefUtils.getInstallationDate() ?: Date()
    /**
     * Field initializers run before init, so this holds the previous-active value stored before
     * this construction rewrites it.
     */
    private var lastActiveDate : Date = prefUtils.getPreviousActiveDate() ?: Date()

    init {
        prefUtils.setInstallationDate(installationDate)
        val newActiveDate = prefUtils.getActiveDate() ?: Date()
        prefUtils.setPreviousActiveDate(newActiveDate)
        prefUtils.setActiveDate(Date())
    }

    /**
     * TimeUnit.convert truncates toward zero, so 47 hours returns 1.
     */
    fun getDaysSinceInstallation() : Long {
        val diff = Date().time - installationDate.time
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    }

    fun getDaysSinceActive() : Long {
        val diff = Date().time - lastActiveDate.time
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    }
}
