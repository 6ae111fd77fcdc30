/*
 * Declares the device SDK calls the list makes, split by key: devices are looked up by a String
 * id, groups by a long id, products by a product id and mesh objects by a mesh id. queryDev is the
 * only method that answers through an IThingDataCallback, so its result arrives later instead of
 * as a return value. Room lookups come back as RoomUIBean, the list's own room type.
 */
package com.calverex.smart.device.list.api.data;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

/** The device SDK as the list reaches it: devices, groups, products and their rooms. */
public interface IDeviceCoreProxy {
    User getUser();

    DeviceBean getDeviceBean(String devId);

    GroupBean getGroupBean(long groupId);

    List<DeviceBean> getGroupDeviceList(long groupId);

    ProductBean getProductBean(String productId);

    void queryDev(String devId, IThingDataCallback<DeviceBean> callback);

    RoomUIBean getDeviceRoomBean(String devId);

    RoomUIBean getGroupRoomBean(long groupId);

    IThingDevice getThingDevice(String devId);

    IThingGroup getThingGroup(long groupId);

    ISigMeshManager getSigMeshInstance();

    IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    IThingBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
