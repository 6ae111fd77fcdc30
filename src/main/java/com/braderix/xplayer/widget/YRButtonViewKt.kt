/*
 * Click codes for YRButtonView listeners, and a text view helper that sets a single left drawable
 * with spacing.
 */
@file:JvmName("YRButtonViewKt")

package com.braderix.xplayer.widget

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.braderix.xplayer.widget.eventbar.EventBarHelper

const val CLICK_CANCEL = 1
const val CLICK_CONFIRM = 2

fun AppCompatTextView.setLeftDrawable(
    @DrawableRes resId: Int,
    padding: Int = 8
) {
    val drawable = ContextCompat.getDrawable(context, resId)
    // The other three positions get null, which removes any top, right or bottom drawable.
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    compoundDrawablePadding = EventBarHelper.dpToPx(context, padding)
}
