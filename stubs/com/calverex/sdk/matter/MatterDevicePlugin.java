// Stand-in for the Matter SDK (a commissioning stack with native parts that no registry serves). ThingHomeSdk.init
// registers it as the SDK's Matter plugin (IThingMatterDevicePlugin), the way the app's code looks it up. It knows the
// Matter accessories a test places near the phone (addAccessory): a numeric manual pairing code (11 digits, or 21 with
// the vendor and product ids; Verhoeff check digit) finds the accessory in commissioning mode whose discriminator it
// names, and its passcode opens the session; commissioning registers it as a device of the home on the smart cloud
// ("thing.m.device.matter.bind") and closes its commissioning window. Devices it commissioned are on the home's fabric:
// it answers their basic information and access control, and opens them to another fabric with a new setup code.
package com.calverex.sdk.matter;

import android.content.Context;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingMatterDevActivator;
import com.calverex.smart.sdk.api.IThingMatterDevicePlugin;
import com.calverex.smart.sdk.api.IThingMatterFabricManager;
import com.calverex.smart.sdk.api.IThingMatterMultipleFabricDevice;
import com.calverex.smart.sdk.api.IThingMatterSupport;
import com.calverex.smart.sdk.api.IThingMultipleFabricCallback;
import com.calverex.smart.sdk.api.MatterActivatorCallback;
import com.calverex.smart.sdk.bean.CommissioningParameters;
import com.calverex.smart.sdk.bean.ConnectDeviceBuilder;
import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.DeviceNodeBean;
import com.calverex.smart.sdk.bean.ThingMatterAttributeBasicInfo;
import com.calverex.smart.sdk.bean.WiFiScanResult;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MatterDevicePlugin implements IThingMatterDevicePlugin {

    /** A Matter accessory: its basic information, its commissioning window (discriminator, passcode, open) and the Wi-Fi networks it sees. */
    public static class Accessory {
        public final String name;
        public final String vendorName;
        public final int vendorId;
        public final int productId;
        public int discriminator;
        public long passcode;
        public boolean open = true;
        public final List<WiFiScanResult> networks = new CopyOnWriteArrayList<>();
        /** The home whose fabric it joined (0: none yet). */
        long homeId;

        public Accessory(String name, String vendorName, int vendorId, int productId, int discriminator, long passcode) {
            this.name = name;
            this.vendorName = vendorName;
            this.vendorId = vendorId;
            this.productId = productId;
            this.discriminator = discriminator;
            this.passcode = passcode;
        }

        /** The 11-digit manual pairing code of its commissioning window. */
        public String manualCode() {
            int disc = discriminator >> 8;
            String body = String.format("%d%05d%04d", disc >> 2, ((disc & 3) << 14) | (passcode & 0x3FFF), passcode >> 14);
            return body + INV[verhoeff(body, 1)];
        }
    }

    /** A session with an accessory that the setup code's passcode opened. */
    private static final class Connection extends ConnectResult {
        final Accessory accessory;

        Connection(Accessory accessory) {
            this.accessory = accessory;
        }
    }

    private final List<Accessory> accessories = new CopyOnWriteArrayList<>();
    /** The accessories this SDK commissioned, by their device id on the cloud. */
    private final Map<String, Accessory> commissioned = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private volatile Business commissioning;

    /** Places an accessory near the phone, in commissioning mode. */
    public Accessory addAccessory(Accessory accessory) {
        accessories.add(accessory);
        return accessory;
    }

    private final IThingMatterDevActivator activator = new IThingMatterDevActivator() {
        @Override
        public SetupPayload parseSetupCode(String setupCode) {
            long[] code = readManualCode(setupCode);
            if (code == null) return null;
            SetupPayload payload = new SetupPayload();
            payload.manualCode = setupCode;
            payload.vendorId = (int) code[2];
            payload.productId = (int) code[3];
            return payload;
        }

        @Override
        public void connectDevice(ConnectDeviceBuilder builder) {
            long[] code = readManualCode(builder.getSetupPayload().manualCode);
            Accessory found = null;
            for (Accessory a : accessories) {
                if (code != null && a.open && a.discriminator >> 8 == code[0]
                        && (code[2] == 0 || (a.vendorId == code[2] && a.productId == code[3]))) found = a;
            }
            if (found == null) {
                builder.getConnectCallback().onError("DEVICE_NOT_FOUND", "no Matter device in commissioning mode answers the setup code");
            } else if (found.passcode != code[1]) {
                builder.getConnectCallback().onError("PASE_FAILED", "the setup code's passcode is wrong");
            } else {
                builder.getConnectCallback().onFound(false, null);
                builder.getConnectCallback().onConnected(new Connection(found));
            }
        }

        @Override
        public void commissionDevice(CommissioningParameters params, MatterActivatorCallback callback) {
            if (!(params.connectDeviceResult instanceof Connection) || !((Connection) params.connectDeviceResult).accessory.open) {
                callback.onError("NOT_CONNECTED", "no session with the device");
                return;
            }
            Accessory accessory = ((Connection) params.connectDeviceResult).accessory;
            ApiParams api = new ApiParams("thing.m.device.matter.bind", "1.0");
            api.putPostData("gid", params.spaceId);
            api.putPostData("gwId", params.gwId);
            api.putPostData("name", accessory.name);
            api.putPostData("vendorId", accessory.vendorId);
            api.putPostData("productId", accessory.productId);
            api.setSessionRequire(true);
            Business business = new Business();
            commissioning = business;
            business.asyncRequest(api, DeviceBean.class, new Business.ResultListener<DeviceBean>() {
                @Override
                public void onFailure(BusinessResponse response, DeviceBean result, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, DeviceBean device, String apiName) {
                    accessory.open = false;
                    accessory.homeId = params.spaceId;
                    commissioned.put(device.getDevId(), accessory);
                    callback.onActivatorSuccess(device);
                }
            });
        }

        /** Every accessory here attests, so no commissioning waits on this. */
        @Override
        public void continueCommissioningDevice(long devId, long gwId, boolean ignoreAttestationFailure) {
        }

        @Override
        public void cancelActivator() {
            Business business = commissioning;
            if (business != null) business.cancelAll();
        }

        @Override
        public IThingMatterSupport getMatterSupport() {
            return support;
        }

        /** The Wi-Fi networks the connected accessory sees. */
        public void searchAvailableWiFiList(ConnectResult connectResult, IThingDataCallback<List<WiFiScanResult>> callback) {
            if (connectResult instanceof Connection) {
                callback.onSuccess(new ArrayList<>(((Connection) connectResult).accessory.networks));
            } else {
                callback.onError("NOT_CONNECTED", "no session with the device");
            }
        }
    };

    /** The app's own Thread sub-devices join Matter by opening a commissioning window (a new accessory near the phone). */
    private final IThingMatterSupport support = new IThingMatterSupport() {
        @Override
        public void isThreadDeviceCanAttachedToMatter(String devId, IThingDataCallback<Boolean> callback) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null) {
                callback.onError("DEVICE_NOT_EXIST", "no device " + devId);
            } else {
                callback.onSuccess(device.isThreadSubDev());
            }
        }

        @Override
        public void attachThreadDeviceToMatter(String devId, IThingDataCallback<String> callback) {
            DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device == null || !device.isThreadSubDev()) {
                callback.onError("DEVICE_NOT_SUPPORT", "not a Thread sub-device");
                return;
            }
            Accessory window = addAccessory(new Accessory(device.getName(), "", 0, 0, random.nextInt(4096), newPasscode()));
            callback.onSuccess(window.manualCode());
        }
    };

    private final IThingMatterFabricManager fabric = new IThingMatterFabricManager() {
        @Override
        public void initFabric(Context context, long homeId, IThingDataCallback<Boolean> callback) {
            callback.onSuccess(true);
        }

        /** The devices on the home's fabric (those this SDK commissioned): the app controls them. */
        @Override
        public void getDevicesFabricNodes(Set<String> devIds, IThingDataCallback<ArrayList<DeviceNodeBean>> callback) {
            ArrayList<DeviceNodeBean> nodes = new ArrayList<>();
            for (String devId : devIds) {
                if (!commissioned.containsKey(devId)) continue;
                DeviceNodeBean node = new DeviceNodeBean();
                node.setDevId(devId);
                node.setControl(true);
                nodes.add(node);
            }
            callback.onSuccess(nodes);
        }

        @Override
        public void writeAccessControlList(String devId, IThingResultCallback<Boolean> callback) {
            if (commissioned.containsKey(devId)) {
                callback.onSuccess(true);
            } else {
                callback.onError("DEVICE_NOT_ON_FABRIC", "the device is not on the home's fabric");
            }
        }
    };

    @Override
    public IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId) {
        return new IThingMatterMultipleFabricDevice() {
            @Override
            public void queryAttributeBasicInfo(IThingDataCallback<ThingMatterAttributeBasicInfo> callback) {
                Accessory accessory = commissioned.get(devId);
                if (accessory == null) {
                    callback.onError("DEVICE_NOT_ON_FABRIC", "the device is not on the home's fabric");
                    return;
                }
                ThingMatterAttributeBasicInfo info = new ThingMatterAttributeBasicInfo();
                info.setVendorName(accessory.vendorName);
                callback.onSuccess(info);
            }

            /** The subject of its access control list: the home's fabric (by the home's id). */
            @Override
            public void readAccessControlSubjects(IThingDataCallback<List<Long>> callback) {
                Accessory accessory = commissioned.get(devId);
                if (accessory == null) {
                    callback.onError("DEVICE_NOT_ON_FABRIC", "the device is not on the home's fabric");
                } else {
                    callback.onSuccess(Collections.singletonList(accessory.homeId));
                }
            }

            /** Opens a new commissioning window (new discriminator and passcode) and answers its setup code. */
            @Override
            public void sendEnhancedCommissioningCommand(boolean enhanced, IThingMultipleFabricCallback callback) {
                Accessory accessory = commissioned.get(devId);
                if (accessory == null) {
                    callback.onError("DEVICE_NOT_ON_FABRIC", "the device is not on the home's fabric");
                    return;
                }
                accessory.discriminator = random.nextInt(4096);
                accessory.passcode = newPasscode();
                accessory.open = true;
                IThingMatterMultipleFabricDevice.SetupCodePayload payload = new IThingMatterMultipleFabricDevice.SetupCodePayload();
                payload.setupCode = accessory.manualCode();
                callback.onSuccess(payload);
            }
        };
    }

    @Override
    public IThingMatterFabricManager getFabricManager() {
        return fabric;
    }

    @Override
    public IThingMatterDevActivator getMatterDevActivatorInstance() {
        return activator;
    }

    /** A passcode Matter allows (1..99999998, none of its forbidden ones: the all-same digits, 12345678, 87654321). */
    private long newPasscode() {
        while (true) {
            long p = 1 + random.nextInt(99999998);
            if (p != 12345678 && p != 87654321 && p % 11111111 != 0) return p;
        }
    }

    // ---- the manual pairing code (Matter core specification 5.1.4): digits, Verhoeff check digit ----

    private static final int[][] D = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5},
            {2, 3, 4, 0, 1, 7, 8, 9, 5, 6}, {3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8},
            {5, 9, 8, 7, 6, 0, 4, 3, 2, 1}, {6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3},
            {8, 7, 6, 5, 9, 3, 2, 1, 0, 4}, {9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
    private static final int[][] P = {{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4},
            {5, 8, 0, 3, 7, 9, 6, 1, 4, 2}, {8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 0, 7, 6, 8},
            {4, 2, 8, 6, 5, 7, 3, 9, 0, 1}, {2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};
    private static final int[] INV = {0, 4, 3, 2, 1, 5, 6, 7, 8, 9};

    private static int verhoeff(String digits, int shift) {
        int c = 0;
        for (int i = 0; i < digits.length(); i++) {
            c = D[c][P[(i + shift) % 8][digits.charAt(digits.length() - 1 - i) - '0']];
        }
        return c;
    }

    /** A manual pairing code read: {short discriminator, passcode, vendor id, product id} (ids 0 when absent); null if invalid. */
    static long[] readManualCode(String code) {
        if (code == null || !code.matches("\\d{11}|\\d{21}") || verhoeff(code, 0) != 0) return null;
        int first = code.charAt(0) - '0';
        if (first > 7 || ((first & 4) != 0) != (code.length() == 21)) return null;
        long chunk2 = Long.parseLong(code.substring(1, 6));
        long passcode = (Long.parseLong(code.substring(6, 10)) << 14) | (chunk2 & 0x3FFF);
        long disc = ((first & 3) << 2) | (chunk2 >> 14);
        if (code.length() == 11) return new long[]{disc, passcode, 0, 0};
        return new long[]{disc, passcode, Long.parseLong(code.substring(10, 15)), Long.parseLong(code.substring(15, 20))};
    }
}
