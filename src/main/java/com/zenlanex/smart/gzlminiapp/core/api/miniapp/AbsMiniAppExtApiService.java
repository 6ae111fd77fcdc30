package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/**
 * @Description 小程序擴展能力講
 */
public abstract class AbsMiniAppExtApiService extends MicroService implements IExtApiMiniAppLifeCycle {

    /**
     * Error code returned when no module serves the apiFullPath.
     */
    public static final String ERROR_MODULE_IS_NOT_FOUND = "tyMiniAppExtApiModuleNotFound";

    /**
     * 判断当前环境是否有对应的扩展能力
     *
     * @param apiFullPath 扩展能力路径 示例：modulevideo.startPreview, module为模块名
     * @return 是否能用
     */
    public abstract boolean canIUseExtApi(String apiFullPath);

    /**
     * 异步调用扩展能力接口
     *
     * @param tunicontext      小程序上下文
     * @param apiFullPath      扩展能力路径 示例：modulevideo.startPreview, module为模块名
     * @param extApiParams     扩展能力参数
     * @param resultCallback   调用回调
     */
    public abstract void invokeExtApi(TUNIContext tunicontext, String apiFullPath, @Nullable Map<String, Object> extApiParams, IGZLResultCallback<ExtApiResult> resultCallback);

    /**
     * 同步调用扩展能力接口
     *
     * @param tunicontext      小程序上下文
     * @param apiFullPath      扩展能力路径 示例：modulevideo.startPreview, module为模块名
     * @param extApiParams     扩展能力参数
     * @return 调用结果
     */
    public abstract ExtApiResult invokeExtApiSync(TUNIContext tunicontext, String apiFullPath, @Nullable Map<String, Object> extApiParams);
}
