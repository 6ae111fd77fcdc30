/*
 * Holds one shared set of lookup tables that turn a camera type string into an Android drawable
 * resource id, plus one table from small Integer keys to string resource ids. Instances come from
 * the nested holder, which builds the single instance lazily on first use. The constructor creates
 * every table empty and then fills them all in populateMaps. Each get...Icon method turns a raw
 * model string into a type string with IpcType.getIpcType(...).getType(), then passes that string,
 * one table and a fallback id to resolveResource, which returns the table's value or the fallback.
 * Tables without a getter are reachable only as public fields.
 */
package com.braderix.xconfignet.ui.helper;

import android.util.ArrayMap;

import com.dorbevo.sdk.bean.IpcType;
import com.braderix.xconfignet.R;

import java.util.Map;

/**
 * Every table is a raw Map. Keys are type strings, except confignetTextKeys, which uses Integer
 * keys; values are boxed int resource ids. Nothing enforces those types, so a put of some other
 * value type compiles and fails only later, with ClassCastException, when resolveResource casts
 * the value. The constructor is private and its only caller is ResHelperHolder, so that holder's
 * INSTANCE is the only object of this class.
 */
public class ResHelper {
    /**
     * getDeviceIcon reads this table. It has an entry for each of the 48 IpcType constants that
     * populateMaps uses anywhere, so the getter's fallback shows only for a type string that no
     * table mentions, or for a null type. PC420, PC440, MC120, C1, C1PRO, A1, M1, GC2, TC100 and
     * XC100 all store device_icon, the same id as that fallback, so deleting one of those entries
     * would not change what the getter returns.
     */
    public Map deviceIcons;
    /**
     * No method here reads this table. It holds the same 48 types as deviceIcons plus one entry
     * keyed by the literal "VL-MX1800" instead of an IpcType type. That entry matches only when a
     * caller passes exactly that string as the key. Types that share one icon in deviceIcons can
     * split here: PC420 and PC440 both use device_icon there but get different small icons in this
     * table.
     */
    public Map smallDeviceIcons;
    /**
     * No getter here. It has no entries for EC810_CAM, EC810PRO, EC810_PLUS, W0_CAM, W1 or W2, so
     * containsKey is false for those types. resolveResource then returns whatever fallback its
     * caller passes in.
     */
    public Map bigCamIcons;
    /**
     * getRedLightIcon reads this table. Unlike most of the per-type tables, it stores EC810PRO,
     * EC810_PLUS, W1 and W2, each with a device-specific image instead of a red_light variant.
     * EC810_CAM and W0_CAM are absent and resolve to the getter's fallback.
     */
    public Map redLightIcons;
    /**
     * The keys are those of redLightIcons minus EC810PRO, EC810_PLUS, W1 and W2. Each value is the
     * redLightIcons resource with _no added to its name, except HC320, which stores the same
     * device_add_icon_lp_hc_320 id in both tables. When adding a type to one table, keep the other
     * in step if both are meant to cover it.
     */
    public Map redLightNoIcons;
    /**
     * getResetIcon reads this table. The EC810_CAM, EC810PRO and W1 entries share
     * device_reset_icon_lp_device, the value gatewayResetIcons also uses. EC810_PLUS and W2 each
     * have their own reset image.
     */
    public Map resetIcons;
    /**
     * No getter here. It has no entries for HC320, any EC810 type, W0_CAM, W1 or W2. Every other
     * type maps to one of three images, split the same way as the 720, 360 and outdoor groups in
     * resetIcons.
     */
    public Map diagramIcons;
    /**
     * No getter here. HC320 stores the same id as in bigCamIcons and redLightIcons. EC810_PLUS and
     * W1 both store device_icon_ec810_plus, the id deviceIcons gives EC810_PLUS. EC810_CAM,
     * EC810PRO, W0_CAM and W2 have no entry.
     */
    public Map lightCamIcons;
    /**
     * No getter here. Almost every value is connection_mode_qr. HC320 and W2 are the only types
     * with their own image, and the EC810 types, W0_CAM and W1 are absent, so containsKey is false
     * for them.
     */
    public Map qrConnectModeIcons;
    /**
     * Holds the same keys as qrConnectModeIcons except HC320, which is absent here. Every value is
     * connection_mode_hotspot except W2's.
     */
    public Map hotspotConnectModeIcons;
    /**
     * The smallest per-type table, with only MC120, HC320 and M1; containsKey is false for every
     * other type.
     */
    public Map dcConnectModeIcons;
    /**
     * No getter here. It has 31 entries, all connection_mode_lan, so the table's only information
     * is which keys it holds. For example, PC530 is present and PC420 is not.
     */
    public Map lanConnectModeIcons;
    /**
     * getScanCodeGuideIcon reads this table. Every stored value equals that getter's fallback.
     */
    public Map scanCodeGuideIcons;
    /**
     * getGatewayCameraIcon2 reads this table. Only the three EC810 types are stored.
     */
    public Map gatewayCameraIcons2;
    /**
     * getGatewayCameraIcon1 reads this table; getResetIcon does not. Its three entries are W0_CAM,
     * W1 and W2, all storing the same reset image.
     */
    public Map gatewayResetIcons;
    /**
     * The only table keyed by Integer instead of a type string. Values are string resource ids,
     * not drawables. Keys 0 through 5 are all present with no gaps. A lookup must pass an Integer:
     * an int autoboxes correctly, but a Long or the String "1" never equals an Integer key, so
     * resolveResource would return its fallback.
     */
    public Map confignetTextKeys;

