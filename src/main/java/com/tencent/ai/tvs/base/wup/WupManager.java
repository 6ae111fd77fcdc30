/*
 * Sends asynchronous WUP requests built from named parameters. newRequest creates a WupRequest,
 * and chained put calls fill its request and response maps. send wraps the caller's callback and
 * starts a WupAsyncMethod, which writes the request map into the outgoing packet, reads each
 * response key back into the same response map, and reports success or error. sendRequest is a
 * shortcut over that path for one request parameter and one response parameter. When the manager's
 * flag is set, every error reaching the wrapper is also sent as an exception report.
 */
package com.tencent.ai.tvs.base.wup;

import com.qq.jce.wup.UniPacket;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;

import java.util.HashMap;
import java.util.Map;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupMethod;
import qrom.component.wup.apiv2.WupOption;

/**
 * WUP 请求管理器
 */
public class WupManager {

    /**
     * Passed to each WupRequest, where it only decides whether errors are sent as exception
     * reports; packet decoding reads its own format flag from the WUP option.
     */
    public final boolean useUniPacketV3;

    /**
     * 默认在请求出错时上报异常
     */
    public WupManager() { this(true); }

    /**
     * @param useUniPacketV3 请求出错时是否上报异常
     */
    public WupManager(boolean useUniPacketV3) {
        this.useUniPacketV3 = useUniPacketV3;
    }

    /**
     * 新建一个 WUP 请求
     *
     * @param servant  WUP 服务名称
     * @param funcName WUP 函数名称
     */
    public WupRequest newRequest(String servant, String funcName) {
        return new WupRequest(useUniPacketV3, servant, funcName);
    }

