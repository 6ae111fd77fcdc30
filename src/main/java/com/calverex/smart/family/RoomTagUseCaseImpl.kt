/*
 * Each room-tag call builds session-bound version 1.0 API params from name-value pairs and sends
 * them through one Business instance. Single-result calls go through request, which on success
 * first runs a follow-up that tells RoomTagChangeTrack of the change and then hands the result to
 * the caller. The two list calls go through tags. Only the list that includes rooms is stored, in
 * a companion map shared by all instances, which getAllRoomsListFromLocal reads without a network
 * call.
 */
package com.calverex.smart.family

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.usecase.RoomTagChangeTrack
import com.calverex.smart.family.usecase.interf.IRoomTagUseCase

/** The room tags (groups of rooms) of a home, kept by the cloud; the last list of tags with rooms read is kept per home. */
class RoomTagUseCaseImpl : IRoomTagUseCase {
    private val business = Business()

    /**
     * Each pair becomes one post field with its value as given, so callers turn lists and maps
     * into JSON text first: for example, tagIds ["3","7"] is sent as the string ["3","7"].
     */
    private fun params(api: String, vararg data: Pair<String, Any>) = ApiParams(api, "1.0").apply {
        setSessionRequire(true)
        data.forEach { (k, v) -> putPostData(k, v) }
    }

    /**
     * then runs before the caller's onSuccess, so RoomTagChangeTrack hears of a change before the
     * caller sees the result; on failure the track is not told and only the error code and message
     * reach the caller.
     */
    private fun <T> request(params: ApiParams, type: Class<T>, callback: IResponse<T>, then: (T) -> Unit = {}) {
        business.asyncRequest(params, type, object : Business.ResultListener<T> {
            override fun onFailure(response: BusinessResponse, result: T?, apiName: String?) {
                callback.onError(response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, result: T, apiName: String?) {
                then(result)
                callback.onSuccess(result)
            }
        })
    }

    /**
     * Both list APIs share this path, and a null answer becomes an empty list, so callers never
     * receive null.
     */
    private fun tags(api: String, familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>) {
        business.asyncArrayList(params(api, "gid" to familyId), RoomGroupBean::class.java,
            object : Business.ResultListener<ArrayList<RoomGroupBean>> {
                override fun onFailure(response: BusinessResponse, result: ArrayList<RoomGroupBean>?, apiName: String?) {
                    callback.onError(response.errorCode, response.errorMsg)
                }

                override fun onSuccess(response: BusinessResponse, result: ArrayList<RoomGroupBean>?, apiName: String?) {
                    val list = result ?: arrayListOf()
                    // Only the thing.m.room.tag.room.list answer is stored, so the plain tag list
                    // never replaces what getAllRoomsListFromLocal returns; an empty answer does
                    // replace an earlier list.
                    if (api == "thing.m.room.tag.room.list") kept[familyId] = list
                    callback.onSuccess(list)
                }
            })
    }

    override fun getRoomTagList(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>) =
        tags("thing.m.room.tag.list", familyId, callback)

    override fun getAllRoomLists(familyId: Long, callback: IResponse<ArrayList<RoomGroupBean>>) =
        tags("thing.m.room.tag.room.list", familyId, callback)

    /**
     * Gives the list last stored for the home by getAllRoomLists, or an empty list before any
     * successful read; a list read through one instance is seen by all.
     */
    override fun getAllRoomsListFromLocal(familyId: Long): List<RoomGroupBean> = kept[familyId] ?: emptyList()

    override fun addRoomTag(familyId: Long, name: String, callback: IResponse<String>) =
        request(params("thing.m.room.tag.add", "gid" to familyId, "name" to name), String::class.java, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagAdded(familyId, name)
        }

    override fun updateRoomTagName(gid: Long, roomTagId: Long, name: String, callback: IResponse<String>) =
        request(params("thing.m.room.tag.update", "gid" to gid, "tagId" to roomTagId, "name" to name), String::class.java, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagNameUpdated(roomTagId)
        }

    /**
     * The same update without a home id: no gid field is posted.
     */
    override fun updateRoomTagName(roomTagId: Long, name: String, callback: IResponse<String>) =
        request(params("thing.m.room.tag.update", "tagId" to roomTagId, "name" to name), String::class.java, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagNameUpdated(roomTagId)
        }

    /**
     * Sets tag order and room placement in one call: tagIds goes as a JSON array and the rooms map
     * as a JSON object keyed as given, for example {"5":["11","12"]}.
     */
    override fun managerAndSortRoomInTagsList(gid: Long, roomTagIds: List<String>, roomGroupIds: Map<String, List<String>?>,
                                              callback: IResponse<String>) =
        request(params("thing.m.room.tag.room.sort", "gid" to gid, "tagIds" to JSON.toJSONString(roomTagIds),
            "rooms" to JSON.toJSONString(roomGroupIds)), String::class.java, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagSortListUpdated(gid)
        }

    override fun removeRoomTag(gid: Long, roomTagId: Long, callback: IResponse<Boolean>) =
        request(params("thing.m.room.tag.remove", "gid" to gid, "tagId" to roomTagId), Boolean::class.javaObjectType, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagRemoved(roomTagId)
        }

    override fun removeRoomTag(roomTagId: Long, callback: IResponse<Boolean>) =
        request(params("thing.m.room.tag.remove", "tagId" to roomTagId), Boolean::class.javaObjectType, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagRemoved(roomTagId)
        }

    override fun addRoomWithTag(gid: Long, name: String, roomTagIds: List<String>, callback: IResponse<String>) =
        request(params("thing.m.room.add", "gid" to gid, "name" to name, "tagIds" to JSON.toJSONString(roomTagIds)),
            String::class.java, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomAddWithTag(gid)
        }

    override fun updateRoomTagSortInList(gid: Long, roomTagIds: List<String>, callback: IResponse<String>) =
        request(params("thing.m.room.tag.sort", "gid" to gid, "tagIds" to JSON.toJSONString(roomTagIds)), String::class.java, callback) {
            RoomTagChangeTrack.getRoomTagChangeTrack().onRoomTagSortListUpdated(gid)
        }

    /**
     * Nothing is freed here: requests in flight still answer the caller, and stored lists stay in
     * the companion map.
     */
    override fun onDestroy() {
    }

    private companion object {
        /** The room tags last read, by home id. */
        val kept = java.util.concurrent.ConcurrentHashMap<Long, List<RoomGroupBean>>()
    }
}
