/*
 * Wraps the server calls that move a gateway's role to another gateway and relays transfer status
 * pushed over MQTT. Each request method builds session-bound ApiParams, posts the gateway IDs,
 * sets the home ID where needed, and passes the parsed result to the listener through the Business
 * async helpers. registerMqttListener attaches mqttRetainListener to the device plugin's retain
 * channel, and each message it receives goes to dispatchMigrationState. That method builds a
 * MigrationInfo and hands it to every listener in a static set shared by all instances. onDestroy
 * detaches the same listener object.
 */
package device.migration;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.device.migration.IMigratedStateListener;
import com.calverex.smart.device.migration.bean.MigrationInfo;
import com.calverex.smart.interior.api.IThingDevicePlugin;

import java.util.HashSet;

public class GatewayTransferBusiness extends Business {


    /**
     * 接口映射名
     */
    private static final String API_NAME_TRANSFER_GW = "thing.m.transfer.gw";

    /**
     * 接口版本号
     */
    private static final String API_VERSION_TRANSFER_GW = "1.0";

    /**
     * Static, so a listener added through any instance is notified of messages received by every
     * instance; all access synchronizes on the set itself, and adding the same listener twice
     * keeps one entry.
     */
    public static final HashSet<IMigratedStateListener> listeners = new HashSet<>();

    /**
     * Looked up once per instance; when it is null, MQTT registration and unregistration are both
     * skipped.
     */
    public IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);

    /**
     * 启用网关转移
     */
    public void enableTransfer(String gwID, ResultListener listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.enable", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwID);
        // Replies with a boolean.
        asyncRequestBoolean(apiParams, listener);
    }

    /**
     * 查询可转移网关列表
     */
    public void queryEnabledGateways(String gwID, long homeID, ResultListener listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.enable.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwID);
        apiParams.setGid(homeID);
        // The home ID scopes the request, and the reply is parsed as a list of strings.
        asyncArrayList(apiParams, String.class, listener);
    }

    /**
     * 网关转移
     */
    public void transferGateway(String sourceGwId, String destinationGwId, long homeID, ResultListener listener) {
        ThingApiParams apiParams = new ApiParams(API_NAME_TRANSFER_GW, API_VERSION_TRANSFER_GW);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("sourcesGwId", sourceGwId);
        // The destination is sent under "snOrGwId", while the source goes under "sourcesGwId".
        apiParams.putPostData("snOrGwId", destinationGwId);
        apiParams.setGid(homeID);
        // The reply is parsed into a map with untyped values.
        asyncHashMap(apiParams, Object.class, listener);
    }

    /**
     * 查询网关转移状态
     */
    public void queryTransferStatus(String destinationId, ResultListener listener) {
        ThingApiParams apiParams = new ApiParams("thing.m.transfer.gw.status", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", destinationId);
        asyncHashMap(apiParams, Object.class, listener);
    }

    /**
     * mqtt订阅
     */
    public void registerMqttListener() {
        // Without the plugin no MQTT status arrives, so listeners are only reached by calling
        // dispatchMigrationState directly.
        if (devicePlugin != null) {
            devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mqttRetainListener);
        }
    }

    /**
     * mqtt消息监听器
     */
    public final IThingMqttRetainChannelListener mqttRetainListener = mqttMessageBean -> {
        //转移状态通知
        dispatchMigrationState(mqttMessageBean);
    };

    /**
     * Static, so it takes a message from any caller. Only protocol 68 messages carrying a nested
     * "data" object with a non-null "transferStatus" reach listeners; every other message returns
     * without effect.
     */
    public static void dispatchMigrationState(MqttMessageBean mqttMessageBean) {
        //转移状态通知
        JSONObject jsonObject = mqttMessageBean.getData();
        if (mqttMessageBean.getProtocol() == 68) {
            if (jsonObject == null) {
                return;
            }
            if (jsonObject.get("data") == null) {
                return;
            }
            // Assumes the nested value is a JSONObject; any other type throws ClassCastException
            // here.
            JSONObject data = (JSONObject) jsonObject.get("data");
            if (data == null) {
                return;
            }
            if (data.get("transferStatus") != null) {
                String transferStatus = (String) data.get("transferStatus");
                MigrationInfo info = new MigrationInfo();
                if (transferStatus != null) {
                    info.status = transferStatus;
                    info.setSourceGwId((String) data.get("sourceGwId"));
                    info.setTargetGwId((String) data.get("targetGwId"));
                    info.setTargetGwName((String) data.get("targetGwName"));
                    info.setCurrentTimeMillis((Long) data.get("currentTimeMillis"));
                    info.setFailedCode((String) data.get("failedCode"));
                }
                // Copies the set under the lock and calls listeners outside it, so a callback can
                // add or remove listeners without a concurrent modification error and without
                // holding the lock.
                IMigratedStateListener[] snapshot;
                synchronized (listeners) {
                    snapshot = listeners.toArray(new IMigratedStateListener[0]);
                }
                for (IMigratedStateListener listener : snapshot) {
                    listener.onMigratedStateChange(info);
                }
            }

        }
    }


    public void addListener(IMigratedStateListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(IMigratedStateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the same lambda instance that registerMqttListener registered, so the
        // channel can match and remove it.
        super.onDestroy();
        if (devicePlugin != null) {
            devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mqttRetainListener);
        }
    }
}
