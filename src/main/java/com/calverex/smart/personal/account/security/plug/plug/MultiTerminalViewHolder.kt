/*
 * Binds a MultiTextBean to three TextViews: title, description and a third view looked up by the
 * iv_right_arrow id. The bean's subTitle value is never displayed; only whether it is present
 * matters. All views are nullable, so a missing id is skipped silently instead of failing.
 */
package com.calverex.smart.personal.account.security.plug.plug

import android.view.View
import android.widget.TextView
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class MultiTerminalViewHolder(itemView: View) : AbsTextViewHolder<MultiTextBean>(itemView) {
    private var title : TextView?
    private var descTitle : TextView?
    private var subTitle : TextView?
    init {
        title= itemView.findViewById(R.id.tv_title_delegate)
        descTitle=  itemView.findViewById(R.id.tv_descinfo_delegate)
        subTitle= itemView.findViewById(R.id.iv_right_arrow)
    }
    override fun update(dataBean: MultiTextBean) {
        super.update(dataBean)
        title?.text = dataBean.text

        descTitle?.text = dataBean.descInfo
        val subTitleString = dataBean.subTitle
        // For example, subTitle "x" shows the view with the fixed user_login_management_device
        // string. A null or "" subTitle hides the view with GONE.
        if(subTitleString != null && subTitleString.isNotEmpty()){
            subTitle?.visibility = View.VISIBLE
            subTitle?.text = itemView.context.getString(R.string.user_login_management_device)
        }else{
            subTitle?.visibility = View.GONE
        }
    }
}
