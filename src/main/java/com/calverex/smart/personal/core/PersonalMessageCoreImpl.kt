/*
 * Implements IPersonalMessageCore by forwarding each call to one of two request objects.
 * MessageBusiness handles family lookups and marking messages read. LinePushDeviceManagerBusiness
 * handles push device lists, the Line UUID and push switch states. The two list queries wrap the
 * caller's listener so that the ArrayList result type fits the List type the interface exposes.
 * All other calls pass their arguments and listener through unchanged. Both request objects are
 * built with the instance and are released together in onDestroy, which should come after the last
 * request.
 */
package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.api.IPersonalMessageCore
import com.calverex.smart.personal.core.bean.FamilyGroupBean
import com.calverex.smart.personal.core.bean.LinePushDeviceBean

class PersonalMessageCoreImpl : IPersonalMessageCore {

    /**
     * Serves getFamilyByDevice, getFamilyByScene, readAllMessage and readMessageList.
     */
    private val messageBusiness = MessageBusiness()

    /**
     * Serves every push device, Line UUID and push switch call.
     */
    private val linePushBusiness = LinePushDeviceManagerBusiness()

    /**
     * 获取支持推送的设备列表
     *
     * @param homeId 家庭ID
     * @param listener 获取支持推送的设备列表回调
     */
    override fun getSupportPushDeviceList(
        homeId: Long,
        listener: Business.ResultListener<List<LinePushDeviceBean>>?
    ) {
        // The anonymous listener adapts the ArrayList result to the List-typed listener. With a
        // null listener the request is still sent, but its result is dropped.
        linePushBusiness.getPushDeviceList(homeId, object : Business.ResultListener<ArrayList<LinePushDeviceBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // The response, any partial result and apiName go to the caller unchanged.
                listener?.onFailure(bizResponse, bizResult, apiName);
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // bizResult may be null and is passed on as is, without being replaced by an empty
                // list.
                listener?.onSuccess(bizResponse, bizResult, apiName);
            }
        })
    }

    /**
     * 销毁时调用
     */
    override fun onDestroy() {
        // Both request objects are torn down, so neither should be used after this call.
        messageBusiness.onDestroy()
        linePushBusiness.onDestroy()
    }

    /**
     * 保存支持三方APP推送的设备列表
     *
     * @param devIds 要保存成支持推送的设备列表
     * @param listener 保存成功后的回调
     */
    override fun saveFinalPushDeviceList(
        devIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // Goes to saveFinalPushDeviceList, a different request from the one used by
        // savePushDeviceList below. Callers must pick the method that matches their step.
        linePushBusiness.saveFinalPushDeviceList(devIds, listener)
    }

    /**
     * 保存支持三方APP推送设备列表(设置)
     *
     * @param devIds 要保存的设备ID列表
     * @param listener 保存成功后的回调
     */
    override fun savePushDeviceList(
        devIds: List<String>,
        listener: Business.ResultListener<Boolean>?
    ) {
        // Device IDs and listener go straight to savePushDeviceList with no wrapping.
        linePushBusiness.savePushDeviceList(devIds, listener);
    }

    /**
     * 获取已选中的推送设备列表
     *
     * @param listener 获取已选中的设备列表回调
     */
    override fun getCheckedPushDeviceList(listener: Business.ResultListener<List<LinePushDeviceBean>>?) {
        // Uses the same ArrayList-to-List adapter as getSupportPushDeviceList. This request takes
        // no homeId.
        linePushBusiness.getCheckedPushDeviceList(object : Business.ResultListener<ArrayList<LinePushDeviceBean>?> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                listener?.onFailure(bizResponse, bizResult, apiName);
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ArrayList<LinePushDeviceBean>?,
                apiName: String?
            ) {
                // A null result is forwarded unchanged.
                listener?.onSuccess(bizResponse, bizResult, apiName);
            }
        })
    }

    /**
     * 根据设备id获取家庭信息
     * @param devId 设备id
     * @param listener listener 接口回调
     */
    override fun getFamilyByDevice(
        devId: String?,
        listener: Business.ResultListener<FamilyGroupBean>?
    ) {
        // A null devId is handed to the request object as is, with no check here.
        messageBusiness.getFamilyByDevice(devId, listener)
    }

    /**
     * 根据场景id获取家庭信息
     * @param sceneId 场景id
     * @param listener listener 接口回调
     */
    override fun getFamilyByScene(
        sceneId: String?,
        listener: Business.ResultListener<FamilyGroupBean>?
    ) {
        // A null sceneId is likewise passed through, and the result arrives only through listener.
        messageBusiness.getFamilyByScene(sceneId, listener)
    }

    /**
     * 获取Line的UUID，结果通过回调返回
     *
     * @param listener 接口回调
     */
    override fun getLineUUid(
        uid: String?,
        nativeUrl: String?,
        appId: Int,
        listener: Business.ResultListener<String?>?
    ) {
        // uid, nativeUrl and appId are forwarded without checks, and the UUID comes back as a
        // nullable String.
        linePushBusiness.getLineUUid(uid, nativeUrl, appId, listener)
    }

    /**
     * 查询指定类型的推送开关状态
     *
     * @param listener 接口回调
     */
    override fun getPushSwitchStatusByType(
        type: Int,
        listener: Business.ResultListener<Boolean>?
    ) {
        // The type code is passed through unchanged, and the listener receives the switch state as
        // a Boolean.
        linePushBusiness.getPushSwitchStatusByType(type, listener)
    }

    /**
     * 一键已读全部消息
     *
     * @param msgType 消息类型
     * @param listener 接口回调
     */
    override fun readAllMessage(
        msgType: Int,
        listener: Business.ResultListener<Boolean?>?
    ) {
        // msgType picks which kind of message is marked read, and the listener gets a nullable
        // Boolean.
        messageBusiness.readAllMessage(msgType, listener)
    }

    /**
     * 一键已读一个列表消息
     *
     * @param listener 接口回调
     */
    override fun readMessageList(
        msgType: Int,
        msgSrcIds: String?,
        listener: Business.ResultListener<Boolean?>?
    ) {
        // msgSrcIds is one String rather than a list, and it is forwarded as given.
        messageBusiness.readMessageList(msgType, msgSrcIds, listener)
    }

    /**
     * 设置指定类型的推送开关
     *
     * @param type 推送类型
     * @param isClose 是否关闭
     * @param listener 接口回调
     */
    override fun setPushSwitchStatusByType(
        type: Int,
        isClose: Boolean,
        listener: Business.ResultListener<Boolean>?
    ) {
        // Calls setPushSwitchByType, whose name differs from this method's, and passes isClose
        // unchanged.
        linePushBusiness.setPushSwitchByType(type, isClose, listener)
    }
}
