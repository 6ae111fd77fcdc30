package com.calverex.smart.ipc.ap.model

import com.calverex.smart.ipc.ap.bean.APBean

/** The AP-mode page's model: the camera's hotspot as last reported, asking for it and switching it. */
interface ICameraAPModel {
    val isInitCamera: Boolean

    val aPModel: APBean?

    val isConnect: Boolean

    /** Whether the camera sets its clock from the phone when its hotspot starts (null: no camera). */
    val isSupportApSyncTime: Boolean?

    fun checkAPModel()

    fun enableAPModel(apBean: APBean)

    fun onDestroy()
}
