package com.calverex.smart.ipc.panelmore.contract

import android.graphics.Bitmap
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/** The out-of-bounds area editor over the camera's last picture: the one area, saved to the camera. */
interface CameraOutOffBoundsSetContract {

    interface View {
        fun setRenderBitmap(bitmap: Bitmap?)

        fun updateItems(items: MutableList<CameraPolygonDetectionAreaBean>)

        fun finish()
    }
}
