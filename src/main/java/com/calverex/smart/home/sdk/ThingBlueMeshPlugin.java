package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.ISigMeshControl;
import com.calverex.smart.android.blemesh.IThingMeshManager;
import com.calverex.smart.android.blemesh.IThingMeshService;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.blemesh.api.MeshConnectStatusListener;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.api.bluemesh.IThingMeshStatus;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.SigMeshBean;
import com.calverex.smart.sdk.builder.MeshConnectBuilder;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's Bluetooth mesh plugin over its LE links: the meshes are those of the kept devices (their meta meshId, node
 * nodeId); the phone reaches a node through its own link, else through any linked node of its mesh (the proxy), and a
 * message to a node is a command on that link (the node's id, then the message) the proxy acknowledges. No mesh device
 * or group instances are kept (newBlueMeshDevice, newBlueMeshGroup, newSigMeshDevice, newSigMeshGroup answer null).
 */
final class ThingBlueMeshPlugin implements IThingBlueMeshPlugin, IThingMeshManager, IThingMeshService {
    static final byte QUERY = 0x08;
    static final byte PROXY = 0x09;
    static final byte RELAY = 0x0A;
    static final byte VENDOR = 0x0B;

    private final ThingBle ble;
    /** Per mesh linked through connectMesh: the watcher telling its listener its nodes' links. */
    private final Map<String, BleConnectStatusListener> meshWatchers = new ConcurrentHashMap<>();

    ThingBlueMeshPlugin(ThingBle ble) {
        this.ble = ble;
    }

    private static List<DeviceBean> nodes(String meshId) {
        List<DeviceBean> nodes = new ArrayList<>();
        for (DeviceBean bean : ThingHomeSdk.devicesKept()) {
            if (!TextUtils.isEmpty(meshId) && meshId.equals(bean.getMeshId())) nodes.add(bean);
        }
        return nodes;
    }

    private static DeviceBean node(String meshId, String nodeId) {
        for (DeviceBean bean : nodes(meshId)) {
            if (nodeId != null && nodeId.equals(bean.getNodeId())) return bean;
        }
        return null;
    }

    /** Writes the node's message on the link that reaches it: the node id's length and bytes, then the message. */
    private void toNode(String meshId, String nodeId, byte command, byte[] message, IResultCallback callback) {
        DeviceBean node = node(meshId, nodeId);
        String via = node != null && ble.isLinked(node.getDevId()) ? node.getDevId() : null;
        for (DeviceBean other : nodes(meshId)) {
            if (via == null && ble.isLinked(other.getDevId())) via = other.getDevId();
        }
        if (node == null || via == null) {
            callback.onError(ThingBle.NOT_CONNECTED, node == null ? "no node " + nodeId + " in mesh " + meshId : "no node of mesh " + meshId + " is linked");
            return;
        }
        byte[] id = nodeId.getBytes(StandardCharsets.UTF_8);
        byte[] body = ByteBuffer.allocate(1 + id.length + message.length).put((byte) id.length).put(id).put(message).array();
        ble.send(via, command, body, callback);
    }

    @Override
    public IThingBlueMesh newBlueMeshDeviceInstance(String meshId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().newBlueMeshDeviceInstance(meshId);
    }

    /** A category lists its vendor ids, comma-separated, the main one first: data points go with the main one. */
    @Override
    public IBlueMeshManager getMeshInstance() {
        return (dpIds, category) -> dpIds == null || dpIds.isEmpty() || TextUtils.isEmpty(category) ? "" : category.split(",")[0].trim();
    }

    /** A SIG mesh is known while a node of it is kept. */
    @Override
    public ISigMeshManager getSigMeshInstance() {
        return new ISigMeshManager() {
            @Override
            public SigMeshBean getSigMeshBean(String meshId) {
                if (nodes(meshId).isEmpty()) return null;
                SigMeshBean bean = new SigMeshBean();
                bean.setMeshId(meshId);
                bean.setName(meshId);
                return bean;
            }
        };
    }

    /** The control of a kept mesh node; null for a device in no mesh. */
    @Override
    public IMeshCommonControl getMeshControl(String devId) {
        DeviceBean device = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || TextUtils.isEmpty(device.getMeshId())) return null;
        return new ISigMeshControl() {
            @Override
            public void querySubDevStatusByLocal(String category, String nodeId, IResultCallback callback) {
                toNode(device.getMeshId(), nodeId, QUERY, new byte[0], callback);
            }

            @Override
            public void switchProxyState(DeviceBean dev, boolean open, IResultCallback callback) {
                toNode(dev.getMeshId(), dev.getNodeId(), PROXY, new byte[]{(byte) (open ? 1 : 0)}, switched(dev, true, open, callback));
            }

            @Override
            public void switchRelayState(DeviceBean dev, boolean open, IResultCallback callback) {
                toNode(dev.getMeshId(), dev.getNodeId(), RELAY, new byte[]{(byte) (open ? 1 : 0)}, switched(dev, false, open, callback));
            }
        };
    }

    /** Once the node acknowledged the switch, its kept device has its proxy (or relay) as switched. */
    private static IResultCallback switched(DeviceBean dev, boolean proxy, boolean open, IResultCallback callback) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                DeviceBean kept = ThingHomeSdk.getDataInstance().getDeviceBean(dev.getDevId());
                for (DeviceBean bean : kept == null || kept == dev ? Collections.singletonList(dev) : java.util.Arrays.asList(dev, kept)) {
                    if (proxy) bean.isProxyOpen = open;
                    else bean.isRelayOpen = open;
                }
                callback.onSuccess();
            }
        };
    }

    /** The data points last kept of a node. */
    @Override
    public IThingMeshStatus getMeshStatusInstance() {
        return (meshId, nodeId) -> {
            DeviceBean node = node(meshId, nodeId);
            return node == null ? null : node.getDps();
        };
    }

    @Override
    public IThingBlueMeshDevice newBlueMeshDevice(String devId) {
        return null;
    }

    @Override
    public IThingBlueMeshGroup newBlueMeshGroup(long groupId) {
        return null;
    }

    @Override
    public IThingBlueMeshDevice newSigMeshDevice(String devId) {
        return null;
    }

    @Override
    public IThingBlueMeshGroup newSigMeshGroup(long groupId) {
        return null;
    }

    @Override
    public IThingMeshManager getMeshManager() {
        return this;
    }

    @Override
    public IThingMeshService getThingMeshService() {
        return this;
    }

    /** Links the nodes named of each mesh; its listener hears each of their links (1 linked, 0 not). */
    @Override
    public void connectMesh(List<MeshConnectBuilder> builders) {
        for (MeshConnectBuilder builder : builders) {
            if (builder.getSigMeshBean() == null || builder.getNodeIds() == null) continue;
            String meshId = builder.getSigMeshBean().getMeshId();
            List<String> devIds = new ArrayList<>();
            List<BleConnectBuilder> links = new ArrayList<>();
            for (String nodeId : builder.getNodeIds()) {
                DeviceBean node = node(meshId, nodeId);
                if (node == null) continue;
                devIds.add(node.getDevId());
                links.add(new BleConnectBuilder().setDevId(node.getDevId()).setLevel(BleConnectBuilder.Level.FORCE));
            }
            MeshConnectStatusListener listener = builder.getConnectStatusListener();
            BleConnectStatusListener watcher = (devId, status) -> {
                if (listener != null && devIds.contains(devId)) listener.onConnectStatusChanged(meshId, ThingBle.CONNECTED.equals(status) ? 1 : 0);
            };
            BleConnectStatusListener before = meshWatchers.put(meshId, watcher);
            if (before != null) ble.linkWatchers.remove(before);
            ble.linkWatchers.add(watcher);
            ble.connectBleDevice(links);
        }
    }

    @Override
    public void disConnectWireNodeId(String meshId, String nodeId) {
        DeviceBean node = node(meshId, nodeId);
        if (node != null) ble.disconnectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(node.getDevId())));
    }

    /** The vendor id and opcode (4 bytes each), then the data, to the node. */
    @Override
    public void passThroughByLocal(String meshId, String nodeId, int vendorId, int opCode, byte[] data, IResultCallback callback) {
        byte[] payload = data == null ? new byte[0] : data;
        toNode(meshId, nodeId, VENDOR, ByteBuffer.allocate(8 + payload.length).putInt(vendorId).putInt(opCode).put(payload).array(), callback);
    }
}
