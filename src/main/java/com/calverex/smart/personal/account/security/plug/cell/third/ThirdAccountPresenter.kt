/*
 * Drives a third-party account settings screen that shows WeChat and LINE binding rows and lets
 * the user bind or unbind them. ThirdAccountModel shares this presenter's mHandler, so its results
 * come back as messages to handleMessage. handleMessage then pushes the model's list to the view
 * or asks for fresh bind info. Menu clicks start a social-login plugin to bind an account, or open
 * a confirm dialog that asks the model to unbind "wx" or "line". Success views are posted on
 * mHandler to show at 500 ms and hide at 2000 ms, and onDestroy releases the model and hides any
 * success view.
 */
package com.calverex.smart.personal.account.security.plug.cell.third

import android.app.Activity
import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.api.MicroContext
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.social.login_base.keyutils.LineLoginKeyUtils
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils
import com.calverex.smart.sociallogin_api.IThingLineLogin
import com.calverex.smart.sociallogin_api.IThingWechatLogin
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.dialog.FamilyDialog
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager
import com.calverex.smart.uispecs.component.dialog.TitleManager
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.bean.MenuBean
import com.calverex.stencil.utils.CountryUtils
import java.util.Locale

class ThirdAccountPresenter(private val mContext: Context, private val mView: ThirdAccountContract.IView) : BasePresenter(mContext), ThirdAccountContract.IPresenter {
    companion object {
        /**
         * Checked case-insensitively against a LINE bind error code to choose the already-bound
         * dialog over the generic network error tip.
         */
        private const val BIND_ERROR: String = "THIRD_PLATFORM_ALREADY_BIND"
    }

    /**
     * Built with the inherited mHandler so that the model's asynchronous results are delivered as
     * Message objects to handleMessage below.
     */
    private val mModel = ThirdAccountModel(mContext, mHandler)
    /**
     * Only starts the request; the refreshed list reaches the view later, when the model posts a
     * message to mHandler.
     */
    override fun getThirdPlatformBindInfo() {
        mModel.getThirdPlatformBindInfo()
    }


    /**
     * line
     */
    private fun bindLineResult(isSuccess: Boolean, errorCode: String, errorMsg: String) {
        // On success the tip is scheduled first, then bind info is reloaded so that the new
        // binding appears in the list.
        if (isSuccess) {
            val tips: String = mContext.getString(R.string.thing_bind_email_success)
            showSuccessDialog(tips)
            getThirdPlatformBindInfo()
        } else {
            // If either the code or the message is empty, no feedback is shown for the failure.
            if (!TextUtils.isEmpty(errorCode) && !TextUtils.isEmpty(errorMsg)) {
                if (BIND_ERROR.equals(errorCode, ignoreCase = true)) {
                    showAlreadyBindDialog(errorMsg);
                } else {
                    NetworkErrorHandler.showErrorTip(mContext, errorMsg, errorMsg);
                }
            }
        }
    }

    /**
     * wechat
     */
    private fun bindWechatResult() {
        // Both success and error from the WeChat plugin end here, so WeChat binding shows no tip
        // and only reloads the list.
        getThirdPlatformBindInfo()
    }


