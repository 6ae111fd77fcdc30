/*
 * Serves mini-app calls about the home's device groups. Each call resolves its string group id to
 * a group held in the device core cache and answers fail when the id is empty, not a number or
 * unknown. It then reads that group, or publishes data points through a fresh SDK group instance,
 * with code-keyed data points turned into dp ids and back through the group's product schema.
 * Registering groups puts a listener on a new device instance for each member device and keeps
 * them in registered by group id. They stay there until re-registration, unRegisterGroupChange or
 * container teardown releases them, and each member's report is re-sent as two events.
 */
package com.calverex.smart.plugin.tunigroupcontrolmanager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DeviceInfo;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DeviceListResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DeviceNumResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.DpCodeParams;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GetGroupPropertyResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupDpCodeBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupDpDataBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupIdListBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupInfo;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupInfoList;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.GroupInfoResponse;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.MeshLocalGroupParams;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.SetGroupPropertyBean;
import com.calverex.smart.plugin.tunigroupcontrolmanager.bean.SigMeshMultiDpDataParams;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The group-control plugin: a mini-app reads and drives the home's device groups the SDK keeps,
 * through the SDK's group instance; a group's data points go by dp id, or by the codes of its
 * product's schema. A registered group's changes come as its devices report them.
 */
public class TUNIGroupControlManager extends ThingBaseUniPlugin implements ITUNIGroupControlManagerSpec {

    /**
     * Besides naming the class, it is the prefix of every event name sent below.
     */
    private static final String TAG = "TUNIGroupControlManager";

    /** The device instances listening for each registered group, by group id. */
    private final Map<Long, List<IThingDevice>> registered = new ConcurrentHashMap<>();

    public TUNIGroupControlManager(TUNIContext uniContext) {
        super(uniContext);
    }

    @Override
    public void onGroupInfoChange(GroupInfoResponse param) {
        // The event name is TAG, a dot and the method name, so here it is
        // TUNIGroupControlManager.onGroupInfoChange; the other three senders follow the same
        // pattern.
        TUNIEventBus.sendEvent(getUniContext(), TAG + ".onGroupInfoChange", param);
    }

    @Override
    public void onGroupDpDataChangeEvent(GroupDpDataBean param) {
        TUNIEventBus.sendEvent(getUniContext(), TAG + ".onGroupDpDataChangeEvent", param);
    }

    @Override
    public void onGroupDpCodeChange(GroupDpCodeBean param) {
        TUNIEventBus.sendEvent(getUniContext(), TAG + ".onGroupDpCodeChange", param);
    }

    @Override
    public void onGroupRemovedEvent(GroupBean param) {
        TUNIEventBus.sendEvent(getUniContext(), TAG + ".onGroupRemovedEvent", param);
    }

    /**
     * Reports the group's cached dps with each dp id swapped for its schema code; a group whose
     * dps are null yields an empty map.
     */
    @Deprecated
    @Override
    public void getGroupProperty(@NonNull GroupBean param,
                                 ITUNIChannelCallback<ThingPluginResult<GetGroupPropertyResponse>> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(param.groupId, fail);
        if (group == null) {
            return;
        }
        GetGroupPropertyResponse response = new GetGroupPropertyResponse();
        response.properties = toCodes(group, group.getDps());
        TUNIResultUtil.success(success, response);
    }

    /**
     * Takes the same path as publishGroupDpCodes, with properties read as a map of dp code to
     * value.
     */
    @Deprecated
    @Override
    public void setGroupProperty(@NonNull SetGroupPropertyBean param,
                                 ITUNIChannelCallback<ThingPluginResult> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        publishCodes(param.groupId, param.properties, success, fail);
    }

    /**
     * Sends dps keyed by dp id unchanged; the group lookup errors come first, then publish rejects
     * a null or empty map.
     */
    @Override
    public void publishGroupDps(@NonNull GroupDpDataBean param,
                                ITUNIChannelCallback<ThingPluginResult> success,
                                ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(param.groupId, fail);
        if (group != null) {
            publish(group, param.dps, success, fail);
        }
    }

