package com.calverex.smart.plugin.tunimqttmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimqttmanager.bean.ClientBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.ConnectBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.MessageResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.PublishBean;
import com.calverex.smart.plugin.tunimqttmanager.bean.StateChangeResponse;
import com.calverex.smart.plugin.tunimqttmanager.bean.SubscribeBean;

/**
 * Contract for the MQTT plugin bridge. Each call reports through exactly one of success or fail,
 * and a taskId in ClientBean names a listener registration. The two methods without callbacks push
 * events to the JS side rather than answer a request.
 */
public interface ITUNIMQTTManagerSpec {
    /**
     * connect
     */
    void connect(@NonNull ConnectBean connectBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * createMQTTClient
     */
    void createMQTTClient(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * disconnect with mqttServer
     */
    void disconnect(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * sendMessage
     * @param messageResponse
     */
    void message(MessageResponse messageResponse);

    /**
     * cancel observe message
     * @param clientBean
     * @param success
     * @param fail
     */
    void offMessage(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * cancel observe stateChange
     * @param clientBean
     * @param success
     * @param fail
     */
    void offStateChange(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * observe message
     * @param clientBean
     * @param success
     * @param fail
     */
    void onMessage(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * observe stateChange
     * @param clientBean
     * @param success
     * @param fail
     */
    void onStateChange(@NonNull ClientBean clientBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * publish message to topic
     * @param publishBean
     * @param success
     * @param fail
     */
    void publish(@NonNull PublishBean publishBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * sendStateChange
     * @param stateChangeResponse
     */
    void stateChange(StateChangeResponse stateChangeResponse);

    /**
     * 订阅主题
     * @param subscribeBean
     */
    void subscribe(@NonNull SubscribeBean subscribeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    /**
     * unsubscribe topic
     * @param subscribeBean
     */
    void unsubscribe(@NonNull SubscribeBean subscribeBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

}
