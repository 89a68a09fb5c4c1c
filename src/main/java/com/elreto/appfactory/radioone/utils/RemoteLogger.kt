/*
 * Static helpers that forward exceptions and key-value context to Firebase Crashlytics.
 */
package com.elreto.appfactory.radioone.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

class RemoteLogger {
    companion object {

        fun log(exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        fun log(map: Map<String, String>, exception: Exception) {
            // Keys are set before the exception is recorded, so they are attached to that report.
            map.forEach {
                FirebaseCrashlytics.getInstance().setCustomKey(it.key, it.value)
            }
            FirebaseCrashlytics.getInstance().recordException(exception)
        }

        fun log(key: String, value: String?) {
            // A null value is stored as placeholder text rather than skipped.
            FirebaseCrashlytics.getInstance().setCustomKey(key, value ?: "No value")
        }
    }
}
