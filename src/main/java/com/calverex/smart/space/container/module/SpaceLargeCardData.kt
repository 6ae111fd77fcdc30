/*
 * Serializable card data holding a room id and its layout models, compared in two steps as
 * HomeCardDataDiff asks: identity by room id, then content by equality of the layout lists. Every
 * comparison is logged, and no partial diff is produced.
 */
package com.calverex.smart.space.container.module

import com.calverex.smart.home.adv.api.bean.HomeCardDataDiff
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.container.utils.LayoutEqualsUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil

import java.io.Serializable

class SpaceLargeCardData(val roomId: Long?, val layoutUIModels: List<ISpaceLayoutUIModel<*>>) : HomeCardDataDiff, Serializable {

    companion object {
        const val TAG = "SpaceLargeCardData"
    }

    override fun isSameObject(other: Any?): Boolean {
        return if (other is SpaceLargeCardData) {
            // Two null room ids count as the same object.
            val isSame = roomId == other.roomId
            SpaceLogUtil.i("$TAG>>>isSameObject:${isSame}")
            isSame
        } else {
            SpaceLogUtil.i("$TAG>>>isSameObject>>>false")
            false
        }
    }

    override fun hasSameContent(other: Any?): Boolean {
        return if (other is SpaceLargeCardData) {
            val isSame = LayoutEqualsUtil.listEquals(layoutUIModels, other.layoutUIModels)
            SpaceLogUtil.i("$TAG>>>hasSameContent:${isSame}")
            isSame
        } else {
            SpaceLogUtil.i("$TAG>>>hasSameContent>>>false")
            false
        }
    }

    /**
     * Always returns null after logging; no change description is computed.
     */
    override fun diff(other: Any?): Any? {
        SpaceLogUtil.i("$TAG>>>diff")
        return null
    }
}
