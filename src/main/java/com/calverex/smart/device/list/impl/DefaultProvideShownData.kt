/*
 * Turns the flat list of home items into the ordered list the UI shows. Each item is sorted into
 * exactly one bucket by the first flag that matches, in this order: shared, local, hide, GHA, and
 * otherwise own. The result is own items, then the hidden section with its tip, then local, shared
 * and GHA sections, each headed by its tip. Empty input yields a single empty placeholder.
 */
package com.calverex.smart.device.list.impl

import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.IRoomUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIDeviceLocalTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIEmpty
import com.calverex.smart.device.list.api.bean.ui.HomeUIGHATip
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.bean.ui.HomeUIShareTip
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ext.logDevList

class DefaultProvideShownData {

    /**
     * 将原始数据转换为用于显示的分组后数据
     */
    fun provideShownData(
        config: DeviceListConfig,
        data: List<HomeItemUIBean>,
        room:IRoomUIBean
    ): MutableList<IHomeUIItem> {
        // Short-circuits before any sorting: the result holds one placeholder carrying the
        // relation id as a string and the admin flag, and no tips.
        if (data.isEmpty()) {
            return arrayListOf<IHomeUIItem>().apply {
                add(HomeUIEmpty(config.relationManager.relationId().toString(), config.relationManager.isAdmin))
            }
        }

        val resultList = mutableListOf<IHomeUIItem>()

        val ownDevList = arrayListOf<HomeItemUIBean>()
        val hideDevList = arrayListOf<HomeItemUIBean>()
        val sharedDevList = arrayListOf<HomeItemUIBean>()
        val localDevList = arrayListOf<HomeItemUIBean>()
        val ghaDevList = arrayListOf<HomeItemUIBean>()

        data.forEach {
            // Flags are tested in priority order, so an item that is both shared and hidden goes
            // only to the shared bucket. If reading a flag throws, the trace is printed and that
            // item is left out of every bucket.
            try {
                if (it.isShared) {
                    sharedDevList.add(it)
                } else if (it.isLocalDev) {
                    localDevList.add(it)
                } else if (it.isHide) {
                    hideDevList.add(it)
                } else if (it.isGHADev) {
                    ghaDevList.add(it)
                } else {
                    ownDevList.add(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // 收纳分组是否是全部收纳了
        val isAllHidden = ownDevList.isEmpty() && !hideDevList.isEmpty()

        // 组装自己的设备数据
        if (hideDevList.isEmpty()) {
            // 直接组装自己的全部设备
            resultList.addAll(ownDevList)
        } else {
            // When the layout is open, hidden items follow own items and the tip gets true as its
            // second argument. When it is closed, hidden items are left out of the result and the
            // tip gets false. Example: 0 own and 2 hidden items give isAllHidden true and just the
            // tip when closed.
            if (room.isDeviceOpenHideLayout()) {
                resultList.addAll(ownDevList)
                resultList.addAll(hideDevList)
                resultList.add(
                    HomeUIHideTip(
                        isAllHidden,
                        true,
                        room
                    )
                )
            } else {
                resultList.addAll(ownDevList)
                resultList.add(
                    HomeUIHideTip(
                        isAllHidden,
                        false,
                        room
                    )
                )
            }
            logDevList("HomeUIHideTip:isallhide:$isAllHidden,room.isDeviceOpenHideLayout:${room.isDeviceOpenHideLayout()}, Room:${room.getName()}")
        }

        // 组装仅管理设备数据
        if (localDevList.isNotEmpty()) {
            // Each remaining section is added only when it is not empty, with its tip placed
            // before its items, so no tip appears without items under it.
            resultList.add(HomeUIDeviceLocalTip())
            resultList.addAll(localDevList)
        }

        // 组装共享设备数据
        if (sharedDevList.isNotEmpty()) {
            resultList.add(HomeUIShareTip())
            resultList.addAll(sharedDevList)
        }

        // The GHA section is always last when present, after the shared section.
        if (ghaDevList.isNotEmpty()) {
            resultList.add(HomeUIGHATip())
            resultList.addAll(ghaDevList)
        }

        return resultList
    }



}
