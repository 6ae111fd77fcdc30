/*
 * Runs consent for a device's privacy agreements and then a parent-verification check, using the
 * arguments read in onCreate. Depending on dialogType, onCreateView opens either the agreement
 * dialog or the parent-verification prompt. When the user continues, the agreed codes and versions
 * are posted. If that succeeds, the fragment asks whether the product supports child
 * certification, fetches the current certification and shows the prompt again when it is missing
 * or expired. The prompt opens a mini app tagged with a timestamp eventId, and a matching close
 * event ends the flow through returnCloseCallback, which may remove this fragment before handing
 * control to the activity or finishing it.
 */
package com.calverex.smart.panel.common.policyAuthorize

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.api.PanelCommonService.AuthorizeCallback
import com.calverex.smart.panel.common.policyAuthorize.utils.VerifyExpireTimeHelper
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.event.type.ThingPanelChildPrivacyMiniProgramCloseModel

/**
 * 隐私协议授权-Fragment
 */
class PolicyAuthorizeFragment : Fragment() {

    /**
     * devId and pid are both required before agreement can be posted; only pid is needed for the
     * child-certification support check.
     */
    private var devId: String? = null
    private var pid: String? = null

    private val policyBusiness = PanelPolicyBusiness()

    /**
     * Agreements passed in as "policyList"; entries missing a code or version are skipped when the
     * agreed map is built.
     */
    private var list: ArrayList<DevicePrivatePolicyInfo>? = null
    private val TAG = "PolicyAuthorizeFragment"

    /**
     * The agreement dialog, dismissed as soon as the certification lookup answers, whether it
     * succeeds or fails.
     */
    private var dialogFragment: PolicyAuthorizeDialog? = null
    private var dialog: Dialog? = null
    /**
     * A value of 0 selects the agreement dialog; any other value goes straight to the
     * parent-verification prompt.
     */
    private var dialogType: Int? = null
    /**
     * Regenerated each time the prompt is shown, so only the most recent mini app launch can close
     * this flow.
     */
    private var eventId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments every field stays null, dialogType included, so onCreateView shows no
        // dialog at all.
        arguments?.let {
            list = it.getParcelableArrayList("policyList")
            devId = it.getString("devId")
            pid = it.getString("pid")
            // Bundle.getInt returns 0 when the key is absent, so arguments without dialogType open
            // the agreement dialog.
            dialogType = it.getInt("dialogType")
        }

        // Paired with the unregister in onDestroy, so onEvent is only reachable while this
        // fragment exists.
        ThingSmartSdk.getEventBus().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        val view= inflater.inflate(R.layout.fragment_policy_authorize, container, false)
        // The dialogs are started from onCreateView, so they are shown again whenever the view is
        // recreated.
        dialogType?.let {
            if (it == 0) {
                showAuthorizeDialog()
            } else {
                showGotoChildCertificationDialog()
            }
        }

