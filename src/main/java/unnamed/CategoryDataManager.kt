/*
 * Keeps device categories in three levels, plus the wifi and cable gateway types, in memory and
 * also in LocalFileCache under keys from the companion object. The fetch methods call
 * ActivatorBusiness, store a valid result in both places and then report it through the
 * IResultResponse; on request failure most of them fall back to the file copy. The get and load
 * methods read memory first and the file second, while the peek methods read memory only.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean
import com.calverex.smart.activator.core.kit.bean.CategoryResultBean
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse

class CategoryDataManager {

    private val business = ActivatorBusiness()

    /**
     * Works like fetchCategories, but reports the level-1 list rather than the whole result. On
     * request failure it falls back to the stored level-1 file, and reports the error only when
     * nothing can be read.
     */
    fun fetchCategoriesWithFallback(callback: IResultResponse<Any?>) {
        business.requestFirstLevelDeviceList(object : Business.ResultListener<CategoryResultBean> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                // A response missing any of the three lists is reported as an error, and memory
                // and files are left as they were.
                if (result == null || result.level1List == null || result.defaultLevel2List == null || result.defaultWglist == null) {
                    callback.onError("data is null", "")
                } else {
                    level1List.clear()
                    level1List.addAll(result.level1List)
                    LocalFileCache.write(level1List, CATEGORY_LEVEL_1)
                    // Only the first level-1 category gets the default level-2 list: for
                    // level1List [A, B] it goes under level2Cache["A"] and the file key
                    // "category_level_2_A", while B must be fetched separately.
                    if (level1List.size > 0) {
                        var levelCode = level1List[0].level1Code
                        level2Cache[levelCode] = result.defaultLevel2List
                        LocalFileCache.write(result.defaultLevel2List, CATEGORY_LEVEL_2 + levelCode)
                    }

                    // link mode 8 marks the cable gateway, any other the wifi gateway
                    result.defaultWglist.forEach {
                        // Each entry overwrites the field for its kind, so the last cable entry
                        // and the last wifi entry win, and an entry with no link modes counts as
                        // wifi. The fields are not reset first, so a kind missing from this
                        // response keeps its earlier value and is written to the file again below.
                        var linkModes = it.linkModes
                        if(linkModes.isNotEmpty() && linkModes.get(0).linkMode == 8){
                            cableGatewayType = it
                        }else{
                            wifiGatewayType = it
                        }
                    }
                    cableGatewayType?.let {
                        LocalFileCache.write(it,CABLE_GATEWAY_TYPE)
                    }
                    wifiGatewayType?.let {
                        LocalFileCache.write(it,WIFI_GATEWAY_TYPE)
                    }
                    callback.onSuccess(level1List)
                }
            }

            override fun onFailure(
                bizResponseError: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                var tepm = LocalFileCache.readList(CATEGORY_LEVEL_1, CategoryLevelOneBean::class.java)
                if (tepm == null) {
                    callback.onError(bizResponseError?.errorCode, bizResponseError?.errorMsg)
                } else {
                    // Clearing empties the old list object, which callers of peekLevel1List may
                    // still hold, before the field points at the file copy. A file copy that is
                    // not an ArrayList becomes an empty list.
                    level1List.clear()
                    level1List =
                        (tepm as? ArrayList<CategoryLevelOneBean>) ?: ArrayList()
                    callback.onSuccess(level1List)
                }
            }

        })
    }

    /**
     * A file copy returned here is not put into memory.
     */
    fun getLevel1Categories(): List<CategoryLevelOneBean>? {
        if (level1List.isNotEmpty()) {
            return level1List
        }
        return LocalFileCache.readList(CATEGORY_LEVEL_1, CategoryLevelOneBean::class.java)
    }

    private var level1List = ArrayList<CategoryLevelOneBean>()
    private var level2Cache = HashMap<String, List<CategoryLevelTwoBean>>()
    /**
     * Keyed by classCode followed by source, so classCode "abc" with source 2 gives "abc2".
     */
    private var level3Cache = HashMap<String, CategoryLevelThirdBean>()
    private var gatewayConfigureInfo: List<CategoryLevelThirdBean>? = null
    private var wifiGatewayType: CategoryLevelThirdBean? = null
    private var cableGatewayType: CategoryLevelThirdBean? = null

    fun saveWifiGatewayType(bean: CategoryLevelThirdBean) {
        wifiGatewayType = bean
        LocalFileCache.write(bean, WIFI_GATEWAY_TYPE)
    }

    /**
     * A file copy found here is kept in the field, so later calls and peekWifiGatewayType return
     * it without reading the file.
     */
    fun loadWifiGatewayType() : CategoryLevelThirdBean? {
        if (wifiGatewayType != null) {
            return wifiGatewayType
        }
        wifiGatewayType = LocalFileCache.readObject(WIFI_GATEWAY_TYPE,CategoryLevelThirdBean::class.java)
        return wifiGatewayType
    }
    /**
     * Memory only: null until a fetch, save or load has set it.
     */
    fun peekWifiGatewayType() = wifiGatewayType



    fun saveCableGatewayType(bean: CategoryLevelThirdBean) {
        cableGatewayType = bean
        LocalFileCache.write(bean, CABLE_GATEWAY_TYPE)
    }

    fun loadCableGatewayType() : CategoryLevelThirdBean? {
        if (cableGatewayType != null) {
            return cableGatewayType
        }
        cableGatewayType = LocalFileCache.readObject(CABLE_GATEWAY_TYPE,CategoryLevelThirdBean::class.java)
        return cableGatewayType
    }

    fun peekCableGatewayType() = cableGatewayType



    /**
     * The files are left as they are, so load and get calls can still return the stored copies,
     * while peek calls see empty or null values.
     */
    fun clearCache() {
        level1List.clear()
        level2Cache.clear()
        level3Cache.clear()
        wifiGatewayType = null
        cableGatewayType = null
        gatewayConfigureInfo = null
    }

    fun saveGatewayConfigureInfo(data: List<CategoryLevelThirdBean>) {
        // An empty list is ignored, which keeps the earlier memory value and file copy.
        if (data.isNotEmpty()) {
            gatewayConfigureInfo = data
            LocalFileCache.write(data, GATEWAY_CONFIGURE_INFO_DATA)
        }
    }

    /**
     * Memory only: null for a code that no fetch has stored yet.
     */
    fun getCachedLevel2Categories(levelCode: String, classTy: Int): List<CategoryLevelTwoBean>? {
        return level2Cache[levelCode]
    }

    fun getCachedLevel3Category(source: Int, classCode: String): CategoryLevelThirdBean? {
        return level3Cache[classCode + source]
    }

    /**
     * Falls back to the file key "category_level_3_" plus the same classCode-and-source suffix. A
     * file hit is returned but not cached in memory.
     */
    fun getLevel3Category(source: Int, classCode: String): CategoryLevelThirdBean? {
        var tepm = level3Cache[classCode + source]
        if (tepm != null) {
            return tepm
        }
        return LocalFileCache.readObject(
            CATEGORY_LEVEL_3 + classCode + source,
            CategoryLevelThirdBean::class.java
        )
    }

    fun getGatewayConfigureInfo(): List<CategoryLevelThirdBean>? {
        // If the file has nothing, the field stays null and the next call reads the file again.
        if (gatewayConfigureInfo == null) {
            gatewayConfigureInfo =
                LocalFileCache.readList(GATEWAY_CONFIGURE_INFO_DATA, CategoryLevelThirdBean::class.java)
        }
        return gatewayConfigureInfo
    }

    /**
     * Stores data as fetchCategoriesWithFallback does, but reports the whole CategoryResultBean
     * and on failure passes the error on without reading any file.
     */
    fun fetchCategories(callback: IResultResponse<Any?>) {
        business.requestFirstLevelDeviceList(object : Business.ResultListener<CategoryResultBean> {
            override fun onSuccess(
                businessResponse: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                if (result == null || result.level1List == null || result.defaultLevel2List == null || result.defaultWglist == null) {
                    callback.onError("data is null", "")
                } else {
                    level1List.clear()
                    level1List.addAll(result.level1List)
                    LocalFileCache.write(level1List, CATEGORY_LEVEL_1)
                    if (level1List.size > 0) {
                        var levelCode = level1List[0].level1Code
                        level2Cache[levelCode] = result.defaultLevel2List
                        LocalFileCache.write(result.defaultLevel2List, CATEGORY_LEVEL_2 + levelCode)
                    }

                    // link mode 8 marks the cable gateway, any other the wifi gateway
                    result.defaultWglist.forEach {
                        var linkModes = it.linkModes
                        if(linkModes.isNotEmpty() && linkModes.get(0).linkMode == 8){
                            cableGatewayType = it
                        }else{
                            wifiGatewayType = it
                        }
                    }
                    cableGatewayType?.let {
                        LocalFileCache.write(it,CABLE_GATEWAY_TYPE)
                    }
                    wifiGatewayType?.let {
                        LocalFileCache.write(it,WIFI_GATEWAY_TYPE)
                    }

                    callback.onSuccess(result)
                }
            }

            override fun onFailure(
                bizResponseError: BusinessResponse?,
                result: CategoryResultBean?,
                apiName: String?
            ) {
                callback.onError(bizResponseError?.errorCode, bizResponseError?.errorMsg)
            }

        })
    }

    fun fetchLevel2Categories(levelCode: String, classTy: Int, callback: IResultResponse<Any?>) {
        business.requestSecondLevelDeviceList(
            levelCode,
            classTy,
            object : Business.ResultListener<ArrayList<CategoryLevelTwoBean>> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelTwoBean>?,
                    apiName: String?
                ) {
                    // An empty list from a successful request counts as an error and gets none of
                    // the file fallback used on failure.
                    if (bizResult == null || bizResult.isEmpty()) {
                        callback.onError("data is null", "")
                    } else {
                        level2Cache[levelCode] = bizResult
                        LocalFileCache.write(bizResult, CATEGORY_LEVEL_2 + levelCode)
                        callback.onSuccess(bizResult)
                    }
                }

                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    bizResult: ArrayList<CategoryLevelTwoBean>?,
                    apiName: String?
                ) {
                    var tepm =
                        LocalFileCache.readList(CATEGORY_LEVEL_2 + levelCode, CategoryLevelTwoBean::class.java)
                    if (tepm == null) {
                        callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
                    } else {
                        // The file copy also goes back into memory, so getCachedLevel2Categories
                        // finds it afterwards.
                        level2Cache[levelCode] = tepm
                        callback.onSuccess(tepm)
                    }
                }

            })
    }


    /**
     * Unlike getCachedLevel2Categories, an empty memory list also falls through to the file, and
     * that result is not kept.
     */
    fun getLevel2Categories(levelCode: String, classTy: Int): List<CategoryLevelTwoBean>? {
        var tepm = level2Cache[levelCode]
        if (tepm != null && tepm.isNotEmpty()) {
            return tepm
        } else {
            return LocalFileCache.readList(CATEGORY_LEVEL_2 + levelCode, CategoryLevelTwoBean::class.java)
        }

    }


    fun fetchLevel3Category(source: Int, classCode: String, callback: IResultResponse<Any?>) {
        business.requestThirdLevelDeviceDetail(source, classCode,
            object : Business.ResultListener<CategoryLevelThirdBean> {
                override fun onSuccess(
                    businessResponse: BusinessResponse?,
                    bizResult: CategoryLevelThirdBean?,
                    apiName: String?
                ) {
                    if (bizResult == null) {
                        callback.onError("data is null", "")
                    } else {
                        level3Cache[classCode + source] = bizResult
                        LocalFileCache.write(bizResult, CATEGORY_LEVEL_3 + classCode + source)
                        callback.onSuccess(bizResult)
                    }
                }

                override fun onFailure(
                    businessResponse: BusinessResponse?,
                    bizResult: CategoryLevelThirdBean?,
                    apiName: String?
                ) {
                    var tepm: CategoryLevelThirdBean? = LocalFileCache.readObject(
                        CATEGORY_LEVEL_3 + classCode + source,
                        CategoryLevelThirdBean::class.java
                    )
                    if (tepm == null) {
                        callback.onError(businessResponse?.errorCode, businessResponse?.errorMsg)
                    } else {
                        // A file hit is put back into memory here, unlike in getLevel3Category.
                        level3Cache[classCode + source] = tepm
                        callback.onSuccess(tepm)
                    }
                }

            })

    }

    /**
     * Both return the live mutable collections, so caller changes alter the cache. The failure
     * path of fetchCategoriesWithFallback replaces level1List, so a list taken earlier may no
     * longer be the one in use.
     */
    fun peekLevel1List() = level1List
    fun getLevel3Cache() = level3Cache

    companion object {


        val GATEWAY_CONFIGURE_INFO_DATA = "gateway_configure_info_data"
        val CATEGORY_LEVEL_1 = "category_level_1"
        /**
         * These two are prefixes: a level-1 code, or a classCode followed by source, is appended
         * to form the file key.
         */
        val CATEGORY_LEVEL_2 = "category_level_2_"
        val CATEGORY_LEVEL_3 = "category_level_3_"
        val WIFI_GATEWAY_TYPE = "wifi_gateway_type"
        val CABLE_GATEWAY_TYPE = "cable_gateway_type"
    }
}
