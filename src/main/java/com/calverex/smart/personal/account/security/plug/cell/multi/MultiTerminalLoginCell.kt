/*
 * Shows one clickable text row that opens the "multi_terminal_login" route, and is shown only when
 * MultiTerminalServiceImpl reports success for its configuration query. The context captured in
 * onBindViewHolder is reused by onClick, so routing depends on the row having been bound first.
 * Every resume asks the container to update this cell.
 */
package com.calverex.smart.personal.account.security.plug.cell.multi

import android.content.Context
import android.view.View
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.MultiTerminalServiceImpl

@ArcherCell(name = "personal_account_security_multi_terminal_login", type = CellType.DEFAULT)
class MultiTerminalLoginCell:ClickableTextCell(),View.OnClickListener{

    /**
     * Null until the first onBindViewHolder call, which overwrites it on each bind.
     */
    private var mContext: Context? = null

    override fun onClick(v: View?) {
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                mContext,
                "multi_terminal_login"
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        // Suspends until the callback answers. Success yields true; any error code yields false,
        // which hides the row. The callback must fire once only, because resuming a Kotlin
        // continuation twice throws IllegalStateException.
        return suspendCoroutine { continuation ->
            MultiTerminalServiceImpl
                .getMultiterminalLoginConfiguration(object : IBooleanCallback {
                    override fun onSuccess() {
                        continuation.resume(true)
                    }

                    override fun onError(code: String?, error: String?) {
                        continuation.resume(false)
                    }

                })
        }
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        mContext = viewHolder.itemView.context
        val clickableTextBean = ClickableTextBean()
        clickableTextBean.text = mContext?.getString(R.string.user_login_management_title)
        viewHolder.update(clickableTextBean)
        // The cell is its own listener, so a click routes with the context stored by the latest
        // bind.
        viewHolder.itemView.setOnClickListener(this)
    }

}
