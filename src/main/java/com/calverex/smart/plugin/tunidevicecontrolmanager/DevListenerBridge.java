/*
 * Stateless relay that passes device events to a TUNIDeviceControlManager. Each method takes the
 * target module as an argument and hands the event body unchanged to that module's same-named
 * handler, so one bridge instance can serve any number of modules.
 */
package com.calverex.smart.plugin.tunidevicecontrolmanager;

import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Device;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.DpsChanged;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.OnDeviceRemovedBody;
import com.calverex.smart.plugin.tunidevicecontrolmanager.bean.Online;

public class DevListenerBridge {

  public DevListenerBridge() {
  }

  /**
   * A null module throws NullPointerException here.
   */
  public void onDeviceInfoUpdated(TUNIDeviceControlManager module, Device body) {
    module.onDeviceInfoUpdated(body);
  }

  public void onDeviceOnlineStatusUpdate(TUNIDeviceControlManager module,Online body) {
    module.onDeviceOnlineStatusUpdate(body);
  }

  public void onDpDataChange(TUNIDeviceControlManager module, DpsChanged body) {
    module.onDpDataChange(body);
  }

  public void onDeviceRemoved(TUNIDeviceControlManager module, OnDeviceRemovedBody body) {
    module.onDeviceRemoved(body);
  }

}
