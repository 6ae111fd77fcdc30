/*
 * Singleton cache of connection info per device, held as CacheData wrappers keyed by device id.
 * isSameConnInfo compares an incoming DeviceConnInfo with the cached one by its sub UUIDs,
 * ignoring case. removeDevice drops a device both from this cache and from DeviceCmdService's
 * connected devices.
 */
package com.dorbevo.sdk.cache;

import android.text.TextUtils;

import com.dorbevo.common.utils.data.StringHelper;
import com.dorbevo.sdk.base.SDKDataAPI;
import com.dorbevo.sdk.bean.CacheData;
import com.dorbevo.sdk.device.DeviceCmdService;
import com.dorbevo.sdk.device.bean.DeviceConnInfo;

public class DeviceConnectionCache extends BaseCache<CacheData<String, DeviceConnInfo>> {
    public static DeviceConnectionCache getInstance() {
        return DeviceConnectionCacheHolder.getInstance();
    }

    public static class DeviceConnectionCacheHolder {
        public static final DeviceConnectionCache INSTANCE = new DeviceConnectionCache();
        public static DeviceConnectionCache getInstance() {
            return INSTANCE;
        }
    }

    /**
     * An entry counts only if the key is present and the wrapper, its data and the data's uuid are
     * all non-empty.
     */
    public boolean isValidCached(String deviceId) {
        return containsKey(deviceId) && isValidCacheData((CacheData) get(deviceId));
    }

    /**
     * Looks up the entry by connInfo's uuid and returns true only if every sub UUID compare
     * matches. Incoming nulls become empty strings, so a null incoming value matches neither a
     * null cached value (equalsIgnoreCase(null) is false) nor an empty one compared the other way.
     * Example: incoming sub1 "AB" and cached "ab" match.
     */
    public boolean isSameConnInfo(final DeviceConnInfo connInfo) {
        if(connInfo == null || !isValidCached(connInfo.getUuid())) {
            return false;
        }
        CacheData<String, DeviceConnInfo> cacheData = (CacheData<String, DeviceConnInfo>) get(connInfo.getUuid());
        DeviceConnInfo cachedData = cacheData.getData();
        if(cachedData == null) {
            return false;
        } else if(!StringHelper.nullToEmpty(connInfo.getSub1UUID()).equalsIgnoreCase(cachedData.getSub1UUID())) {
            return false;
        }  else if(!StringHelper.nullToEmpty(connInfo.getSub2UUID()).equalsIgnoreCase(cachedData.getSub2UUID())) {
            return false;
        }  else if(!StringHelper.nullToEmpty(connInfo.getSub3UUID()).equalsIgnoreCase(cachedData.getSub3UUID())) {
            return false;
        } else if(!StringHelper.nullToEmpty(connInfo.getSub3UUID()).equalsIgnoreCase(cachedData.getSub3UUID())) {
            return false;
        }  else {
            return true;
        }
    }

    public boolean isValidCacheData(CacheData<String, DeviceConnInfo> data) {
        return data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getUuid());
    }

    /**
     * The entry is removed from this cache before the DeviceCmdService call, which gets its
     * context from SDKDataAPI.
     */
    public void removeDevice(String deviceId) {
        removeKey(deviceId);
        DeviceCmdService.getInstance(SDKDataAPI.getInstance().getContext()).removeConnDevice(deviceId);
    }
}
