/*
 * Wraps the cloud disk requests for one device: service status, storage properties, capacity,
 * switching one storage node on or off, and the cloud storage web address. Each method hands
 * mDevId to CloudDiskBusiness, and its listener posts the outcome to the handler under its own
 * message code. The second argument is 0 from onSuccess and 1 from the failure paths. The device
 * id and DeviceBean are fixed at construction. Once onDestroy drops the business object, every
 * request method does nothing.
 */
package com.calverex.smart.ipc.camera.clouddisk.model

import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.base.bean.CloudUrlBean
import com.calverex.smart.camera.base.utils.FamilyManagerUtils
import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.calverex.smart.ipc.camera.clouddisk.business.CloudDiskBusiness
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.utils.MessageUtil
import java.util.Locale

class CameraCloudDiskModel(
    ctx: Context?,
    handler: SafeHandler?,
    devId: String?
) : BaseModel(ctx, handler), ICameraCloudDiskModel {

    private var mCameraClouddiskBusiness: CloudDiskBusiness? = CloudDiskBusiness()
    private var mDevId: String? = null

    val NVR_TYPE: String = "nvrStor"

    /**
     * Read once in init; a null bean makes getCloudStorageUrl answer 30001 with 1.
     */
    private var mDeviceBean: DeviceBean? = null

    init {
        this.mDevId = devId
        this.mDeviceBean = ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(devId)
    }

    override fun onDestroy() {
        mCameraClouddiskBusiness?.onDestroy()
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
                    // A reply of null gives a null payload with 0 rather than an error. Only an
                    // exception thrown while reading or sending falls back to 30002 with 1.
                    try {
                        // forwards only the "ServedStatus" value
                        mHandler.sendMessage(
                            MessageUtil.getMessage(
                                30002,
                                0,
                                jsonObject?.getString("ServedStatus")
                            )
                        )
                    } catch (e: Exception) {
                        mHandler.sendMessage(MessageUtil.getMessage(30002, 1))
                    }
                }
            })
    }

    override fun getCloudDiskProperty() {
        mCameraClouddiskBusiness?.getCloudDiskProperty(mDevId, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30004, 1))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // The whole reply object is passed on unparsed under 30004, so the receiver reads
                // the properties itself.
                mHandler.sendMessage(MessageUtil.getMessage(30004, 0, result))
            }
        })
    }

    override fun getCloudDiskCapacity() {
        mCameraClouddiskBusiness?.getCloudDiskCapacity(mDevId, object : Business.ResultListener<JSONObject?> {
            override fun onFailure(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
                mHandler.sendMessage(MessageUtil.getMessage(30003, 1))
            }

            override fun onSuccess(bizResponse: BusinessResponse?, result: JSONObject?, apiName: String?) {
                // Capacity uses 30003, separate from the 30004 of getCloudDiskProperty, and also
                // sends the raw reply as its payload.
                mHandler.sendMessage(MessageUtil.getMessage(30003, 0, result))
            }
        })
    }

    /**
     * Only nodeId from the bean goes into the request. The bean itself is the payload of 30005 on
     * both paths, so the receiver knows which node the reply concerns.
     */
    override fun setCloudDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean) {
        mCameraClouddiskBusiness?.setCloudDiskChildSatus(
            mDevId,
            diskSubIdPropertyBean.nodeId,
            openStatus,
            object : Business.ResultListener<JSONObject?> {
                override fun onFailure(bizResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                    // On failure the bean is sent unchanged, so its openStatus still holds the
                    // value it had before the request.
                    mHandler.sendMessage(MessageUtil.getMessage(30005, 1, diskSubIdPropertyBean))
                }

                override fun onSuccess(bizResponse: BusinessResponse?, jsonObject: JSONObject?, s: String?) {
                    // The bean is changed in place before sending. errorLocalCode takes the
                    // reply's errorCode string and is null when the reply is null.
                    diskSubIdPropertyBean.openStatus = openStatus
                    diskSubIdPropertyBean.errorLocalCode = jsonObject?.getString("errorCode")
                    mHandler.sendMessage(MessageUtil.getMessage(30005, 0, diskSubIdPropertyBean))
                }

            })
    }

    override fun getCloudStorageUrl() {
        mCameraClouddiskBusiness?.getCloudStorageUrl(object :
            Business.ResultListener<ArrayList<CloudUrlBean>?> {
            override fun onSuccess(
                bean: BusinessResponse?,
                xml: ArrayList<CloudUrlBean>?,
                tag: String?
            ) {
                xml?.let {
                    // Stays empty without an "ipc" entry, so the message then carries only the
                    // query string starting at ?instanceId=. No path is ever appended to the
                    // domain here.
                    var url: String = ""
                    // the first "ipc" entry provides the domain
                    for (urlBean in it) {
                        if ("ipc" == urlBean.key) {
                            url = "https://" + urlBean.appDomain
                            break
                        }
                    }
                    // A null xml list reaches neither branch, so no 30001 message is sent.
                    // Otherwise the query carries the uuid, devId, default language code and
                    // current home id.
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
}
