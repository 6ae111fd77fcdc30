/*
 * Declares the double-control operations. Each one reports through a Business.ResultListener
 * instead of returning a value, so callers handle results asynchronously. Every call except
 * onDestroy takes gid and a listener.
 */
package com.calverex.smart.device.multicontrol;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.device.multicontrol.bean.DevLinkBean;
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean;

import java.util.ArrayList;
import java.util.List;

/** The SDK's double-control calls to the cloud (linkage sync): a main device's slave devices and their linked data points. */
public interface IDeviceDoubleControlManager {
    void deleteLinkedDevice(String deviceIds, long gid, Business.ResultListener<Boolean> listener);

    void linkDevice(String deviceId, long gid, List<DevLinkBean> linkBeans, Business.ResultListener<Boolean> listener);

    void onDestroy();

    void queryDpOfLinkedRelation(String mainDeviceId, String linkedDeviceId, long gid, Business.ResultListener<LinkInfoBean> listener);

    void queryEnableLinkDeviceList(String deviceId, long gid, Business.ResultListener<ArrayList<DevLinkBean>> listener);

    void queryLinkedDeviceList(String deviceId, long gid, Business.ResultListener<ArrayList<DevLinkBean>> listener);

    /**
     * The new dp link goes in as a raw JSON string (dpJson) and comes back only as a Boolean. The
     * linked data is read back through queryDpOfLinkedRelation with the same main and linked
     * device ids.
     */
    void updateDpOfLinkedRelation(String mainDeviceId, String linkedDeviceId, long gid, String dpJson,
                                  Business.ResultListener<Boolean> listener);
}
