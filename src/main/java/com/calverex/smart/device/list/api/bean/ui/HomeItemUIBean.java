/*
 * Holds one card's state in two parts: a concurrent map of named properties written through
 * updateProperty, and plain fields for the hidden state, quick-control expansion, warning and
 * recommended scene. Typed getters read the map and fall back to a default when a key is missing
 * or holds another type. isSameObject matches by id, and hasSameContent compares every property
 * and field but gHADev. diff turns the changed property keys into converter attribute flags
 * through the static ATTRS table. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.calverex.smart.device.list.api.bean.ui;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.calverex.smart.device.list.api.bean.BleOnlineStatus;
import com.calverex.smart.device.list.api.bean.ClientDpUiBean;
import com.calverex.smart.device.list.api.bean.DeviceCardHint;
import com.calverex.smart.device.list.api.bean.Diff;
import com.calverex.smart.device.list.api.bean.MonitorUIBean;
import com.calverex.smart.device.list.api.bean.RoomUIBean;
import com.calverex.smart.device.list.api.bean.SceneRecommendUIBean;
import com.calverex.smart.device.list.api.bean.SensorUIBean;
import com.calverex.smart.device.list.api.util.ConfigUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One device or group card of the list. The mappers fill its properties by name ("_name_",
 * "_online_", "_room_belong_", "_display_dp_", ...); the minor data repositories set the rest
 * (warning, recommended scene, hidden). A diff against an older copy names the card attributes of the changed
 * properties.
 */
public class HomeItemUIBean implements IHomeUIItem, Diff, Parcelable {
    /** The card converters' attribute (see their applyPayloads) that refreshes each property the card shows. */
    private static final Map<String, String> ATTRS = new HashMap<>();
    /**
     * Filled from ATTRS's values, so it holds each distinct attribute once: the 15 keys below map
     * to 10 names.
     */
    private static final Set<String> ATTR_NAMES = new HashSet<>();

    static {
        ATTRS.put("_name_", "name");
        ATTRS.put("_hint_", "hintInfo");
        ATTRS.put("_icon_", "iconUrl");
        ATTRS.put("_default_icon_res_", "iconUrl");
        ATTRS.put("_online_", "onlineStatus");
        ATTRS.put("_ble_online_", "bleOnlineStatus");
        ATTRS.put("_blex_", "bleOnlineStatus");
        ATTRS.put("_room_belong_", "roomBelong");
        ATTRS.put("_display_dp_", "sensorList");
        ATTRS.put("_local_dev_", "sensorList");
        ATTRS.put("_operable_dp_", "quickOpList");
        ATTRS.put("_switch_status_", "switchStatus");
        ATTRS.put("_switch_type_", "switchStatus");
        ATTRS.put("_switch_ids_", "switchStatus");
        ATTRS.put("_upgrade_", "upgradeStatus");
        // Must run after every put above, or the attributes added later would be missing from the
        // set.
        ATTR_NAMES.addAll(ATTRS.values());
    }

    /**
     * The list id; isSameObject, hasSameContent and isGroup all read it, and two null ids match
     * each other through Objects.equals.
     */
    private String id;
    /**
     * ConcurrentHashMap rejects null values, which is why updateProperty removes the key instead
     * of storing null; a missing key and a null value look the same to every getter.
     */
    private final Map<String, Object> properties = new ConcurrentHashMap<>();
    private boolean hide;
    private boolean showAllSubItems;
    /**
     * Not compared by hasSameContent or diff; only the parcel carries it, so toggling it alone
     * leaves two copies equal in content.
     */
    private boolean gHADev;
    private MonitorUIBean monitorUIBean;
    private SceneRecommendUIBean sceneRecommendUIBean;

    public HomeItemUIBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /** A null value removes the property. */
    public void updateProperty(String name, Object value) {
        if (value == null) {
            properties.remove(name);
        } else {
            properties.put(name, value);
        }
    }

    /** The card converters' attribute names a diff's bundle may hold; the converters act only on these. */
    public Set<String> getAttrsSet() {
        // Returns the shared static set itself rather than a copy, so a change made by any caller
        // affects every item.
        return ATTR_NAMES;
    }

    public boolean isGroup() {
        return ConfigUtil.isGroup(id);
    }

    public String getTitle() {
        // The cast is not checked: a non-String value under "_name_" throws ClassCastException
        // here, and an absent one gives null.
        return (String) properties.get("_name_");
    }

    public void setTitle(String title) {
        updateProperty("_name_", title);
    }

    public String getIconUrl() {
        return (String) properties.get("_icon_");
    }

    public void setIconUrl(String iconUrl) {
        updateProperty("_icon_", iconUrl);
    }

