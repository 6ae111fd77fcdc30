package com.calverex.smart.device.info.api.custom;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.device.info.api.bean.IThingItem;

import java.util.List;

/** What an app changes in the device information list: rows it hides, replaces, adds, or handles itself (by target). */
public abstract class AbsDeviceInfoCustomService extends MicroService {
    public abstract List<String> hiddenItems();

    public abstract List<String> customClick();

    public abstract List<String> customUI();

    public abstract List<IThingItem> replaceDeviceInfo();

    public abstract List<IThingItem> addDeviceInfoList();
}
