/*
 * Binds a MultiTextBean and switches the row between two styles depending on descInfo. With no
 * description, the description view is hidden and the title is centred vertically. The subtitle
 * then loses its arrow drawable and becomes a centred, 13-size text in colour m1 on the
 * personal_shape_multitext background. With a description, every one of those changes is undone:
 * the original gravities, no background, 14-size text in colour b6_n3 and the tinted arrow. A
 * reused holder can switch styles, so each branch must reset everything the other branch changes.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.util.TextViewDrawableShader

class MultiTextViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {
    private var title : TextView?
    private var descTitle : TextView?
    val subTitle : TextView?
    init {
        title= itemView.findViewById(R.id.tv_title_delegate)
        descTitle=  itemView.findViewById(R.id.tv_descinfo_delegate)
        subTitle= itemView.findViewById(R.id.iv_right_arrow)
        // Fills only index 2 of the four-slot drawable array with baselist_text_more, tinted with
        // the theme's B6 n6 colour.
        TextViewDrawableShader.setDrawable(subTitle, arrayOfNulls<Drawable>(4).apply {
            set(2, ContextCompat.getDrawable(itemView.context, com.calverex.smart.uispecs.R.drawable.baselist_text_more))
        }, ColorStateList.valueOf(ThingTheme.B6().n6))
    }
    /**
     * These initialisers run after the init block, so they capture the gravities from the inflated
     * layout before update changes them. If a view is missing, they fall back to TOP|START.
     */
    private val defaultTitleGravity = title?.gravity ?: (Gravity.TOP or Gravity.START)
    private val defaultSubTitleGravity = subTitle?.gravity ?: (Gravity.TOP or Gravity.START)
    override fun update(dataBean: MultiTextBean) {
        super.update(dataBean)
        title?.text = dataBean.text

        descTitle?.text = dataBean.descInfo
        subTitle?.text = dataBean.subTitle
        // For example, descInfo null or "" selects the compact style, and "abc" selects the full
        // style.
        if(dataBean.descInfo.isNullOrEmpty()){
            descTitle?.visibility = View.GONE
            title?.gravity = Gravity.CENTER_VERTICAL
            // Removes all compound drawables, including the arrow set in init. The else branch
            // puts it back.
            subTitle?.setCompoundDrawables(null, null, null, null)
            subTitle?.background = (ContextCompat.getDrawable(itemView.context, R.drawable.personal_shape_multitext))
            subTitle?.gravity =(Gravity.CENTER)
            subTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(com.calverex.smart.base.R.dimen.ts_13))
            subTitle?.setTextColor(ContextCompat.getColor(itemView.context, com.calverex.smart.theme.R.color.thing_theme_color_m1))
        }else{
            descTitle?.visibility = View.VISIBLE
            title?.gravity = defaultTitleGravity
            subTitle?.gravity = defaultSubTitleGravity
            subTitle?.background = null
            subTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(com.calverex.smart.base.R.dimen.ts_14))
            subTitle?.setTextColor(ContextCompat.getColor(itemView.context, com.calverex.smart.theme.R.color.thing_theme_color_b6_n3))
            TextViewDrawableShader.setDrawable(subTitle, arrayOfNulls<Drawable>(4).apply {
                set(2, ContextCompat.getDrawable(itemView.context, com.calverex.smart.uispecs.R.drawable.baselist_text_more))
            }, ColorStateList.valueOf(ThingTheme.B6().n6))
        }

    }
}
