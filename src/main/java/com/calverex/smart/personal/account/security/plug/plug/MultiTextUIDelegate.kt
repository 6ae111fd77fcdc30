/*
 * List delegate for MultiTextBean rows, inflated from baselist_delegate_click_text_desc and bound
 * through MultiTextViewHolder. MultiTerminalViewHolder takes the same bean but is not used here.
 * Click handling goes through one Clickable object: generateOperator returns that object's
 * operator, and setOnTextItemClickListener stores the listener on the same object.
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

class MultiTextUIDelegate(mContext: Context) :
BaseUIDelegate<MultiTextBean, MultiTextViewHolder>(mContext){
    private val mClickAble: IClickAble = Clickable()
    override fun generateOperator(): IOperator<*>? {
        return mClickAble.generateOperator()
    }

    override fun getLayoutResId(): Int {
        return R.layout.baselist_delegate_click_text_desc
    }

    /**
     * Any MultiTextBean matches, whatever its field values.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is MultiTextBean
    }

    /**
     * set listener
     * @param listener OnTextItemClickListener
     */
    fun setOnTextItemClickListener(listener: OnTextItemClickListener) {
        mClickAble.setOnTextItemClickListener(listener)
    }

    override fun generateViewHolder(view: View): MultiTextViewHolder? {
        return MultiTextViewHolder(view)
    }

    /**
     * All binding work is done by the holder's update.
     */
    override fun updateViewHolder(viewHolder: MultiTextViewHolder, dataBean: MultiTextBean) {
        viewHolder.update(dataBean)
    }
}
