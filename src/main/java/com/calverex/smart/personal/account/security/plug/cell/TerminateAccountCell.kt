/*
 * Shows a "terminate account" row that checks the current home for subscriptions or services
 * before routing to the log-off page. onClick passes checkSubscribeOrService a callback that opens
 * ACTIVITY_LOG_OFF. The check runs that callback directly when there is no user id, when the
 * request fails, or when neither flag is set. Otherwise it shows a choice dialog. That dialog can
 * also run the callback, but only when the server sets deleteFlag. business and familyService are
 * created lazily, on first use.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.Context
import android.os.Bundle
import android.view.View
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.personal.about.proxy.UserProxy
import com.calverex.smart.personal.account.security.plug.bean.CheckServiceStatusResult
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness
import com.calverex.smart.personal.account.security.plug.cell.base.ClickableTextCell
import com.calverex.smart.personal.account.security.plug.util.RemoveTipDialogUtil
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_account_security_close", type = CellType.DEFAULT)
class TerminateAccountCell() : ClickableTextCell(), View.OnClickListener {

    private val business: SettingBusiness by lazy { SettingBusiness() }

    private val familyService: AbsFamilyService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(
            AbsFamilyService::class.java.name
        ) as AbsFamilyService
    }

    private fun checkSubscribeOrService(context: Context, callback: () -> Unit) {
        // The home id is sent as a string together with the user's uid.
        val homeId = familyService.getCurrentHomeId()
        // also returns the uid when it is non-null, so the trailing elvis calls callback directly
        // only when there is no user or uid.
        UserProxy.getUserInstance()?.user?.uid?.also {
            business.checkServiceStatus(homeId.toString(), it, object : Business.ResultListener<CheckServiceStatusResult> {
                // A failed check does not block account removal; it continues straight to log-off.
                override fun onFailure(bizResponse: BusinessResponse?, bizResult: CheckServiceStatusResult?, apiName: String?) {
                    callback()
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: CheckServiceStatusResult?,
                    apiName: String?,
                ) {
                    // If the result is null, this block is skipped, and neither the callback nor a
                    // dialog runs.
                    bizResult?.run {
                        // Flags that are null count as false.
                        val haveSubscribe = this.haveSubscribe == true
                        val haveService = this.haveService == true
                        if (!haveSubscribe && !haveService) {
                            callback()
                        } else {
                            // The message depends only on haveSubscribe, so a user with services
                            // but no subscription gets the non-subscription text.
                            val alertContent = getCheckTipDesc(context, haveSubscribe)
                            // When deleteFlag is true there are three buttons: go to service,
                            // continue deleting, and cancel. Otherwise there are two: go to
                            // service and OK, and neither of those proceeds.
                            val items = if (this.deleteFlag == true) {
                                arrayOf(context.getString(R.string.goto_service), context.getString(R.string.delete_continue), context.getString(com.calverex.smart.base.R.string.cancel))
                            } else {
                                arrayOf(context.getString(R.string.goto_service), context.getString(R.string.alert_ok))
                            }
                            RemoveTipDialogUtil.showChooseDialog(context, "", alertContent, items, false, object : RemoveTipDialogUtil.SingleChooseListener {
                                override fun onChoose(choice: Int): Boolean {
                                    // choice is an index into items.
                                    when (choice) {
                                        0 -> {
                                            // With a vasUrl, this opens the "miniApp" route with
                                            // the url in a bundle and returns false. Without one,
                                            // nothing opens and it returns true.
                                            vasUrl?.also {
                                                UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp", Bundle().apply { putString("url", vasUrl) }))
                                                return false
                                            }
                                            return true
                                        }
                                        1 -> {
                                            // Index 1 means "continue" only in the three-button
                                            // layout. For example, with items of size 2, index 1
                                            // is OK and just returns true.
                                            if(items.size > 2) {
                                                callback()
                                            }
                                            return true
                                        }
                                    }
                                    // Any other index, such as 2 for cancel, does nothing further.
                                    return true
                                }
                            })
                        }
                    }
                }
            })
        } ?: callback()
    }


    /**
     * Picks the dialog text: the subscription message when haveSubscribe is true, otherwise the
     * non-subscription one.
     */
    internal fun getCheckTipDesc(context: Context,haveSubscribe: Boolean):String{
        return if (haveSubscribe){
            context.getString(R.string.subscribe_account_delete_alert_content)
        }else{
            context.getString(R.string.nonsubscribe_account_delete_alert_content);
        }
    }

    override fun onClick(v: View) {
        val context = v.context
        checkSubscribeOrService(context) {
            UrlRouter.execute(UrlBuilder(v.context, ACTIVITY_LOG_OFF))
        }
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        val item = ClickableTextBean().apply {
            text = context.getString(R.string.terminate_account)
        }
        viewHolder.update(item)
        // The whole row receives the tap that starts the check.
        viewHolder.itemView.setOnClickListener(this)
    }

    companion object {

        const val ACTIVITY_LOG_OFF = "log_off"

    }

}
