/*
 * Drives the access-point screen by combining user input, the model's cached APBean and handler
 * messages. The model is built in init with this presenter's mHandler, so its 2104 and 2105
 * replies return to handleMessage. checkAPModel shows loading, and 2104 then picks the view state
 * from the cached bean's isAp. apmodelAction also branches on isAp. When it is 0, the SSID and
 * password are validated before enabling AP or asking about time sync. When it is 1, the app
 * either opens Wi-Fi settings or disables AP. 2105 results are parsed from the raw payload to
 * report start or stop outcomes.
 */
package com.calverex.smart.ipc.ap.presenter

import android.content.Context
import android.os.Message
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.ipc.ap.bean.APBean
import com.calverex.smart.ipc.ap.model.CameraAPModel
import com.calverex.smart.ipc.ap.model.ICameraAPModel
import com.calverex.smart.ipc.ap.view.ICameraAPView
import com.calverex.smart.ipc.camera.ui.R
import java.util.regex.Pattern

class CameraAPPresenter(context: Context, devId: String, view: ICameraAPView) : BasePresenter(context) {
    private var mModel: ICameraAPModel
    private var mView: ICameraAPView
    private var mContext: Context = context
    /**
     * Allows only 8 to 32 ASCII letters and digits.
     */
    val pattern = "^[0-9A-Za-z]{8,32}$"

    fun apmodelAction(ssid: String, pwd: String) {
        val model = mModel.aPModel
        // With no cached bean, for example before the first 2104 reply, neither branch runs and
        // the call does nothing.
        if (model != null && model.isAp == 0) {
            if (model.apEnable == 0 && model.apStatus == 3) {
                ActivityUtils.finishCamera()
                return
            }
            mView.showLoading()
            // Loading is hidden here, as in the other early returns.
            if (TextUtils.isEmpty(ssid)) {
                mView.hideLoading()
                return
            }
            if (TextUtils.isEmpty(pwd)) {
                mView.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_lower_limit)
                return
            }
            if (pwd.length < 8) {
                mView.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_lower_limit)
                return
            }
            // Passwords of 33 to 60 characters pass this check but fail the pattern below, so a
            // 40-character password gets the illegal-password dialog rather than the upper-limit
            // toast.
            if (pwd.length > 60) {
                mView.hideLoading()
                CameraToastUtil.shortToast(mContext, R.string.ipc_errmsg_pwd_upper_limit)
                return
            }
            val matches = Pattern.matches(pattern, pwd)
            if (!matches) {
                mView.hideLoading()
                CameraDialogUtil.getInstance().getConfirmDialog(
                        mContext,
                        mContext.getString(R.string.ipc_errmsg_ap_pwd_illegal),
                        mContext.getString(R.string.ipc_errmsg_ap_pwd_illegal_body),
                        mContext.getString(R.string.thing_confirm),
                        true,
                        false,
                        null)?.show()
                return
            }

            val supportApSyncTime = mModel.isSupportApSyncTime
            // Loading stays shown in both branches; it is hidden when the 2105 reply arrives.
            if (supportApSyncTime!!) {
                mView.showAPSyncTimeDialog(ssid, pwd)
            } else {
                enableAPModel(1, ssid, pwd)
            }
        } else if (model != null && model.isAp == 1) {
            if (model.apStatus == 2) {
                // Only when isAp is 1 and apStatus is 2 does this open Wi-Fi settings; any other
                // status sends a disable request with an empty SSID and password.
                UrlRouterUtils.gotoOtherSettingWifi(AppUtils.getContext())
            } else {
                enableAPModel(0, "", "")
            }
        }
    }

    fun checkAPModel() {
        mView.showLoading()
        mModel.checkAPModel()
    }

    fun checkAPWifi(info: String?): Boolean {
        // Compares a caller's SSID with the cached one; a null cached bean only matches a null
        // info.
        val model = mModel.aPModel
        return TextUtils.equals(info, model?.apssid)
    }

    fun enableAPModel(apEnable: Int, ssid: String, pwd: String) {
        val apBean = APBean()
        apBean.apEnable = apEnable
        apBean.apssid = ssid
        apBean.appwd = pwd
        mModel!!.enableAPModel(apBean)
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            2104 -> {
                mView.hideLoading()
                // arg1 0 means the model has already cached the parsed bean, so it is read from
                // the model rather than from msg.obj.
                if (msg.arg1 == 0) {
                    val model = mModel!!.aPModel
                    if (model != null && model.isAp == 1) {
                        mView.showDeviceAPModel()
                    } else if (model != null && model.isAp == 0) {
                        mView.showDeviceUnAPModel(model.apssid)
                    }
                } else {
                    mView.showUnDeviceStatus()
                }
            }
            2105 -> {
                mView.hideLoading()
                try {
                    // The bean is parsed from the payload here because the model sends no cached
                    // copy. A missing obj, or an apEnable outside 0 and 1, only hides the loading.
                    if (msg.obj != null) {
                        val apBean = JSON.parseObject(msg.obj.toString(), APBean::class.java)
                        if (apBean != null && apBean.apEnable == 1) {
                            if (apBean.errcode == 0) {
                                mView.showStartDeviceAPModelSuccess()
                            } else {
                                mView.showStartDeviceAPModelFail()
                            }
                        } else if (apBean != null && apBean.apEnable == 0) {
                            if (apBean.errcode == 0) {
                                mView.showStopDeviceAPModelSuccess()
                            } else {
                                mView.showStopDeviceAPModelFail()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The model clears its cached bean here, after the base presenter has been torn down.
        mModel!!.onDestroy()
    }

    val sSid: String?
        get() {
            val model = mModel!!.aPModel
            return model?.apssid
        }

    init {
        this.mView = view
        // mHandler comes from BasePresenter, so the model's messages reach this presenter's
        // handleMessage.
        mModel = CameraAPModel(context, devId, mHandler)
    }
}
