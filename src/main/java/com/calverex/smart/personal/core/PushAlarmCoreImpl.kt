package com.calverex.smart.personal.core

import com.calverex.smart.android.network.Business
import com.calverex.smart.personal.core.api.IPushAlarmCore
import com.calverex.smart.personal.core.bean.AlarmTimesCount
import com.calverex.smart.personal.core.bean.WarnDeviceBean
import com.calverex.smart.personal.core.bean.WarnDeviceConfig

/**
 * A thin pass-through to PushAlarmBusiness. All results arrive through the listener given by the
 * caller.
 */
class PushAlarmCoreImpl : IPushAlarmCore {

    /**
     * Created lazily, on the first call that needs it.
     */
    private val pushAlarmBusiness by lazy {
        PushAlarmBusiness()
    }

    /**
     * 获取告警小程序码
     *
     * @param gid 家庭id
     * @param serverType 服务类型
     * @param listener 结果回调
     */
    override fun getAlarmMiniAppCode(
        gid: String,
        serverType: String,
        listener: Business.ResultListener<String>,
    ) {
        pushAlarmBusiness.getAlarmMiniAppCode(gid, serverType, listener)
    }

    /**
     * 获取告警电话次数
     *
     * @param listener 结果回调
     */
    override fun getAlarmPhoneTimesCount(listener: Business.ResultListener<AlarmTimesCount>) {
        pushAlarmBusiness.getAlarmPhoneTimesCount(listener)
    }

    /**
     * 获取告警短信次数
     *
     * @param notificationType 通知方式
     * @param listener 结果回调
     */
    override fun getAlarmSMSTimesCount(
        notificationType: String,
        listener: Business.ResultListener<AlarmTimesCount>,
    ) {
        pushAlarmBusiness.getAlarmSMSTimesCount(notificationType, listener)
    }

    /**
     * 获取告警通知设备配置
     *
     * @param gid 家庭id
     * @param serverType 服务类型
     * @param deviceId 设备id
     * @param listener 结果回调
     */
    override fun getWarnDeviceConfig(
        gid: String,
        serverType: String,
        deviceId: String,
        listener: Business.ResultListener<ArrayList<WarnDeviceConfig>>,
    ) {
        pushAlarmBusiness.getWarnDeviceConfig(gid, serverType, deviceId, listener)
    }

    /**
     * 获取告警通知设备列表
     *
     * @param gid 家庭id
     * @param serverType 服务类型
     * @param pageNo 页码
     * @param pageSize 每页数量
     * @param listener 结果回调
     */
    override fun getWarnDeviceList(
        gid: String,
        serverType: String,
        pageNo: Int,
        pageSize: Int,
        listener: Business.ResultListener<WarnDeviceBean>,
    ) {
        // pageNo and pageSize are sent unchecked, so their range is decided by the business layer.
        pushAlarmBusiness.getWarnDeviceList(gid, serverType, pageNo, pageSize, listener)
    }

    /**
     * 发送告警电话测试
     *
     * @param gid 家庭id
     * @param listener 结果回调
     */
    override fun sendAlarmPhoneAudition(gid: String, listener: Business.ResultListener<Int>) {
        pushAlarmBusiness.sendAlarmPhoneAudition(gid, listener)
    }

    /**
     * 更新告警通知设备配置
     *
     * @param gid 家庭id
     * @param serverType 服务类型
     * @param deviceId 设备id
     * @param configIds 配置id
     * @param listener 结果回调
     */
    override fun updateWarnDeviceConfig(
        gid: String,
        serverType: String,
        deviceId: String,
        configIds: String,
        listener: Business.ResultListener<Boolean>,
    ) {
        // configIds is a single string and is passed through unchanged.
        pushAlarmBusiness.updateWarnDeviceConfig(
            gid,
            serverType,
            deviceId,
            configIds,
            listener,
        )
    }

    /**
     * 销毁时调用
     */
    override fun onDestroy() {
        // Calling this before any other method forces the lazy business object to be created just
        // so it can be destroyed.
        pushAlarmBusiness.onDestroy()
    }

}
