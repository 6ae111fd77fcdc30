package com.zenlanex.smart.gzlminiapp.core.api.bridge;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;

/**
 * V is the engine's JS bridge type and must match the V of AbsRNBridgeService.
 */
public interface RNBridgeProtocol<V> {

    /**
     * 调用 RN api
     * @param apiModuleName
     * @param apiName
     * @param apiParamsInJSON apiName 对应 api 所需要参数的 JSON 字符串
     * @param resultCallback
     * @param jsBridge 注意，该参数为引擎中的 bridge，用来 Native 回调给前端会和。该字段仅仅该方法执行的时候，由 JS 调用 Native 传递，这时候 Native 往前端回调，前端能收到。
     *                 后台线程/异步回调的时候，该字段并非实际 bridge，相关调用无效。
     *                 注意：此参数适用于特定场景，其余场景，请直接传空就行，不要私自保存此值，不然在jspage联动事件中使用会有JSBridge引用错乱的问题。
     * @return
     */
    @Nullable
    String callRNApi(String apiModuleName, String apiName, String apiParamsInJSON, IGZLResultCallback2<String> resultCallback, V jsBridge);

    /**
     * 添加 RN 事件监听
     * @param apiModuleName
     * @param eventName
     * @param jsBridge 注意，添加事件监听的时候，该参数必须传递 JS 的 JSBridge 对象，否则事件监听无法正常回调到前端。
     * @return 调用 #removeRNListener 的时候需要使用，用来远程触发 JS 的 removeListener 使用
     */
    String addRNListener(@Nullable String apiModuleName, String eventName, V jsBridge);

    /**
     * 移除 RN 事件监听
     * @param apiModuleName
     */
    void removeRNListener(String apiModuleName);
}
