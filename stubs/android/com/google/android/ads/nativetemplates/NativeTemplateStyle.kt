// Stand-in for Google's native ads templates' NativeTemplateStyle (googleads-mobile-android-native-templates, not served by any registry).
package com.google.android.ads.nativetemplates

import android.graphics.drawable.ColorDrawable

/**
 * Colours a [TemplateView] applies to its views.
 */
class NativeTemplateStyle private constructor(
    val callToActionBackgroundColor: ColorDrawable?
) {

    class Builder {
        private var callToActionBackgroundColor: ColorDrawable? = null

        fun withCallToActionBackgroundColor(callToActionBackgroundColor: ColorDrawable): Builder {
            this.callToActionBackgroundColor = callToActionBackgroundColor
            return this
        }

        fun build(): NativeTemplateStyle = NativeTemplateStyle(callToActionBackgroundColor)
    }
}
