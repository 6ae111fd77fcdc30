/*
 * Connects the plugin to one MQTT broker and turns broker traffic into events on TUNIEventBus.
 * connect builds the single shared client, and its callbacks push incoming messages through
 * message() and the connected state through stateChange(), both tagged with the taskId field.
 * publish, subscribe, unsubscribe and disconnect act on whatever client connect last stored, so
 * connect has to run first. onMessage/onStateChange and their off counterparts only add or remove
 * ids in allTaskId, and all four use that one set.
 */
package com.calverex.smart.plugin.tunimqttmanager;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.mqtt.MqttAndroidClient;
import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimqttmanager.bean.ClientBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.ConnectBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.MessageResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.PublishBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.StateChangeResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.SubscribeBean;

import java.util.HashSet;
import java.util.Set;

public class TUNIMQTTManager extends ThingBaseUniPlugin implements ITUNIMQTTManagerSpec {

    /**
     * Null until the first connect, then replaced by each later connect; disconnect does not set
     * it back to null, so the null checks in other methods only catch the state before any
     * connect.
     */
    MqttAndroidClient mqttAndroidClient = null;
    /**
     * Ids registered by onMessage or onStateChange; offMessage, offStateChange and disconnect
     * remove them, and the HashSet plus the contains check reject a second registration of the
     * same id.
     */
    private final Set<String> allTaskId = new HashSet<>();

    /**
     * Id attached to the next event sent by message() or stateChange(); it starts empty and is
     * overwritten from connectBean.taskId inside the connect callbacks just before each event.
     */
    private String taskId = "";

