/*
 * Presenter for the object outline settings screen: it creates the model, shows its list and
 * reacts to message codes on its handler. Switch and click events from the view go to the model by
 * row id. Codes 1203, 1690 and 1691 hide loading and rebuild the list, and 1430 to 1433 open a
 * shared enum settings screen set up for frame width, color, fps or style.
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
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.presenter.BasePanelMorePresenter
import java.util.HashMap

class CameraObjectOutlinePresenter(
    val context: Context?,
    private val mView: IBaseListView,
    devId: String?
) : BasePanelMorePresenter(context) {
    private val mModel: CameraObjectOutlineModel

    init {
        // mHandler is the handler the model keeps and passes to each function's onOperate;
        // setmModel gives the base presenter the same model.
        mModel = CameraObjectOutlineModel(context, devId, mHandler)
        setmModel(mModel)
        // This first draw can come before the ability answer arrives; the 1203 branch redraws the
        // list.
        mView.updateSettingList(mModel.listShowData)
    }

    private fun gotoCameraSettingCommonEnumActivity(
        devId: String,
        dpCode: String?,
        name: String,
        levelDpMultiLanguage: HashMap<String, String>?,
        spK: String?,
        defaultV: String?,
    ) {
        // Packs what the enum screen needs into one bundle (title, device id, dp code, option
        // labels, preference key, default value), then opens it by route name.
        val bundle = Bundle()
        bundle.putString("activity_name", name)
        bundle.putString("extra_camera_uuid", devId)
        bundle.putString("dpCode", dpCode)
        bundle.putSerializable("dp_language", levelDpMultiLanguage)
        bundle.putString("sp_k", spK)
        bundle.putString("sp_default_value", defaultV)
        UrlRouterUtils.gotoActivity(
            context, bundle, "camera_setting_common_cache_enum"
        )
    }

    override fun handleMessage(msg: Message): Boolean {
        // No branch returns early, so every code also reaches super.handleMessage.
        when (msg.what) {
            1203 -> {
                mView!!.hideLoading()
                mView.updateSettingList(mModel.listShowData)
            }
            1690 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.listShowData)
                CameraToastUtil.shortToast(context, R.string.success)
            }
            1691 -> {
                mView.hideLoading()
                mView.updateSettingList(mModel.listShowData)
                CameraToastUtil.shortToast(context, R.string.fail)
            }

            // The enum branches do nothing when context is null, since both the title and the
            // option labels are read from it.
            1430 -> context?.let {
                gotoCameraSettingCommonEnumActivity(
                    devId = mModel.devId,
                    dpCode = "ipc_frame_width",
                    name = it.getString(R.string.ipc_frame_width),
                    levelDpMultiLanguage = DPModel.getIPCFrameWidthDpMultiLanguage(it),
                    spK = "ipc_camera_motion_iva_width",
                    defaultV = "thin"
                )
            }
            1431 ->context?.let {
                gotoCameraSettingCommonEnumActivity(
                    devId = mModel.devId,
                    dpCode = "ipc_frame_color",
                    name = it.getString(R.string.ipc_frame_color),
                    levelDpMultiLanguage = DPModel.getIPCFrameColorDpMultiLanguage(it),
                    spK = "ipc_camera_motion_iva_color",
                    defaultV = "red"

                )

            }
            1432 ->
                    context?.let {
                        gotoCameraSettingCommonEnumActivity(
                            devId = mModel.devId,
                            dpCode = "ipc_frame_fps",
                            name = it.getString(R.string.ipc_frame_fps),
                            levelDpMultiLanguage = DPModel.getIPCFrameFpsDpMultiLanguage(it),
                            spK = "ipc_camera_motion_iva_fps",
                            defaultV = "not")

                    }
            1433 ->
                    context?.let {
                        gotoCameraSettingCommonEnumActivity(
                            devId = mModel.devId,
                            dpCode = "ipc_frame_style",
                            name = it.getString(R.string.ipc_frame_style),
                            levelDpMultiLanguage = DPModel.getIPCFrameStyleDpMultiLanguage(it),
                            spK = "ipc_camera_motion_iva_style",
                            defaultV = "horn")

                    }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        // The base presenter is torn down first, then the model.
        super.onDestroy()
        mModel.onDestroy()
    }

    fun onSwitched(id: String?, isOpen: Boolean) {
        // Loading is shown before the operation starts; only the 1203, 1690 and 1691 branches hide
        // it again.
        mView.showLoading()
        if (id != null) {
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.SWITCH, isOpen)
        }
    }

    fun onClick(id: String?) {
        if (id != null) {
            // Clicks carry no on or off state, so status is fixed to false.
            mModel.onOperate(id, ICameraFunc.OPERATE_TYPE.CLICK, false)
        }
    }
}
