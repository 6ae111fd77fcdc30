package com.calverex.smart.family.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

/** The room names the cloud offers for a new home (and recommends for a new room). */
class DefaultRoomBusiness : Business() {
    fun getDefaultRoomNames(listener: ResultListener<ArrayList<String>>) {
        val request = ApiParams(API_DEFAULT_ROOMS, "1.0")
        request.setSessionRequire(true)
        asyncArrayList(request, String::class.java, listener)
    }

    companion object {
        private const val API_DEFAULT_ROOMS = "thing.m.room.default.list"
    }
}
