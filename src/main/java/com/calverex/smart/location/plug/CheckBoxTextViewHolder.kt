/*
 * Renders one selectable row. Each update stores the bean in the cell's tag so the click listener
 * can recover it. It also shows the bean's text as the title and shows a check icon only while the
 * bean is selected.
 */
package com.calverex.smart.location.plug

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.location.ui.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder
import com.calverex.smart.uispecs.component.util.DrawableUtils
import com.calverex.smart.widget.common.cell.ThingCommonCell

class CheckBoxTextViewHolder(itemView: View) : AbsTextViewHolder<CheckBoxTextBean>(itemView) {

    private var mCommoncell: ThingCommonCell? = null
    /**
     * Tinted with the theme's M1 color once per holder and reused on every update. It is null if
     * the drawable cannot be loaded.
     */
    private val checkD: Drawable? = ContextCompat.getDrawable(itemView.context, R.drawable.thing_location_auth_select)?.let {
        DrawableUtils.tintDrawable(it, ThingTheme.getM1())
    }

    init {
        mCommoncell = itemView.findViewById<View>(R.id.commoncell_location_auth) as ThingCommonCell
    }


    fun setListener(listener: View.OnClickListener?) {
        mCommoncell?.setOnClickListener(listener)
    }

    override fun update(dataBean: CheckBoxTextBean) {
        super.update(dataBean)
        // Must be set on every update so that a click on a recycled row reports the bean currently
        // shown.
        mCommoncell?.tag = dataBean
        mCommoncell?.setTitle(dataBean.text)
        val drawable = if (dataBean.isSelect) {
            checkD
        } else {
            null
        }
        // Null clears the icon, so a recycled row does not keep an earlier check mark.
        mCommoncell?.setInfoFunctionButtonImage(drawable)
    }




}
