/*
 * Outcomes of the IpcBusiness queries: an error message, a room info bean, or the video display
 * setting with candidate device ids.
 */
package com.calverex.smart.family.room.bussines

import com.calverex.smart.home.sdk.bean.RoomInfoBean

sealed class ResultInfo {
    class ErrorResultInfo(val errorMsg: String?) : ResultInfo()
    class RoomConfigResultInfo(val romInfo: RoomInfoBean?) : ResultInfo()
    class VideoDevIdsResultInfo(
        val isOpen: Boolean,
        val toShownVideoJsonStr: String,
        val allVideoIds: List<String>
    ) : ResultInfo()
}
