/*
 * Builds ApiParams requests for space endpoints and hands them to the Business async helpers,
 * which report results through the given ResultListener. The suspend variants switch to
 * Dispatchers.IO to build and submit the request. Their outcome still arrives through the
 * listener, not as a return value.
 */
package com.calverex.smart.space.container.repository

import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.space.api.bean.ISpaceAPI
import com.calverex.smart.space.api.bean.SpaceAbilityEditRequest
import com.calverex.smart.space.api.bean.SpacePanelBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpaceBusiness : Business(), ISpaceAPI {

    private fun postPanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        val asyncRequest = ApiParams(getApiSpacePanelList(), "1.0").apply {
            putPostData("spaceId", spaceId)
            putPostData("roomIdList", roomIdList)
            // This fixed panel model id is sent with every panel request.
            putPostData("spacePanelModelId", "appSpacePanelPublic")
        }
        asyncArrayList(asyncRequest, SpacePanelBean::class.java, listener)
    }

    override fun getSpacePaneAsync(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        // Shares the request-building path with the suspend getSpacePanel; the only difference is
        // that this call runs on the caller's thread.
        postPanel(spaceId, roomIdList, listener)
    }

    override suspend fun getSpacePanel(
        spaceId: Long,
        roomIdList: List<String>,
        listener: ResultListener<ArrayList<SpacePanelBean>>
    ) {
        withContext(Dispatchers.IO) {
            postPanel(spaceId, roomIdList, listener)
        }
    }

    override suspend fun postData(
        params: Triple<String, HashMap<String, Any?>, String>,
        listener: ResultListener<Boolean>
    ) {
        withContext(Dispatchers.IO) {
            // The Triple supplies the API name first, the post fields second and the API version
            // third.
            val asyncRequest = ApiParams(params.first, params.third).apply {
                // Each entry is copied as-is, null values included.
                params.second.forEach { entry ->
                    putPostData(entry.key, entry.value)
                }
            }

            asyncRequest(asyncRequest, Boolean::class.java, listener)
        }
    }

    override suspend fun editSpaceAbilityView(
        request: List<SpaceAbilityEditRequest>,
        listener: ResultListener<Boolean>
    ) {
        withContext(Dispatchers.IO) {
            val asyncRequest = ApiParams(getApiSpaceAbilityViewEdit(), "1.0").apply {
                // The whole edit list goes as one JSON string under the single "input" field.
                putPostData("input", JSON.toJSONString(request))
            }
            asyncRequest(asyncRequest, Boolean::class.java, listener)
        }
    }
}
