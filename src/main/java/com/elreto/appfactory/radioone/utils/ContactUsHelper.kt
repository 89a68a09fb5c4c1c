/*
 * Builds a mailto intent for the given address, subject and optional body and starts it, falling
 * back to a toast when no app can handle it.
 */
package com.elreto.appfactory.radioone.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Opens the user's mail app with a message to the given address.
 */
object ContactUsHelper {

    fun sendContactUsEmail(context: Context, to: String?, subject: String, body: String = "") {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // A null address becomes an empty string in both the URI and the EMAIL extra.
            data = Uri.fromParts("mailto", to ?: "", null)
            putExtra(Intent.EXTRA_EMAIL, arrayOf(to ?: ""))
            putExtra(Intent.EXTRA_SUBJECT, subject)
            if (body.isNotEmpty()) {
                putExtra(Intent.EXTRA_TEXT, body)
            }
            // Starting an activity from a non-Activity context needs a new task; without the flag
            // Android throws.
            if (context !is Activity) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        // Only the missing-app case is caught.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "No e-mail app found", Toast.LENGTH_LONG).show()
        }
    }
}
