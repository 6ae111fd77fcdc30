/*
 * Draws switch rows with a description. SwitchMultiTextViewHolder binds each SwitchMultiTextBean,
 * and the operator gives every holder one shared checked-change listener. That listener finds the
 * bean through the button's tag, records the new state in isOpen, and tells the listener set
 * through setOnSwitchListener.
 */
package com.calverex.smart.personal.setting.dark.plug

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

/** The switch rows with a description: a flip is kept in the row's bean and told to the listener. */
class SwitchMultiTextUIDelegate(context: Context) : BaseUIDelegate<SwitchMultiTextBean, SwitchMultiTextViewHolder>(context) {

    private var mListener: OnSwitchMultiListener? = null

    private val mCheckedListener = CompoundButton.OnCheckedChangeListener { button, isChecked ->
        val bean = button.tag as? SwitchMultiTextBean ?: return@OnCheckedChangeListener
        // Only a state that differs from the bean's is reported. With isOpen true, isChecked true
        // sends nothing. isChecked false sets isOpen to false and tells the listener once.
        if (bean.isOpen != isChecked) {
            bean.isOpen = isChecked
            mListener?.onSwitchChanged(bean)
        }
    }

    private val mOperator = IOperator<SwitchMultiTextViewHolder> { holder -> holder?.updateSwitchListener(mCheckedListener) }

    override fun getLayoutResId(): Int = R.layout.baselist_delegate_multi_text_switch

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean = bean is SwitchMultiTextBean

    override fun generateViewHolder(itemView: View?): SwitchMultiTextViewHolder = SwitchMultiTextViewHolder(itemView!!)

    override fun generateOperator(): IOperator<*> = mOperator

    override fun updateViewHolder(viewHolder: SwitchMultiTextViewHolder?, dataBean: SwitchMultiTextBean?) {
        viewHolder?.update(dataBean!!)
    }

    fun setOnSwitchListener(listener: OnSwitchMultiListener?) {
        mListener = listener
    }
}
