/*
 * Draws the dark-mode choice rows in the list kit. It inflates the item layout and binds each
 * CheckBoxTextBean through CheckBoxTextViewHolder. Through the operator, every holder gets one
 * shared click listener. The holder puts its bean in the row's tag, and that tag is how the click
 * finds the bean. A tap on an unchecked row marks it checked and reports it. This delegate never
 * unchecks the other rows.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/** The dark-mode choice rows: a tap checks the row (a checked row stays checked) and tells the listener. */
class CheckBoxTextUIDelegate(context: Context) : BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder>(context) {

    private var mListener: OnCheckBoxChangedListener? = null

    private val mClickListener = View.OnClickListener { view ->
        val bean = view.tag as CheckBoxTextBean
        // A tap on the row that is already checked does nothing, so the listener hears each choice
        // once.
        if (!bean.isOpen) {
            bean.isOpen = true
            mListener?.onSwitchChanged(bean)
        }
    }

    /**
     * Every holder shares this one operator and therefore the same click listener.
     */
    private val mOperator = IOperator<CheckBoxTextViewHolder> { holder -> holder?.setListener(mClickListener) }

    override fun getLayoutResId(): Int = R.layout.personal_activity_dark_mode_item

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean = bean is CheckBoxTextBean

    override fun generateViewHolder(itemView: View?): CheckBoxTextViewHolder = CheckBoxTextViewHolder(itemView!!)

    override fun generateOperator(): IOperator<*> = mOperator

    override fun updateViewHolder(viewHolder: CheckBoxTextViewHolder?, dataBean: CheckBoxTextBean?) {
        viewHolder?.update(dataBean!!)
    }

    fun setCheckBoxChangedListener(listener: OnCheckBoxChangedListener?) {
        mListener = listener
    }
}
