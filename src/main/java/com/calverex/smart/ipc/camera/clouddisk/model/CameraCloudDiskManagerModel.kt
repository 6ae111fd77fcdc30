/*
 * Builds a cloud storage web address for one device and queries its cloud disk service status,
 * passing each result to the handler as a message. The device id and its DeviceBean are fixed at
 * construction. CloudDiskBusiness makes the network calls and reports back through listeners, and
 * each listener turns the reply into a handler message. After onDestroy releases the business
 * object, both request methods silently do nothing.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.bean.CloudUrlBean
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.MessageUtil
import java.util.Locale

internal class CameraCloudDiskManagerModel(
    ctx: Context?,
    handler: SafeHandler?,
    devId: String?
) : BaseModel(ctx, handler), ICameraCloudDiskManagerModel {

    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String? = null

    val NVR_TYPE: String = "nvrStor"

    /**
     * Looked up once in init and null when the SDK has no device for mDevId; a null bean makes
     * getCloudStorageUrl send 30001 with 1 instead of an address.
     */
    internal var mDeviceBean: DeviceBean? = null

    init {
        this.mDevId = devId
        this.mDeviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
    }

    override fun getCloudStorageUrl(param: String) {
        mCameraClouddiskBusiness?.getCloudStorageUrl(object :
            Business.ResultListener<ArrayList<CloudUrlBean>?> {
            override fun onSuccess(
                bean: BusinessResponse?,
                xml: ArrayList<CloudUrlBean>?,
                tag: String?
            ) {
                xml?.let {
                    // Stays empty when no entry has key "ipc", so with a non-empty param the steps
                    // below yield just a slash and the param, e.g. param page gives /page.
                    var url: String = ""
                    // the first "ipc" entry provides the domain
                    for (urlBean in it) {
                        if ("ipc" == urlBean.key) {
                            url = "https://" + urlBean.appDomain
                            break
                        }
                    }
                    // A trailing slash is added only if missing, so appDomain host with param page
                    // becomes the https prefix plus host/page, while an empty param leaves the
                    // bare domain.
                    if (!TextUtils.isEmpty(param)) {
                        if (!url.endsWith("/")) {
                            url += "/"
                        }
                        url += param
                    }
                    // The query appends the device uuid, devId, the default locale's language code
                    // and the current home id. A null xml list skips this block entirely, so no
                    // message is sent.
                    if (mDeviceBean != null)
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30001,
                                0,
                                "$url?instanceId=${mDeviceBean?.uuid}&deviceId=${mDeviceBean?.devId}&lang=${Locale.getDefault().language}&homeId=${
                                    FamilyManagerUtils.getCurrentHomeId()
                                }"
                            )
                        )
                    else
                        mHandler.sendMessage(MessageUtil.getMessage(30001, 1))
                }
            }

            override fun onFailure(
                bean: BusinessResponse?,
                xml: ArrayList<CloudUrlBean>?,
                tag: String?
            ) {
            }
        })
    }

    override fun onDestroy() {
        mCameraClouddiskBusiness?.onDestroy()
        // Nulling the business turns every later ?. call into a no-op, so requests made after
        // destroy produce no messages.
        mCameraClouddiskBusiness = null
    }

    override fun getCloudDiskServiceStatus() {
        mCameraClouddiskBusiness?.queryCloudStorageServiced(
            mDevId,
            NVR_TYPE,
            object : Business.ResultListener<JSONObject?> {
                override fun onFailure(bizResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                    mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                    // Any exception while building or sending the message is reported as 30002
                    // with 1, the same message that onFailure sends.
                    try {
                        // forwards the whole service status response
                        mHandler.sendMessage(MessageUtil.getMessage(30002, 0, jsonObject))
                    } catch (e: Exception) {
                        mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                    }
                }
            })
    }

}
