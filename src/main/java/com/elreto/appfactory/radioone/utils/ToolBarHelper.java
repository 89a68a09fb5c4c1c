/*
 * Recolors a Toolbar by walking its direct children. Image buttons are tinted at once, and action
 * menu item icons are tinted through tasks posted to each item view. The title and subtitle text
 * get the same color.
 */
package com.elreto.appfactory.radioone.utils;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;

public class ToolBarHelper {
    /**
     * Tints the toolbar's image buttons and action menu item drawables with the given color
     * and applies it to the title and subtitle text.
     */
    public static void colorizeToolbar(Toolbar toolbarView, int toolbarIconsColor, Activity activity) {

        // MULTIPLY scales each drawable pixel by the color, so white icon areas take that color
        // while black and transparent areas stay as they are.
        final PorterDuffColorFilter colorFilter
                = new PorterDuffColorFilter(toolbarIconsColor, PorterDuff.Mode.MULTIPLY);

        for(int i = 0; i < toolbarView.getChildCount(); i++) {
            final View v = toolbarView.getChildAt(i);

            if(v instanceof ImageButton) {
                ((ImageButton)v).getDrawable().setColorFilter(colorFilter);
            }

            if(v instanceof ActionMenuView) {
                for(int j = 0; j < ((ActionMenuView)v).getChildCount(); j++) {

                    final View innerView = ((ActionMenuView)v).getChildAt(j);

                    if(innerView instanceof ActionMenuItemView) {
                        // A TextView reports four compound drawable slots, and only the non-null
                        // ones are tinted.
                        int drawablesCount = ((ActionMenuItemView)innerView).getCompoundDrawables().length;
                        for(int k = 0; k < drawablesCount; k++) {
                            if(((ActionMenuItemView)innerView).getCompoundDrawables()[k] != null) {
                                // Copied into a final local because the anonymous Runnable can
                                // capture only effectively final variables.
                                final int finalK = k;

                                // The tint runs later from the view's message queue, and it
                                // fetches the drawable again at that point instead of holding it
                                // from this loop.
                                innerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((ActionMenuItemView)innerView).getCompoundDrawables()[finalK].setColorFilter(colorFilter);
                                    }
                                });
                            }
                        }
                    }


                }
            }

            toolbarView.setTitleTextColor(toolbarIconsColor);
            toolbarView.setSubtitleTextColor(toolbarIconsColor);
        }

    }

}
