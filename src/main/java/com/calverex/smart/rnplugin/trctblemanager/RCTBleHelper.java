/*
 * Holds one shared instance that passes hex conversion on to UniBleHelper. It keeps per-device
 * listeners for data transfers and for pack transfers in two separate maps. It also computes an
 * encrypted form of a device's local key and hands it to a callback.
 */
package com.calverex.smart.rnplugin.trctblemanager;

import android.text.TextUtils;

import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.plugin.tunibluetoothmanager.UniBleHelper;
import com.facebook.react.bridge.Callback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The BLE module's helpers: hex text and bytes, the listeners it registered per device, a device's encrypted local key. */
public final class RCTBleHelper {

    private static final RCTBleHelper INSTANCE = new RCTBleHelper();
    /**
     * Both the password and the local key are cut to this many characters, and both must be at
     * least this long.
     */
    private static final int KEY_LENGTH = 6;

    /**
     * ConcurrentHashMap lets threads share these maps but rejects null keys and values, so a null
     * devId or listener throws NullPointerException.
     */
    private final Map<String, OnBleDataTransferListener> dataTransferListeners = new ConcurrentHashMap<>();
    private final Map<String, OnBleToDeviceListener> packTransferListeners = new ConcurrentHashMap<>();

    public static RCTBleHelper getInstance() {
        return INSTANCE;
    }

    public String bytesToHexString(byte[] bytes) {
        return UniBleHelper.getInstance().bytesToHexString(bytes);
    }

    public byte[] hexStringToBytes(String hex) {
        return UniBleHelper.getInstance().hexStringToBytes(hex);
    }

    public void cacheDevDataTransferListener(String devId, OnBleDataTransferListener listener) {
        // Holds one listener per device; caching again for the same devId replaces the earlier
        // one.
        dataTransferListeners.put(devId, listener);
    }

    public OnBleDataTransferListener getDevDataTransferListener(String devId) {
        return dataTransferListeners.get(devId);
    }

    public void removeCacheDevDataTransferListener(String devId) {
        dataTransferListeners.remove(devId);
    }

    public void cacheDevPackTransferListener(String devId, OnBleToDeviceListener listener) {
        packTransferListeners.put(devId, listener);
    }

    public OnBleToDeviceListener getDevPackTransferListener(String devId) {
        return packTransferListeners.get(devId);
    }

    public void removeCacheDevPackTransferListener(String devId) {
        packTransferListeners.remove(devId);
    }

    /**
     * The device's local key (its first 6 characters, zero-filled to 16 bytes) encrypted with AES-CBC, no padding, a zero
     * iv, under the password (its first 6 characters, zero-filled), as hex; "" for an unknown device or a key or password too short.
     */
    public void getEncryptLocalKeyWithDevId(String devId, String password, Callback callback) {
        // A null devId skips the cache lookup and falls through to the "" answer below.
        DeviceBean device = devId == null ? null : BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
        String localKey = device == null ? null : device.getLocalKey();
        // Example: the password "abcdefgh" is accepted and only "abcdef" is used, while "abcde" is
        // rejected here.
        if (TextUtils.isEmpty(localKey) || localKey.length() < KEY_LENGTH || password == null || password.length() < KEY_LENGTH) {
            callback.invoke("");
            return;
        }
        UniBleHelper helper = UniBleHelper.getInstance();
        byte[] key = helper.mergeBytes(helper.stringToByte(password.substring(0, KEY_LENGTH)), new byte[16 - KEY_LENGTH]);
        byte[] data = helper.mergeBytes(helper.stringToByte(localKey.substring(0, KEY_LENGTH)), new byte[16 - KEY_LENGTH]);
        byte[] encrypted = helper.encryptAESCBCNoPadding(key, new byte[16], data);
        // The callback is invoked exactly once on every path, with "" also when the encryption
        // returns null.
        callback.invoke(encrypted == null ? "" : helper.bytesToHexString(encrypted));
    }
}
