/*
 * Binds one share-option row: a logo over a tinted backdrop, a name taken from a string resource,
 * and a click that reports the option's type to the listener. The child views are looked up once,
 * when the holder is built. Update runs on every bind and sets each themed property again,
 * including clearing the logo tint, so a recycled row shows only the current bean.
 */
package com.calverex.smart.sharemanager.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.R
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.ColorUtil

class ShareWayViewHolder(itemView: View, val mListener: ShareItemClickListener) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Each lookup uses !!, so the inflated layout must contain all three ids or construction
     * throws.
     */
    private val mIvLogo: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_share_logo)!!

    private val mTvName: TextView = itemView.findViewById<TextView>(R.id.tv_share_name)!!

    private val mIvLogoBg: ImageView = itemView.findViewById<ImageView>(R.id.iv_bg)!!

    fun update(context: Context, itemBean: ShareItemBean) {
        // The backdrop tint depends on the theme's B1 color. If B1 is dark, it is white passed
        // through ColorUtil with 0.1f; otherwise it is black with 0.05f.
        mIvLogoBg.backgroundTintList = ColorStateList.valueOf(
            if (ThingTheme.isDarkColor(ThingTheme.getB1())) ColorUtil.getColor(
                Color.WHITE, 0.1f
            ) else ColorUtil.getColor(Color.BLACK, 0.05f)
        )
        mTvName.setText(itemBean.stringId)
        // The drawable is resolved through itemView's context and set as the logo's background, so
        // the backgroundTintList set below applies to it.
        val drawable = ContextCompat.getDrawable(itemView.context, itemBean.drawableId)
        mIvLogo.background = drawable
        // The tint is set only when isFollowByTheme is true and cleared otherwise, so a recycled
        // holder does not keep an earlier row's tint.
        if (itemBean.isFollowByTheme) {
            mIvLogo.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.family_themed_dialog_title_color
                )
            )
        } else {
            mIvLogo.backgroundTintList = null
        }
        // Each bind installs a new listener that captures this bean's type, replacing the one from
        // the row's previous bean.
        itemView.setOnClickListener { v ->
            mListener.onShareItemClick(itemBean.type)
        }
    }
}
