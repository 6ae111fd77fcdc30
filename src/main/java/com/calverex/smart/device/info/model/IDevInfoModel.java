/*
 * Model for a device's information rows: load by device id, read rows, release.
 */
package com.calverex.smart.device.info.model;

import com.calverex.smart.device.info.api.bean.IThingItem;

import java.util.ArrayList;

public interface IDevInfoModel {
    void getData(String devId);

    ArrayList<IThingItem> getItemData();

    void onDestroy();
}
