package com.zenlanex.smart.gzlminiapp.open.api;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppResultCallback;
import com.zenlanex.smart.gzlminiapp.open.callback.IMiniAppWidgetDialogCB;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLMiniWidget;
import com.zenlanex.smart.gzlminiapp.widget.open.WidgetCreatorBuilder;
import com.calverex.smart.api.service.MicroService;

/**
 * 小程序WIDGET窗口和VIEW
 */
public abstract class AbsMiniWidgetService extends MicroService {
    /**
     * Returns null when no widget could be created from the builder, so callers must check the
     * result.
     */
    public abstract @Nullable
    IGZLMiniWidget createMiniWidgetView(@NonNull WidgetCreatorBuilder builder);

    /**
     * 显示小程序弹框（包括升级弹框和权限弹框）
     *
     * @param context       使用该弹框的context
     * @param appId         小程序appId
     * @param dialogActions 小程序弹框的任务
     */
    @Deprecated
    public abstract void showMiniWidgetDialog(Context context, String appId, int dialogActions);

    /**
     * 显示小程序弹框（包括升级弹框和权限弹框）
     *
     * @param context        使用该弹框的context
     * @param appId          小程序appId
     * @param dialogCallback 弹框结果回调
     */
    public abstract void showMiniWidgetDialog(Context context, String appId, IMiniAppResultCallback<Dialog> dialogCallback);

    /**
     * 显示小程序弹框（包括升级弹框和权限弹框）
     *
     * @param context        使用该弹框的context
     * @param appId          小程序appId
     * @param dialogCallback 弹框结果回调
     */
    public abstract void showMiniWidgetDialog(Context context, String appId, IMiniAppWidgetDialogCB dialogCallback);
}
