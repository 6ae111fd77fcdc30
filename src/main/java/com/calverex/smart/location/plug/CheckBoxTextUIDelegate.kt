/*
 * Binds CheckBoxTextBean items to CheckBoxTextViewHolder rows in the list framework. Its operator
 * gives every holder the same click listener. The holder's update stores the bean in the row's
 * tag, and the listener reads it back from there. A click marks the bean selected and notifies the
 * registered listener, but only when the bean was not already selected.
 */
package com.calverex.smart.location.plug

import android.content.Context
import android.view.View
import com.calverex.smart.location.ui.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class CheckBoxTextUIDelegate(context: Context) : BaseUIDelegate<CheckBoxTextBean, CheckBoxTextViewHolder>(context){

    private var mOnSwitchListener: OnCheckBoxChangedListener? = null

    /**
     * The view's tag must hold the CheckBoxTextBean that CheckBoxTextViewHolder.update stored.
     * Selection only ever turns on here; clearing other rows is left to the listener.
     */
    private val mSelectListener = View.OnClickListener { view ->
        val bean = view.tag as CheckBoxTextBean
        if (!bean.isSelect) {
            bean.isSelect = true
            mOnSwitchListener?.onSelectChanged(bean)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.thing_activity_location_access_settings_item
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is CheckBoxTextBean
    }

    override fun generateViewHolder(itemView: View?): CheckBoxTextViewHolder {
        return CheckBoxTextViewHolder(itemView!!)
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }



    override fun updateViewHolder(viewHolder: CheckBoxTextViewHolder?, dataBean: CheckBoxTextBean?) {
        viewHolder?.update(dataBean!!)
    }


    /**
     * Installs the shared mSelectListener on each holder it receives and skips null holders.
     */
    private val mOperator = IOperator<CheckBoxTextViewHolder> { holder -> holder?.setListener(mSelectListener) }


    /**
     * Passing null stops notifications, but rows still flip to selected locally.
     */
    fun setCheckBoxChangedListener(onSwitchListener: OnCheckBoxChangedListener?) {
        mOnSwitchListener = onSwitchListener
    }


}
