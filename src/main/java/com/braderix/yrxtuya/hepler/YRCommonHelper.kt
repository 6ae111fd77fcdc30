/*
 * Small shared helpers: one posts a category-position event over the middle-service bridge, the
 * other maps a product id to a numeric home type.
 */
package com.braderix.yrxtuya.hepler

import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.braderix.yrxtuya.constant.YRXTuyaProductConfigure

object YRCommonHelper {
    fun postevent(dataValue: Int = 0){
        val map = hashMapOf<String, Any>()
        map["type"] = "UpdateTuyaCategoryPosition"
        map["data"] = dataValue
        YRMiddleServiceManager.requestAsync(
            "yrcx://yrrnbridge/postevent",
            map,
            YRMiddleServiceListener {  }
        )
    }

    fun convertHomeType(productId: String?): Int {
        // Yields 0 for null or unlisted ids, 1 for plug ids and 2 for lamp ids; an id in both
        // lists yields 2 because the lamp check runs last.
        var type = 0
        productId?.let {
            if (YRXTuyaProductConfigure.plugList.contains(it)) {
                type = 1
            }
            if (YRXTuyaProductConfigure.lampList.contains(it)) {
                type = 2
            }
        }
        return type
    }
}
