/*
 * Renders SubTitleTextBean rows in a list built on BaseUIDelegate. The delegate claims beans of
 * that type, inflates a fixed layout, builds a SubtitleViewHolder and forwards each bean to the
 * holder's update. Click handling is stored separately through setOnItemClick and applied to
 * holders by the operator this delegate returns. The listener therefore has to be set before that
 * operator runs for it to reach a holder.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.subtitle

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SubTitleTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class SubtitleDelegate: BaseUIDelegate<SubTitleTextBean,SubtitleViewHolder> {

    /**
     * Null until setOnItemClick is called, and read by mOperator each time it runs rather than
     * captured when the delegate is built.
     */
    private var listener: OnItemClickListener<SubTitleTextBean>? = null

    constructor(context: Context) : super(context)

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_manager_subtitle
    }

    /**
     * This type check decides whether this delegate handles a bean, and a null bean yields false.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
            return bean is SubTitleTextBean
    }

    fun setOnItemClick(listener: OnItemClickListener<SubTitleTextBean>){
        this.listener = listener
    }

    override fun generateViewHolder(view: View): SubtitleViewHolder {
        return SubtitleViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: SubtitleViewHolder?, dataBean: SubTitleTextBean?) {
        // If either argument is null, binding is skipped and the row's views stay as they were.
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }

    /**
     * Does nothing when no listener is set or the holder is null; otherwise it hands the current
     * listener to that holder.
     */
    private val mOperator =  IOperator<SubtitleViewHolder> {
        holder ->
        this.listener?.let {
            holder?.setItemClickListener(listener!!)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }
}
