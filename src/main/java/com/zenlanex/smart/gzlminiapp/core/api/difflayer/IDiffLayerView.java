/*
 * Interface for a native view that is built from a map of properties, updated by later property
 * maps, and sent invoke calls with separate success and error callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.api.difflayer;

import android.content.Context;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.InvokeParams;
import com.zenlanex.smart.gzlminiapp.core.api.difflayer.bean.NativeViewConfig;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;

import java.util.Map;

public interface IDiffLayerView {

    /**
     * 创建视图
     */
    @Nullable
    View createView(Map<String, Object> rnProps);

    /**
     * Variant that also takes a creation callback; like the other form, it may return null.
     */
    @Nullable
    View createView(Map<String, Object> rnProps, IDiffLayerViewCreateCallback callback);

    /**
     * 获取视图
     */
    @Nullable
    View getView();

    void updateContext(Context activity);

    /**
     * Marked for the main thread, so callers on other threads must move the call there first.
     */
    @MainThread
    NativeViewConfig getConfig();

    /**
     * 视图变化
     */
    void change(Map<String, Object> rnProps);

    void invoke(InvokeParams invokeParams, ITUNIChannelCallback<ThingPluginResult<Object>> success, ITUNIChannelCallback<ThingPluginResult<Object>> error);
}
