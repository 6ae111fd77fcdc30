/*
 * Registered as the AbsFamilyRoomChooseService implementation. It answers room video questions
 * from preferences stored under keys that end in the roomId. Both choose-room dialogs first check
 * the admin restriction. If it applies, they show a tip and return without opening the picker or
 * calling the callback. Otherwise they open DevChooseRoomFragment.
 */
package com.calverex.smart.family

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.family.api.AbsFamilyRoomChooseService
import com.calverex.smart.family.api.RoomCheckCallback
import com.calverex.smart.family.api.RoomSelectCallback
import com.calverex.smart.family.room.bussines.supportVideo
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment
import com.calverex.smart.family.utils.isAdminPermissionRestricted
import com.calverex.smart.family.utils.showNoManagerPermissionTip
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.family.api.AbsFamilyRoomChooseService")
class FamilyRoomChooseService : AbsFamilyRoomChooseService() {
    override fun isOpenRoomVideoView(homeId: Long, roomId: Long): Boolean {
        // Homes without video support return false before any stored preference is read.
        if (homeId.supportVideo().not()) return false
        // The default is true, so video stays on for a room until its switch has been stored as
        // false.
        return PreferencesUtil.getBoolean("room_setting_video_switch_$roomId", true)
    }

    override fun getRoomVideoDevIds(roomId: Long): List<String> {
        // Only one id is stored per room, so the result has at most one entry. For example, a
        // stored "abc" gives ["abc"], while an empty or null value gives an empty list.
        val ipcId = PreferencesUtil.getString("room_setting_video_devlist_$roomId")
        return if (TextUtils.isEmpty(ipcId)) arrayListOf()
        else arrayListOf<String>().also { it.add(ipcId) }
    }

    override fun showChooseRoomDialog(activity: FragmentActivity, defaultRoomIds: List<Long>?, callback: RoomCheckCallback) {
        if (isAdminPermissionRestricted()) {
            showNoManagerPermissionTip(activity)
            return
        }
        DevChooseRoomFragment.show(activity, defaultRoomIds, callback)
    }

    /**
     * Here mustChoose and defaultRoomId may be null, and they are passed on to the fragment
     * unchanged.
     */
    override fun showChooseRoomDialog(activity: FragmentActivity, mustChoose: Boolean?, defaultRoomId: Long?, callback: RoomSelectCallback) {
        if (isAdminPermissionRestricted()) {
            showNoManagerPermissionTip(activity)
            return
        }
        DevChooseRoomFragment.show(activity, mustChoose, defaultRoomId, callback)
    }
}
