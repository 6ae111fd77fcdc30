package com.calverex.smart.space.api.bean

import com.calverex.smart.android.network.Business

/** The space page's cloud calls: a space's panels (its rooms' abilities), an ability's command, an ability's view edited. */
interface ISpaceAPI {
    fun getApiSpacePanelList(): String = "thing.m.space.panel.list"

    fun getApiSpaceAbilityViewEdit(): String = "thing.m.space.ability.view.edit"

    fun getSpacePaneAsync(spaceId: Long, roomIdList: List<String>, listener: Business.ResultListener<ArrayList<SpacePanelBean>>)

    suspend fun getSpacePanel(spaceId: Long, roomIdList: List<String>, listener: Business.ResultListener<ArrayList<SpacePanelBean>>)

    /** params: the API name, its post data and its version. */
    suspend fun postData(params: Triple<String, HashMap<String, Any?>, String>, listener: Business.ResultListener<Boolean>)

    suspend fun editSpaceAbilityView(request: List<SpaceAbilityEditRequest>, listener: Business.ResultListener<Boolean>)
}
