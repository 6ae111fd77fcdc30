package com.calverex.smart.camera.wifiswitch.view;

import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean;

import java.util.List;

/** The Wi-Fi switch page: the networks the device sees. */
public interface IWifiSwitchView {
    void updateList(List<WifiValueBean> list);
}
