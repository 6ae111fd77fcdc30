/*
 * Shows the user's nickname and lets the user edit it. A tap opens a dialog prefilled with the
 * current name. On save, updateNickName shows a full-page loader and sends the new name through
 * UserProxy. On success, saveNickName writes it into the local user, saves it, sends a
 * personal-info-changed event, hides the loader and asks the container to rebind this cell. On
 * error, the loader is hidden and an error tip is shown instead. Both paths must hide the loader.
 */
package com.calverex.smart.personal.account.info.plug.cell

import android.content.Context
import android.view.View
import com.calverex.smart.android.user.api.IReNickNameCallback
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.account.info.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.account.info.plug.proxy.UserProxy
import com.calverex.smart.personal.account.info.plug.util.StatUtils
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.ContentInputManager
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.stencil.event.EventSender
import com.calverex.stencil.utils.UmengHelper

@ArcherCell(
    name = "personal_account_info_nick",
    type = CellType.DEFAULT
)
class PersonalInfoNickCell : SubTitleClickableCell(), View.OnClickListener {

    /**
     * Returns an empty string when there is no user instance or user. It can still return a null
     * nickName, so the bind step treats null and empty alike.
     */
    private fun getNickName(): String? {
        UserProxy.getUserInstance()?.user?.let { return it.nickName }
        return ""
    }

    private fun reNickName(context: Context, nickName: String?) {
        StatUtils.event("bf1e513e3e2123b144d0a70096092e03")
        UmengHelper.event(context, "renickname")
        val title = TitleManager(context, context.getString(R.string.edit_nickname), true)
        // The current nickname prefills the input, and the delete control is enabled.
        val contentManager = ContentInputManager(context, "", nickName).apply {
            isDeleteEnabled = true
        }
        val footer = FooterConfirmAndCancelManager(context, context.getString(R.string.cancel),
            context.getString(R.string.save), true, object : BooleanConfirmAndCancelListener {
                override fun onConfirm(obj: Any): Boolean {
                    // The dialog passes the entered text as obj, and it is cast to String here. A
                    // value of another type would throw ClassCastException.
                    val nickName: String = obj as String
                    StatUtils.event("affdca716d8518f40e13874189dc5a4b")
                    updateNickName(context, nickName)
                    return true
                }

                override fun onCancel(obj: Any): Boolean {
                    return true
                }
            })
        FamilyDialog.Builder.create()
            .TitleBuild(title)
            .ContentBuild(contentManager)
            .FooterBuild(footer)
            .build()
            .show(context)
    }

    private fun saveNickName(nickName: String) {
        var user = UserProxy.getUserInstance()?.user
        user?.nickName = nickName
        UserProxy.getUserInstance()?.saveUser(user)
        // The user is saved before updateCell, so the rebind reads the new name from UserProxy
        // rather than the old one.
        EventSender.personalInfoChanged()
        ProgressUtils.hideLoadingViewFullPage()
        // containerControl.updateCell triggers onBindViewHolder again, which refreshes the
        // subtitle.
        containerControl.updateCell(this)
    }

    private fun updateNickName(context: Context, nickName: String) {
        ProgressUtils.showLoadingViewFullPage(context);
        UserProxy.getUserInstance()?.reRickName(nickName, object : IReNickNameCallback {
            override fun onSuccess() {
                saveNickName(nickName)
            }

            // The local user is left unchanged on error, so the row keeps showing the previous
            // name.
            override fun onError(code: String, error: String) {
                ProgressUtils.hideLoadingViewFullPage()
                NetworkErrorHandler.showErrorTip(context, code, error)
            }
        })
    }

    override fun onClick(v: View) {
        val context = v.context
        reNickName(context, getNickName())
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val bean = SubTitleClickableBean()
        bean.text = context.getString(R.string.thing_add_share_nickname)
        getNickName().let {
            // For example, a null or "" nickname shows the click_set_neekname prompt, while "Sam"
            // is shown as is.
            bean.subTitle = if (it.isNullOrEmpty()) {
                context.getString(R.string.click_set_neekname)
            } else {
                it
            }
        }
        viewHolder.update(bean)
        viewHolder.itemView.setOnClickListener(this)
    }
}
