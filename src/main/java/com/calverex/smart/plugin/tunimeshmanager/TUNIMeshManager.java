/*
 * Implements the mesh queries by looking devices up in the device cache from
 * BusinessInjectManager. getDpDataByMesh sends a data-point query to the device's mesh and only
 * reports whether the publish succeeded. It takes a Blue Mesh path through the
 * IThingBlueMeshPlugin service, or a SIG mesh path otherwise. The two id lookups find the device's
 * mesh id, then ask that mesh for the sub-device at a node id and return its devId. They differ
 * only in whether the node id is first converted from decimal.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunimeshmanager.bean.DeviceResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DpDataParams;
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class TUNIMeshManager extends ThingBaseUniPlugin implements ITUNIMeshManagerSpec {

    private static final String TAG = "TUNIMeshManager";

    public TUNIMeshManager(TUNIContext mUniContext) {
        super(mUniContext);
    }

    @Override
    @WorkerThread
    public void getDpDataByMesh(@NonNull DpDataParams options, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failure) {

        // Failures are checked in this order: missing mesh service, null or empty dpIds, then
        // unknown device, so a caller sees the first that applies.
        final DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
        IThingBlueMeshPlugin blueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (blueMeshPlugin == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "blueMeshPlugin is null");
            return;
        }
        if (options.dpIds == null || options.dpIds.size() <= 0) {
            TUNIResultUtil.error(failure, TUNIPluginError.INCORRECT_PARAM, "dpId is empty");
            return;
        }
        if (deviceBean == null) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "device not found");
            return;
        }
        // Shared by both branches: mesh errors come back as INTERNAL_ERROR with the original code
        // and message, and success carries no data points.
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(failure, TUNIPluginError.INTERNAL_ERROR, code, error);
            }
            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        };
        if (deviceBean.isBlueMesh()) {
            // Only the first dpId is queried on this path; for dpIds [1, 2] the set holds just
            // "1".
            String dpId = String.valueOf(options.dpIds.get(0));
            Set<String> dpIds = new TreeSet<>();
            dpIds.add(dpId);
            // The vendor id is derived from that one dp and the device category, then paired with
            // the dp to find the parse bean; null means this dp cannot be queried this way.
            String venderIdFromDp = ParseMeshUtils.getVenderIdFromDp(dpIds, deviceBean.getCategory());
            DpsParseBean dpsParseBean = ParseMeshUtils.getThingMeshParse(venderIdFromDp, dpId);
            if (dpsParseBean != null) {
                blueMeshPlugin.newBlueMeshDeviceInstance(deviceBean.getMeshId())
                        .publishDps(venderIdFromDp, deviceBean.getNodeId(), dpsParseBean, resultCallback);
            } else {
                TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_MESH_OPCODE_PARAMS_NULL, "dpsParseBean is null,this dpIds is not support query");
            }
        } else {
            IThingBlueMesh iThingBlueMesh = BusinessInjectManager.getInstance().getDeviceCoreCache().newSigMeshDeviceInstance(deviceBean.getMeshId());
            // Each requested dp maps to null, and WriteMapNullValue keeps those entries. So dpIds
            // ["1", "2"] become {"1":null,"2":null} in request order, whereas without it fastjson
            // would drop them and send {}.
            AbstractMap dps = new LinkedHashMap();
            // The raw double cast lets the list be iterated as strings without a generic
            // conversion.
            for (String dpId : (List<String>) (List) options.dpIds) {
                dps.put(dpId, null);
            }
            iThingBlueMesh.publishDps(deviceBean.getNodeId(), deviceBean.getCategory(), JSON.toJSONString(dps,
                    SerializerFeature.WriteMapNullValue)
                    , resultCallback);
        }
    }

    @Override
    @WorkerThread
    public void getMeshDeviceId(@NonNull NodeParams options, ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        double number = 0;
        String node = options.nodeId;

        try {
            // The decimal node id is parsed, truncated to int and written as at least two
            // lowercase hex digits: "10" gives "0a", "255.9" gives "ff", "300" gives "12c".
            number = Double.parseDouble(node);
            String hexNodeId = String.format("%02x", (int)number);
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
            String meshId = "";
            if (deviceBean != null) {
                meshId = deviceBean.getMeshId();
            }
            // Also taken when the device is missing or in no mesh (meshId "" or null).
            if (TextUtils.isEmpty(meshId)) {
                TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "this deviceId has empty meshId");
            } else {
                // The hex node id is resolved within the parent device's mesh, and the devId of
                // the match is the only field returned.
                DeviceBean subDevBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                        .newBlueMeshDeviceInstance(deviceBean.getMeshId()).getMeshSubDevBeanByNodeId(hexNodeId);

                if (subDevBean != null) {
                    DeviceResult deviceResult = new DeviceResult();
                    deviceResult.deviceId = subDevBean.devId;
                    TUNIResultUtil.success(success, deviceResult);
                } else {
                    TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, node + " device not exist");
                }
            }
        } catch (NumberFormatException numberFormatException) {
            // Reached for text that is not a decimal number, such as "abc"; the message is the raw
            // node id followed directly by the text.
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR, node + "can not parse to double");
        }
    }

    @Override
    public void getMeshDeviceIdHex(@NonNull NodeParams options, ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> failure) {
        // The node id is used as given, with no parsing, so it must already match the hex form the
        // mesh lookup expects, such as "0a".
        String nodeId = options.nodeId;
        try {
            DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(options.deviceId);
            String meshId = "";
            if (deviceBean != null) {
                meshId = deviceBean.getMeshId();
            }
            // A missing device or one without a mesh id fails here, before any mesh instance is
            // created.
            if (TextUtils.isEmpty(meshId)) {
                TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID, "this deviceId has empty meshId");
            } else {
                DeviceBean subDevBean = BusinessInjectManager.getInstance().getDeviceCoreCache()
                        .newBlueMeshDeviceInstance(deviceBean.getMeshId()).getMeshSubDevBeanByNodeId(nodeId);
                if (subDevBean != null) {
                    DeviceResult deviceResult = new DeviceResult();
                    deviceResult.deviceId = subDevBean.devId;
                    TUNIResultUtil.success(success, deviceResult);
                } else {
                    // A valid mesh with no sub-device at that node id is reported as a missing
                    // device model.
                    TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_DEVICE_MODEL_NULL, nodeId + " device not exist");
                }
            }
        } catch (NumberFormatException numberFormatException) {
            TUNIResultUtil.error(failure, TUNIPluginError.DEVICEKIT_MESH_NUMBER_FORMAT_ERROR, nodeId + "can not parse to double");
        }
    }
}
