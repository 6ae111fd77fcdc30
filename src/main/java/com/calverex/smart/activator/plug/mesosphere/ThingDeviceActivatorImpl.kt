/*
 * Holds one process-wide list of activation listeners, passes device-added, room-refresh and
 * open-panel events to each registered listener in the order they were added, and starts the
 * device configuration page through the URL router. Listeners must be added with addListener
 * before events fire, because events raised while the list is empty are dropped and not queued.
 * The tracking service is looked up once, when the object is first used, and startAction reports
 * to it only if that lookup found one.
 */
package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.homepage.exposure.api.AbsPageCountService

/**
 * @desc : 激活服务相关入口
 *
 */
object ThingDeviceActivatorImpl {

    /** 埋点数据服务 **/
    private var absCountService: AbsPageCountService? = null

    init {
        absCountService =
            MicroServiceManager.getInstance().findServiceByInterface(AbsPageCountService::class.java.name) as AbsPageCountService?
    }

    /**
     * The same listener may be added twice and is then notified twice, while removeListener takes
     * out only its first occurrence.
     */
    private var listenerList: MutableList<IThingDeviceActiveListener> = mutableListOf()

    /**
     * 配网成功回调
     * @param  devIds 激活成功后的设备id集合
     * */
    fun activeDeviceSuccess(devIds: List<String>?) {
        if (!(listenerList.isNullOrEmpty())) {
            L.i("thingActivator_", "activeDeviceSuccess listener size = ${listenerList.size}")
            listenerList.forEach {
                it.onDevicesAdd(devIds)
            }
        }
    }

    /**
     * 通知刷新房间数据
     * */
    fun refreshRoomData() {
        if (!(listenerList.isNullOrEmpty())) {
            listenerList.forEach {
                it.onRoomDataUpdate()
            }
        }
    }

    /**
     * 注册监听回调
     * */
    fun addListener(callBack: IThingDeviceActiveListener) {
        if (listenerList.isNullOrEmpty()) {
            listenerList = mutableListOf()
        }
        listenerList.add(callBack)
    }

    /**
     * 打开设备面板的回调
     * */
    fun openDevicePanel(devId: String?) {
        if (!(listenerList.isNullOrEmpty())) {
            listenerList.forEach {
                it.onOpenDevicePanel(devId)
            }
        }
    }

    /**
     * 移除注册的监听
     * */
    fun removeListener(callBack: IThingDeviceActiveListener) {
        if (!(listenerList.isNullOrEmpty())) {
            listenerList.remove(callBack)
        }
    }

    fun startAction(activity: Activity, bundle: Bundle? = null) {
        L.d("activator_page_count", "active_page_start_click = ${System.currentTimeMillis()}")
        // This is skipped without error when no tracking service was found at init.
        absCountService?.processStart("active_page_start_click")
        val makeBuilder = UrlRouter.makeBuilder(activity, "config_device", bundle)
        UrlRouter.execute(makeBuilder)
    }
}
