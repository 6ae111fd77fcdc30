/*
 * Adapts Paho's asynchronous MQTT client to the app's own mqttv3 types, so callers never touch
 * Paho classes. Each action (connect, disconnect, publish, subscribe, unsubscribe) is passed to
 * the wrapped client with a listener built by answer(), and Paho's checked exception is rethrown
 * as the app's MqttException. Connection-lost, message and delivery events reach whatever
 * MqttCallback is set at the time the event fires. Every call and callback hands out the same
 * empty TOKEN, so results are known only through the listeners, not by looking at tokens.
 */
package com.calverex.smart.mqtt;

import android.content.Context;

import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The app's MQTT client for a server (tcp:// or ssl://host:port) and a client id, over Paho's asynchronous
 * client with its state kept in memory. Each action answers its listener once it succeeds or fails.
 */
public class MqttAndroidClient {

    /**
     * Created once in the constructor and used by every action; with MemoryPersistence its
     * in-flight state lasts only as long as this process.
     */
    private final MqttAsyncClient client;
    /**
     * May stay null; each event handler checks it when the event fires, so setCallback works
     * before or after connect.
     */
    private MqttCallback callback;

    public MqttAndroidClient(Context context, String serverURI, String clientId) throws MqttException {
        try {
            client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            // The rethrown exception keeps Paho's reason code and cause.
            throw new MqttException(e);
        }
        // Installed once, here, so events are routed to the app callback even if setCallback is
        // never called.
        client.setCallback(new MqttCallbackExtended() {
            @Override
            public void connectComplete(boolean reconnect, String serverURI) {
            }

            @Override
            public void connectionLost(Throwable cause) {
                if (callback != null) callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) throws Exception {
                if (callback == null) return;
                // Only the payload, QoS and retained flag are copied into the app's message type;
                // other Paho message fields are not carried over.
                MqttMessage arrived = new MqttMessage(message.getPayload());
                arrived.setQos(message.getQos());
                arrived.setRetained(message.isRetained());
                callback.messageArrived(topic, arrived);
            }

            @Override
            public void deliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken token) {
                // The app callback gets the shared empty TOKEN, not Paho's delivery token, so it
                // cannot tell which publish finished.
                if (callback != null) callback.deliveryComplete(TOKEN);
            }
        });
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once; success or failure of the connection arrives later through the listener.
     */
    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.connect(options, userContext, answer(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
        return TOKEN;
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        // Works because the app's DisconnectedBufferOptions extends Paho's, so it is passed on
        // unchanged.
        client.setBufferOpts(options);
    }

    public IMqttToken disconnect(Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.disconnect(userContext, answer(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
        return TOKEN;
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.publish(topic, message, userContext, answer(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
        return TOKEN;
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.subscribe(topic, qos, userContext, answer(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
        return TOKEN;
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener listener) throws MqttException {
        try {
            client.unsubscribe(topic, userContext, answer(listener));
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
        return TOKEN;
    }

    /**
     * One shared instance with no state, returned by every action and passed to every listener and
     * delivery event.
     */
    private static final IMqttDeliveryToken TOKEN = new IMqttDeliveryToken() {
    };

    /**
     * A null listener is allowed; the outcome is then dropped.
     */
    private static org.eclipse.paho.client.mqttv3.IMqttActionListener answer(IMqttActionListener listener) {
        return new org.eclipse.paho.client.mqttv3.IMqttActionListener() {
            @Override
            public void onSuccess(org.eclipse.paho.client.mqttv3.IMqttToken asyncActionToken) {
                if (listener != null) listener.onSuccess(TOKEN);
            }

            @Override
            public void onFailure(org.eclipse.paho.client.mqttv3.IMqttToken asyncActionToken, Throwable exception) {
                if (listener != null) listener.onFailure(TOKEN, exception);
            }
        };
    }
}
