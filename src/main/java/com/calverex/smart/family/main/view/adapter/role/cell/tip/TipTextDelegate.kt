/*
 * Renders TipTextBean rows as a single line of text by claiming beans of that type, inflating the
 * tip layout, building a TipTextViewHolder and forwarding each bean to its update. It keeps no
 * listener and supplies no operator.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.tip

import android.content.Context
import android.view.View
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.TipTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class TipTextDelegate: BaseUIDelegate<TipTextBean,TipTextViewHolder> {

    constructor(context: Context) : super(context)

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_resource_tip
    }

    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
            return bean is TipTextBean
    }

    override fun generateViewHolder(view: View): TipTextViewHolder {
        return TipTextViewHolder(view)
    }

    /**
     * If the holder or the bean is null, the row is left unchanged.
     */
    override fun updateViewHolder(viewHolder: TipTextViewHolder?, dataBean: TipTextBean?) {
        if (dataBean == null || viewHolder == null) {
            return
        }
        viewHolder.update(dataBean)
    }

    /**
     * No operator is supplied, so this delegate applies nothing to these holders beyond update.
     */
    override fun generateOperator(): IOperator<*>? {
        return null
    }

}
