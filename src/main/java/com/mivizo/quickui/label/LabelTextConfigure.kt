/*
 * Holds the mutable state of one label row as a data class, so copies and comparisons cover all
 * its fields. The default colours of each row's choices are read from the app-wide object when a
 * configure is constructed.
 */
package com.mivizo.quickui.label

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.mivizo.quickui.R

/** What a label row shows: its texts and their colours (colour resources), icons, switch and choices. */
data class LabelTextConfigure(
    var text: String? = null,
    @ColorRes var textColor: Int = android.R.color.black,
    var subText: String? = null,
    @ColorRes var subTextColor: Int = R.color.gray_81817F,
    var detailText: String? = null,
    @ColorRes var detailTextColor: Int = R.color.gray_81817F,
    @DrawableRes var leftIconRes: Int = 0,
    var leftIconVisibility: Int = View.GONE,
    @DrawableRes var rightIconRes: Int = R.drawable.tools_right_arrow_gray,
    var rightIconVisibility: Int = View.VISIBLE,
    var switchOn: Boolean = false,
    var selection1: String? = null,
    var selection2: String? = null,
    var selection3: String? = null,
    var selection4: String? = null,
    var selectionIndex: Int = 0,
    @ColorRes var selectionOnColor: Int = GlobalLabelTextConfigure.selectionOnColor,
    @ColorRes var selectionOffColor: Int = GlobalLabelTextConfigure.selectionOffColor,
    var dividerLineVisible: Int = View.VISIBLE,
)

/** The app-wide colours of label rows' choices. */
object GlobalLabelTextConfigure {
    /**
     * Only LabelTextConfigure's constructor defaults read these, so a change here reaches
     * configures made afterwards and leaves existing ones as they are.
     */
    @ColorRes
    var selectionOnColor: Int = android.R.color.black

    @ColorRes
    var selectionOffColor: Int = R.color.gray_81817F
}
