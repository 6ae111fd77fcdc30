/*
 * Tracks which device list items are expanded to show all sub items, keeping a separate set for
 * each family relation id. run reloads the set from preferences whenever the relation id changes.
 * fusion copies membership in the set into isShowAllSubItems. updateMinorData records a toggle,
 * saves the set under the current family's key, and tells DeviceListDataManager. The constructor
 * registers this object with the cache manager as the ShortCutOpen data holder.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.bean.ShortCutOpen
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.data.minor.IMinorDataCacheManager
import com.calverex.smart.device.list.api.data.minor.IMinorDataUpdater
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.data.listener.DeviceListDataManager

class ShortcutOpenRepository(cacheManager: IMinorDataCacheManager) : ISingleMinorDataRepository,
    IMinorDataUpdater<ShortCutOpen> {

    /**
     * Starts at 0, the same fallback run uses when there is no relation manager. In that case run
     * sees no change and loads nothing.
     */
    private var familyId = 0L

    init {
        cacheManager.setDataHolder(ShortCutOpen::class.java, this)
    }

    private val relationManager: IRelationManager? by lazy {
        serviceOf(AbsDeviceListService::class)?.deviceListConfig?.relationManager
    }
    private val opens by lazy {
        hashSetOf<String>()
    }

    override fun fusion(list: Map<String, HomeItemUIBean>) {
        L.d(TAG, "fusion")
        // Items missing from the set get false, so collapsed items are reset too.
        list.forEach { (_, u) ->
            u.isShowAllSubItems = opens.contains(u.id)
        }
    }

    override fun fusion(data: HomeItemUIBean) {
        data.isShowAllSubItems = opens.contains(data.id)
    }

    /**
     * payload must be a Boolean and data a HomeItemUIBean; any other type throws
     * ClassCastException. Adding an id that is already present has no effect. The set is saved
     * under the key for the familyId current at the time of the call.
     */
    override fun updateMinorData(data: IHomeUIItem, payload: Any?) {
        val boolean = payload as Boolean
        val u = data as HomeItemUIBean
        L.d(TAG, "updateCache:${u.title} => ${u.id}, $boolean")

        if (boolean) {
            opens.add(u.id)
        } else {
            opens.remove(u.id)
        }
        //保存到本地
        PreferencesUtil.set(key, opens)
        DeviceListDataManager.updateShortcutOpenStatus(u, boolean)
    }

    /**
     * Always returns null, so no ShortCutOpen objects are served by id.
     */
    override fun getDataById(id: Any): ShortCutOpen? {
        return null
    }

    override fun name(): String = "ShortcutOpenManager"

    override fun triggerTiming(): Int = 16

    override fun run() {
        // Example: with a stored id of 0 and a relation id of 42, the set is cleared and reloaded
        // from "device_show_sub_more42". If the id is unchanged, the in-memory set is kept as it
        // is.
        val familyId = this.familyId
        val newId = relationManager?.relationId() ?: 0L
        if (newId != familyId) {
            L.d(TAG, "family changed")
            this.familyId = newId
            opens.clear()
            // A null result means nothing has been saved, and the set stays empty.
            val localData = PreferencesUtil.getStringSet(key)
            if (localData != null) {
                // Saved ids replace those held for the previous family; the set is cleared on a
                // family change.
                opens.addAll(localData)
            }
        }
    }

    override fun destroy() {}

    /**
     * Worked from the current familyId, so changing familyId changes the key used both to save and
     * to load.
     */
    private val key: String
        get() = DEVICE_SHOW_MORE_CONFIG + familyId

    companion object {
        const val DEVICE_SHOW_MORE_CONFIG = "device_show_sub_more"
        const val TAG = "ShortcutOpenRepository"
    }
}
