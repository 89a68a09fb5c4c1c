/*
 * Decides when to ask the user for a rating, and shows either an in-app rating dialog or the Play
 * in-app review flow. Each construction bumps a persisted counter, and shouldPromptRating compares
 * that counter with a remotely configured limit. A completed review flow resets the counter to
 * zero. Ratings that clear the dialog threshold get a thank-you toast, and feedback typed into the
 * dialog form is sent as an email.
 */
package com.elreto.appfactory.radioone.utils

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.elreto.appfactory.radioone.R
import com.elreto.appfactory.radioone.data.appconfig.IAppConfigRepo
import com.codemybrainsout.ratingdialog.RatingDialog
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class RatingUtils(
    var prefUtils: PrefUtils,
    var appConfigRepo: IAppConfigRepo
) {

    /**
     * Incremented once per construction and written back, so it counts constructions since the
     * last reset; for example, a stored 20 becomes 21.
     */
    internal var promptCount: Long = 0L
    private val promptLaunchCount: Long

    init {
        promptCount = prefUtils.promptCount() + 1
        // Falls back to 20 when the config has no constants map or no such key.
        this.promptLaunchCount =
            appConfigRepo.latestConfig().constants?.get("ratePromptLaunchCount")?.asLong ?: 20L
        prefUtils.setPromptCount(count = promptCount)
    }

    fun showRatingDialog(context: Context, session: Int) {
        val appName = context.getString(R.string.app_name)

        val builder = RatingDialog.Builder(context)
            .threshold(4F)
            .title("How is your \nexperience with \n$appName?")
            .formTitle("Submit Feedback")
            .formHint("Tell us where we can improve")
            .formSubmitText("Submit")
            .formCancelText("Cancel")
            .positiveButtonTextColor(R.color.accent)
            .onRatingChanged(object : RatingDialog.Builder.RatingDialogListener {
                override fun onRatingSelected(rating: Float, thresholdCleared: Boolean) {
                    if(thresholdCleared) {
                        onRatedAboveThreshold(context)
                    }

                }
            }).onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                override fun onFormSubmitted(feedback: String) {
                    onRatedBelowThreshold(context, feedback)
                }
            })

        // Only a positive session is passed to the builder; zero or a negative value leaves the
        // library's default in place.
        if(session > 0) {
            builder.session(session)
        }

        val ratingDialog = builder.build()

        ratingDialog.show()
    }

    fun onRatedAboveThreshold(context: Context) {
        Toast.makeText(
            context,
            "Thanks for the rating. Kindly provide the same rating on Google Play to help others discover the app",
            Toast.LENGTH_LONG
        ).show()
    }

    fun onRatedBelowThreshold(context: Context, feedback: String) {
        ContactUsHelper.sendContactUsEmail(
            context,
            "support@mail.example",
            context.getString(R.string.app_name) + " - Feedback",
            feedback
        )

    }

    /**
     * True only once the count strictly exceeds the limit: with limit 20, counts 1 to 20 give
     * false and 21 gives true.
     */
    fun shouldPromptRating(context: Context): Boolean {
        return promptCount > promptLaunchCount
    }

    fun showPlayStoreRatingPromptIfAvailable(activity: Activity, callback: (() -> Unit)? = null) {
        val manager: ReviewManager = ReviewManagerFactory.create(activity.applicationContext)
        val taskRequestInfo = manager.requestReviewFlow()
        taskRequestInfo.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result
                val taskLaunchFlow = manager.launchReviewFlow(activity, reviewInfo)
                // The counter is reset whatever the launch outcome, because this listener ignores
                // the task result; the callback runs after the reset.
                taskLaunchFlow.addOnCompleteListener { _ ->
                    promptCount = 0
                    prefUtils.setPromptCount(count = promptCount)
                    callback?.invoke()
                }
            } else {
                // When no review info is obtained, the counter is left unchanged, so the next
                // check still prompts.
                callback?.invoke()
            }
        }
    }
}
