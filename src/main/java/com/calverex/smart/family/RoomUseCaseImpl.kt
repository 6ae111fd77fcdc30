/*
 * Room renames go through the home plugin's room instance and report true on success. The
 * recommended room names come from DefaultRoomBusiness and are wrapped as ticked RoomCheckBean
 * items. Both paths pass the cloud's code and message through on error.
 */
package com.calverex.smart.family

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.RoomCheckBean
import com.calverex.smart.family.business.DefaultRoomBusiness
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.api.IResultCallback

/** The rooms of a home, changed through the home SDK. */
class RoomUseCaseImpl : IFamilyRoomUseCase {
    override fun updateRoom(roomId: Long, name: String, callback: IFamilyDataCallback<Boolean>) {
        // If the plugin service or the room instance is null, nothing is sent and the callback is
        // never called.
        PluginManager.service(IThingHomePlugin::class.java)?.newRoomInstance(roomId)?.updateRoom(name, object : IResultCallback {
            override fun onSuccess() {
                callback.onSuccess(true)
            }

            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }
        })
    }

    override fun getRecommendRoomList(type: Int, callback: IFamilyDataCallback<BizResponseData<List<RoomCheckBean>>>) {
        DefaultRoomBusiness().getDefaultRoomNames(object : Business.ResultListener<ArrayList<String>> {
            override fun onFailure(response: BusinessResponse, names: ArrayList<String>?, api: String?) {
                callback.onError(response.errorCode, response.errorMsg)
            }

            override fun onSuccess(response: BusinessResponse, names: ArrayList<String>?, api: String?) {
                // A null name list gives empty data, and every name starts ticked; for example,
                // two names become two checked items in the same order.
                callback.onSuccess(BizResponseData(names.orEmpty().map { RoomCheckBean(it, true) }))
            }
        })
    }

    override fun onDestroy() {
    }
}
