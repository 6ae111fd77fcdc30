/*
 * Builds a dialog header from a layout that holds a title, a tip text and an icon. Each view is
 * shown only when its resource id is positive and hidden otherwise, so callers can pass 0 to leave
 * a part out.
 */
package com.calverex.smart.panel.common.risk

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.ITitleManager

class TitleWithIconManager(context: Context, @LayoutRes layoutIn: Int, @StringRes private val titleResId:Int, @StringRes private val tipResId:Int, @DrawableRes private val iconResId: Int): ITitleManager(context, layoutIn) {
    init {
        // The non-null assertions make construction throw if the layout lacks tv_title, tv_tip or
        // title_icon.
        val title = mContentView.findViewById<TextView>(R.id.tv_title)!!
        val tip = mContentView.findViewById<TextView>(R.id.tv_tip)!!
        val icon = mContentView.findViewById<ImageView>(R.id.title_icon)!!
        if (titleResId > 0) {
            title.visibility = View.VISIBLE
            title.setText(titleResId)
        } else {
            title.visibility = View.GONE
        }
        if (tipResId > 0) {
            tip.visibility = View.VISIBLE
            tip.setText(tipResId)
        } else {
            tip.visibility = View.GONE
        }
        // For example, an iconResId of 0 hides the icon and leaves only the title and tip visible.
        if (iconResId > 0) {
            icon.visibility = View.VISIBLE
            icon.setImageResource(iconResId)
        } else {
            icon.visibility = View.GONE
        }

    }
}
