package com.calverex.smart.businessinject;

import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.BlueMeshBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The caches of the SDK that business code reads: devices and groups, and what a home (relation) holds. */
public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();

    public interface DeviceCoreCache {
        DeviceBean getDeviceBean(String devId);

        GroupBean getGroupBean(long groupId);

        List<DeviceBean> getGroupDeviceList(long groupId);

        ProductBean getProductBean(String productId);

        IThingBlueMesh newBlueMeshDeviceInstance(String meshId);

        IThingBlueMesh newSigMeshDeviceInstance(String meshId);
    }

    public interface RelationCache {
        List<DeviceBean> getDeviceListByGid(long gid);

        List<BlueMeshBean> getMeshListByGid(long gid);
    }

    /** The SDK keeps the groups of the homes it holds, and no meshes. */
    private final DeviceCoreCache deviceCoreCache = new DeviceCoreCache() {
        @Override
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        @Override
        public List<DeviceBean> getGroupDeviceList(long groupId) {
            return new ArrayList<>();
        }

        @Override
        public ProductBean getProductBean(String productId) {
            return ThingHomeSdk.getDataInstance().getProductBean(productId);
        }

        @Override
        public IThingBlueMesh newBlueMeshDeviceInstance(String meshId) {
            return new KeptMesh(meshId);
        }

        @Override
        public IThingBlueMesh newSigMeshDeviceInstance(String meshId) {
            return new KeptMesh(meshId);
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

    /** A mesh as the SDK keeps its devices: each node is a kept device of that meshId, reached through its device instance. */
    private static final class KeptMesh implements IThingBlueMesh {
        private final String meshId;

        KeptMesh(String meshId) {
            this.meshId = meshId;
        }

        @Override
        public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
            if (meshId == null || nodeId == null) {
                return null;
            }
            for (DeviceBean bean : ThingHomeSdk.devicesKept()) {
                if (meshId.equals(bean.getMeshId()) && nodeId.equalsIgnoreCase(bean.getNodeId())) {
                    return bean;
                }
            }
            return null;
        }

        @Override
        public void publishDps(String nodeId, String vendorId, String dps, IResultCallback callback) {
            DeviceBean node = getMeshSubDevBeanByNodeId(nodeId);
            if (node == null) {
                callback.onError("DEVICE_NOT_EXIST", "no node " + nodeId + " in mesh " + meshId);
                return;
            }
            ThingHomeSdk.newDeviceInstance(node.getDevId()).publishDps(dps, callback);
        }

        @Override
        public void publishDps(String vendorId, String nodeId, DpsParseBean dpsParseBean, IResultCallback callback) {
            DeviceBean node = getMeshSubDevBeanByNodeId(nodeId);
            if (node == null) {
                callback.onError("DEVICE_NOT_EXIST", "no node " + nodeId + " in mesh " + meshId);
                return;
            }
            ThingHomeSdk.newDeviceInstance(node.getDevId()).getDpList(Collections.singletonList(String.valueOf(dpsParseBean.dpId)), callback);
        }
    }
}
