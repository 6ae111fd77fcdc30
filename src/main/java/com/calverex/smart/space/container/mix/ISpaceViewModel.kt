/*
 * Declares a room id, scene lookup by room id, scene open status and cache-aware refresh.
 */
package com.calverex.smart.space.container.mix

import com.calverex.smart.home.sdk.bean.RoomInfoBean

import java.util.ArrayList

interface ISpaceViewModel {
    fun setSceneOpenStatus(open: Boolean)

    fun getSceneList(roomId: Long): ArrayList<RoomInfoBean.SceneInRoom>

    fun refresh(cache: Boolean)

    val roomId: Long
}