    public boolean isOnline() {
        // Boolean.TRUE.equals makes a missing or non-Boolean value read as false instead of
        // throwing; the flag getters below work the same way.
        return Boolean.TRUE.equals(properties.get("_online_"));
    }

    public void setOnline(boolean online) {
        updateProperty("_online_", online);
    }

    public boolean isUpdating() {
        return Boolean.TRUE.equals(properties.get("_upgrade_"));
    }

    public boolean isShared() {
        return Boolean.TRUE.equals(properties.get("_share_"));
    }

    public boolean isLocalDev() {
        return Boolean.TRUE.equals(properties.get("_local_dev_"));
    }

    public BleOnlineStatus getBleOnlineStatus() {
        Object status = properties.get("_ble_online_");
        // A value that is absent or of another type falls back to INVISIBLE, so callers never get
        // null.
        return status instanceof BleOnlineStatus ? (BleOnlineStatus) status : BleOnlineStatus.INVISIBLE;
    }

    public void setBleOnlineStatus(BleOnlineStatus status) {
        updateProperty("_ble_online_", status);
    }

    public DeviceCardHint getDeviceCardHint() {
        // Unchecked cast; null when no hint is set.
        return (DeviceCardHint) properties.get("_hint_");
    }

    public RoomUIBean getRoom() {
        return (RoomUIBean) properties.get("_room_belong_");
    }

    public String getRoomName() {
        RoomUIBean room = getRoom();
        return room == null ? null : room.getName();
    }

    /**
     * Boxed Boolean, but never null, since it comes from a comparison.
     */
    public Boolean hasRoom() {
        return getRoom() != null;
    }

    public boolean isThisRoom(long roomId) {
        RoomUIBean room = getRoom();
        // A card without a room matches no roomId, not even -1; it matches -1 only if its own
        // room's id is -1.
        return room != null && room.getId() == roomId;
    }

    @SuppressWarnings("unchecked")
    public List<SensorUIBean> getSensorUIBeanList() {
        // The element type is not checked here, so a list holding other types fails only when its
        // elements are read.
        return (List<SensorUIBean>) properties.get("_display_dp_");
    }

    @SuppressWarnings("unchecked")
    public List<ClientDpUiBean> getDeviceUiBeanList() {
        return (List<ClientDpUiBean>) properties.get("_operable_dp_");
    }

    @SuppressWarnings("unchecked")
    public List<String> getSwitchDpIds() {
        return (List<String>) properties.get("_switch_ids_");
    }

    public int getSwitchStatus() {
        Object status = properties.get("_switch_status_");
        return status instanceof Integer ? (Integer) status : 0;
    }

    public int getSwitchType() {
        Object type = properties.get("_switch_type_");
        // -9999 marks an absent or non-Integer switch type, apart from getSwitchStatus's default
        // of 0.
        return type instanceof Integer ? (Integer) type : -9999;
    }

    /** The icon shown while the item's image loads (0: the list's default icon). */
    public int getDefaultIconRes() {
        Object res = properties.get("_default_icon_res_");
        return res instanceof Integer ? (Integer) res : 0;
    }

    /** The item's place among all the home's items. */
    public int getClientSortId() {
        // An absent or non-Integer sort id reads as 0, so unsorted items tie at 0; getRoomSortId
        // works the same way.
        Object id = properties.get("_all_sort_id_");
        return id instanceof Integer ? (Integer) id : 0;
    }

    /** The item's place within its room. */
    public int getRoomSortId() {
        Object id = properties.get("_room_sort_id_");
        return id instanceof Integer ? (Integer) id : 0;
    }

    /** The Bluetooth-and-X device's activation state (1: activated over Bluetooth), or null. */
    public Integer getBleXDeviceStatus() {
        Object status = properties.get("_blex_");
        // Gives null rather than 0 when absent, unlike the sort ids above.
        return status instanceof Integer ? (Integer) status : null;
    }

