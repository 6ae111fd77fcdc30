/*
 * Defines room-tag operations for a family: reading grouped room lists, creating, renaming,
 * removing and sorting tags, and adding a room with tags. Most calls report their result through
 * an IResponse callback. getAllRoomsListFromLocal instead returns its list directly. Several
 * operations come in pairs, one with a family id and one with only the tag id.
 */
package com.calverex.smart.family.usecase.interf

import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean

interface IRoomTagUseCase : BaseUseCase {

    /**
     * 根据家庭id获取房间分组数据
     */
    fun getRoomTagList(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>)

    /**
     * Takes the same arguments and callback type as getRoomTagList above.
     */
    fun getAllRoomLists(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>)

    /**
     * 获取所有房间列表
     */
    fun getAllRoomsListFromLocal(familyId: Long): List<RoomGroupBean>

    /**
     * 创建家庭标签
     */
    fun addRoomTag(familyId: Long, name: String, callback: IResponse<String>)

    /**
     * 更新标签名称
     */
    fun updateRoomTagName(gid: Long, roomTagId: Long, name: String, callback: IResponse<String>)

    /**
     * Same rename, but without the family id argument.
     */
    fun updateRoomTagName(roomTagId: Long, name: String, callback: IResponse<String>)

    /**
     * roomTagIds标签排序列表，roomGroupIds为标签下的房间排序
     *
     * @param roomGroupIds 更新的标签下的房间列表
     *
     */
    fun managerAndSortRoomInTagsList(gid: Long,
                                     roomTagIds: List<String>,
                                     roomGroupIds: Map<String, List<String>?>, callback: IResponse<String>)

    /**
     * 删除房间标签信息
     */
    fun removeRoomTag(gid: Long, roomTagId: Long, callback: IResponse<Boolean>)

    /**
     * Same removal, but without the family id argument.
     */
    fun removeRoomTag(roomTagId: Long, callback: IResponse<Boolean>)

    /**
     * 新增房间并设置其所属标签
     * @param gid 家庭id
     */
    fun addRoomWithTag(gid: Long, name: String, roomTagIds: List<String>, callback: IResponse<String>)

    /**
     * Takes only the tag order, with none of the per-tag room order that
     * managerAndSortRoomInTagsList takes.
     */
    fun updateRoomTagSortInList(gid: Long, roomTagIds: List<String>, callback: IResponse<String>)

}