    /**
     * The first call loads and initializes ResHelperHolder, and that runs the constructor and all
     * of populateMaps on the calling thread. The JVM runs class initialization once and makes
     * concurrent first callers wait for it, so every caller gets the same fully filled instance.
     * Later calls only read the static field. ArrayMap is not synchronized, so any writes to the
     * public tables after that need coordination by the caller.
     */
    public static ResHelper getInstance() {
        return ResHelper.ResHelperHolder.getInstance();
    }

    /**
     * Each table gets its own ArrayMap. ArrayMap keeps keys in sorted hash arrays and finds them
     * by binary search, which suits tables of a few dozen entries like these.
     */
    private ResHelper() {
        this.deviceIcons = (Map)(new ArrayMap());
        this.smallDeviceIcons = (Map)(new ArrayMap());
        this.bigCamIcons = (Map)(new ArrayMap());
        this.redLightIcons = (Map)(new ArrayMap());
        this.redLightNoIcons = (Map)(new ArrayMap());
        this.resetIcons = (Map)(new ArrayMap());
        this.diagramIcons = (Map)(new ArrayMap());
        this.lightCamIcons = (Map)(new ArrayMap());
        this.qrConnectModeIcons = (Map)(new ArrayMap());
        this.hotspotConnectModeIcons = (Map)(new ArrayMap());
        this.dcConnectModeIcons = (Map)(new ArrayMap());
        this.lanConnectModeIcons = (Map)(new ArrayMap());
        this.scanCodeGuideIcons = (Map)(new ArrayMap());
        this.gatewayCameraIcons2 = (Map)(new ArrayMap());
        this.gatewayResetIcons = (Map)(new ArrayMap());
        this.confignetTextKeys = (Map)(new ArrayMap());
        // This call must stay after every allocation above. populateMaps writes into all sixteen
        // fields, and a field still null at that point would make the constructor throw
        // NullPointerException, which would leave the holder's class initialization failed.
        this.init();
    }

    /**
     * For example, a model string that IpcType resolves to PC530 gives the type string for PC530.
     * deviceIcons holds that key, so the result is device_icon_360. A type missing from
     * deviceIcons gives device_icon.
     */
    public int getDeviceIcon(String deviceModel) {
        // The tables are keyed by these type strings, not by raw model strings. Passing
        // deviceModel straight to resolveResource would miss unless the model happened to equal
        // its type string.
        String model = IpcType.getIpcType(deviceModel).getType();
        return this.resolveResource(model, this.deviceIcons, R.drawable.device_icon);
    }

    /**
     * The fallback, reset_cam720, is the same value the PC420/PC440 entries hold. A type missing
     * from resetIcons, such as W0_CAM, therefore shows the same image as those models.
     */
    public int getResetIcon(String deviceModel) {
        String model = IpcType.getIpcType(deviceModel).getType();
        // The entries differ from the fallback only for the 360, outdoor, EC810, HC320 and W1/W2
        // groups. For example, TS100 resolves to reset_cam_outdoor and TS200 to reset_cam360.
        return this.resolveResource(model, this.resetIcons, R.drawable.reset_cam720);
    }

    /**
     * Every value in scanCodeGuideIcons is scan_code_guide_360, the same id used as the fallback.
     * With the table as populated, the method returns that id for any type, listed or not. A
     * per-type difference appears only if some entry is changed to another resource.
     */
    public int getScanCodeGuideIcon(String deviceModel) {
        String model = IpcType.getIpcType(deviceModel).getType();
        return this.resolveResource(model, this.scanCodeGuideIcons, R.drawable.scan_code_guide_360);
    }

    /**
     * The fallback red_light is the same id that PC420, PC440, MC120, C1, C1PRO, A1, M1, GC2,
     * TC100 and XC100 store. EC810_CAM and W0_CAM, which have no entry, therefore get the same
     * image as those types. EC810PRO, by contrast, resolves to device_add_icon_lp_device.
     */
    public int getRedLightIcon(String deviceModel) {
        String model = IpcType.getIpcType(deviceModel).getType();
        return this.resolveResource(model, this.redLightIcons, R.drawable.red_light);
    }

    /**
     * EC810_CAM and EC810PRO store gateway_camera_icon_2, which is also the fallback. EC810_PLUS
     * is the only type that yields a different id, gateway_camera_icon_ec810_plus. Every other
     * type returns the fallback.
     */
    public int getGatewayCameraIcon2(String deviceModel) {
        String model = IpcType.getIpcType(deviceModel).getType();
        return this.resolveResource(model, gatewayCameraIcons2, R.drawable.gateway_camera_icon_2);
    }

