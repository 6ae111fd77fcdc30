/*
 * Holds product data in two in-memory maps with no file backing: successInfoMap keyed by pid
 * followed by isOnline, such as "p1true", and productInfoMap.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean

object ProductInfoCache {
    fun getSuccessDeviceMoreInfo(pid: String, isOnline: Boolean): SuccessDeviceMoreInfoBean? {
        return successInfoMap[pid + isOnline]
    }

    val successInfoMap: MutableMap<String, SuccessDeviceMoreInfoBean> = LinkedHashMap()

    val productInfoMap: MutableMap<String, ConfigProductInfoBean> = LinkedHashMap()

    fun getProductInfo(productId: String?): ConfigProductInfoBean? {
        if (TextUtils.isEmpty(productId)) return null
        return productInfoMap[productId]
    }

    fun putProductInfo(productId: String?, mac: String?, productInfo: ConfigProductInfoBean) {
        if (TextUtils.isEmpty(productId)) return

        // product ids starting with "key" are stored per device by appending the mac
        var pid: String = productId!!
        // Example: id "keyX" with mac "m1" is stored as "keyXm1", so getProductInfo finds it only
        // when given that joined key.
        if (pid.startsWith("key")) {
            pid += mac
        }
        productInfoMap[pid] = productInfo
    }
}
