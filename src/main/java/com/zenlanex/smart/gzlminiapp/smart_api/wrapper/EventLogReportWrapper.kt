/*
 * Forwards event-reporting calls to the event log adapter held in MiniAppConfig.config, reading
 * that config on every call so whichever adapter is set at that moment receives the event. Because
 * the interface supplies default bodies, a class that implements it without overriding gets this
 * forwarding as is. event and reportJSError write a WrapperLog debug line before forwarding, while
 * beginEvent, endEvent and traceEvent forward with no log line.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.wrapper

import com.zenlanex.smart.gzlminiapp.smart_api.MiniAppConfig
import com.zenlanex.smart.gzlminiapp.smart_api.WrapperLog
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IEventLogReportAdapter

/**
 * @describe 代理类切面，负责提供日志输入
 **/
interface EventLogReportWrapper : IEventLogReportAdapter {

    /**
     * The whole params map goes into the log through its string form, so large maps produce long
     * log lines.
     */
    override fun event(eventId: String, params: Map<String, Any>) {
        WrapperLog.d("event,eventId=$eventId,params=$params")
        MiniAppConfig.config.eventLogReportAdapter.event(eventId, params)
    }

    override fun beginEvent(
        eventId: String,
        obj: Any,
        publicMap: Map<String, Any>,
        privateMap: Map<String, Any>
    ) {
        MiniAppConfig.config.eventLogReportAdapter.beginEvent(
            eventId,
            obj,
            publicMap,
            privateMap
        )
    }

    override fun endEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {

        MiniAppConfig.config.eventLogReportAdapter.endEvent(obj, publicMap, privateMap)
    }

    override fun traceEvent(obj: Any, publicMap: Map<String, Any>, privateMap: Map<String, Any>) {
        MiniAppConfig.config.eventLogReportAdapter.traceEvent(obj, publicMap, privateMap)
    }

    /**
     * Each nullable argument is passed on unchanged, and a null value shows as the text "null" in
     * the log line.
     */
    override fun reportJSError(
        miniAppId: String?,
        miniAppVersion: String?,
        frameworkVersion: String?,
        errorType: String?,
        message: String?,
        stackTack: String?
    ) {
        WrapperLog.d(
            "reportJSError,miniAppId=$miniAppId,miniAppVersion=$miniAppVersion,frameworkVersion=$frameworkVersion,errorTyp=$errorType,message=$message,stackTack=$stackTack"
        )
        MiniAppConfig.config.eventLogReportAdapter.reportJSError(
            miniAppId,
            miniAppVersion,
            frameworkVersion,
            errorType,
            message,
            stackTack
        )
    }

}
