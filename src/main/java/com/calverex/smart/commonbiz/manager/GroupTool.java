/*
 * Fits group beans to the same client-tool contract that devices use: keys, parse beans, managers
 * and listener fan-out. A group's product data is looked up by product id in the shared device
 * core cache. generateManager picks the BLE mesh group manager for standard groups with a mesh id
 * and group type 1 or 3, and the generic group manager otherwise. Both managers get the numeric id
 * as text and this tool as their listener. The tool's own listener callbacks forward dp and info
 * updates to each registered listener in order.
 */
package com.calverex.smart.commonbiz.manager;

import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.commonbiz.api.OnGroupStatusListener;
import com.calverex.smart.commonbiz.bean.ClientParseBean;
import com.calverex.smart.commonbiz.bean.IClientParseBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

public class GroupTool implements IClientTool<GroupBean, OnGroupStatusListener>, OnGroupStatusListener {
    /**
     * Prefix for group keys; e.g. id 42 gives 'group-42'.
     */
    public static final String ID_START_GROUP = "group-";
    private static final String TAG = "GroupTool";

    private List<OnGroupStatusListener> mOnOnGroupStatusListenerList = new ArrayList<>();


    public static String generateKey(long groupId) {
        return ID_START_GROUP + groupId;
    }

    @Override
    public ClientParseBean generateDeviceParseBean(GroupBean groupBean) {
        // The product bean is null when the product id is not cached, and it is passed on as is.
        return new ClientParseBean(BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(groupBean.getProductId()), groupBean.getDps(), groupBean.getDpName());
    }

    @Override
    public String generateKey(GroupBean groupBean) {
        return generateKey(groupBean.getId());
    }

    @Override
    public OperateAndStatusManager generateManager(GroupBean groupBean) {
        L.d(TAG, "GroupBean:" + groupBean.getType());
        if (!TextUtils.isEmpty(groupBean.getMeshId())
                && (groupBean.getGroupType() == 1 || groupBean.getGroupType() == 3)
                && groupBean.isStandard()) {
            // The manager id is the bare numeric id, not the 'group-' key.
            return new OperateAndStatusBleMashGroupManager(String.valueOf(groupBean.getId()), this);
        } else {
            return new OperateAndStatusGroupManager(String.valueOf(groupBean.getId()), this);
        }
    }

    /**
     * Wraps a group as a DeviceBean whose id is the group id as text and which is always marked
     * online, with the panel config taken from the cached product. Returns null when the product
     * is not cached.
     */
    public static DeviceBean getDeviceBeanInstance(GroupBean groupBean) {
        ProductBean productBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(groupBean.getProductId());
        if (productBean == null)
            return null;
        DeviceBean device = new DeviceBean();
        device.setDevId("" + groupBean.getId());
        device.setDps(groupBean.getDps());
        device.setIsShare(groupBean.isShare());
        device.setLocalKey(groupBean.getLocalKey());
        device.setProductId(groupBean.getProductId());
        device.setTime(groupBean.getTime());
        device.setPv(groupBean.getPv());
        device.setProductBean(productBean);
        device.setIsOnline(true);
        device.setName(groupBean.getName());
        device.setIconUrl(groupBean.getIconUrl());
        device.setPanelConfig(productBean.getPanelConfig());
        return device;
    }

    @Override
    public void registerClientStatusListener(OnGroupStatusListener onGroupStatusListener) {
        // Null and already-registered listeners are skipped; contains uses equals, so equal
        // listeners count once.
        if (onGroupStatusListener != null && !mOnOnGroupStatusListenerList.contains(onGroupStatusListener)) {
            mOnOnGroupStatusListenerList.add(onGroupStatusListener);
        }
    }

    @Override
    public void unregisterClientStatusListener(OnGroupStatusListener onGroupStatusListener) {
        if (onGroupStatusListener != null && mOnOnGroupStatusListenerList.contains(onGroupStatusListener)) {
            mOnOnGroupStatusListenerList.remove(onGroupStatusListener);
        }
    }

    @Override
    public void onDpUpdate(long groupId, String s) {
        for (OnGroupStatusListener listener : mOnOnGroupStatusListenerList) {
            listener.onDpUpdate(groupId, s);
        }
    }

    @Override
    public void onGroupInfoUpdate(long groupId) {
        for (OnGroupStatusListener listener : mOnOnGroupStatusListenerList) {
            listener.onGroupInfoUpdate(groupId);
        }
    }

    @Override
    public void updateClientParseBean(IClientParseBean iClientParseBean, GroupBean groupBean) {
        // Reads the product from the cache on each call, so a product cached after the parse bean
        // was built is picked up here.
        iClientParseBean.update(BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(groupBean.getProductId()),
                groupBean.getDps(), groupBean.getDpName());
    }
}
