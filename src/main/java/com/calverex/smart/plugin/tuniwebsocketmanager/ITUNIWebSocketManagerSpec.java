/*
 * Status can be asked for through callbacks or synchronously, and its changes are pushed to
 * onWebSocketStatusChange in the same StatusBean.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;

/** The mini-app WebSocket kit: the app channel's status and its changes. */
public interface ITUNIWebSocketManagerSpec {
    void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * Returns the wrapped status directly rather than through callbacks.
     */
    ThingPluginResult<StatusBean> getWebSocketStatusSync();

    void onWebSocketStatusChange(StatusBean statusBean);
}
