/*
 * Shows the user's alias under an account-code label and copies it to the clipboard on a long
 * press. show hides the cell whenever the alias is null or empty. onResume asks the SDK to refresh
 * user info only when the alias is missing. On success it asks the container to rebind this cell,
 * and onBindViewHolder then reads the alias again.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.cloud.project.proxy.UserProxy
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.toast.ThingToast

@ArcherCell(name = "personal_account_security_user_code", type = CellType.DEFAULT)
class UserCodeCell() : SubTitleClickableCell(), View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        v?.context?.let { context ->
            ThingToast.show(context, context.getString(R.string.thing_copy_success))
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the alias as it is at press time, under the clip label "Thing".
            val clip = ClipData.newPlainText( "Thing", UserProxy.getUserInstance()?.user?.userAlias)
            clipboard.setPrimaryClip(clip)
        }
        // Returning true consumes the long press.
        return true
    }

    override fun onResume() {
        super.onResume()
        val userAlias = UserProxy.getUserInstance()?.user?.userAlias
        // When the alias is already present, no refresh is requested.
        if (userAlias.isNullOrEmpty()) {
            ThingHomeSdk.getUserInstance()?.updateUserInfo(object : IResultCallback {
                override fun onSuccess() {
                    this@UserCodeCell.containerControl.updateCell(this@UserCodeCell)
                }

                // Errors are ignored, so the cell keeps its current state.
                override fun onError(code: String, error: String) {

                }

            })
        }
    }

    override suspend fun show(): Boolean {
        val userAlias = UserProxy.getUserInstance()?.user?.userAlias
        return !userAlias.isNullOrEmpty()
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val item = SubTitleClickableBean().apply {
            text = context.getString(R.string.thing_user_account_code)
            // A null alias shows an empty subtitle.
            subTitle = UserProxy.getUserInstance()?.user?.userAlias ?: ""
        }
        viewHolder.update(item)
        // Clears any drawables on the subtitle, so only the text is shown.
        viewHolder.subTitle?.setCompoundDrawables(null, null, null, null)
        // The listener is attached to the subtitle view rather than the row, so only a long press
        // on the subtitle copies.
        viewHolder.subTitle?.setOnLongClickListener(this)
    }

}
