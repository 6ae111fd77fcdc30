/*
 * Drives the incoming doorbell screen: it loads the device through the model, shows the doorbell
 * picture and turns answer or refuse into device replies and navigation. onCreate starts the bean
 * load and registers a panel-open listener, which onDestroy removes. onObserver subscribes to the
 * model's picture key, whose values reach onObserverChanged as URLs for the view. Answering closes
 * the camera and tells the model; goPanel then fetches the device again, opens the panel that its
 * UI type and name select, and closes this screen.
 */
package com.calverex.smart.camera.panelimpl.doorbell.image

import android.app.Activity
import android.net.Uri
import android.os.Bundle

import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.AppUtils
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellModel
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellPresenter
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellView
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.panelcaller.api.OnPanelOpenListener
import com.calverex.smart.sdk.bean.DeviceBean

class DoorBellPresenter(
    val context: Activity,
    val devId: String?,
    private val msgType: String?
) :
    BasePresenter<IDoorBellModel, IDoorBellView>(), IDoorBellPresenter {

    companion object {
        private const val TAG = "DoorBellPresenter"

        const val DOORBELL_WAKEUP = "doorbell_wakeup"
    }

    /**
     * Set on the first answer so that repeated taps do not answer or navigate again; it is never
     * reset.
     */
    private var isAccept = false

    /**
     * Looked up once, on first use; if no service is found it stays null, and every panel call and
     * listener registration is skipped.
     */
    private val mAbsPanelCallerService: AbsPanelCallerService? by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsPanelCallerService>(
            AbsPanelCallerService::class.java.name
        )
    }

    // Closes the doorbell screen once a panel for the same device is opened
    private val onPanelOpenListener: OnPanelOpenListener by lazy {
        // String?.equals treats two nulls as equal, so a null devId matches a null openDevId.
        OnPanelOpenListener { openDevId, _ ->
            if (devId.equals(openDevId)) {
                mIView?.finishActivity()
            }
        }
    }

    override fun answer() {
        if (isAccept) return
        isAccept = true
        ActivityUtils.finishCamera()
        mIModel?.answer()
        goPanel()
    }

    override fun onCreate() {
        mIView?.showLoading()
        // The loading indicator is hidden on either outcome, and on failure the screen closes.
        mIModel?.initDeviceBean { deviceBean: DeviceBean?, isSuccess: Boolean ->
            mIView?.hideLoading()
            if (!isSuccess) {
                mIView?.finishActivity()
            } else {
                mIView?.onGetDeviceBean(deviceBean)
            }
        }

        mAbsPanelCallerService?.registerPanelOpenListener(onPanelOpenListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        mAbsPanelCallerService?.unregisterPanelOpenListener(onPanelOpenListener)

        (mIModel as? BaseModel)?.onDestroy()
    }

    override fun onObserver() {
        super.onObserver()
        observer(DoorBellModel.EVENT_DOORBELL_PICTURE_SUC, String::class.java)
    }

    override fun onObserverChanged(key: String?, t: Any?, observer: LiveDataObserver<*>?) {
        when (key) {
            DoorBellModel.EVENT_DOORBELL_PICTURE_SUC -> {
                (t as? String)?.let {
                    var uri: Uri? = null
                    try {
                        val toHttp = if (it.startsWith("http://")) {
                            "http://".toRegex().replaceFirst(it, "https://")
                        } else {
                            it
                        }
                        uri = Uri.parse(toHttp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Called even when parsing threw, in which case the view receives null.
                    mIView?.loadPicture(uri)
                }
            }
        }
    }

    override fun refuse() {
        // The screen closes right away without waiting for the model's publish to finish.
        mIModel?.refuse()
        mIView?.finishActivity()
    }

    override fun getModel(): IDoorBellModel {
        return DoorBellModel(devId)
    }

    private fun goPanel() {
        DeviceInfoUtils.getDeviceBean(devId, object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun success(bean: DeviceBean?) {
                L.i(TAG, "goPanel: ${bean?.productBean?.uiInfo?.type}")

                // A null type at any step falls through to the run block below, which opens the
                // panel through the caller service.
                bean?.productBean?.uiInfo?.type?.let { type ->
                    when (type) {
                        /**
                         * RN 面板类型
                         */
                        "RN" -> {
                            // This branch does not close the screen itself; the panel-open
                            // listener closes it if the service reports this device's panel
                            // opening.
                            mAbsPanelCallerService?.goPanelWithCheckAndTip(
                                context,
                                devId,
                                null
                            )
                        }
                        else -> {
                            val bundle = Bundle()
                            bundle.putBoolean(DOORBELL_WAKEUP, true)
                            bundle.putString("extra_camera_uuid", devId)
                            bundle.putString("extra_camera_type", msgType)

                            // uiName picks the route: TOSEECamera and commonCamera2 get their own
                            // panels, and any other name gets the doorbell camera panel, all with
                            // the same bundle.
                            if (bean.uiName == "TOSEECamera") {
                                UrlRouter.execute(
                                    UrlBuilder(
                                        AppUtils.getContext(),
                                        "toco_camera_panel"
                                    ).putExtras(bundle)
                                )
                            } else if (bean.uiName == "commonCamera2") {
                                UrlRouter.execute(
                                    UrlBuilder(
                                        AppUtils.getContext(),
                                        "camera_panel_2"
                                    ).putExtras(bundle)
                                )
                            } else {
                                UrlRouter.execute(
                                    UrlBuilder(
                                        AppUtils.getContext(),
                                        "doorbell_camera_panel"
                                    ).putExtras(bundle)
                                )
                            }
                            mIView?.finishActivity()
                        }
                    }
                } ?: run {
                    mAbsPanelCallerService?.goPanelWithCheckAndTip(context, devId, null)
                }
            }

            override fun failed(msg: String?, code: String?) {
                // If the device cannot be fetched, the screen closes without opening any panel.
                mIView?.finishActivity()
            }

        })

    }
}
