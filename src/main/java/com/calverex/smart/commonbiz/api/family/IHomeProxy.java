/*
 * Declares how the family service reaches the home SDK: the current home and its home beans,
 * single homes, devices and rooms by id, and the SDK's home manager, member and cached-data
 * instances. Role questions take a home id, so they can be asked of any home rather than only the
 * current one.
 */
package com.calverex.smart.commonbiz.api.family;

import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/** The family service's way to the SDK's homes: the current home and what the SDK keeps. */
public interface IHomeProxy {
    IThingHome getCurrentHome();

    List<HomeBean> getCurrentHomeBeanList();

    List<DeviceBean> getGroupDeviceList(long groupId);

    HomeBean getHomeBean(long homeId);

    IThingHomeDataManager getHomeCacheDataInstance();

    List<DeviceBean> getHomeDeviceList(long homeId);

    IThingHomeManager getHomeManager();

    int getHomeRole(long homeId);

    IThingHomeMember getMemberInstance();

    IThingHome getThingHome(long homeId);

    IThingRoom getThingRoomInstance(long roomId);

    boolean hasHomeCache(long homeId);

    /**
     * The answer concerns the home named by the id, not necessarily the current home.
     */
    boolean isHomeAdmin(long homeId);

    void requestPatchInfo();
}