    /**
     * Reads gatewayResetIcons, not any gatewayCameraIcons table. W0_CAM, W1 and W2 give
     * device_reset_icon_lp_device, and every other type gives gateway_camera_icon_1. It is the
     * only getter whose stored values never equal its fallback.
     */
    public int getGatewayCameraIcon1(String deviceModel) {
        String model = IpcType.getIpcType(deviceModel).getType();
        return this.resolveResource(model, gatewayResetIcons, R.drawable.gateway_camera_icon_1);
    }

    /**
     * Shared lookup for every getter; it returns defResId in any of three cases: a null key, a
     * null map, or a key the map does not hold. containsKey, not a null check on get, decides
     * presence, so an entry is used only because it exists. Key equality follows equals, so a type
     * string must match exactly, including case, and an Integer key matches only an Integer. Being
     * public, it also serves the tables that have no getter.
     */
    public final int resolveResource(Object key, Map resourceMap, int defResId) {
        // The conditional mixes Integer and int, so Java unboxes the cast value to int. A key
        // present with a null value would therefore throw NullPointerException, and a non-Integer
        // value would throw ClassCastException. populateMaps stores only autoboxed R ids, so
        // neither happens with the built-in entries.
        return key != null && resourceMap != null && resourceMap.containsKey(key) ? (Integer) resourceMap.get(key) : defResId;
    }

    /**
     * Public and final, so it can be called again after construction. The puts in populateMaps
     * overwrite existing keys with the same values, so a repeat call leaves the contents
     * unchanged, but any entries a caller replaced through the public fields are reset to the
     * built-in values.
     */
    public final void init() {
        this.populateMaps();
    }