    public TUNIMQTTManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    @WorkerThread
    public void connect(@NonNull ConnectBean connectBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        try {
            // Each connect disconnects any existing client before replacing it, and
            // the scheme is always ssl, so the broker must accept TLS on the given port.
            if (mqttAndroidClient != null) {
                try {
                    mqttAndroidClient.disconnect(null, null);
                } catch (MqttException ignored) {
                }
            }
            mqttAndroidClient = new MqttAndroidClient(getUniContext().getContext(), "ssl://" + connectBean.host + ":" + connectBean.port, connectBean.clientId);
            // The callback is set before connect so it is already in place when the first message
            // arrives.
            mqttAndroidClient.setCallback(new MqttCallback() {
                // Nothing is reported when the connection drops; with automatic reconnect enabled
                // below, only a later successful connect sends another state event.
                @Override
                public void connectionLost(Throwable cause) {

                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload bytes are decoded with the platform default charset, and the
                    // topic is passed through unchanged.
                    MessageResponse messageResponse = new MessageResponse();
                    messageResponse.topic = topic;
                    messageResponse.message = new String(message.getPayload());
                    // connectBean is the bean captured by this connect call, so events from this
                    // client always carry the taskId given to connect.
                    taskId = connectBean.taskId;
                    message(messageResponse);
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {

                }
            });
            // Clean session off asks the broker to keep subscriptions and queued messages across
            // reconnects; 15 seconds is the connect timeout and 60 the keep-alive interval.
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(false);
            options.setConnectionTimeout(15);
            options.setKeepAliveInterval(60);
            options.setUserName(connectBean.userName);
            // A null password is left unset, for brokers without auth.
            if (connectBean.password != null) {
                options.setPassword(connectBean.password.toCharArray());
            }
            // The connect is asynchronous, so success and fail are called from this listener
            // later, not when this method returns.
            mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // While offline, up to 5000 outgoing messages are held in memory only
                    // (persistBuffer false), and with deleteOldestMessages false older entries are
                    // not dropped to make room.
                    DisconnectedBufferOptions options = new DisconnectedBufferOptions();
                    options.setBufferEnabled(true);
                    options.setBufferSize(5000);
                    options.setPersistBuffer(false);
                    options.setDeleteOldestMessages(false);
                    mqttAndroidClient.setBufferOpts(options);
                    StateChangeResponse stateChangeResponse = new StateChangeResponse();
                    // 2 is the only state value this class ever sends, set each time a connect
                    // succeeds.
                    stateChangeResponse.state = 2;
                    taskId = connectBean.taskId;
                    stateChange(stateChangeResponse);
                    // The state event is sent before success is reported to the caller.
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                }
            });
        } catch (MqttException e) {
            // A synchronous MqttException is logged and reported through fail.
            e.printStackTrace();
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
        }
    }


    /**
     * No client is created here; connect builds it, so this call only reports success.
     */
    @Override
    @WorkerThread
    public void createMQTTClient(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        TUNIResultUtil.success(success);
    }

    @Override
    @WorkerThread
    public void disconnect(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // With no client, fail is invoked. The same applies to publish, subscribe and
        // unsubscribe.
        if(mqttAndroidClient != null){
            // The id is removed before the disconnect is attempted, so it is gone even when the
            // disconnect later fails.
            allTaskId.remove(clientBean.taskId);
            try {
                // The null first argument is the user context passed back to the listener, which
                // is not needed here.
                mqttAndroidClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "MQTT client not connected");
        }
    }


    /**
     * Sent only when a plugin context exists; the event name is fixed and the current taskId field
     * identifies the task.
     */
    @Override
    public void message(MessageResponse messageResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIMQTTManager.message", taskId, messageResponse);
        }
    }

    /**
     * Always succeeds, even when the id was never registered, because removing an absent id from
     * the set does nothing.
     */
    @Override
    public void offMessage(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        allTaskId.remove(clientBean.taskId);
        TUNIResultUtil.success(success);
    }

    /**
     * Removes from the same set as offMessage, so either call clears an id registered by onMessage
     * or onStateChange.
     */
    @Override
    public void offStateChange(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        allTaskId.remove(clientBean.taskId);
        TUNIResultUtil.success(success);
    }

    /**
     * Fails when the id is already in allTaskId, including when onStateChange added it, so one id
     * can hold only one of the two registrations.
     */
    @Override
    public void onMessage(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (allTaskId.contains(clientBean.taskId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Task already exists");
            return;
        }
        allTaskId.add(clientBean.taskId);
        TUNIResultUtil.success(success);
    }

    /**
     * Shares the duplicate check with onMessage; a second call with the same id goes to fail with
     * "Task already exists".
     */
    @Override
    public void onStateChange(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (allTaskId.contains(clientBean.taskId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Task already exists");
            return;
        }
        allTaskId.add(clientBean.taskId);
        TUNIResultUtil.success(success);
    }

    @Override
    @WorkerThread
    public void publish(@NonNull PublishBean publishBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mqttAndroidClient != null) {
            try {
                MqttMessage message = new MqttMessage();
                // The message text becomes bytes in the platform default charset, and completion
                // comes through the listener rather than the return.
                message.setPayload(publishBean.message.getBytes());
                mqttAndroidClient.publish(publishBean.topic, message, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "MQTT client not connected");
        }
    }

    /**
     * Like message(), this skips sending without a plugin context and tags the event with the
     * current taskId field.
     */
    @Override
    public void stateChange(StateChangeResponse stateChangeResponse) {
        if (getUniContext() != null) {
            TUNIEventBus.sendEvent(getUniContext(), "TUNIMQTTManager.stateChange", taskId, stateChangeResponse);
        }
    }

    @Override
    @WorkerThread
    public void subscribe(@NonNull SubscribeBean subscribeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mqttAndroidClient != null) {
            try {
                // Every subscription is requested at QoS 0, and the arriving messages go to the
                // callback set in connect.
                mqttAndroidClient.subscribe(subscribeBean.topic, 0, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "MQTT client not connected");
        }
    }

    @Override
    @WorkerThread
    public void unsubscribe(@NonNull SubscribeBean subscribeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        if (mqttAndroidClient != null) {
            try {
                // Only the topic is used from the bean; the result comes later through the
                // listener.
                mqttAndroidClient.unsubscribe(subscribeBean.topic, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        TUNIResultUtil.success(success);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, exception.getMessage());
                    }
                });
            } catch (MqttException e) {
                e.printStackTrace();
                TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, e.getMessage());
            }
        } else {
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "MQTT client not connected");
        }
    }


}
