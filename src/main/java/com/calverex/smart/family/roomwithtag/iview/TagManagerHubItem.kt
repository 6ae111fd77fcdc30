/*
 * Holds one popover entry: its label, text color, text size and click listener. toOption turns it
 * into the shared popover option type, and getTintColor resolves a color resource.
 */
package com.calverex.smart.family.roomwithtag.iview

import android.content.Context
import android.view.View

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.calverex.smart.theme.R
import com.calverex.smart.widget.common.popover.option.ThingCommonPopoverOption
import com.calverex.smart.widget.common.popover.option.text.ThingCommonPopoverDefaultOptionLabelIcon

class TagManagerHubItem(
    val name: String,
    @ColorInt
    val textColor: Int,
    val textSize: Float,
    val listener: View.OnClickListener
) {

    @ColorInt
    fun getTintColor(context: Context, textColor: Int?): Int {
        return ContextCompat.getColor(
            context,
            textColor ?: R.color.thing_theme_color_b4_n1
        )
    }

    /**
     * Only textSize, textColor and name go into the option. The listener stays on this item and is
     * not passed on.
     */
    fun toOption(): ThingCommonPopoverOption {
        return ThingCommonPopoverOption(
            ThingCommonPopoverDefaultOptionLabelIcon(
                textSize,
                textColor
            ), name
        )
    }
}