    /**
     * WUP 异步请求方法
     *
     * @param servant      WUP 服务名称
     * @param funcName     WUP 函数名称
     * @param reqName      请求参数键名
     * @param reqStruct    请求参数值
     * @param rspName      返回参数键名
     * @param rspStruct    返回参数值
     * @param oneOneCallback 用于接收单个返回参数的回调
     */
    public void sendRequest(String servant, String funcName, String reqName, Object reqStruct, String rspName, Object rspStruct, WupOneOneCallback oneOneCallback) {
        // respData is the request's own response map, so respData.get(rspName) returns the value
        // decoded under that name; with a null oneOneCallback both outcomes are silent.
        newRequest(servant, funcName)
                .putRequestParam(reqName, reqStruct)
                .putResponseParam(rspName, rspStruct)
                .send(new WupCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> respData) {
                        if (oneOneCallback != null) {
                            oneOneCallback.onSuccess(respData.get(rspName));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        if (oneOneCallback != null) {
                            oneOneCallback.onError(errorCode, errorMessage);
                        }
                    }
                });
    }

    /**
     * Holds one call's target and its parameter maps; the constructor is private, so instances
     * come only from newRequest. Each map is a fresh HashMap, so putting the same key twice keeps
     * the last value.
     */
    public static class WupRequest {
        public final boolean useUniPacketV3;
        public final String servant;
        public final String funcName;
        public final Map<String, Object> requestParams;
        public final Map<String, Object> responseParams;

        /**
         * 添加一个 WUP 请求参数
         *
         * @param key   参数名
         * @param value 参数值
         * @return 当前 Request，方便链式调用
         */
        public WupRequest putRequestParam(String key, Object value) {
            requestParams.put(key, value);
            return this;
        }

        /**
         * 添加一个 WUP 返回参数
         *
         * @param key          参数名
         * @param defaultValue 参数默认值
         * @return 当前 Request，方便链式调用
         */
        public WupRequest putResponseParam(String key, Object defaultValue) {
            // The default is handed to the decoder as the type sample when the packet is read by
            // class, and it is overwritten in place by the decoded object.
            responseParams.put(key, defaultValue);
            return this;
        }

        public void send(final WupCallback callback) {
            DMLog.logInfo("WupManager",
                    "send: mServant = [" + servant + "], mFunc = [" + funcName + "]");
            // Wraps the caller's callback so every error, whether from the library or from a
            // failed start below, passes through one place that can file an exception report
            // before forwarding it. For servant "svc", function "getX", code -5 and message
            // "timeout", the report text is "svc|getX|-5|timeout".
            final WupCallback languageOneSend = new WupCallback() {
                @Override
                public void onSuccess(Map<String, Object> respData) {
                    if (callback != null) {
                        callback.onSuccess(respData);
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    if (useUniPacketV3) {
                        NewReportManager.getInstance().send(
                                new ExceptionReport(20001,
                                        servant + "|" + funcName + "|" + errorCode + "|" + errorMessage));
                    }
                    if (callback != null) {
                        callback.onError(errorCode, errorMessage);
                    }
                }
            };

            WupMethod method = new WupAsyncMethod(
                    servant, funcName,
                    requestParams, responseParams,
                    languageOneSend);

            // A failure to start becomes an onError call on the wrapper, so the caller's callback
            // still hears about it. A WupException keeps its own code and message; any other
            // exception uses -233009 with its message.
            try {
                method.start();
            } catch (WupException we) {
                we.printStackTrace();
                languageOneSend.onError(we.getErrorCode(), we.getErrorMsg());
            } catch (Exception e) {
                e.printStackTrace();
                languageOneSend.onError(-233009, e.getMessage());
            }
        }

        private WupRequest(boolean useUniPacketV3, String servant, String funcName) {
            this.useUniPacketV3 = useUniPacketV3;
            this.servant = servant;
            this.funcName = funcName;
            this.requestParams = new HashMap<>();
            this.responseParams = new HashMap<>();
        }
    }


    /**
     * Bridges the request maps to the WUP library. The overrides encode requestParams into the
     * packet, decode the reply into responseParams, and forward the outcome to callback.
     */
    public static class WupAsyncMethod extends AsyncWupMethod {
        public final String servant;
        public final String funcName;
        public final Map<String, Object> requestParams;
        public final Map<String, Object> responseParams;
        public final WupCallback callback;

        /**
         * Result code read from the packet entry with the empty name; stays 0 when that entry is
         * absent.
         */
        public int resultCode = 0;
        public boolean hasNullResponse = false;

        private WupAsyncMethod(
                String servant,
                String funcName,
                Map<String, Object> requestParams,
                Map<String, Object> responseParams,
                WupCallback callback
        ) {
            super(servant, funcName, new WupAsyncOption());
            this.servant = servant;
            this.funcName = funcName;
            this.requestParams = requestParams;
            this.responseParams = responseParams;
            this.callback = callback;
        }

        @Override
        public void fillReqUniPacket(UniPacket packet) {
            for (String key : requestParams.keySet()) {
                packet.put(key, requestParams.get(key));
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void fillFieldsByUniPacket(UniPacket packet) {
            // In the v3 format, values are read by class, using the stored default as the type
            // sample (0 for the result code); otherwise they are read by name alone.
            boolean useUniPacketV3 = mWupOption.isUseUniPacketV3();
            Integer intereger = (Integer) (useUniPacketV3 ? packet.getByClass("", 0) : packet.get(""));
            resultCode = (intereger != null ? intereger : 0);
            if (intereger == null) {
                DMLog.logWarn(
                        "WupManager",
                        "fillFieldsByUniPacket: Function " + servant + "." + funcName + " return null code"
                );
            }
            for (String key : responseParams.keySet()) {
                Object resObj = (useUniPacketV3 ? packet.getByClass(key, responseParams.get(key))
                        : packet.get(key));

                // Decoding stops at the first response key whose value is missing. Keys after it
                // keep their defaults, and onFinished then reports an error carrying the result
                // code instead of success.
                if (resObj == null) {
                    hasNullResponse = true;
                    return;
                }

                responseParams.put(key, resObj);
            }
        }

        @Override
        public void onError(int resultCode, String resultMessage) {
            callback.onError(resultCode, resultMessage);
        }

        @Override
        public void onFinished() {
            if (hasNullResponse) {
                callback.onError(resultCode, "Some response struct is null due to WUP function error");
            } else {
                callback.onSuccess(responseParams);
            }
        }

        /**
         * Normal request type, a work runner that posts to the main thread, and a timeout of 10 *
         * 1000 = 10000 ms.
         */
        public static class WupAsyncOption extends AsyncWupOption {
            private WupAsyncOption() {
                super(WupOption.WupType.WUP_NORMAL_REQUEST, new MainThreadWorkRunner());
                setTimeoutMs(10 * 1000);
            }
        }
    }

    public interface WupCallback {
        void onSuccess(Map<String, Object> respData);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * onSuccess receives the answer struct read under the response name.
     */
    public interface WupOneOneCallback<T> {
        void onSuccess(T resp);

        void onError(int errorCode, String errorMessage);
    }
}
