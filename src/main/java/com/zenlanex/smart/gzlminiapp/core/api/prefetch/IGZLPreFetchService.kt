package com.zenlanex.smart.gzlminiapp.core.api.prefetch

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback

/**
 * 小程序预加载接口能力
 *
 */
interface IGZLPreFetchService {
    /**
     * 同步获取预加载的数据，过期或者不存在为空，
     * 注意：这是一个同步方法。不建议在主线程调用，以免阻塞主线程。
     * @param keys 预加载key的白名单
     * @param miniAppId 小程序Id
     */
    fun getPreFetchData(keys: List<String>, miniAppId: String): List<GZLPreFetchEventBean>

    /**
     * 异步获取某个key的预加载事件数据，如果没有会注册监听，等有数据时会callback
     * 注意：callback 一定需要调用clearCallbacks清理，防止内存泄漏
     * @param key 预加载key
     * @param miniAppId 小程序Id
     */
    fun getPreFetchDataAsync(
        key: String,
        miniAppId: String,
        callback: IGZLResultCallback<GZLPreFetchEventBean>
    )

    /**
     * 清理当前回调
     * @param miniAppId 小程序Id
     */
    fun clearCallbacks(miniAppId: String)

    /**
     * 注册监听。 该接口调用时会立刻callback 有预加载回调数据，如果已过期。会自动删除数据。
     * 注意：listener 一定需要IGZLPreFetchService#unregisterPreFetchListener 清理。防止内存泄漏。
     * @param listener 预加载数据获取监听器
     * @param key 预加载key
     * @param miniAppId 小程序Id
     */
    @Deprecated("Use getPreFetchDataAsync instead")
    fun registerPreFetchListener(
        miniAppId: String,
        key: String,
        listener: IGZLResultCallback<GZLPreFetchEventBean>
    )

    /**
     * 清理register 的callback
     * @param miniAppId 小程序Id
     */
    @Deprecated("See registerPreFetchListener")
    fun unregisterPreFetchListener(miniAppId: String)
}
