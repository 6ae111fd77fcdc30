/*
 * React Native module that forwards Zigbee configuration events from the SDK event bus to
 * JavaScript as a "zigbeeConfigDataChange" device event. JavaScript calls
 * subscribeZigbeeConfigData to register this instance on the bus, and onEvent then emits to
 * JavaScript. The module unregisters itself when the host is destroyed, through the lifecycle
 * listener added in initialize.
 */
package com.calverex.smart.rnplugin.trctzigbeeeventmanager;

import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.ZigbeeConfigData;

/**
 * Zigbee event manager
 */
public class TRCTZigbeeEventManager extends ReactContextBaseJavaModule
    implements ITRCTZigbeeEventManagerSpec, LifecycleEventListener {

  public TRCTZigbeeEventManager(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "TYRCTZigbeeEventManager";
  }

  @Override
  public void initialize() {
    // Registering as a lifecycle listener is what makes onHostDestroy run, and onHostDestroy is
    // where the bus subscription is dropped.
    if (getReactApplicationContext() != null) {
      getReactApplicationContext().addLifecycleEventListener(this);
    }
  }

  public void onEvent(ZigbeeConfigData zigbeeConfigData) {
    // The received data is not passed on: JavaScript gets the event with a null payload and learns
    // only that a change happened.
    zigbeeConfigDataChange(null);
  }

  @Override
  public void onHostResume() {

  }

  @Override
  public void onHostPause() {

  }

  @Override
  public void onHostDestroy() {
    // Unregistering here stops the bus from holding and calling this module after its React
    // context is gone.
    this.unsubscribeZigbeeConfigData();
  }

  @ReactMethod
  @Override
  public void subscribeZigbeeConfigData() {
    // Registers this whole instance on the SDK event bus, which is the route by which
    // ZigbeeConfigData reaches onEvent.
    ThingSmartSdk.getEventBus().register(this);
  }

  @ReactMethod
  @Override
  public void unsubscribeZigbeeConfigData() {
    ThingSmartSdk.getEventBus().unregister(this);
  }

  @Override
  public void zigbeeConfigDataChange(ReadableMap params) {
    if (getReactApplicationContext() != null) {
      // Emits through the device event emitter, so any JavaScript listener on this event name
      // receives params as given, null included.
      getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
          .emit("zigbeeConfigDataChange", params);
    }
  }
}
