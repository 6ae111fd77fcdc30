/*
 * Supplies share-method rows to a BaseUIDelegate list. It names the family_share_way_list_item
 * layout, creates a ShareWayViewHolder that holds the shared click listener, and passes each
 * ShareItemBean to that holder's update together with the delegate's context.
 */
package com.calverex.smart.sharemanager.ui.adapter

import android.content.Context
import android.view.View

import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.R
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.uispec.list.bean.IUIItemBean
import com.calverex.smart.uispec.list.delegate.BaseUIDelegate
import com.calverex.smart.uispec.list.operate.IOperator

class ShareWayDelegate(
    val mContext: Context,
    val mItemClickListener: ShareItemClickListener
) : BaseUIDelegate<ShareItemBean, ShareWayViewHolder>(mContext) {
    override fun generateViewHolder(view: View): ShareWayViewHolder {
        return ShareWayViewHolder(view, mItemClickListener)
    }

    override fun updateViewHolder(viewHolder: ShareWayViewHolder, dataBean: ShareItemBean?) {
        // The !! turns a null dataBean into a NullPointerException here, because update takes a
        // non-null bean.
        viewHolder.update(mContext, dataBean!!)
    }

    override fun getLayoutResId(): Int {
        return R.layout.family_share_way_list_item
    }

    /**
     * Returns true only for ShareItemBean instances.
     */
    override fun isUIItemBeanYouT(bean: IUIItemBean): Boolean {
        return bean is ShareItemBean
    }

    override fun generateOperator(): IOperator<*>? {
        return null
    }
}
