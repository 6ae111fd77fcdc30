/*
 * Reports analytics events, begun and ended events, and mini app JS error details to the host.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

interface IEventLogReportAdapter {


    /**
     * 埋点数据上报
     * @param eventId 事件ID
     * @param params 事件参数
     */
    fun event(eventId: String, params: Map<String, Any>)

    fun beginEvent(eventId: String, obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    /**
     * Unlike beginEvent, endEvent and traceEvent take no event ID, only an object plus public and
     * private parameter maps.
     */
    fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun traceEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>)

    fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTrack: String?
    )
}
