/*
 * Grows square text views so that each side is at least as large as their text size, leaving other
 * views as they are.
 */
package com.calverex.smart.uibizcomponents.sceneAutoCard

import com.calverex.smart.widget.ThingTextView

class AutoCardSizeHelper {
    companion object {
        /**
         * Enlarges square views whose text size exceeds their fixed size.
         */
        @JvmStatic
        fun checkFontSize(views: Array<ThingTextView>){
            for (textView in views) {
                val layoutParams = textView.layoutParams
                val width1 = layoutParams.width
                // Only views with a positive width equal to their height are changed, so
                // wrap_content and match_parent sizes are skipped. Example: a 40x40 view with text
                // size 48 becomes 48x48.
                if (width1 > 0 && layoutParams.height == width1 && textView.textSize > layoutParams.width) {
                    layoutParams.width = textView.textSize.toInt()
                    layoutParams.height =layoutParams. width
                    // Assigning the params back makes the view take the new size.
                    textView.layoutParams = layoutParams
                }
            }
        }
    }
}
