/*
 * Process-wide singleton that forwards space-panel requests to a SpaceBusiness. It uses
 * double-checked locking, so only the business passed on the first getInstance call is kept, and
 * later arguments are ignored.
 */
package com.calverex.smart.space.container.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.space.api.bean.SpacePanelBean

/**
 * 仓库类，负责处理数据逻辑
 */
class SpaceRepository private constructor(private val business: SpaceBusiness) {

    companion object {
        @Volatile
        private var INSTANCE: SpaceRepository? = null

        fun getInstance(business: SpaceBusiness): SpaceRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: SpaceRepository(business).also { INSTANCE = it }
            }
        }
    }

    suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: Business.ResultListener<ArrayList<SpacePanelBean>>
    ) {
        // The panel list reaches the listener, not the caller.
        business.getSpacePanel(spaceId, roomIdList, listener)
    }
}
