/*
 * Connects TitleTextBean rows to TitleViewHolder within the BaseUIDelegate list framework. It
 * accepts only TitleTextBean items, inflates family_item_pms_manager_title, builds a holder for
 * each view and copies bean data into it. Click handling goes through one operator created in
 * init. That operator reads the listener field each time it runs, so a listener passed to
 * setOnItemClick later still reaches holders the operator handles afterwards.
 */
package com.calverex.smart.family.main.view.adapter.role.cell.title

import android.content.Context
import android.view.View

import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.adapter.role.cell.TitleTextBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.operate.OnItemClickListener

class TitleDelegate(context: Context) :
    BaseUIDelegate<TitleTextBean, TitleViewHolder>(context) {
    private val mOperator: IOperator<TitleViewHolder?>
    private var listener: OnItemClickListener<TitleTextBean>? = null

    init {
        mOperator =
            IOperator<TitleViewHolder?> { holder: TitleViewHolder? ->
                listener?.let {
                    if (holder != null) {
                        holder.setItemClickListener(it)
                    }
                }
            }
    }

    override fun generateOperator(): IOperator<*> {
        return mOperator
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_item_pms_manager_title
    }

    /**
     * This is a plain type check: any TitleTextBean matches, while other beans and null return
     * false.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean?): Boolean {
        return bean is TitleTextBean
    }

    fun setOnItemClick(listener: OnItemClickListener<TitleTextBean>) {
        this.listener = listener
    }

    override fun generateViewHolder(view: View): TitleViewHolder {
        return TitleViewHolder(view)
    }

    /**
     * A null bean leaves the holder showing whatever it last displayed.
     */
    override fun updateViewHolder(viewHolder: TitleViewHolder?, dataBean: TitleTextBean?) {
        dataBean?.let {
            viewHolder?.update(it)
        }
    }
}
