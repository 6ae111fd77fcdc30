/*
 * Builds gateway picker rows from the SDK device list. Each public getter filters
 * SDKOperateManager.getDeviceList() with a capability check, then passes the result to the private
 * getGatewayList. That function wraps each device in a DeviceGatewayBean and puts online gateways
 * before offline ones. The device list is read again on every call; nothing is cached.
 */
package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * 设备网关数据处理工具类
 */
internal object GatewayDataUtils {


    /**
     * 获取433设备列表
     *
     * @return 含有433子设备配置的设备列表
     */
    private fun get433CurrentList(): List<DeviceBean> {
        val result = mutableListOf<DeviceBean>()
        val all = SDKOperateManager.getDeviceList()
        all.forEach {
            if (it.hasConfigSubpieces()) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Uses the same hasConfigZigbee test as zigbeeCurrentList, so getGatewayList() and
     * getZigbeeGatewayList() return the same rows.
     */
    private val currentGateway: List<DeviceBean>
        get() {
            val list = SDKOperateManager.getDeviceList()
            val result = mutableListOf<DeviceBean>()
            list.forEach {
                if (it.hasConfigZigbee()) {
                    result.add(it)
                }
            }
            return result
        }

    /**
     * 获取Zigbee网关设备列表
     *
     * @return 含有Zigbee配置的设备列表
     */
    private val zigbeeCurrentList: List<DeviceBean>
        get() {
            val resutlt = mutableListOf<DeviceBean>()
            val all = SDKOperateManager.getDeviceList()
            all.forEach {
                if (it.hasConfigZigbee()) {
                    resutlt.add(it)
                }
            }
            return resutlt
        }

    /**
     * Declared nullable but never returns null; an empty device list gives an empty list.
     */
    fun get433GatewayList(): MutableList<DeviceGatewayBean>? {
        return getGatewayList(get433CurrentList())
    }

    /**
     * 获取设备网关列表
     *
     * @return 含有子设备配置的设备网关列表
     */
    fun getGatewayList(): MutableList<DeviceGatewayBean> {
        return getGatewayList(currentGateway)
    }


    fun getZigbeeGatewayList(): MutableList<DeviceGatewayBean>? {
        return getGatewayList(zigbeeCurrentList)
    }

    private fun getGatewayList(deviceBeans: List<DeviceBean>?): MutableList<DeviceGatewayBean> {
        val datas = mutableListOf<DeviceGatewayBean>()
        if (deviceBeans.isNullOrEmpty()) {
            return datas
        }
        // Offline gateways are held back and appended after the loop, keeping input order within
        // both groups: offline A, online B, offline C becomes B, A, C.
        val unables = mutableListOf<DeviceGatewayBean>()
        deviceBeans.forEach {
            val gateway = DeviceGatewayBean().apply {
                devId = it.devId
                online = it.isOnline
                devName = it.name
            }
            if (it.isOnline) {
                datas.add(gateway)
            } else {
                unables.add(gateway)
            }
        }
        if (unables.size > 0) {
            datas.addAll(unables)
        }
        return datas

    }
}
