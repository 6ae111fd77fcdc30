package com.calverex.smart.family

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.usecase.interf.IFamilyRoomUseCase
import com.calverex.smart.interior.api.IThingHomePlugin
import com.calverex.smart.sdk.api.IResultCallback

/** The rooms of a home, changed through the home SDK. */
class RoomUseCaseImpl : IFamilyRoomUseCase {
    override fun updateRoom(roomId: Long, name: String, callback: IFamilyDataCallback<Boolean>) {
        PluginManager.service(IThingHomePlugin::class.java)?.newRoomInstance(roomId)?.updateRoom(name, object : IResultCallback {
            override fun onSuccess() {
                callback.onSuccess(true)
            }

            override fun onError(code: String?, error: String?) {
                callback.onError(code, error)
            }
        })
    }

    override fun onDestroy() {
    }
}
