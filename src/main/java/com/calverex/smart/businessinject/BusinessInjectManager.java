package com.calverex.smart.businessinject;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;

/** The caches of the SDK that business code reads: devices and groups, and what a home (relation) holds. */
public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public interface DeviceCoreCache {
        DeviceBean getDeviceBean(String devId);

        GroupBean getGroupBean(long groupId);

        List<DeviceBean> getGroupDeviceList(long groupId);

        ProductBean getProductBean(String productId);
    }

    public interface RelationCache {
        List<DeviceBean> getDeviceListByGid(long gid);

        List<BlueMeshBean> getMeshListByGid(long gid);
    }

    /** The SDK keeps no groups (its cloud has none) and no meshes. */
    private final DeviceCoreCache deviceCoreCache = new DeviceCoreCache() {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return null;
        }

        @Override
        public List<DeviceBean> getGroupDeviceList(long groupId) {
            return new ArrayList<>();
        }

        @Override
        public ProductBean getProductBean(String productId) {
            return ThingHomeSdk.getDataInstance().getProductBean(productId);
        }
    };

    private final RelationCache relationCache = new RelationCache() {
        @Override
        public List<DeviceBean> getDeviceListByGid(long gid) {
            return ThingHomeSdk.getDataInstance().getHomeDeviceList(gid);
        }

        @Override
        public List<BlueMeshBean> getMeshListByGid(long gid) {
            return new ArrayList<>();
        }
    };

    private BusinessInjectManager() {
    }

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }

    public RelationCache getRelationCacheByGid() {
        return relationCache;
    }
}
