/*
 * Plugs the selectable resource row into the list framework. It supplies the row layout, accepts
 * only SelectTextBean items, creates a SelectTextViewHolder for each view and passes each bean to
 * that holder's update. Its operator hands the current listener to a holder and does nothing while
 * listener is null.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.select

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SelectTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SelectTextDelegate(context: Context) : BaseUIDelegate<SelectTextBean, SelectTextViewHolder>(context) {

    private val mOperator = IOperator<SelectTextViewHolder> { holder ->
        listener?.let {
            holder?.updateSelectListener(it)
        }
    }

    override fun generateOperator(): IOperator<*>? {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_resource_select
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is SelectTextBean
    }

    override fun generateViewHolder(view: View): SelectTextViewHolder {
        return SelectTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: SelectTextViewHolder?, dataBean: SelectTextBean?) {
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }

    /**
     * Public, and read each time the operator runs rather than captured, so assigning it later
     * still reaches holders the operator handles afterwards.
     */
    var listener: OnSelectChangeListener? = null
}