    private fun showAlreadyBindDialog(tips: String) {
        // Used only for the LINE already-bound error code; both listener callbacks just return
        // true and take no other action.
        FamilyDialogUtils.showConfirmAndCancelDialog(mContext, "", tips, mContext.getString(com.calverex.smart.base.R.string.thing_confirm),
            "", false, object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

                override fun onConfirm(p0: Any?): Boolean {
                    return true
                }

            })
    }


    /**
     * Codes 1 and 2 hand the model's current list to the view, and code 4 only reloads. Code 3
     * reloads at once and schedules a success view at 500 ms and its removal at 2000 ms. Any other
     * code is left to the base class.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1, 2 -> mView.updateDataNotify(mModel.getThirdAccountList())
            3 -> {
                mHandler.postDelayed({
                    val tips: String = mContext.getString(R.string.thing_has_unbind)
                    ProgressUtils.showSuccView(mContext, tips)
                }, 500L)
                // Both delays count from the same moment, so the success view stays up for about
                // 1.5 seconds.
                mHandler.postDelayed({ ProgressUtils.hideSuccAndFailView() }, 2000L)
                getThirdPlatformBindInfo()
            }

            4 -> getThirdPlatformBindInfo()
            else -> {}
        }
        // Every message, handled here or not, is still passed on to BasePresenter.
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model is torn down after the base presenter, and any success view still on screen is
        // then hidden.
        mModel.onDestroy()
        ProgressUtils.hideSuccAndFailView()
    }

    /**
     * Only rows tagged "thirdAccount" react. With click "0" and a non-empty subtitle, the unbind
     * dialog gets an empty type, so confirming it does not unbind. With click "1", the target
     * chooses the action; for example, "GOTO_KEY_UNBIND_WECHAT" passes a non-empty type, and
     * confirming calls unbindThirdPartyPlatform("wx").
     */
    override fun onItemClick(context: Context, bean: MenuBean) {
        if (bean.tag == "thirdAccount") {
            val click: String? = bean.data.click
            val subtitle: String? = bean.data.subTitleContentDesc
            val title: String? = bean.data.title
            if ("0".equals(click, ignoreCase = true) && !TextUtils.isEmpty(subtitle)) {
                // The title is compared with localized strings, and the two checks are independent
                // rather than else-if.
                if (TextUtils.equals(title, context.getString(R.string.account_wechat))) {
                    showLogoutWXDialog(context, "")
                }
                if (TextUtils.equals(title, context.getString(R.string.account_line))) {
                    showLogoutLineDialog(context, "")
                }
            } else if ("1".equals(click, ignoreCase = true)) {
                val target: String? = bean.data.target
                if (target != null) {
                    when (target) {
                        "GOTO_KEY_BIND_WECHAT" -> {
                            // The login plugins need an Activity; with any other Context the click
                            // is ignored.
                            if (context is Activity) {
                                startToLoginWX(context)
                            }
                        }
                        "GOTO_KEY_UNBIND_WECHAT" -> showLogoutWXDialog(context, "GOTO_KEY_UNBIND_WECHAT")
                        "GOTO_KEY_BIND_LINE" -> {
                            if (context is Activity) {
                                startToLoginLine(context)
                            }
                        }
                        "GOTO_KEY_UNBIND_LINE" -> showLogoutLineDialog(context, "GOTO_KEY_UNBIND_LINE")
                        else -> {}
                    }
                }
            }
        }
    }

    private fun showLogoutWXDialog(context: Context, type: String) {
        // The application name from MicroContext is inserted into the localized confirm message.
        val msg: String = String.format(Locale.getDefault(), context.getString(R.string.thing_unbind_sure_message), MicroContext.getApplication().getString(com.calverex.smart.base.R.string.app_name))
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
            context.getString(R.string.thing_unbind_sure), msg, context.getString(R.string.thing_remove_binding),
            context.getString(com.calverex.smart.base.R.string.thing_cancel), object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    // The type works as a flag: non-empty performs the real unbind, and empty only
                    // shows a limit toast.
                    if (!TextUtils.isEmpty(type)) {
                        mModel.unbindThirdPartyPlatform("wx")
                    } else {
                        ThingToast.show(context, context.getString(R.string.thing_unbind_limit))
                    }
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

            })
    }

    private fun showLogoutLineDialog(context: Context, type: String) {
        val msg: String = String.format(Locale.getDefault(), context.getString(R.string.thing_unbind_line_sure_message), MicroContext.getApplication().getString(com.calverex.smart.base.R.string.app_name))
        FamilyDialogUtils.showConfirmAndCancelDialog(context,
            context.getString(R.string.thing_unbind_line_sure), msg, context.getString(R.string.thing_remove_binding),
            context.getString(com.calverex.smart.base.R.string.thing_cancel), object : BooleanConfirmAndCancelListener {
                override fun onConfirm(p0: Any?): Boolean {
                    // Same flag as the WeChat dialog, but an empty type opens the limit dialog
                    // from showDialogSkip instead of a toast.
                    if (!TextUtils.isEmpty(type)) {
                        mModel.unbindThirdPartyPlatform("line")
                    } else {
                        showDialogSkip(context)
                    }
                    return true
                }

                override fun onCancel(p0: Any?): Boolean {
                    return true
                }

            })
    }

    private fun showDialogSkip(context: Context) {
        val title: String = context.getString(R.string.thing_unbind_line_limit)
        // A dialog with a title and a single footer button, built with CancelBuild(false); its
        // confirm callback returns true and its cancel callback returns false.
        val builder = FamilyDialog.Builder.create().TitleBuild(TitleManager(context, title, false))
            .FooterBuild(FooterConfirmManager(context, object : BooleanConfirmAndCancelListener {
                override fun onCancel(p0: Any?): Boolean {
                    return false
                }

                override fun onConfirm(p0: Any?): Boolean {
                    return true
                }

            }, context.getString(R.string.thing_ez_status_failed_know))).CancelBuild(false)
        val dialog = builder.build()
        dialog.show(context)
    }

    private fun startToLoginWX(activity: Activity) {
        // When no WeChat plugin instance is returned, the safe call skips the login and the click
        // has no effect.
        val wxPlugin: IThingWechatLogin? = SocialLoginPluginManager.getWechatLoginInstance()
        // The country code is taken from ThingSdk's application here, whereas LINE uses mContext;
        // cancelling leaves the list as it is.
        wxPlugin?.wechatLogin(activity, CountryUtils.getCountryNumberCode(ThingSdk.getApplication()), WechatLoginKeyUtils.getWxKey(), true, object : IThingSocialLoginListener {
            override fun onSuccess() {
                bindWechatResult()
            }

            override fun onError(errorCode: String, errorMessage: String) {
                bindWechatResult()
            }

            override fun onCancel() {}
        })
    }

    private fun startToLoginLine(activity: Activity) {
        val linePlugin: IThingLineLogin? = SocialLoginPluginManager.getLineLoginInstance()
        // Unlike WeChat, LINE passes its error code and message on, so bindLineResult can pick the
        // right dialog.
        linePlugin?.lineLogin(activity, CountryUtils.getCountryNumberCode(mContext), LineLoginKeyUtils.getLineKey(), true, object : IThingSocialLoginListener {
            override fun onSuccess() {
                bindLineResult(true, "", "")
            }

            override fun onError(errorCode: String, errorMessage: String) {
                bindLineResult(false, errorCode, errorMessage)
            }

            override fun onCancel() {}
        })
    }

    private fun showSuccessDialog(tips: String) {
        // Both posts are timed from the same call, so the success view appears at 500 ms and is
        // hidden at 2000 ms.
        if (mHandler != null) {
            mHandler.postDelayed({ ProgressUtils.showSuccView(mContext, tips) }, 500L)
            mHandler.postDelayed({ ProgressUtils.hideSuccAndFailView() }, 2000L)
        }
    }
}
