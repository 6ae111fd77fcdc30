/*
 * Wraps network calls made through an ActivatorBusiness client for device binding, product lookup
 * and configuration info, and adds in-memory caching and result reshaping on top. Several bind
 * calls share one pattern: the server result string is parsed as JSON and only its "devId" value
 * is passed on, while empty or unparsable results become failures carrying the raw string. Product
 * reference lists are cached per instance in productCache, and configuration and "more info"
 * lookups are served first from ProductInfoCache. pendingRequests keeps one configuration request
 * per key in flight.
 */
package unnamed

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.network.ActivatorNetworkApiVersionManager
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.Business.ResultListener
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.bean.ConfigProductInfoBean
import com.calverex.smart.home.sdk.bean.ProductRefBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback
import org.json.JSONObject

class ActivatorResourceHelper : Business() {
    /**
     * Client that every query method here delegates to; it is public, so callers can also reach it
     * directly.
     */
    val apiClient = ActivatorBusiness()
    /**
     * Keys of configuration requests still waiting for a reply; an entry is added before the
     * request and removed in both its success and error callbacks.
     */
    private val pendingRequests: MutableList<String> = mutableListOf()
    /**
     * Product reference lists keyed by pid, filled only from non-null server results and kept for
     * the life of this instance.
     */
    private val productCache: MutableMap<String, List<ProductRefBean>> = mutableMapOf()


    /**
     * 查询设备信息
     */
    fun queryDeviceInfo(
        relationId: Long,
        uuid: String,
        listener: ResultListener<Any>
    ) {
        apiClient.checkQrCodeSingleBleDeviceRepeat(
            relationId,
            uuid,
            listener
        )
    }

    /**
     * Gprs绑定设备
     */
    fun queryDevIdByUuid(
        relationId: Long,
        uuid: String?,
        devId: String?,
        listener: ResultListener<String>?
    ) {
        // The result listener is wrapped so the caller receives the parsed devId string instead of
        // the raw response; the timeZone argument comes from
        // RelationNameProvider.getNameByRelation().
        apiClient.bindGprs(
            relationId = relationId,
            uuid = uuid,
            timeZone = RelationNameProvider.getNameByRelation(),
            devId = devId,
            listener = object : ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                    // An empty or null body cannot hold a devId, so it is reported as a failure
                    // with the body as given.
                    if (TextUtils.isEmpty(bizResult)) {
                        listener?.onFailure(bizResponse, bizResult, apiName)
                        return
                    }
                    try {
                        // getString throws when the text is not a JSON object or lacks "devId";
                        // for example {"devId":"d1"} yields "d1", while {"id":"d1"} goes to the
                        // catch and fails with the raw text.
                        val devId = JSONObject(bizResult).getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            }
        )
    }

    fun queryBindingInfo(
        uuid: String?,
        relationId: Long,
        listener: ResultListener<String>?
    ) {
        // Unlike the GPRS path, the listener is handed over unwrapped, so the caller receives
        // bindNb's raw result string.
        apiClient.bindNb(
            uuid = uuid,
            timeZone = RelationNameProvider.getNameByRelation(),
            relationId = relationId,
            listener = listener
        )
    }

    fun getProductRef(
        pid: String,
        listener: IThingResultCallback<List<ProductRefBean>>
    ) {
        // A cache hit answers synchronously, before this method returns, and no request is made;
        // an empty cached list also counts as a hit.
        productCache[pid]?.apply {
            return listener.onSuccess(this)
        }
        apiClient.queryProductRef(
            pid = pid,
            listener = object : IThingResultCallback<List<ProductRefBean>> {
                override fun onSuccess(result: List<ProductRefBean>?) {
                    // A null result is passed to the listener but not cached, so the next call for
                    // the same pid queries again.
                    result?.let {
                        productCache[pid] = it
                    }
                    listener.onSuccess(result)
                }

                override fun onError(code: String?, error: String?) {
                    listener.onError(code, error)
                }
            }
        )
    }


    private fun loadCachedConfigInfo(
        uniqueId: String,
        listener: IThingDataCallback<ConfigProductInfoBean>
    ): Boolean {
        // Returns true only when a cached bean was found and delivered, which tells the caller to
        // skip the network request.
        ProductInfoCache.getProductInfo(uniqueId)?.let {
            listener.onSuccess(it)
            return true
        }
        return false
    }