    /**
     * Each table is filled in its own run of puts. Within a table, put replaces any earlier value
     * for an equal key, so if two IpcType constants ever returned the same type string, the later
     * line would win. Keep that in mind when reordering lines. Lines for different tables do not
     * interact, and the order of keys within a table does not matter for lookups.
     */
    public final void populateMaps() {
        // deviceIcons: four images cover most types, grouped as plain (device_icon), 360 and
        // outdoor; the EC810, HC320 and W2 types get device-specific images. W0_CAM and W1 share
        // EC810_CAM's device_icon_lp_810.
        this.deviceIcons.put(IpcType.PC420.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.PC440.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.PC530.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.PC530PRO.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.PC540.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.PC660PRO.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.PC730.getType(), R.drawable.device_icon_outdoor);
        this.deviceIcons.put(IpcType.PC770.getType(), R.drawable.device_icon_outdoor);
        this.deviceIcons.put(IpcType.EC810_CAM.getType(), R.drawable.device_icon_lp_810);
        this.deviceIcons.put(IpcType.EC810PRO.getType(), R.drawable.device_icon_lp_810);
        this.deviceIcons.put(IpcType.EC810_PLUS.getType(), R.drawable.device_icon_ec810_plus);
        this.deviceIcons.put(IpcType.HC320.getType(), R.drawable.device_icon_lp_hc_320);
        this.deviceIcons.put(IpcType.MC120.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.SC100.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.SC210.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.SC220.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.C1.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.C1PRO.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.A1.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.P3.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.P3Pro.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.Q1.getType(), R.drawable.device_icon_outdoor);
        this.deviceIcons.put(IpcType.T1.getType(), R.drawable.device_icon_outdoor);
        this.deviceIcons.put(IpcType.T1PRO.getType(), R.drawable.device_icon_outdoor);
        this.deviceIcons.put(IpcType.T2.getType(), R.drawable.device_icon_outdoor);
        this.deviceIcons.put(IpcType.W0_CAM.getType(), R.drawable.device_icon_lp_810);
        this.deviceIcons.put(IpcType.W1.getType(), R.drawable.device_icon_lp_810);
        this.deviceIcons.put(IpcType.W2.getType(), R.drawable.ic_device_cam_w2);
        this.deviceIcons.put(IpcType.M1.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.P1.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.PC550.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.P1PRO.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.P1PLUS.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.P2.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.P4.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.K1.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.PC640.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.K1PRO.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.K2.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.GC2.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.GK2.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.TC100.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.XC100.getType(), R.drawable.device_icon);
        this.deviceIcons.put(IpcType.TR100.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.XR100.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.P10.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.TS200.getType(), R.drawable.device_icon_360);
        this.deviceIcons.put(IpcType.TS100.getType(), R.drawable.device_icon_outdoor);
        // The one key in any table that is a string literal rather than an IpcType constant's
        // type. getType never builds it here, so none of the getters can produce it.
        this.smallDeviceIcons.put("VL-MX1800", R.drawable.device_add_icon_lp_device_with_router);
        // From here smallDeviceIcons repeats the 48 types of deviceIcons with finer splits. For
        // example, T1 and T1PRO use the PC770 small image rather than the generic outdoor one, and
        // K1, PC640, K1PRO and GK2 use the TS200 image.
        this.smallDeviceIcons.put(IpcType.PC420.getType(), R.drawable.device_small_icon);
        this.smallDeviceIcons.put(IpcType.PC440.getType(), R.drawable.device_small_icon_tc100);
        this.smallDeviceIcons.put(IpcType.PC530.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.PC530PRO.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.PC540.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.PC660PRO.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.PC730.getType(), R.drawable.device_small_icon_outdoor);
        this.smallDeviceIcons.put(IpcType.PC770.getType(), R.drawable.device_small_icon_pc770);
        this.smallDeviceIcons.put(IpcType.EC810_CAM.getType(), R.drawable.device_small_icon_lp_810);
        this.smallDeviceIcons.put(IpcType.EC810PRO.getType(), R.drawable.device_small_icon_lp_810);
        this.smallDeviceIcons.put(IpcType.EC810_PLUS.getType(), R.drawable.device_small_icon_ec810_plus);
        this.smallDeviceIcons.put(IpcType.HC320.getType(), R.drawable.device_small_icon_lp_hc_320);
        this.smallDeviceIcons.put(IpcType.MC120.getType(), R.drawable.device_small_icon_mc120);
        this.smallDeviceIcons.put(IpcType.SC100.getType(), R.drawable.device_small_icon_sc100);
        this.smallDeviceIcons.put(IpcType.SC210.getType(), R.drawable.device_small_icon_sc210);
        this.smallDeviceIcons.put(IpcType.SC220.getType(), R.drawable.device_small_icon_sc220);
        this.smallDeviceIcons.put(IpcType.C1.getType(), R.drawable.device_small_icon);
        this.smallDeviceIcons.put(IpcType.C1PRO.getType(), R.drawable.device_small_icon);
        this.smallDeviceIcons.put(IpcType.A1.getType(), R.drawable.device_small_icon_tc100);
        this.smallDeviceIcons.put(IpcType.P3.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.P3Pro.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.Q1.getType(), R.drawable.device_small_icon_outdoor);
        this.smallDeviceIcons.put(IpcType.T1.getType(), R.drawable.device_small_icon_pc770);
        this.smallDeviceIcons.put(IpcType.T1PRO.getType(), R.drawable.device_small_icon_pc770);
        this.smallDeviceIcons.put(IpcType.T2.getType(), R.drawable.device_small_icon_outdoor);
        this.smallDeviceIcons.put(IpcType.W0_CAM.getType(), R.drawable.device_small_icon_lp_810);
        this.smallDeviceIcons.put(IpcType.W1.getType(), R.drawable.device_small_icon_lp_810);
        this.smallDeviceIcons.put(IpcType.W2.getType(), R.drawable.ic_device_cam_w2);
        this.smallDeviceIcons.put(IpcType.M1.getType(), R.drawable.device_small_icon_mc120);
        this.smallDeviceIcons.put(IpcType.P1.getType(), R.drawable.device_small_icon_sc100);
        this.smallDeviceIcons.put(IpcType.PC550.getType(), R.drawable.device_small_icon_sc100);
        this.smallDeviceIcons.put(IpcType.P1PRO.getType(), R.drawable.device_small_icon_sc100);
        this.smallDeviceIcons.put(IpcType.P1PLUS.getType(), R.drawable.device_small_icon_sc100);
        this.smallDeviceIcons.put(IpcType.P2.getType(), R.drawable.device_small_icon_sc210);
        this.smallDeviceIcons.put(IpcType.P4.getType(), R.drawable.device_small_icon_sc220);
        this.smallDeviceIcons.put(IpcType.K1.getType(), R.drawable.device_small_icon_ts200);
        this.smallDeviceIcons.put(IpcType.PC640.getType(), R.drawable.device_small_icon_ts200);
        this.smallDeviceIcons.put(IpcType.K1PRO.getType(), R.drawable.device_small_icon_ts200);
        this.smallDeviceIcons.put(IpcType.K2.getType(), R.drawable.device_small_icon_360);
        this.smallDeviceIcons.put(IpcType.GC2.getType(), R.drawable.device_small_icon_tc100);
        this.smallDeviceIcons.put(IpcType.GK2.getType(), R.drawable.device_small_icon_ts200);
        this.smallDeviceIcons.put(IpcType.TC100.getType(), R.drawable.device_small_icon_tc100);
        this.smallDeviceIcons.put(IpcType.XC100.getType(), R.drawable.device_small_icon_tc100);
        this.smallDeviceIcons.put(IpcType.TR100.getType(), R.drawable.device_small_icon_tr100);
        this.smallDeviceIcons.put(IpcType.XR100.getType(), R.drawable.device_small_icon_tr100);
        this.smallDeviceIcons.put(IpcType.P10.getType(), R.drawable.device_small_icon_tr100);
        this.smallDeviceIcons.put(IpcType.TS200.getType(), R.drawable.device_small_icon_ts200);
        this.smallDeviceIcons.put(IpcType.TS100.getType(), R.drawable.device_small_icon_ts100);
        // bigCamIcons uses three big images, for the plain, 360 and outdoor groups, with one
        // exception. The groups match the ones deviceIcons uses.
        this.bigCamIcons.put(IpcType.PC420.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.PC440.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.PC530.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.PC530PRO.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.PC540.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.PC660PRO.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.PC730.getType(), R.drawable.dorbevo_outdoor_cam_big);
        this.bigCamIcons.put(IpcType.PC770.getType(), R.drawable.dorbevo_outdoor_cam_big);
        this.bigCamIcons.put(IpcType.MC120.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.SC100.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.SC210.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.SC220.getType(), R.drawable.dorbevo360_cam_big);
        // HC320 is the only bigCamIcons entry outside the three-image scheme. It reuses
        // device_add_icon_lp_hc_320, which redLightIcons, redLightNoIcons and lightCamIcons also
        // store for HC320.
        this.bigCamIcons.put(IpcType.HC320.getType(), R.drawable.device_add_icon_lp_hc_320);
        this.bigCamIcons.put(IpcType.C1.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.C1PRO.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.A1.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.P3.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.P3Pro.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.Q1.getType(), R.drawable.dorbevo_outdoor_cam_big);
        this.bigCamIcons.put(IpcType.T1.getType(), R.drawable.dorbevo_outdoor_cam_big);
        this.bigCamIcons.put(IpcType.T1PRO.getType(), R.drawable.dorbevo_outdoor_cam_big);
        this.bigCamIcons.put(IpcType.T2.getType(), R.drawable.dorbevo_outdoor_cam_big);
        this.bigCamIcons.put(IpcType.M1.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.P1.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.PC550.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.P1PRO.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.P1PLUS.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.P2.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.P4.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.K1.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.PC640.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.K1PRO.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.K2.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.GC2.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.GK2.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.TC100.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.XC100.getType(), R.drawable.dorbevo_cam_big);
        this.bigCamIcons.put(IpcType.TR100.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.XR100.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.P10.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.TS200.getType(), R.drawable.dorbevo360_cam_big);
        this.bigCamIcons.put(IpcType.TS100.getType(), R.drawable.dorbevo_outdoor_cam_big);
        // redLightIcons follows the same three-way grouping as bigCamIcons for the camera types,
        // so the two tables stay parallel for those keys.
        this.redLightIcons.put(IpcType.PC420.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.PC440.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.PC530.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.PC530PRO.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.PC540.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.PC660PRO.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.PC730.getType(), R.drawable.red_light_outdoor);
        this.redLightIcons.put(IpcType.PC770.getType(), R.drawable.red_light_outdoor);
        this.redLightIcons.put(IpcType.MC120.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.SC100.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.SC210.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.SC220.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.HC320.getType(), R.drawable.device_add_icon_lp_hc_320);
        // EC810PRO and, further down, W1 share device_add_icon_lp_device. EC810_CAM gets no entry,
        // so it falls back to red_light in getRedLightIcon.
        this.redLightIcons.put(IpcType.EC810PRO.getType(), R.drawable.device_add_icon_lp_device);
        this.redLightIcons.put(IpcType.EC810_PLUS.getType(), R.drawable.device_add_icon_ec810_plus);
        this.redLightIcons.put(IpcType.C1.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.C1PRO.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.A1.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.P3.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.P3Pro.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.Q1.getType(), R.drawable.red_light_outdoor);
        this.redLightIcons.put(IpcType.T1.getType(), R.drawable.red_light_outdoor);
        this.redLightIcons.put(IpcType.T1PRO.getType(), R.drawable.red_light_outdoor);
        this.redLightIcons.put(IpcType.T2.getType(), R.drawable.red_light_outdoor);
        this.redLightIcons.put(IpcType.M1.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.P1.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.PC550.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.P1PRO.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.P1PLUS.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.P2.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.P4.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.K1.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.PC640.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.K1PRO.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.K2.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.W1.getType(), R.drawable.device_add_icon_lp_device);
        // W2 reuses ic_device_cam_w2, the same id deviceIcons and smallDeviceIcons hold for W2.
        this.redLightIcons.put(IpcType.W2.getType(), R.drawable.ic_device_cam_w2);
        this.redLightIcons.put(IpcType.GC2.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.GK2.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.TC100.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.XC100.getType(), R.drawable.red_light);
        this.redLightIcons.put(IpcType.TR100.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.XR100.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.P10.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.TS200.getType(), R.drawable.red_light360);
        this.redLightIcons.put(IpcType.TS100.getType(), R.drawable.red_light_outdoor);
        // redLightNoIcons: the key set and grouping mirror redLightIcons without the EC810 and W
        // entries. A type present in redLightIcons but absent here, such as W1, yields a red-light
        // image but no matching _no image.
        this.redLightNoIcons.put(IpcType.PC420.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.PC440.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.PC530.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.PC530PRO.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.PC540.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.PC660PRO.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.PC730.getType(), R.drawable.red_light_no_outdoor);
        this.redLightNoIcons.put(IpcType.PC770.getType(), R.drawable.red_light_no_outdoor);
        this.redLightNoIcons.put(IpcType.MC120.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.SC100.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.SC210.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.SC220.getType(), R.drawable.red_light_no360);
        // HC320 stores the same id here as in redLightIcons, so both lookups show one image for
        // that type.
        this.redLightNoIcons.put(IpcType.HC320.getType(), R.drawable.device_add_icon_lp_hc_320);
        this.redLightNoIcons.put(IpcType.C1.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.C1PRO.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.A1.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.P3.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.P3Pro.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.Q1.getType(), R.drawable.red_light_no_outdoor);
        this.redLightNoIcons.put(IpcType.T1.getType(), R.drawable.red_light_no_outdoor);
        this.redLightNoIcons.put(IpcType.T1PRO.getType(), R.drawable.red_light_no_outdoor);
        this.redLightNoIcons.put(IpcType.T2.getType(), R.drawable.red_light_no_outdoor);
        this.redLightNoIcons.put(IpcType.M1.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.P1.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.PC550.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.P1PRO.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.P1PLUS.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.P2.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.P4.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.K1.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.PC640.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.K1PRO.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.K2.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.GC2.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.GK2.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.TC100.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.XC100.getType(), R.drawable.red_light_no);
        this.redLightNoIcons.put(IpcType.TR100.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.XR100.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.P10.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.TS200.getType(), R.drawable.red_light_no360);
        this.redLightNoIcons.put(IpcType.TS100.getType(), R.drawable.red_light_no_outdoor);
        // resetIcons: the plain group uses reset_cam720, which is also getResetIcon's fallback, so
        // those entries could be dropped without changing results. The 360 and outdoor groups need
        // their entries to avoid that fallback.
        this.resetIcons.put(IpcType.PC420.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.PC440.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.PC530.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.PC530PRO.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.PC540.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.PC660PRO.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.PC730.getType(), R.drawable.reset_cam_outdoor);
        this.resetIcons.put(IpcType.PC770.getType(), R.drawable.reset_cam_outdoor);
        this.resetIcons.put(IpcType.MC120.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.SC100.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.SC210.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.SC220.getType(), R.drawable.reset_cam360);
        // The HC320 and EC810 reset entries use device-specific images, unlike the grouped camera
        // types above them.
        this.resetIcons.put(IpcType.HC320.getType(), R.drawable.device_reset_icon_lp_hc_320);
        this.resetIcons.put(IpcType.EC810_CAM.getType(), R.drawable.device_reset_icon_lp_device);
        this.resetIcons.put(IpcType.EC810PRO.getType(), R.drawable.device_reset_icon_lp_device);
        this.resetIcons.put(IpcType.EC810_PLUS.getType(), R.drawable.device_reset_icon_ec810_plus);
        this.resetIcons.put(IpcType.C1.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.C1PRO.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.A1.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.P3.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.P3Pro.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.Q1.getType(), R.drawable.reset_cam_outdoor);
        this.resetIcons.put(IpcType.T1.getType(), R.drawable.reset_cam_outdoor);
        this.resetIcons.put(IpcType.T1PRO.getType(), R.drawable.reset_cam_outdoor);
        this.resetIcons.put(IpcType.T2.getType(), R.drawable.reset_cam_outdoor);
        this.resetIcons.put(IpcType.M1.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.P1.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.PC550.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.P1PRO.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.P1PLUS.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.P2.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.P4.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.K1.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.PC640.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.K1PRO.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.K2.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.W1.getType(), R.drawable.device_reset_icon_lp_device);
        // W2 has its own reset image here, while gatewayResetIcons gives W2 the shared
        // device_reset_icon_lp_device. Which one appears depends on which getter a caller uses.
        this.resetIcons.put(IpcType.W2.getType(), R.drawable.ic_device_reset_w2);
        this.resetIcons.put(IpcType.GC2.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.GK2.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.TC100.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.XC100.getType(), R.drawable.reset_cam720);
        this.resetIcons.put(IpcType.TR100.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.XR100.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.P10.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.TS200.getType(), R.drawable.reset_cam360);
        this.resetIcons.put(IpcType.TS100.getType(), R.drawable.reset_cam_outdoor);
        // diagramIcons: three images across the plain, 360 and outdoor groups. Any HC320, EC810 or
        // W lookup has to rely on a caller-supplied fallback.
        this.diagramIcons.put(IpcType.PC420.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.PC440.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.PC530.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.PC530PRO.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.PC540.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.PC660PRO.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.PC730.getType(), R.drawable.diagram_outdoor);
        this.diagramIcons.put(IpcType.PC770.getType(), R.drawable.diagram_outdoor);
        this.diagramIcons.put(IpcType.MC120.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.SC100.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.SC210.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.SC220.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.C1.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.C1PRO.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.A1.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.P3.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.P3Pro.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.Q1.getType(), R.drawable.diagram_outdoor);
        this.diagramIcons.put(IpcType.T1.getType(), R.drawable.diagram_outdoor);
        this.diagramIcons.put(IpcType.T1PRO.getType(), R.drawable.diagram_outdoor);
        this.diagramIcons.put(IpcType.T2.getType(), R.drawable.diagram_outdoor);
        this.diagramIcons.put(IpcType.M1.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.P1.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.PC550.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.P1PRO.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.P1PLUS.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.P2.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.P4.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.K1.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.PC640.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.K1PRO.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.K2.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.GC2.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.GK2.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.TC100.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.XC100.getType(), R.drawable.diagram);
        this.diagramIcons.put(IpcType.TR100.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.XR100.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.P10.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.TS200.getType(), R.drawable.diagram360);
        this.diagramIcons.put(IpcType.TS100.getType(), R.drawable.diagram_outdoor);
        // lightCamIcons uses the same three-way grouping, plus a few device-specific entries
        // listed below.
        this.lightCamIcons.put(IpcType.PC420.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.PC440.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.PC530.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.PC530PRO.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.PC540.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.PC660PRO.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.PC730.getType(), R.drawable.light_cam_outdoor);
        this.lightCamIcons.put(IpcType.PC770.getType(), R.drawable.light_cam_outdoor);
        this.lightCamIcons.put(IpcType.MC120.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.SC100.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.SC210.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.SC220.getType(), R.drawable.light_cam360);
        // HC320 and EC810_PLUS break the grouping, and EC810_PLUS reuses the id deviceIcons holds
        // for that type.
        this.lightCamIcons.put(IpcType.HC320.getType(), R.drawable.device_add_icon_lp_hc_320);
        this.lightCamIcons.put(IpcType.EC810_PLUS.getType(), R.drawable.device_icon_ec810_plus);
        this.lightCamIcons.put(IpcType.C1.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.C1PRO.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.A1.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.P3.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.P3Pro.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.Q1.getType(), R.drawable.light_cam_outdoor);
        this.lightCamIcons.put(IpcType.T1.getType(), R.drawable.light_cam_outdoor);
        this.lightCamIcons.put(IpcType.T1PRO.getType(), R.drawable.light_cam_outdoor);
        this.lightCamIcons.put(IpcType.T2.getType(), R.drawable.light_cam_outdoor);
        this.lightCamIcons.put(IpcType.M1.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.P1.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.PC550.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.P1PRO.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.P1PLUS.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.P2.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.P4.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.K1.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.PC640.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.K1PRO.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.K2.getType(), R.drawable.light_cam360);
        // W1 stores device_icon_ec810_plus, the same id as EC810_PLUS above, not an image of its
        // own.
        this.lightCamIcons.put(IpcType.W1.getType(), R.drawable.device_icon_ec810_plus);
        this.lightCamIcons.put(IpcType.GC2.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.GK2.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.TC100.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.XC100.getType(), R.drawable.light_cam720);
        this.lightCamIcons.put(IpcType.TR100.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.XR100.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.P10.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.TS200.getType(), R.drawable.light_cam360);
        this.lightCamIcons.put(IpcType.TS100.getType(), R.drawable.light_cam_outdoor);
        // qrConnectModeIcons: almost every entry is the shared connection_mode_qr id. The values
        // that differ are HC320's and W2's further down.
        this.qrConnectModeIcons.put(IpcType.PC420.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC440.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC530.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC530PRO.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC540.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC660PRO.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC730.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC770.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.MC120.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.SC100.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.SC210.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.SC220.getType(), R.drawable.connection_mode_qr);
        // HC320 has its own QR image here and a dedicated DC image in dcConnectModeIcons, but it
        // has no entry in hotspotConnectModeIcons.
        this.qrConnectModeIcons.put(IpcType.HC320.getType(), R.drawable.connection_mode_qc_hc_320);
        this.qrConnectModeIcons.put(IpcType.C1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.C1PRO.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.A1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P3.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P3Pro.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.Q1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.T1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.T1PRO.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.T2.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.M1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC550.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P1PRO.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P1PLUS.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P2.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P4.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.K1.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.PC640.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.K1PRO.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.K2.getType(), R.drawable.connection_mode_qr);
        // W2's value is an illustration rather than the shared connection_mode_qr icon; the same
        // holds for W2 in hotspotConnectModeIcons.
        this.qrConnectModeIcons.put(IpcType.W2.getType(), R.drawable.illus_connect_scanning_w2);
        this.qrConnectModeIcons.put(IpcType.GC2.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.GK2.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.TC100.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.XC100.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.TR100.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.XR100.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.P10.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.TS200.getType(), R.drawable.connection_mode_qr);
        this.qrConnectModeIcons.put(IpcType.TS100.getType(), R.drawable.connection_mode_qr);
        // hotspotConnectModeIcons: the same keys as qrConnectModeIcons except HC320, with one
        // shared value apart from W2.
        this.hotspotConnectModeIcons.put(IpcType.PC420.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC440.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC530.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC530PRO.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC540.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC660PRO.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC730.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC770.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.MC120.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.SC100.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.SC210.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.SC220.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.C1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.C1PRO.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.A1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P3.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P3Pro.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.Q1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.T1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.T1PRO.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.T2.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.M1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC550.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P1PRO.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P1PLUS.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P2.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P4.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.K1.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.PC640.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.K1PRO.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.K2.getType(), R.drawable.connection_mode_hotspot);
        // W2's hotspot value is its own illustration, in parallel with its entry in
        // qrConnectModeIcons.
        this.hotspotConnectModeIcons.put(IpcType.W2.getType(), R.drawable.illus_connect_network_w2);
        this.hotspotConnectModeIcons.put(IpcType.GC2.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.GK2.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.TC100.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.XC100.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.TR100.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.XR100.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.P10.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.TS200.getType(), R.drawable.connection_mode_hotspot);
        this.hotspotConnectModeIcons.put(IpcType.TS100.getType(), R.drawable.connection_mode_hotspot);
        // dcConnectModeIcons has three entries only. MC120 and M1 share connection_mode_dc, and
        // HC320 has its own image. Every other type is absent.
        this.dcConnectModeIcons.put(IpcType.MC120.getType(), R.drawable.connection_mode_dc);
        this.dcConnectModeIcons.put(IpcType.HC320.getType(), R.drawable.connection_mode_dc_hc_320);
        this.dcConnectModeIcons.put(IpcType.M1.getType(), R.drawable.connection_mode_dc);
        // lanConnectModeIcons: every entry is connection_mode_lan, so presence of a key is the
        // only information. The set is the 360 and outdoor types. It leaves out all of the plain
        // group, MC120, M1, HC320, the EC810 types and the W types.
        this.lanConnectModeIcons.put(IpcType.PC530.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC530PRO.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC540.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC660PRO.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC730.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC770.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.SC100.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.SC210.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.SC220.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P3.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P3Pro.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.Q1.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.T1.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.T1PRO.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.T2.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P1.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC550.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P1PRO.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P1PLUS.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P2.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P4.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.K1.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.PC640.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.K1PRO.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.K2.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.GK2.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.TR100.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.XR100.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.P10.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.TS200.getType(), R.drawable.connection_mode_lan);
        this.lanConnectModeIcons.put(IpcType.TS100.getType(), R.drawable.connection_mode_lan);
        // scanCodeGuideIcons stores one id everywhere, equal to getScanCodeGuideIcon's fallback.
        // W1 and W2 are listed here but W0_CAM is not, though that makes no difference to the
        // getter's result.
        this.scanCodeGuideIcons.put(IpcType.PC530.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC530PRO.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC540.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC660PRO.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC730.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC770.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.SC100.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.SC210.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.SC220.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P3.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P3Pro.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.Q1.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.T1.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.T1PRO.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.T2.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.W1.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.W2.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P1.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC550.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P1PRO.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P1PLUS.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P2.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P4.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.K1.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.PC640.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.K1PRO.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.K2.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.GK2.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.TR100.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.XR100.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.P10.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.TS200.getType(), R.drawable.scan_code_guide_360);
        this.scanCodeGuideIcons.put(IpcType.TS100.getType(), R.drawable.scan_code_guide_360);
        // gatewayCameraIcons2 holds only the three EC810 types. The first two repeat the fallback
        // of getGatewayCameraIcon2, so only EC810_PLUS changes that getter's result.
        this.gatewayCameraIcons2.put(IpcType.EC810_CAM.getType(), R.drawable.gateway_camera_icon_2);
        this.gatewayCameraIcons2.put(IpcType.EC810PRO.getType(), R.drawable.gateway_camera_icon_2);
        this.gatewayCameraIcons2.put(IpcType.EC810_PLUS.getType(), R.drawable.gateway_camera_icon_ec810_plus);
        // gatewayResetIcons holds only the W types, all with the same reset image that resetIcons
        // gives EC810_CAM, EC810PRO and W1.
        this.gatewayResetIcons.put(IpcType.W0_CAM.getType(), R.drawable.device_reset_icon_lp_device);
        this.gatewayResetIcons.put(IpcType.W1.getType(), R.drawable.device_reset_icon_lp_device);
        this.gatewayResetIcons.put(IpcType.W2.getType(), R.drawable.device_reset_icon_lp_device);
        // The integer keys go in out of numeric order (3 before 2). ArrayMap orders entries by
        // hash, so insertion order affects neither lookup nor iteration order, and each key maps
        // to exactly one string resource.
        this.confignetTextKeys.put(0, R.string.key_confignet_router_tag);
        this.confignetTextKeys.put(1, R.string.key_confignet_indoor_cam);
        this.confignetTextKeys.put(3, R.string.key_confignet_indoor_cam_pan);
        this.confignetTextKeys.put(2, R.string.key_confignet_outdoor_cam);
        this.confignetTextKeys.put(4, R.string.key_confignet_battery_cam);
        this.confignetTextKeys.put(5, R.string.key_confignet_mini_cam);
    }

    /**
     * Holder for the lazy single instance. The JVM initializes a class only on first active use,
     * so INSTANCE is not built until getInstance, or a direct read of INSTANCE, first touches this
     * class.
     */
    public static final class ResHelperHolder {
        /**
         * Created during this class's static initialization, which the JVM runs once under its own
         * lock. If the constructor threw here, class initialization would fail and later accesses
         * would throw NoClassDefFoundError instead of retrying.
         */
        public static final ResHelper INSTANCE = new ResHelper();

        /**
         * Returns the one object built above. Both this method and the outer getInstance reach the
         * same field, so either path yields the identical instance.
         */
        public static ResHelper getInstance() {
            return INSTANCE;
        }
    }
}