    /** Whether the card has quick controls to show. */
    public boolean hasSubItems() {
        List<ClientDpUiBean> items = getDeviceUiBeanList();
        // An empty list counts the same as no list.
        return items != null && !items.isEmpty();
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isShowAllSubItems() {
        return showAllSubItems;
    }

    public void setShowAllSubItems(boolean showAllSubItems) {
        this.showAllSubItems = showAllSubItems;
    }

    /** Whether the item is a Google Home device merged into the list. */
    public boolean isGHADev() {
        return gHADev;
    }

    public void setGHADev(boolean gHADev) {
        this.gHADev = gHADev;
    }

    public MonitorUIBean getMonitorUIBean() {
        return monitorUIBean;
    }

    public void setMonitorUIBean(MonitorUIBean monitorUIBean) {
        this.monitorUIBean = monitorUIBean;
    }

    public SceneRecommendUIBean getSceneRecommendUIBean() {
        return sceneRecommendUIBean;
    }

    public void setSceneRecommendUIBean(SceneRecommendUIBean sceneRecommendUIBean) {
        this.sceneRecommendUIBean = sceneRecommendUIBean;
    }

    @Override
    public boolean isSameObject(Diff other) {
        // Only the id decides identity, so two cards with equal ids are the same object even if
        // every property differs.
        return other instanceof HomeItemUIBean && Objects.equals(id, ((HomeItemUIBean) other).id);
    }

    @Override
    public boolean hasSameContent(Diff other) {
        if (!(other instanceof HomeItemUIBean)) {
            return false;
        }
        HomeItemUIBean o = (HomeItemUIBean) other;
        // properties.equals compares entry by entry with each value's equals; lists compare
        // element by element, and elements that define no equals, such as SensorUIBean, match only
        // the same instance.
        return Objects.equals(id, o.id) && properties.equals(o.properties) && hide == o.hide
                && showAllSubItems == o.showAllSubItems && Objects.equals(monitorUIBean, o.monitorUIBean)
                && Objects.equals(sceneRecommendUIBean, o.sceneRecommendUIBean);
    }

    /**
     * A bundle whose keys are the converters' attributes for the properties that differ from [old]; null when another
     * field, or a property no attribute refreshes, differs.
     */
    @Override
    public Object diff(Diff old) {
        if (!(old instanceof HomeItemUIBean)) {
            return null;
        }
        HomeItemUIBean o = (HomeItemUIBean) old;
        // A change outside the property map cannot be expressed as an attribute flag, so it forces
        // null and a full rebind.
        if (hide != o.hide || showAllSubItems != o.showAllSubItems || !Objects.equals(monitorUIBean, o.monitorUIBean)
                || !Objects.equals(sceneRecommendUIBean, o.sceneRecommendUIBean)) {
            return null;
        }
        Bundle changed = new Bundle();
        // The union of both key sets, so a property added or removed counts as changed, because
        // get returns null on the side that lacks it.
        Set<String> keys = new HashSet<>(properties.keySet());
        keys.addAll(o.properties.keySet());
        for (String key : keys) {
            if (!Objects.equals(properties.get(key), o.properties.get(key))) {
                String attr = ATTRS.get(key);
                // Example: old {_name_=A, _online_=true}, new {_name_=B, _online_=true,
                // _share_=true}. _name_ differs and maps to name, but _share_ has no attribute, so
                // the whole diff is null. Without the _share_ entry the result is a bundle holding
                // name=true.
                if (attr == null) {
                    return null;
                }
                // Keys that share an attribute collapse into one flag: a change to both _icon_ and
                // _default_icon_res_ sets iconUrl once.
                changed.putBoolean(attr, true);
            }
        }
        // When nothing differs the bundle stays empty, and that is reported as null like the other
        // cases.
        return changed.isEmpty() ? null : changed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // Copied into a HashMap and written as a Serializable, so every property value must be
        // serializable or writing throws; RoomUIBean and SensorUIBean implement Serializable for
        // this.
        dest.writeSerializable(new HashMap<>(properties));
        // The booleans go out as 1 or 0 ints and are read back with == 1.
        dest.writeInt(hide ? 1 : 0);
        dest.writeInt(showAllSubItems ? 1 : 0);
        dest.writeInt(gHADev ? 1 : 0);
        dest.writeSerializable(monitorUIBean);
        dest.writeSerializable(sceneRecommendUIBean);
    }

    @SuppressWarnings("unchecked")
    protected HomeItemUIBean(Parcel in) {
        // Reads in exactly the order writeToParcel wrote: id, properties, hide, showAllSubItems,
        // gHADev, monitor, scene. Changing one side alone misreads every later field.
        id = in.readString();
        Serializable props = in.readSerializable();
        // A value that is not a Map, such as null, leaves properties empty instead of failing.
        if (props instanceof Map) {
            properties.putAll((Map<String, Object>) props);
        }
        hide = in.readInt() == 1;
        showAllSubItems = in.readInt() == 1;
        gHADev = in.readInt() == 1;
        monitorUIBean = (MonitorUIBean) in.readSerializable();
        sceneRecommendUIBean = (SceneRecommendUIBean) in.readSerializable();
    }

    /**
     * Android's Parcelable contract needs this public static CREATOR to rebuild items from a
     * parcel; it calls the protected Parcel constructor above.
     */
    public static final Creator<HomeItemUIBean> CREATOR = new Creator<HomeItemUIBean>() {
        @Override
        public HomeItemUIBean createFromParcel(Parcel in) {
            return new HomeItemUIBean(in);
        }

        @Override
        public HomeItemUIBean[] newArray(int size) {
            return new HomeItemUIBean[size];
        }
    };
}