    private fun loadCachedSuccessInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: ResultListener<Any>
    ): Boolean {
        // A cached value is delivered with a new empty BusinessResponse and the API name from
        // ActivatorNetworkApiVersionManager, so listeners see the same apiName as for a network
        // reply.
        val successDeviceMoreInfo = ProductInfoCache.getSuccessDeviceMoreInfo(productId, moreConfigFlag)
        if (successDeviceMoreInfo != null) {
            val response = BusinessResponse()
            listener.onSuccess(
                response,
                successDeviceMoreInfo,
                ActivatorNetworkApiVersionManager.successDeviceMoreInfo.first
            )
            return true
        }
        return false
    }


    /**
     * 异步请求设备配网信息，并通过外部 listener 通知结果。
     */
    fun requestConfigProductInfo(
        uuid: String?,
        productId: String?,
        extra: String?,
        useCached: Boolean = true,
        listener: IThingDataCallback<ConfigProductInfoBean>
    ) {
        // The deduplication key uses string concatenation, so nulls appear as the text null: uuid
        // "abc", productId "p1" and extra null give "abcp1null".
        val key = uuid + productId + extra
        // Cache lookup key: a uuid beginning with "key" gets extra appended ("key12" with extra
        // "x" becomes "key12x"), any other non-empty uuid is used alone, and a null or empty uuid
        // stays as it is.
        val cacheKey = (uuid?.takeUnless {
            it.isEmpty()
        }?.let { if (uuid.startsWith("key")) uuid + extra else uuid }) ?: uuid
        // The cache is consulted only for a non-empty uuid, which is what makes the non-null
        // assertion on cacheKey hold.
        if (useCached && !uuid.isNullOrEmpty()) {
            if (loadCachedConfigInfo(cacheKey!!, listener)) return
        }
        // A second call with the same key while one is in flight returns after logging, and its
        // listener is never called.
        if (pendingRequests.contains(key)) {
            logi(
                " uuid = $cacheKey ,is requesting"
            )
            return
        }
        pendingRequests.add(key)

        apiClient.getActivatorDeviceInfo2(
            uuid,
            productId,
            extra,
            object : IThingDataCallback<ConfigProductInfoBean> {
                override fun onSuccess(result: ConfigProductInfoBean?) {
                    pendingRequests.remove(key)
                    result?.let {
                        // Stored under uuid and productId + extra, to be found later through
                        // getProductInfo.
                        ProductInfoCache.putProductInfo(uuid, productId + extra, it)
                        listener.onSuccess(it)
                    }
                }

                override fun onError(errorCode: String?, error: String?) {
                    // Clearing the key on error as well lets a later call for the same device
                    // retry.
                    pendingRequests.remove(key)
                    listener.onError(errorCode, error)
                }
            }
        )
    }

    fun queryDeviceMoreInfo(
        productId: String,
        moreConfigFlag: Boolean,
        listener: ResultListener<Any>
    ) {
        // A cached entry answers the listener directly and the request is skipped; otherwise the
        // caller's listener goes to the network call unchanged.
        if (loadCachedSuccessInfo(
                productId,
                moreConfigFlag,
                listener
            )
        ) return
        apiClient.requestSuccessDeviceMoreInfo(
            productId = productId,
            moreConfigFlag = moreConfigFlag,
            listener = listener
        )
    }

    fun batchQueryTokens(
        tokens: List<String>?, devIds: List<String>?
    ) {
        apiClient.resetDevices(
            tokens,
            devIds,
            listener = object : ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: String?,
                    apiName: String?
                ) {
                }
            }
        )
    }

    fun queryDeviceToken(
        relationId: Long,
        productId: String?,
        token: String?,
        listener: ResultListener<String>?
    ) {
        // Same devId extraction as queryDevIdByUuid: a successful reply is reduced to its "devId"
        // string, and empty or unparsable replies become failures carrying the raw body.
        apiClient.virtualBind(
            relationId,
            productId,
            token,
            listener = object : ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?, bizResult: String?, apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?, bizResult: String?, apiName: String?
                ) {
                    if (TextUtils.isEmpty(bizResult)) {
                        listener?.onFailure(bizResponse, bizResult, apiName)
                        return
                    }
                    try {
                        val devId = JSONObject(bizResult).getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            },
        )
    }

    fun queryByGroupType(
        relationId: Long, uuid: String?, groupType: String?, listener: ResultListener<Any>?
    ) {
        // The inner listener is typed String while the caller's is Any, so the devId string is
        // delivered as Any; parsing follows the same devId rules as the other bind calls.
        apiClient.bindDeviceGroup(
            relationId, uuid, groupType, object : ResultListener<String> {
                override fun onFailure(
                    bizResponse: BusinessResponse?, bizResult: String?, apiName: String?
                ) {
                    listener?.onFailure(bizResponse, bizResult, apiName)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?, bizResult: String?, apiName: String?
                ) {
                    if (TextUtils.isEmpty(bizResult)) {
                        listener?.onFailure(bizResponse, bizResult, apiName)
                        return
                    }
                    try {
                        val devId = JSONObject(bizResult).getString("devId")
                        listener?.onSuccess(bizResponse, devId, apiName)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        listener?.onFailure(bizResponse, bizResult, apiName)
                    }
                }
            },
        )
    }
}
