/*
 * Shows hints with the SpotlightView library. Each method dims the screen behind a mask and
 * highlights the target view with a reveal animation. A line connects the target to a heading and
 * a subheading, and a touch dismisses the hint. The two methods share every styling setting and
 * differ only in their heading and subheading text. The caller supplies the target view and the
 * usage id passed to the builder.
 */
package com.elreto.appfactory.radioone.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.elreto.appfactory.radioone.R;
import com.wooplr.spotlight.SpotlightView;

public class HintHelper {
    public static void showFavoritesSort(Activity activity, View target, String id){

        // Builds and shows the hint in one chain. The heading and the connecting line use the
        // app's primary color, resolved through the application context, while the subheading is
        // white.
        new SpotlightView.Builder(activity)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorPrimary))
                .headingTvSize(32)
                .headingTvText("Re-arrange Favorites ❤️")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("Hold and drag any station ICON to re-arrange your favorites")
                .maskColor(Color.parseColor("#dc000000"))
                .target(target)

                .lineAnimDuration(400)
                .lineAndArcColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorPrimary))
                .dismissOnTouch(true)
                .enableDismissAfterShown(true)
                .usageId(id)
                .show();

    }
    /**
     * Uses the same configuration as showFavoritesSort but points the user to the Stations tab.
     */
    public static void showFullScreenSpotlight(Activity activity, View target, String id){

        new SpotlightView.Builder(activity)
                .introAnimationDuration(400)
                .enableRevealAnimation(true)
                .performClick(true)
                .fadeinTextDuration(400)
                .headingTvColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorPrimary))
                .headingTvSize(32)
                .headingTvText("Stations Tab")
                .subHeadingTvColor(Color.parseColor("#ffffff"))
                .subHeadingTvSize(16)
                .subHeadingTvText("Checkout our huge collection of all stations in the Stations tab")
                .maskColor(Color.parseColor("#dc000000"))
                .target(target)

                .lineAnimDuration(400)
                .lineAndArcColor(ContextCompat.getColor(activity.getApplicationContext(),R.color.colorPrimary))
                .dismissOnTouch(true)
                .enableDismissAfterShown(true)
                .usageId(id)
                .show();

    }
}
