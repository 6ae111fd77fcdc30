package com.zenlanex.smart.gzlminiapp.open.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.open.callback.MiniAppResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * Service entry point for jumping from one mini app to another; callers get the result through the
 * callback.
 */
public abstract class AbsMiniAppBasePluginService extends MicroService {

    /***
     *
     * @param context 发起小程序跳转的上下文
     * @param appId 小程序对应的appId
     * @param path 对应envVersion环境下的path
     * @param params 额外的参数
     * @param envVersion 小程序的环境
     * @param scene 场景值
     * @param baseSignId signId参数
     * @param callback  传输结果回调
     */
    public abstract void navigateToMiniProgram(@NonNull TUNIContext context,
                                               String appId,
                                               String path,
                                               Map<String, Object> params,
                                               String envVersion, String scene, @Nullable String baseSignId, MiniAppResultCallback callback);

}
