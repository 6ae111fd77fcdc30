/*
 * Bridges the app's WebSocket channel to the plugin container. The constructor subscribes this
 * plugin as a channel listener, and the status queries read the channel's current status. Each
 * status change is sent again as a container event and, for two status codes, as a statistics
 * event through EventUtils. The subscription lasts until onContainerDestroy removes it, so the
 * constructor and that method must stay paired.
 */
package com.calverex.smart.plugin.tuniwebsocketmanager;

import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwebsocketmanager.bean.StatusBean;
import com.calverex.smart.ws.channel.api.WSChannelService;
import com.calverex.smart.ws.channel.api.bean.WSChannelMessage;
import com.calverex.smart.ws.channel.api.listener.IWSChannelListener;

import java.nio.ByteBuffer;

public class TUNIWebSocketManager extends ThingBaseUniPlugin implements ITUNIWebSocketManagerSpec, IWSChannelListener {

    public static String TAG = "THING_AIDB";
    private final WSChannelService channelService;

    public TUNIWebSocketManager(TUNIContext tuniContext) {
        super(tuniContext);
        // When the lookup fails the plugin is still built, but the callback query reports an
        // error, the sync query returns a default status and no status changes arrive.
        channelService = (WSChannelService) MicroContext.findServiceByInterface(WSChannelService.class.getName());

        if(channelService != null){
            channelService.getWSChannel().add(this);
        }else {
            L.e(TAG, "TUNIWebSocketManager error: channelService==null");
        }
    }

    @WorkerThread
    @Override
    public void getWebSocketStatus(ITUNIChannelCallback<ThingPluginResult<StatusBean>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        L.d(TAG,"getWebSocketStatus");
        StatusBean statusBean = new StatusBean();
        if(channelService!=null){
            statusBean.status = channelService.getWSChannel().getStatus();

            TUNIResultUtil.success(success, statusBean);
        }else {
            TUNIResultUtil.error(fail, TUNIPluginError.BizKIT_AI_WS_ERROR, "WSChannelService == null");

        }
    }

    @WorkerThread
    @Override
    public ThingPluginResult<StatusBean> getWebSocketStatusSync() {
        L.d(TAG,"getWebSocketStatusSync");
        StatusBean statusBean = new StatusBean();
        // Unlike getWebSocketStatus, this path never reports an error: without the service the
        // bean keeps its initial status value and is still returned as data.
        if(channelService!=null){
            statusBean.status = channelService.getWSChannel().getStatus();
        }
        ThingPluginResult<StatusBean> callback = new ThingPluginResult<>();
        callback.data = statusBean;
        return callback;
    }

    @Override
    public void onContainerDestroy() {
        L.d(TAG,"onContainerDestroy");
        super.onContainerDestroy();
        if(channelService != null){
            // Removing the listener stops the channel from calling statusChanged on a destroyed
            // container.
            channelService.getWSChannel().remove(this);
        }

    }

    @WorkerThread
    @Override
    public void onWebSocketStatusChange(StatusBean statusBean) {
        // Events are dropped when no container context is available.
        if(getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIWebSocketManager.onWebSocketStatusChange", statusBean);
        }
    }

    @Override
    public void statusChanged(int status, String errorCode, String errorMsg) {
        L.d(TAG,"TUNIWebSocketManager statusChanged status="+status+",errorCode="+errorCode+",errorMsg="+errorMsg);
        StatusBean statusBean = new StatusBean();
        statusBean.status = status;
        // Every status is forwarded first. Status 3, for example, sends the container event with
        // status 3 and then records the failure stat for the current home, while codes other than
        // 2 and 3 produce only the container event.
        onWebSocketStatusChange(statusBean);
        //连接建立失败的事件
        if(status == 3) {
            EventUtils.getInstance().eventWSFail(Utils.getCurrentHomeId());
        //连接建立成功的事件
        }else if(status == 2){
            EventUtils.getInstance().eventWSSuccess(Utils.getCurrentHomeId());
        }
    }

    @Override
    public void didReceiveMessage(WSChannelMessage msg) {

    }

    @Override
    public void didReceiveMessage(ByteBuffer buffer) {

    }
}
