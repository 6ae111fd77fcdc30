/*
 * Acts as a minor data cache that answers whether the device count has reached its limit. On
 * creation it binds itself to the lifecycle owner, observes device_limit to update the global
 * limit, re-runs device_limit on each home_family change and requests it once with a get action.
 * getDataById counts non-shared devices in the data container. It compares that count with a
 * per-home limit from the personal service when that limit is above 1, and otherwise with the
 * global limit.
 */
package com.calverex.smart.device.list.initializer

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.DeviceReachMaxNum
import com.calverex.smart.device.list.api.data.IDeviceUIDataContainer
import com.calverex.smart.device.list.api.data.minor.IMinorDataCache
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService
import com.calverex.smart.homepage.simple.SimpleLifecycleWrapper
import com.calverex.smart.personalcenter.api.PersonalService

/**
 * 可设置的设备最大数量
 */
class DeviceMaxDataRepository(
    private val dataContainer: IDeviceUIDataContainer,
    private val lifecycleOwner: LifecycleOwner
) : SimpleLifecycleWrapper(), IMinorDataCache<DeviceReachMaxNum> {

    /**
     * Global limit, used until the device_limit observer delivers a value and whenever no per-home
     * limit applies.
     */
    private var maxAllowNum: Int = 200

    private val callback: Observer<Int> by lazy {
        object : Observer<Int> {
            override fun onChanged(t: Int) {
                maxAllowNum = t
                logDevList("DeviceMaxData get :$maxAllowNum")
            }
        }
    }

    init {
        lifecycleOwner.lifecycle.addObserver(this)

        serviceOf<AbsHomeCommonLogicService>()?.run {
            addDataObserver("device_limit", lifecycleOwner, callback)
            // A family change re-runs the device_limit block without an action bundle.
            addDataObserver<Any?>("home_family", lifecycleOwner) {
                executeBlock("device_limit")
            }
            executeBlock("device_limit", Bundle().apply {
                putString("action", "get")
            })
        }
    }

    override fun getDataById(id: Any): DeviceReachMaxNum {
        // 独立设备数量
        val nowDevSize =
            dataContainer.getMap().filter {
                // Only entries whose id ConfigUtil.isDevice accepts and that are not shared are
                // counted.
                ConfigUtil.isDevice(it.value.id) && !it.value.isShared
            }.size

        logDevList("DeviceReachMaxNum getDataById  $id, nowDevSize:$nowDevSize")

        // 空间设备连接限制
        if (id is String && !TextUtils.isEmpty(id)) {
            try {
                // A null service, map or entry gives 0, which falls through to the global limit;
                // any exception is logged and also falls through.
                val familyMaxDevice =
                    serviceOf<PersonalService>()?.homeDeviceLimit?.get(id)?.toLong() ?: 0L
                logDevList("DeviceReachMaxNum familyMaxDevice:$familyMaxDevice")
                // Limits of 0 or 1 are skipped; for example, a home limit of 10 gives YES with 10
                // owned devices and NO with 9.
                if (familyMaxDevice > 1L) {
                    return if (nowDevSize >= familyMaxDevice) {
                        DeviceReachMaxNum.YES
                    } else {
                        DeviceReachMaxNum.NO
                    }
                }
            } catch (e: Exception) {
                e.message?.apply {
                    logDevList(this)
                }
            }
        }

        // Also reached when the id is not a non-empty String; for example, 200 devices against the
        // default of 200 gives YES.
        return if (nowDevSize >= maxAllowNum) {
            DeviceReachMaxNum.YES
        } else {
            DeviceReachMaxNum.NO
        }
    }
}
