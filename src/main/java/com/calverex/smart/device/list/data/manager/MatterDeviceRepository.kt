/*
 * Supplies Matter-specific hint text for device cards in the list. run finds Matter devices in the
 * cached data source, initialises the fabric for the current relation and asks the fabric manager
 * for those devices' fabric nodes, giving NodeCallback this repository and the third-party Matter
 * IDs. The two fusion methods then read the nodes map and the ACL writer's status map, both keyed
 * by device ID, to pick each card's hint. Without the Matter plugin, run and the list fusion do
 * nothing.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.MatterHint
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.ext.getStringGlobal
import com.calverex.smart.device.list.api.ext.logDevList
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.device.list.api.util.SimpleDataCallback
import com.calverex.smart.device.list.data.R
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin

class MatterDeviceRepository : ISingleMinorDataRepository {
    private val plugin by lazy {
        PluginManager.service(IThingMatterDevicePlugin::class.java)
    }

    private val config by lazy {
        serviceOf<AbsDeviceListService>()!!.deviceListConfig
    }

    /**
     * Built even when the plugin is absent, in which case the writer gets a null fabric manager;
     * destroy is passed on to it.
     */
    internal val aclWriter by lazy { AclWriter(plugin?.fabricManager) }
    private val unSyncedTipLimited by lazy {
        getStringGlobal(R.string.device_list_third_matter_acl_notice_limited)
    }
    private val unControllableTip by lazy {
        getStringGlobal(R.string.device_list_third_matter_control_alert)
    }
    private val unControllableTipLimited by lazy {
        getStringGlobal(R.string.device_list_third_matter_control_alert_limited)
    }

    /**
     * Device ID to whether the device is controllable; run passes this repository to NodeCallback,
     * and both fusion methods treat a missing entry as controllable.
     */
    internal val nodes by lazy {
        hashMapOf<String, Boolean>()
    }

    override fun destroy() {
        aclWriter.destroy()
    }

    override fun fusion(list: Map<String, HomeItemUIBean>) {
        plugin ?: return
        logDevList("MatterDeviceRepository => fusion start------")
        list.values.forEach {
            if (it.getDeviceCardHint() is MatterHint) {
                it.getDeviceCardHint()?.let { hint ->
                    hint.hint = null
                    val devId = ConfigUtil.parseDevIdFromUIBeanId(it.id)
                    val control = nodes[devId] ?: true
                    // Hint choice: uncontrollable and over limit gets the limited control alert,
                    // uncontrollable within limit gets the plain control alert, and a controllable
                    // device gets the limited unsynced notice only when the current user is admin
                    // and the device is over limit.
                    aclWriter.aclStatus[devId]?.let { status ->
                        if (!control) {
                            logDevList("MatterDeviceRepository => $devId :: control:$control, beyond limit:${status.isOverLimit}")
                            if (status.isOverLimit) {
                                hint.hint = unControllableTipLimited
                            } else {
                                hint.hint = unControllableTip
                            }
                        } else if (config.getRelationManager().isAdmin && status.isOverLimit) {
                            logDevList("MatterDeviceRepository => $devId :: control:$control, beyond limit:true")
                            hint.hint = unSyncedTipLimited
                        }
                    }
                }
            }
        }
        logDevList("MatterDeviceRepository => fusion end------")
    }

    override fun name(): String {
        return "MatterDeviceRepository"
    }

    override fun run() {
        plugin ?: return
        val matterDevices = config.getDataSourceResolver()
            .resolveDevice(config.getDeviceListDataSourceProvider().provideCacheSource())
            .filter { it.isMatter }

        if (matterDevices.isNotEmpty()) {
            logDevList("MatterDeviceRepository => init fabric")
            val relationId = config.getRelationManager().relationId()
            // A relation ID of 0 skips fabric initialisation, but the node query below still runs.
            if (relationId != 0L) {
                plugin!!.fabricManager.initFabric(
                    MicroContext.getApplication(),
                    relationId,
                    SimpleDataCallback()
                )
            }
            plugin!!.fabricManager.getDevicesFabricNodes(
                matterDevices.map { it.devId }.toSet(),
                NodeCallback(this, matterDevices.filter { it.isTripartiteMatter }.map { it.devId })
            )
        }
    }

    override fun fusion(data: HomeItemUIBean) {
        logDevList("MatterDeviceRepository => fusion signle start------")
        // Same hint rules as the list fusion, for a single card and without the plugin check.
        if (data.getDeviceCardHint() is MatterHint) {
            data.getDeviceCardHint()?.let { hint ->
                hint.hint = null
                val devId = ConfigUtil.parseDevIdFromUIBeanId(data.id)
                val control = nodes[devId] ?: true
                aclWriter.aclStatus[devId]?.let { status ->
                    if (!control) {
                        logDevList("MatterDeviceRepository => $devId :: control:$control, beyond limit:${status.isOverLimit}")
                        if (status.isOverLimit) {
                            hint.hint = unControllableTipLimited
                        } else {
                            hint.hint = unControllableTip
                        }
                    } else if (config.getRelationManager().isAdmin && status.isOverLimit) {
                        logDevList("MatterDeviceRepository => $devId :: control:$control, beyond limit:true")
                        hint.hint = unSyncedTipLimited
                    }
                }
            }
        }
        logDevList("MatterDeviceRepository => fusion signle end------")
    }

    override fun triggerTiming(): Int {
        // Bit value 256, which MinorDataEventHandler labels TRIGGER_WHEN_REFRESH_END, so run fires
        // at the end of a refresh.
        return 256
    }
}
