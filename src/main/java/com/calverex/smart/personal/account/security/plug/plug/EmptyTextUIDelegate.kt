/*
 * List delegate for EmptyTextBean rows, inflated from baselist_delegate_empty_text. Its overrides
 * say which beans it accepts, which layout it uses, how an inflated view is wrapped in an
 * EmptyTextViewHolder and how a bean is bound to that holder. Click handling goes through one
 * Clickable object: generateOperator returns that object's operator, and
 * setOnTextItemClickListener stores the listener on the same object.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.content.Context
import android.view.View
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator
import com.calverex.smart.uispec.list.plug.text.OnTextItemClickListener
import com.calverex.smart.uispec.list.plug.text.clickable.Clickable
import com.calverex.smart.uispec.list.plug.text.clickable.IClickAble

class EmptyTextUIDelegate(mContext: Context) : BaseUIDelegate<EmptyTextBean, EmptyTextViewHolder>(mContext) {
    /**
     * One Clickable per delegate instance, so the operator and the registered listener come from
     * the same object.
     */
    private val mClickAble: IClickAble = Clickable()
    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_empty_text
    }

    /**
     * This is a pure type check: every EmptyTextBean matches, whatever its field values.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is EmptyTextBean
    }

    /**
     * set listener
     * @param listener OnTextItemClickListener
     */
    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): EmptyTextViewHolder? {
        return EmptyTextViewHolder(view)
    }

    /**
     * All binding work is done by the holder's update.
     */
    override fun updateViewHolder(viewHolder: EmptyTextViewHolder, dataBean: EmptyTextBean) {
        viewHolder.update(dataBean)
    }
}
