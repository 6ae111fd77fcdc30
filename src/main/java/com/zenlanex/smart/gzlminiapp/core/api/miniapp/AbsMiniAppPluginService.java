package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.bean.MiniAppAccountBean;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.Map;

/**
 * @description: 小程序引擎会通过bridge回调来实现的Plugin接口
 */
public abstract class AbsMiniAppPluginService extends MicroService {

    /**
     * 退出小程序
     *
     * @param tunicontext
     * @param callback
     */
    public abstract void exitMiniProgram(@NonNull TUNIContext tunicontext, IGZLResultCallback2<TUNIPluginError> callback);

    /**
     * 退出当前应用
     */
    public abstract void exitMiniWidget(TUNIContext tunicontext);

    /**
     * 返回 App 页面
     */
    public abstract void navigateBackMiniApp(@NonNull TUNIContext context, @Nullable Map<String, Object> params, IGZLResultCallback2<TUNIPluginError> callback);

    /**
     * Hook called as the plugin shuts down; release any per-plugin state here.
     */
    public abstract void onPluginExit();

    /**
     * 设置tab标签按钮
     * @param appId
     *          小程序id
     * @param iconPath
     *          图标资源
     * @param key
     *          对应标识
     * @return
     */
    public abstract Map<String, Object> setBoardIconSync(@NonNull String appId, @NonNull String key, @Nullable  String iconPath);

    /**
     * 设置tab标签按钮标题
     * @param key
     * @param text
     */
    public abstract void setBoardTitle(@NonNull String appId, @NonNull String key, @Nullable  String text, IGZLResultCallback2<TUNIPluginError> callback);

    /**
     * 同步设置tab标签按钮标题
     * @param appId
     * @param key
     * @param text
     * @return
     */
    public abstract Map<String, Object> setBoardTitleSync(@NonNull String appId, @NonNull String key, @Nullable  String text);

    /**
     * 隐藏tab标签按钮标题
     * @param appId
     *          小程序id
     * @param key
     *          对应标识
     * @return
     */
    public abstract Map<String, Object> hideBoardTitleIconSync(@NonNull String appId, @Nullable  String key);

    /**
     * 显示tab标签按钮
     * @param appId
     *          小程序id
     * @param key
     *          对应标识
     * @return
     */
    public abstract Map<String, Object> showBoardTitleIconSync(@NonNull String appId, @Nullable  String key);


    /**
     * Gives the position of the capsule menu button so pages can lay out around it.
     */
    public abstract CapsuleButtonRect getMenuButtonBoundingClientRectSync(TUNIContext tunicontext);

    /**
     * 获取小程序启动参数
     * @return
     */
    public abstract Map<String, Object> getLaunchOptionsSync(@NonNull String appId, @Nullable String key);

    /**
     * 获取小程序当前启动参数
     * @return
     */
    public abstract Map<String, Object> getEnterOptionsSync(@NonNull String appId, @Nullable String key);

    /**
     * 打开权限列表
     * Map:
     * -key:  group  权限二级分组
     * -value: title 权限名称
     */
    public abstract Map<String, Object> getPermissionConfig();

    /**
     * Null when there is no account for this context.
     */
    @Nullable
    public abstract MiniAppAccountBean getMiniAppAccount(@NonNull TUNIContext tunicontext);

    // constants

    public static final String KEY_GZL_ERROR_CODE = "GZL_ERROR_CODE_AbsMiniAppPluginService";
}
