/*
 * Plugs the click-text row into the list framework. It supplies the row layout, accepts only
 * ClickTxtBean items, builds a ClickTxtViewHolder for each inflated view and passes each bean to
 * that holder's update. A listener stored through setOnItemClick reaches holders only through the
 * operator, which reads the field each time it runs.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.clicktxt

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.ClickTxtBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class ClickTxtDelegate(context: Context) : BaseUIDelegate<ClickTxtBean, ClickTxtViewHolder>(context) {
    private var listener: OnItemClickListener<ClickTxtBean>? = null
    /**
     * Does nothing until setOnItemClick has stored a listener; a listener set later still applies
     * to holders the operator handles afterwards.
     */
    private val mOperator = IOperator<ClickTxtViewHolder> { holder ->
        listener?.let {
            holder?.setItemClickListener(it)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_set_clicktxt
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is ClickTxtBean
    }

    fun setOnItemClick(listener: OnItemClickListener<ClickTxtBean>) {
        this.listener = listener
    }

    override fun generateViewHolder(view: View): ClickTxtViewHolder {
        return ClickTxtViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: ClickTxtViewHolder?, dataBean: ClickTxtBean?) {
        // A missing holder or bean leaves the row as it was.
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }
}
