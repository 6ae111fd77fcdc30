/*
 * Renders SwitchTextBean rows by claiming beans of that type, inflating the switch layout,
 * building a SwitchTextViewHolder and forwarding each bean to its update. A caller-set
 * onSwitchListener reaches holders through the operator returned by generateOperator. The operator
 * reads the property when it runs, so assigning it later only affects holders the operator handles
 * afterwards.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.switch_

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.SwitchTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class SwitchTextDelegate: BaseUIDelegate<SwitchTextBean,SwitchTextViewHolder> {

    /**
     * Public and mutable; while it is null, the operator gives holders no switch callback.
     */
    var onSwitchListener: CompoundButton.OnCheckedChangeListener? = null

    constructor(context: Context) : super(context)

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_manager_switch
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
            return bean is SwitchTextBean
    }

    override fun generateViewHolder(view: View): SwitchTextViewHolder {
        return SwitchTextViewHolder(view)
    }

    override fun updateViewHolder(viewHolder: SwitchTextViewHolder?, dataBean: SwitchTextBean?) {
        // If the holder or the bean is null, binding is skipped without touching the views.
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }

    /**
     * For a non-null holder with a listener set, installs it through updateSwitchListener, which
     * wraps it so the bean is written back first.
     */
    private val mOperator =  IOperator<SwitchTextViewHolder> {
        holder ->
        this.onSwitchListener?.let {
            holder?.updateSwitchListener(onSwitchListener!!)
        }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }
}
