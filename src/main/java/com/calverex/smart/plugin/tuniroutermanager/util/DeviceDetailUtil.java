/*
 * Chooses which detail-panel menu variant applies to a device or a group, and flattens Bundle
 * extras into a JSON string for the container. A "share" flag in the caller's extras takes
 * precedence; after that, mesh membership and group support decide the menu constant.
 */
package com.calverex.smart.plugin.tuniroutermanager.util;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import org.json.JSONObject;

public class DeviceDetailUtil {

    public static final int TYPE_MENU_DEV_UNSUPPORT_GROUP = 1;
    public static final int TYPE_MENU_DEV_SUPPORT_GROUP = 2;
    public static final int TYPE_MENU_GROUP = 3;
    public static final int TYPE_MENU_SHARE = 4;
    public static final int TYPE_MENU_GROUP_SHARE = 5;
    public static final int TYPE_MENU_MESH_SUPPORT_GROUP = 6;
    public static final int TYPE_MENU_MESH_GROUP = 7;
    public static final int TYPE_MENU_MESH_UNSUPPORT_GROUP = 8;
    public static final int TYPE_MENU_SMART_GATEWAY = 9;

    /**
     * Each value is converted with JSONObject.wrap. A null bundle, or any exception during
     * conversion, yields null rather than partial JSON; for example, extras {a=1} give {"a":1}.
     */
    public static String bundleToJsonString(Bundle bundle) {
        if(bundle == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for(String key : bundle.keySet()) {
                json.put(key, JSONObject.wrap(bundle.get(key)));
            }
        } catch (Exception e) {
            return null;
        }
        return json.toString();
    }

    /**
     * Checks are applied in order, so a shared mesh device gives TYPE_MENU_SHARE (4). An unshared
     * mesh node with a mesh id and node id gives 6 or 8. Any other device gives 2 or 1, depending
     * on whether it supports groups.
     */
    public static int getMenuType(@NonNull Bundle bundle, @NonNull DeviceBean deviceBean) {
        if (isShare(bundle)) {
            return TYPE_MENU_SHARE;
        } else {
            //mesh sub device
            if (deviceBean.isBleMesh()
                    && !TextUtils.isEmpty(deviceBean.getMeshId())
                    && !TextUtils.isEmpty(deviceBean.getNodeId())) {
                if (deviceBean.isSupportGroup()) {
                    return TYPE_MENU_MESH_SUPPORT_GROUP;
                } else {
                    return TYPE_MENU_MESH_UNSUPPORT_GROUP;
                }
            }
            //support group and group device
            if (deviceBean.isSupportGroup()) {
                return TYPE_MENU_DEV_SUPPORT_GROUP;
            } else {
                return TYPE_MENU_DEV_UNSUPPORT_GROUP;
            }
        }

    }

    private static boolean isShare(Bundle extras) {
        return extras.getBoolean("share", false);
    }

    private static boolean isSigMeshLegacyGroup(GroupBean groupBean) {
        // Group type 3 counts as a legacy mesh group only when it is not standard.
        return groupBean.getGroupType() == 3 && !groupBean.isStandard();
    }

    //群组详情
    public static int getMenuType(@NonNull Bundle bundle, @NonNull GroupBean groupBean) {
        if (isShare(bundle)) {
            return TYPE_MENU_GROUP_SHARE;
        } else {
            if (groupBean !=null && !TextUtils.isEmpty(groupBean.getMeshId())
                    && (groupBean.getGroupType() == 1 || isSigMeshLegacyGroup(groupBean))) {
                return TYPE_MENU_MESH_GROUP;
            } else {
                return TYPE_MENU_GROUP;
            }
        }

    }
}
