/*
 * Shares plain text through a confirmation dialog. shareOnWhatsApp and shareText build an
 * ACTION_SEND intent, only the first pinned to one package, and showAlert shows the text with a
 * confirm button that launches it. A helper counts the activities that can handle an intent, so
 * the button can choose between a chooser and a direct launch.
 */
package com.elreto.appfactory.radioone.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.elreto.appfactory.radioone.R

object ShareManager {

    private var alert: AlertDialog? = null

    fun isWhatsAppInstalled(context: Context): Boolean {
        val pm = context.packageManager
        // True only when the package has a launch intent and at least one activity matches it;
        // otherwise false.
        pm.getLaunchIntentForPackage("com.whatsapp")?.let { intent ->
            pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .takeIf { it.isNotEmpty() }?.let { return true }
        }
        return false
    }

    fun numberOfAppsAvailableForIntent(context: Context, intent: Intent?): Int {
        val packageManager = context.packageManager
        // A null intent counts as zero handlers.
        if (intent == null) return 0
        return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size
    }

    fun shareOnWhatsApp(context: Context, shareBody: String) {
        val subject = "Share ${context.getString(R.string.app_name)}"
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // NEW_TASK allows the intent to be started from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setPackage("com.whatsapp")
        showAlert("Share ${context.getString(R.string.app_name)}", context, shareBody, R.drawable.ic_action_whatsapp, "Share on WhatsApp", intent)
    }

    fun shareText(context: Context, subject: String, shareBody: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        showAlert(subject, context, shareBody, R.drawable.abc_ic_menu_share_mtrl_alpha, "Share Now", intent)
    }

    fun showAlert(subject: String, context: Context, shareBody: String, iconID: Int, positiveBtnText: String, intent: Intent) {

        MaterialDialog(context).show {
            title(text = subject)
            message(text=shareBody)
            positiveButton(text = positiveBtnText, click = { dialog ->
                if (intent.resolveActivity(context.packageManager) != null) {
                    // With two or more matching apps a chooser is shown; with exactly one, the
                    // intent is started directly.
                    if (numberOfAppsAvailableForIntent(context, intent) > 1) {
                        context.startActivity(Intent.createChooser(intent,
                                "Share " + context.resources.getString(R.string.app_name)))
                    } else {
                        context.startActivity(intent)
                    }
                }
            })

            negativeButton(text = "Cancel")

        }

    }
}
