package com.calverex.smart.thingsmart_device_detail.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.thingsmart_device_detail.api.bean.ThirdControlTTTBean;

import java.util.List;

/** The third-party services (voice assistants and others) that can control a device. */
public abstract class IPluginDeviceThirdPartService extends MicroService {
    public abstract void getThirdControlList(String devId, IResultCallback<List<ThirdControlTTTBean>> callback);
}