        return view
    }

    override fun onDestroy() {
        super.onDestroy()

        ThingSmartSdk.getEventBus().unregister(this)
    }

    /**
     * 发起隐私协议授权
     */
    private fun authorizePolicy() {
        // If either id is missing nothing is sent and the agreement dialog stays open.
        if ((devId != null) && (pid != null)) {
            val map = mutableMapOf<String, String>()
            list?.forEach {
                if ((it.agreementCode != null) && (it.version != null)) {
                    // Keys are agreement codes, so duplicate codes keep the last version: entries
                    // ("a","1") then ("a","2") give {"a":"2"}.
                    map[it.agreementCode!!] = it.version!!
                }
            }

            policyBusiness.agreeDevicePrivatePolicy(
                devId!!, pid!!, map,
                object : Business.ResultListener<Boolean> {

                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?,
                    ) {

                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?,
                    ) {
                        // Only an explicit true moves on; false or null leaves the agreement
                        // dialog open.
                        if ((bizResult != null) && (bizResult == true)){
                            checkChildCertification()
                        }

                    }
                })

        }

    }

    private fun checkChildCertification() {
        // With no pid the flow stops here with the agreement dialog still shown.
        pid?.let {
            policyBusiness.isSupportChildCertification(it,
                object : Business.ResultListener<Boolean> {

                    override fun onFailure(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?,
                    ) {
                        // A failed support check is treated like no support: the fragment stays
                        // attached and the host is asked to check its guide.
                        returnCloseCallback(false, true)
                    }

                    override fun onSuccess(
                        bizResponse: BusinessResponse?,
                        bizResult: Boolean?,
                        apiName: String?,
                    ) {
                        // A null result leaves the flow where it is, with nothing dismissed or
                        // closed.
                        if (bizResult != null) {
                            if (bizResult == true) {
                                getChildCertification()
                            } else {
                                returnCloseCallback(false, true)
                            }
                        }
                    }


                })
        }
    }

    private fun getChildCertification() {
        policyBusiness.getChildCertification(object : Business.ResultListener<ParentAuthorizeInfo> {

            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?,
            ) {
                // A failed lookup is treated as unverified, so the user is sent to the
                // parent-verification prompt.
                dialogFragment?.dismiss()
                showGotoChildCertificationDialog()
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ParentAuthorizeInfo?,
                apiName: String?,
            ) {
                dialogFragment?.dismiss()

                // authorizeResult 0: not yet authorized; verifyType 2: time-limited verification
                if ((bizResult == null)
                    || (bizResult.authorizeResult == 0)) {
                    showGotoChildCertificationDialog()
                } else {

                    // Only verifyType 2 can expire; for example an expireTime one second in the
                    // past makes isExpired true and brings back the prompt, while any other
                    // authorized type passes.
                    if (((bizResult.verifyType == 2)
                                && VerifyExpireTimeHelper.isExpired(bizResult.expireTime))) {
                        showGotoChildCertificationDialog()
                    } else {
                        returnCloseCallback(false, true)
                    }

                }

            }
        })
    }

    /**
     * needClose removes this fragment; needCheck chooses between handing off to an
     * AuthorizeCallback host and finishing the activity.
     */
    private fun returnCloseCallback(needClose: Boolean, needCheck: Boolean) {
        val activity = activity
        if (needClose) {
            // Removal is skipped once the activity is finishing or destroyed. It uses
            // commitAllowingStateLoss so that a late network callback arriving after state was
            // saved does not throw.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                parentFragmentManager.beginTransaction()
                    .remove(this)
                    .commitAllowingStateLoss()
            }
        }

        L.i(TAG, "returnCloseCallback,needCheck:${needCheck}")
        // Example: back press and cancel pass (true, false) and so always finish the activity,
        // even when it implements AuthorizeCallback.
        if (needCheck && (activity is AuthorizeCallback)) {
            activity.onNeedCheckGuide()
        } else {
            activity?.finish()
        }

    }

    /**
     * 弹出隐私协议授权弹窗
     *
     */
    private fun showAuthorizeDialog() {
        // A new dialog is created on each call, replacing any earlier reference held in
        // dialogFragment.
        dialogFragment = PolicyAuthorizeDialog()
        val authorizeCallback = activity
        if (authorizeCallback is AuthorizeCallback) {
            // The activity becomes the close listener only when it implements AuthorizeCallback.
            dialogFragment?.setDialogCloseListener(authorizeCallback)
        }

        list?.let {
            dialogFragment?.setAuthorizeInfo(it)
        }

        dialogFragment?.setContinueClickListener(object : PolicyAuthorizeDialog.DialogListener {

            override fun onContinueClick() {
                authorizePolicy()
            }

            override fun onBack() {
                returnCloseCallback(true, false)
            }

        })

        dialogFragment?.show(parentFragmentManager, "dialog")
    }

    private fun showGotoChildCertificationDialog() {
        val ctx = context
        // Without a context no prompt is shown and eventId keeps its previous value.
        if (ctx != null) {
            // A millisecond timestamp, so close events from a mini app opened by an earlier prompt
            // no longer match.
            eventId = System.currentTimeMillis().toString()
            val title = ctx.getString(R.string.parent_auth_alert_title)
            val content = ctx.getString(R.string.parent_auth_alert_content)
            val validate = ctx.getString(R.string.validate)
            val cancel = ctx.getString(R.string.cancel_and_exit)
            dialog = FamilyDialogUtils.showConfirmAndCancelDialog(ctx, title, content, validate, cancel,
                object : BooleanConfirmAndCancelListener {

                    override fun onConfirm(o: Any?): Boolean {
                        val params = Bundle()
                        // eventId travels in the query string so the close event can be matched in
                        // onEvent.
                        params.putString("url","godzilla://tyo1ha959ndl4bfjok/pages/index/index?eventId=${eventId}")
                        UrlRouter.execute(UrlRouter.makeBuilder(activity, "miniApp", params))
                        return false
                    }

                    override fun onCancel(o: Any?): Boolean {
                        // Cancel exits without the guide check, removing this fragment and
                        // finishing the activity.
                        returnCloseCallback(true, false)
                        return true
                    }

                })

            dialog?.setOnKeyListener{ _: DialogInterface, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    returnCloseCallback(true, false)
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }


        }

    }

    /**
     * Called by the host to route its back press here; the press is always consumed and the
     * activity finished.
     */
    fun handleBackPressed(): Boolean {
        returnCloseCallback(true, false)
        return true
    }

    fun onEvent(model: ThingPanelChildPrivacyMiniProgramCloseModel) {
        L.i(TAG, "ThingPanelChildPrivacyMiniProgramCloseEvent,eventId:${model.eventId},this.eventId:${eventId},devId:${devId}")
        // Events carrying any other eventId are ignored, for example those from an earlier prompt.
        if (eventId == model.eventId) {

            L.i(TAG, "exitMiniApp")

            dialog?.dismiss()

            // After the mini app closes, the fragment is removed and the host is asked to run its
            // guide check, if it implements AuthorizeCallback.
            returnCloseCallback(true, true)
        }
    }

}
