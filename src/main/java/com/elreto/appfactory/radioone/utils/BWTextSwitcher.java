/*
 * A TextSwitcher whose children are single-line marquee labels inflated from a layout. setText
 * ignores text equal to what is shown, and it switches with animation only when both the old and
 * the new text are non-empty. Both constructors call initiate to install the view factory, which
 * must happen before setText because setText reads the current child.
 */
package com.elreto.appfactory.radioone.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.elreto.appfactory.radioone.R;

/**
 * Switches text only when it changes, animating the change when both the old and the new text
 * are non-empty and switching without animation otherwise
 */
public class BWTextSwitcher extends TextSwitcher {
    private Context context;

    /**
     * Applied only when the text changes between two non-empty values, and cleared for every other
     * change.
     */
    private Animation out;
    private Animation in;

    public BWTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initiate();
    }

    public BWTextSwitcher(Context context) {
        super(context);
        this.context = context;
        initiate();
    }

    @Override
    public void setText(CharSequence text) {
        // TextUtils.equals treats two nulls as equal, so setting the same text again does nothing.
        CharSequence currentText = ((TextView) getCurrentView()).getText();
        if (!TextUtils.equals(currentText,text)) {
            Log.i("TST",currentText +" - "+ text);
            // For example, "" to "Song A" switches instantly, while "Song A" to "Song B" animates.
            if (currentText != null && !TextUtils.isEmpty(currentText) &&
                    text != null && !TextUtils.isEmpty(text)) {
                setInAnimation(in);
                setOutAnimation(out);
            } else {
                setInAnimation(null);
                setOutAnimation(null);
            }
            super.setText(text);
        }
    }

    public void initiate() {
        setFactory(new ViewFactory() {
            public View makeView() {
                View textView = inflate(context,R.layout.media_list_subtitle,null);
                TextView tv=(TextView)textView;
                // A marquee TextView scrolls only while it is selected, so the selection is set
                // here.
                tv.setSelected(true);
                tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tv.setSingleLine(true);
                return textView;
            }
        });
    }
}
