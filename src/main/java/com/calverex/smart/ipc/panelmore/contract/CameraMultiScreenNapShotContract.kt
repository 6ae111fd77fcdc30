/*
 * Splits the zone editor into a View, which draws the picture, shows or hides the multi-area
 * controls and refreshes the area list, and a Model, which extends IPanelMoreModel, hands over the
 * areas and edits and saves them.
 */
package com.calverex.smart.ipc.panelmore.contract

import android.graphics.Bitmap
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean
import com.calverex.smart.ipc.panelmore.model.IPanelMoreModel

/** A zone editor over the camera's last picture: its areas, added, removed and saved to the camera. */
interface CameraMultiScreenNapShotContract {

    interface View {
        fun setRenderBitmap(bitmap: Bitmap?)

        fun setMultipleDetectionAreasViewVisibility(isVisible: Boolean)

        fun updateItems(items: List<CameraPolygonDetectionAreaBean>)

        fun notifyDataSetChanged()

        fun finish()
    }

    interface Model : IPanelMoreModel {
        fun addItem(): Boolean

        fun canRemoveItem(): Boolean

        fun removeItem(): Boolean

        fun isSupportMultipleDetectionAreas(): Boolean

        /**
         * The result comes back through the callback as a Boolean with the list of areas, not as a
         * return value.
         */
        fun getData(width: Int, height: Int, callback: (Boolean, List<CameraPolygonDetectionAreaBean>) -> Unit)

        fun save()
    }
}
