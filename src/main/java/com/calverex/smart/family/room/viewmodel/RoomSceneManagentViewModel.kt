/*
 * Loads one room's settings together with the home's manual scenes, and saves which scenes belong
 * to that room. getRoomConfig asks the family service for the room, stores and publishes the
 * result, and only then calls getAllSceneList for the same home. getAllSceneList keeps manual
 * scenes whose outOfWork is not 1 and turns each into a SceneInRoom entry. saveRoomSceneList sends
 * the chosen rule ids through RoomSettingBusiness. Every result is handed to observers with
 * postValue, so callbacks may arrive on any thread, and failures go out as one-shot events.
 */
package com.calverex.smart.family.room.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.room.bussines.RoomSettingBusiness
import com.calverex.smart.family.utils.SingleLiveEvent
import com.calverex.smart.home.sdk.bean.RoomInfoBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.scene.api.IResultCallback
import com.calverex.smart.scene.api.ISceneService
import com.calverex.smart.scene.api.IThingNewScenePlugin
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType

class RoomSceneManagentViewModel : ViewModel() {
    private val sceneService: ISceneService =
        PluginManager.service(IThingNewScenePlugin::class.java).sceneServiceInstance()
    private val _roomInfoBean = MutableLiveData<RoomInfoBean>()
    var roomInfoBean: MutableLiveData<RoomInfoBean> = _roomInfoBean
    /**
     * Only failures of the room query reach this event; requestRoomsFail exposes this same object.
     */
    private val _getRoomsFail = SingleLiveEvent<String>()
    var requestRoomsFail: SingleLiveEvent<String> = _getRoomsFail
    private val _allSceneRuleList = MutableLiveData<List<RoomInfoBean.SceneInRoom>>()
    var allSceneRuleList: MutableLiveData<List<RoomInfoBean.SceneInRoom>> = _allSceneRuleList
    /**
     * Both the scene-list load and the save post here, so observers can't tell from the message
     * alone which call failed.
     */
    private val _actionFail = SingleLiveEvent<String>()
    var requestActionFail: SingleLiveEvent<String> = _actionFail
    /**
     * Holds an action code rather than data, for example 20 after a successful save.
     */
    private val _actionSuccess = MutableLiveData<Int>()
    var requestActionSuccess: MutableLiveData<Int> = _actionSuccess
    var homeId: Long = 0
    var roomId: Long = 0
    private var isUpdate = false
    var mCurrentRoomInfoBean: RoomInfoBean? = null
    private val business: RoomSettingBusiness by lazy {
        RoomSettingBusiness()
    }

    private val mAbsFamilyService by lazy {
        serviceOf<AbsFamilyService>()
    }

    fun getAllSceneList(homeId: Long) {
        sceneService.baseService().getSimpleSceneAll(
            homeId,
            object : IResultCallback<List<NormalScene>> {
                override fun onSuccess(result: List<NormalScene>?) {
                    // A null result posts nothing, so observers keep the previous list; an empty
                    // result posts an empty list.
                    result
                        ?.filter { it.sceneType() == SceneType.SCENE_TYPE_MANUAL && it.outOfWork != 1 }
                        ?.map {
                            RoomInfoBean.SceneInRoom().also { sceneInRoom ->
                                sceneInRoom.ruleId = it.id
                                sceneInRoom.ruleName = it.name
                                sceneInRoom.backgroundColor = it.displayColor
                                sceneInRoom.icon = it.coverIcon
                            }
                        }?.let {
                            _allSceneRuleList.postValue(it)
                        }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {
                    _actionFail.postValue(errorMessage)
                }

            })
    }

    fun getRoomConfig(homeId: Long, roomId: Long) {
        this.homeId = homeId
        // If the service, its home proxy or the home is null, the chain stops silently and no
        // callback ever fires.
        mAbsFamilyService?.homeProxy?.getThingHome(homeId)?.queryRoomDevSceneList(roomId, object :
            IThingResultCallback<RoomInfoBean?>{
            override fun onSuccess(bean: RoomInfoBean?) {
                // A null bean still replaces the stored room, but nothing is posted and the scene
                // list is still loaded.
                mCurrentRoomInfoBean = bean
                bean?.let {
                    _roomInfoBean.postValue(bean)
                }
                // Loading runs in sequence, so the scene list is only fetched after the room query
                // succeeds.
                getAllSceneList(homeId = homeId)
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                _getRoomsFail.postValue(errorMsg)
            }

        })
    }

    fun saveRoomSceneList(
        homeId: Long,
        roomId: Long,
        ruleList: List<RoomInfoBean.SceneInRoom>
    ) {
        // Each rule id is sent as a string; an empty list sends no ids.
        business.saveRoomSceneList(homeId, roomId, ruleList.map {
            it.ruleId.toString()
        }, object :
            Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                _actionFail.postValue(bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                _actionSuccess.postValue(ACTION_SAVE_ROOM_SCENE_LIST)
                isUpdate = true
            }

        })
    }

    companion object {
        const val ACTION_SAVE_ROOM_SCENE_LIST = 20
    }
}