    @Override
    public void publishGroupDpCodes(@NonNull GroupDpCodeBean param,
                                    ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        publishCodes(param.groupId, param.dpCodes, success, fail);
    }

    /**
     * Checks run in order: group id, mesh id, mesh plugin, mesh instance, and only then the dps.
     * So an unknown group with empty dps reports the group error, and a send error comes back
     * through answer.
     */
    @Override
    public void publishSigMeshMultiDps(@NonNull SigMeshMultiDpDataParams param,
                                       ITUNIChannelCallback<ThingPluginResult> success,
                                       ITUNIChannelCallback<ThingPluginResult> fail) {
        IThingBlueMeshGroup meshGroup = meshGroup(param.groupId, fail);
        if (meshGroup == null) {
            return;
        }
        if (param.dps == null || param.dps.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "dps is empty");
            return;
        }
        meshGroup.publishDps(JSON.toJSONString(param.dps), answer(success, fail));
    }

    @Override
    public void getGroupInfoList(@NonNull GroupIdListBean param,
                                 ITUNIChannelCallback<ThingPluginResult<GroupInfoList>> success,
                                 ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null list is an error, but an empty one succeeds with an empty groupInfoList.
        if (param.groupIdList == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "groupIdList is null");
            return;
        }
        // Ids that name no kept group are left out of the list.
        GroupInfoList list = new GroupInfoList();
        list.groupInfoList = new ArrayList<>();
        // Each id is looked up on its own, so a repeated id adds the same group twice, and a null
        // or non-numeric id is skipped because kept returns null for it.
        for (String groupId : param.groupIdList) {
            com.calverex.smart.sdk.bean.GroupBean group = kept(groupId);
            if (group != null) {
                list.groupInfoList.add(info(group));
            }
        }
        TUNIResultUtil.success(success, list);
    }

    /**
     * Builds the same GroupInfo as each entry of getGroupInfoList, but here an unknown id fails
     * instead of being skipped.
     */
    @Override
    public void getGroupInfo(@NonNull GroupBean param,
                             ITUNIChannelCallback<ThingPluginResult<GroupInfo>> success,
                             ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(param.groupId, fail);
        if (group != null) {
            TUNIResultUtil.success(success, info(group));
        }
    }

    @Override
    public void getGroupDeviceList(@NonNull GroupBean param,
                                   ITUNIChannelCallback<ThingPluginResult<DeviceListResponse>> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(param.groupId, fail);
        if (group == null) {
            return;
        }
        DeviceListResponse response = new DeviceListResponse();
        response.deviceList = new ArrayList<>();
        // Members come from the device core cache's list for the group, and each DeviceInfo is
        // stamped with this group's id.
        for (DeviceBean device : BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(group.getId())) {
            response.deviceList.add(deviceInfo(device, group.getId()));
        }
        TUNIResultUtil.success(success, response);
    }

    @Override
    public void getGroupDeviceNum(@NonNull GroupBean param,
                                  ITUNIChannelCallback<ThingPluginResult<DeviceNumResponse>> success,
                                  ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(param.groupId, fail);
        if (group == null) {
            return;
        }
        DeviceNumResponse response = new DeviceNumResponse();
        // The figure is taken from the group bean itself, not counted from the member list that
        // getGroupDeviceList walks.
        response.deviceNum = group.getDeviceNum();
        TUNIResultUtil.success(success, response);
    }

    /** How many of the group's devices have the data point code in their product's schema. */
    @Override
    public void getDeviceNumWithDpCode(@NonNull DpCodeParams param,
                                       ITUNIChannelCallback<ThingPluginResult<DeviceNumResponse>> success,
                                       ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(param.groupId, fail);
        if (group == null) {
            return;
        }
        if (TextUtils.isEmpty(param.dpCode)) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "dpCode is empty");
            return;
        }
        DeviceNumResponse response = new DeviceNumResponse();
        // Each device counts at most once, because the inner loop stops at the first schema entry
        // with the code. E.g. three members, two of whose schemas contain the code, give 2; the
        // count starts at the int default 0.
        for (DeviceBean device : BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(group.getId())) {
            for (SchemaBean dp : device.getSchemaMap().values()) {
                if (param.dpCode.equals(dp.getCode())) {
                    response.deviceNum++;
                    break;
                }
            }
        }
        TUNIResultUtil.success(success, response);
    }

    @Override
    public void registerGroupChange(@NonNull GroupIdListBean param,
                                    ITUNIChannelCallback<ThingPluginResult> success,
                                    ITUNIChannelCallback<ThingPluginResult> fail) {
        // Null and empty lists both fail here, unlike getGroupInfoList, which accepts an empty
        // one.
        if (param.groupIdList == null || param.groupIdList.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "groupIdList is empty");
            return;
        }
        // Groups are handled one by one: an invalid id stops the loop with its error, leaving the
        // groups before it registered and success unsent.
        for (String groupId : param.groupIdList) {
            com.calverex.smart.sdk.bean.GroupBean group = group(groupId, fail);
            if (group == null) {
                return;
            }
            // Dropping the group's earlier listeners first keeps a repeated registration from
            // leaving two listeners on each device.
            unregister(group.getId());
            List<IThingDevice> listening = new ArrayList<>();
            // The member ids are read once here; a device that joins the group later is not
            // listened to until the group is registered again.
            for (String devId : group.getDevIds()) {
                IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
                // Each device gets its own listener carrying the group id, and through it the
                // device's dp reports become group events.
                device.registerDevListener(new GroupDevListener(group.getId()));
                listening.add(device);
            }
            registered.put(group.getId(), listening);
        }
        TUNIResultUtil.success(success);
    }

    @Override
    public void unRegisterGroupChange(ITUNIChannelCallback<ThingPluginResult> success,
                                      ITUNIChannelCallback<ThingPluginResult> fail) {
        // Iterating a copy of the keys keeps the loop off the map that unregister removes from;
        // the call succeeds even when nothing is registered.
        for (Long groupId : new ArrayList<>(registered.keySet())) {
            unregister(groupId);
        }
        TUNIResultUtil.success(success);
    }

    /** Opens the group on its Bluetooth mesh, through the SDK's mesh plugin. */
    @Override
    public void openMeshLocalGroup(@NonNull MeshLocalGroupParams param,
                                   ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success only means that a mesh group instance could be built; the instance is not kept
        // or used further.
        if (meshGroup(param.groupId, fail) != null) {
            TUNIResultUtil.success(success);
        }
    }

    @Override
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Releases every group's device listeners after the base class's teardown, the same way
        // unRegisterGroupChange does, but without answering any callback.
        for (Long groupId : new ArrayList<>(registered.keySet())) {
            unregister(groupId);
        }
    }

    private void unregister(long groupId) {
        // Removing the entry before unregistering makes a second call for the same group a no-op;
        // a group that was never registered gives null, and nothing happens.
        List<IThingDevice> devices = registered.remove(groupId);
        if (devices != null) {
            for (IThingDevice device : devices) {
                device.unRegisterDevListener();
            }
        }
    }

    /** A device of a registered group: what it reports is the group's change. */
    private final class GroupDevListener implements IDevListener {
        private final long groupId;

        GroupDevListener(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            // The group is read fresh from the cache on each report, so a group no longer cached,
            // or a payload that parses to null, drops the update.
            com.calverex.smart.sdk.bean.GroupBean group = BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
            Map<String, Object> dps = JSON.parseObject(dpStr);
            if (group == null || dps == null) {
                return;
            }
            GroupDpDataBean data = new GroupDpDataBean();
            data.groupId = String.valueOf(groupId);
            data.dps = dps;
            // One report sends two events, both carrying only what this device sent: first the dps
            // by id, then the same values by code. E.g. {"1":true}, with schema id 1 coded
            // switch_led, gives {"1":true} and then {"switch_led":true}.
            onGroupDpDataChangeEvent(data);
            GroupDpCodeBean codes = new GroupDpCodeBean();
            codes.groupId = data.groupId;
            codes.dpCodes = toCodes(group, dps);
            onGroupDpCodeChange(codes);
        }

        /**
         * Member removal, online status, network and info changes are not forwarded; only dp
         * reports become group events.
         */
        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {
        }
    }

    /**
     * Turns each code into its dp id through the product schema, then publishes as publishGroupDps
     * does; a known group and a non-empty map are required first.
     */
    private void publishCodes(String groupId, Map<String, Object> dpCodes,
                              ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(groupId, fail);
        if (group == null) {
            return;
        }
        if (dpCodes == null || dpCodes.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "dpCodes is empty");
            return;
        }
        Map<String, SchemaBean> schema = schema(group);
        Map<String, Object> dps = new LinkedHashMap<>();
        for (Map.Entry<String, Object> code : dpCodes.entrySet()) {
            String dpId = null;
            // The scan has no break, so if two schema entries share a code, the one met last wins.
            for (SchemaBean dp : schema.values()) {
                if (code.getKey().equals(dp.getCode())) {
                    dpId = dp.getId();
                }
            }
            // One unknown code fails the whole call, and nothing is sent, even for codes already
            // mapped. With no product or schema info in the cache, the schema is empty and every
            // code lands here.
            if (dpId == null) {
                TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "no dp code " + code.getKey() + " in the group's product");
                return;
            }
            // E.g. {switch_led:true}, with schema id 1 coded switch_led, becomes {"1":true}; the
            // codes keep their order.
            dps.put(dpId, code.getValue());
        }
        publish(group, dps, success, fail);
    }

    private void publish(com.calverex.smart.sdk.bean.GroupBean group, Map<String, Object> dps,
                         ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Needed for publishGroupDps, whose dps come straight from the caller; publishCodes has
        // already checked its own map.
        if (dps == null || dps.isEmpty()) {
            TUNIResultUtil.error(fail, TUNIPluginError.INCORRECT_PARAM, "dps is empty");
            return;
        }
        // A new SDK group instance is made for each publish and not kept; the dps go as one JSON
        // string such as {"1":true}.
        ThingHomeSdk.newGroupInstance(group.getId()).publishDps(JSON.toJSONString(dps), answer(success, fail));
    }

    /**
     * Adapts the SDK's result to the channel: success with no payload, or
     * DEVICEKIT_PUBLISH_DPS_ERROR carrying the SDK's code and message. The group publish and the
     * mesh group publish both use it.
     */
    private static IResultCallback answer(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_PUBLISH_DPS_ERROR, code, error);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        };
    }

    /** The kept group of the id; an empty id or one that names no group answers its error and gives null. */
    private static com.calverex.smart.sdk.bean.GroupBean group(String groupId, ITUNIChannelCallback<ThingPluginResult> fail) {
        // A null or empty id fails as DEVICEKIT_GROUP_ID_INVALID, while "abc" passes this check
        // and fails below as DEVICEKIT_GROUP_MODEL_NULL, since kept turns a non-numeric id into
        // null.
        if (TextUtils.isEmpty(groupId)) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_ID_INVALID);
            return null;
        }
        com.calverex.smart.sdk.bean.GroupBean group = kept(groupId);
        if (group == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_GROUP_MODEL_NULL, "no group " + groupId);
        }
        return group;
    }

    private static com.calverex.smart.sdk.bean.GroupBean kept(String groupId) {
        try {
            // Any text Long.parseLong rejects, null included, becomes null instead of throwing; a
            // numeric id goes to the cache's getGroupBean, and its result is returned as is.
            return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(Long.parseLong(groupId));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The SDK's instance of a mesh group (type 3 is SIG mesh); null, with its error answered, for a group on no mesh or without the mesh plugin. */
    private static IThingBlueMeshGroup meshGroup(String groupId, ITUNIChannelCallback<ThingPluginResult> fail) {
        com.calverex.smart.sdk.bean.GroupBean group = group(groupId, fail);
        if (group == null) {
            return null;
        }
        // A group with no mesh id is refused before the mesh plugin is looked up.
        if (TextUtils.isEmpty(group.getMeshId())) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_MESH_ID_INVALID, "group " + groupId + " is on no mesh");
            return null;
        }
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SERVICE_NULL, "blueMeshPlugin is null");
            return null;
        }
        // Every group type other than 3 is built with newBlueMeshGroup; a null from either factory
        // is answered as DEVICEKIT_SIGMESH_MODEL_NULL, whichever kind it was.
        IThingBlueMeshGroup meshGroup = group.getGroupType() == 3 ? plugin.newSigMeshGroup(group.getId()) : plugin.newBlueMeshGroup(group.getId());
        if (meshGroup == null) {
            TUNIResultUtil.error(fail, TUNIPluginError.DEVICEKIT_SIGMESH_MODEL_NULL, "no mesh group " + groupId);
        }
        return meshGroup;
    }

    /** The group's product's data points by dp id. */
    private static Map<String, SchemaBean> schema(com.calverex.smart.sdk.bean.GroupBean group) {
        ProductBean product = BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(group.getProductId());
        // A missing product or missing schema info gives an empty map, which makes publishCodes
        // refuse every code and leaves toCodes keeping every id.
        return product == null || product.getSchemaInfo() == null ? new LinkedHashMap<>() : product.getSchemaInfo().getSchemaMap();
    }

    /** Data points by dp id as their codes name them (an id the schema lacks keeps its id). */
    private static Map<String, Object> toCodes(com.calverex.smart.sdk.bean.GroupBean group, Map<String, Object> dps) {
        Map<String, SchemaBean> schema = schema(group);
        Map<String, Object> codes = new LinkedHashMap<>();
        // A null map gives an empty result, and entries keep the caller's order. E.g. {"1":true},
        // with schema id 1 coded switch_led, gives {switch_led:true}; if two ids share a code, the
        // later value overwrites the earlier one.
        if (dps != null) {
            for (Map.Entry<String, Object> dp : dps.entrySet()) {
                SchemaBean bean = schema.get(dp.getKey());
                codes.put(bean == null ? dp.getKey() : bean.getCode(), dp.getValue());
            }
        }
        return codes;
    }

    private static GroupInfo info(com.calverex.smart.sdk.bean.GroupBean group) {
        // Fills dps twice, raw by id and by code through toCodes, and lists the schema entries;
        // the schema list is empty when the product is not cached.
        GroupInfo info = new GroupInfo();
        info.groupId = String.valueOf(group.getId());
        info.name = group.getName();
        info.productId = group.getProductId();
        info.icon = group.getIconUrl();
        info.isOnline = group.getIsOnline();
        info.groupType = group.getGroupType();
        info.meshId = group.getMeshId();
        info.deviceNum = group.getDeviceNum();
        info.dps = group.getDps();
        info.dpCodes = toCodes(group, group.getDps());
        info.dpName = group.getDpName();
        info.schema = new ArrayList<>(schema(group).values());
        return info;
    }

    private static DeviceInfo deviceInfo(DeviceBean device, long groupId) {
        DeviceInfo info = new DeviceInfo();
        info.devId = device.getDevId();
        info.name = device.getName();
        info.productId = device.getProductId();
        info.category = device.getCategory();
        info.icon = device.getIconUrl();
        // A null online flag counts as offline.
        info.isOnline = Boolean.TRUE.equals(device.getIsOnline());
        info.dps = device.getDps();
        info.dpName = device.getDpName();
        info.uuid = device.getUuid();
        info.verSw = device.getVerSw();
        info.nodeId = device.getNodeId();
        info.meshId = device.getMeshId();
        info.isShare = device.getIsShare();
        info.parentId = device.getParentId();
        info.meta = device.getMeta();
        info.groupId = String.valueOf(groupId);
        return info;
    }
}
