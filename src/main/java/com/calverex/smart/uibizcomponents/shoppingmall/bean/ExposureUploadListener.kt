/*
 * Forwards batches of exposed list positions to the item-expose listener, pairing each position
 * with the bean at that index in dataList, while single exposures from onExposure are ignored.
 */
package com.calverex.smart.uibizcomponents.shoppingmall.bean

import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener

class ExposureUploadListener(
    private val itemExposeListener: OnShoppingMallItemExposeListener?,
    private val dataList: List<MallDetailDataBean>
): RVItemExposureListener. IOnExposureListener {
    override fun onExposure(index: Int) {
        // Exposure is reported in batches through onUpload.
    }

    override fun onUpload(exposureList: List<Int>?): Boolean {
        // Each position indexes dataList directly, so it must lie within its bounds; a null list
        // or null listener sends nothing, yet true is still returned.
        exposureList?.forEach { position ->
            itemExposeListener?.onItemExpose(position, dataList.get(position))
        }
        return true
    }
}
