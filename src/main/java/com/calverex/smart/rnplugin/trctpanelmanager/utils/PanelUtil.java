package com.calverex.smart.rnplugin.trctpanelmanager.utils;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.commonbiz.relation.api.AbsRelationService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.panel.base.utils.InnerDeviceCoreProxy;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.facebook.react.bridge.ReactContext;

/** The panel module's ties to the app: the home and room of a device, the panel's own request values, the next panel. */
public final class PanelUtil {
    private PanelUtil() {
    }

    /** The home the panel was opened in (its start extras), else the app's current home; 0 for none. */
    public static long getHomeId(Activity activity) {
        Bundle extras = activity == null ? null : activity.getIntent().getExtras();
        long homeId = extras == null ? 0L : extras.getLong("homeId");
        if (homeId > 0) return homeId;
        AbsRelationService relation = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService.class.getName());
        return relation == null ? 0L : relation.getCurrentGid();
    }

    /** The room of the current home that holds the device; 0 for none. */
    public static long getRoomId(String devId) {
        SubSpaceBean room = InnerDeviceCoreProxy.getSubSpaceByDevice(getHomeId(null), devId);
        return room == null ? 0L : room.getSpaceId();
    }

    /** A device was put in a room: the current home is read again, so its rooms hold it. */
    public static void addDeviceToRoom(ReactContext context) {
        long homeId = getHomeId(context == null ? null : context.getCurrentActivity());
        if (homeId == 0) return;
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    /** The panel a bundle's own request comes from (its UI id and version), sent with it. */
    public static void addPanelParams(ReactContext context, ApiParams params, String devId) {
        Activity activity = context == null ? null : context.getCurrentActivity();
        Bundle extras = activity == null ? null : activity.getIntent().getExtras();
        if (extras == null) return;
        if (extras.getString("uiid") != null) params.putPostData("uiId", extras.getString("uiid"));
        if (extras.getString("uiVERSION") != null) params.putPostData("uiVersion", extras.getString("uiVERSION"));
    }

    /** Opens the device's own panel, as the panel caller opens one. */
    public static void gotoNextPanel(Activity activity, DeviceBean deviceBean) {
        if (activity == null || deviceBean == null) return;
        AbsPanelCallerService caller = MicroServiceManager.getInstance().findServiceByInterface(AbsPanelCallerService.class.getName());
        if (caller != null) {
            caller.goPanel(activity, deviceBean);
        }
    }
}
