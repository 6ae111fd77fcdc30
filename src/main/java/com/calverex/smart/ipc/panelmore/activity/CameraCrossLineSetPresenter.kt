/*
 * Presenter for the cross-line frame settings list: it creates the model, pushes the rows to the
 * view, and reacts to messages that arrive on its handler. Toggling the frame switch stores the
 * new state in the per-device preferences and refreshes the list, which makes the model add or
 * drop the width and frequency rows. Tapping width or frequency opens a shared enum-picker page
 * through the router, passing the preference key and default value it should use. Click and switch
 * callbacks from the view go through the model, whose funcs post the messages handled here.
 */
package com.calverex.smart.ipc.panelmore.activity

import android.content.Context
import android.os.Bundle
import android.os.Message
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.base.utils.UrlRouterUtils
import com.calverex.smart.camera.base.view.IBaseListView
import com.calverex.smart.camera.panelimpl.base.devicecontrol.operate.DPModel
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.SharedPreferencesUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter
import java.util.HashMap

class CameraCrossLineSetPresenter(private var context: Context,
                                  devId: String, private var mView: IBaseListView) : BasePanelMorePresenter(context) {
    private val sharedPreferencesUtil: SharedPreferencesUtil
    private var mModel: CameraCrossLineSetModel? = null

    /**
     * The model receives mHandler from the base presenter, so its funcs post results back into
     * handleMessage. The first list is shown right after the model is registered.
     */
    init {
        sharedPreferencesUtil = SharedPreferencesUtil(AppUtils.getContext(), devId)

        mModel = CameraCrossLineSetModel(context, devId, sharedPreferencesUtil, mHandler)

        mModel?.let {
            setmModel(it)
            mView?.updateSettingList(it.getListShowData())
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // 修改成功
            1327 -> {
                mView?.hideLoading()
                mView?.updateSettingList(mModel?.getListShowData())
                CameraToastUtil.shortToast(context, R.string.success)
            }
            // 修改失败
            1328 -> {
                mView?.hideLoading()
                CameraToastUtil.shortToast(context, R.string.fail)
            }
            CameraCrossLineSetModel.MSG_CROSS_LINE_SHOW -> {
                val obj: Any? = msg.obj
                // A null payload leaves the stored state unchanged, and any non-Boolean payload is
                // stored as false. The list is rebuilt in either case.
                if (null != obj) {
                    var value: Boolean = if (obj is Boolean) obj else false
                    sharedPreferencesUtil?.putBooleanValue("ipc_camera_motion_cross_line_iva", value)
                }
                mView?.hideLoading()
                mView?.updateSettingList(mModel?.getListShowData())
                CameraToastUtil.shortToast(context, R.string.success)
            }
            CameraCrossLineSetModel.MSG_CROSS_LINE_WIDTH -> {
                val type = "ipc_crossline_width"
                val devId = mModel?.devId
                val name = context.getString(R.string.ipc_smart_crossline_frame_width)
                // The picker reads and writes the preference "ipc_camera_motion_cross_line_width"
                // and falls back to "thin". Its option labels come from the DPModel map.
                gotoCameraSettingCommonEnumActivity(devId ?: "", type, name,
                    DPModel.getIPCFrameWidthDpMultiLanguage(context),
                    "ipc_camera_motion_cross_line_width",
                    "thin")
            }
            CameraCrossLineSetModel.MSG_CROSS_LINE_FPS -> {
                val type = "ipc_crossline_fps"
                val devId = mModel?.devId
                val name = context.getString(R.string.ipc_smart_crossline_frame_fps)
                gotoCameraSettingCommonEnumActivity(devId ?: "", type, name,
                    DPModel.getIPCFrameFpsDpMultiLanguage(context),
                    "ipc_camera_motion_cross_line_fps",
                    "not")
            }
        }
        // The base presenter still handles every message, including the ones matched above.
        return super.handleMessage(msg)
    }

    /**
     * 释放model
     */
    override fun onDestroy() {
        super.onDestroy()
        mModel?.onDestroy()
    }

    /**
     * Packs the page title, device id, dp code, label map, preference key and default value into a
     * bundle under fixed keys, then opens the "camera_setting_common_cache_enum" route.
     */
    private fun gotoCameraSettingCommonEnumActivity(devId: String, dpCode: String, name: String,
                                                    levelDpMulti: HashMap<String, String>, spK: String, defaultV: String) {
        val bundle = Bundle()
        bundle.apply {
            putString("activity_name", name)
            putString("extra_camera_uuid", devId)
            putString("dpCode", dpCode)
            putSerializable("dp_language", levelDpMulti)
            putString("sp_k", spK)
            putString("sp_default_value", defaultV)
        }
        UrlRouterUtils.gotoActivity(context, bundle, "camera_setting_common_cache_enum")
    }

    /**
     * 本地存储的开关
     * 点击事件
     */
    fun onClick(id: String?) {
        // A click carries no state, so false is passed as the status.
        mModel?.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
    }

    /**
     * 本地存储的开关
     * 选择事件
     */
    fun onSwitched(id: String?, isOpen: Boolean) {
        mModel?.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
    }
}
