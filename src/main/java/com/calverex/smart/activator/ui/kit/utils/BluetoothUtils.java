/*
 * Checks Bluetooth support, permissions and on/off state for the configuration flow.
 * checkBLEEnabled asks the system BluetoothManager, isBluetoothEnabled reads the state from a
 * lazily cached default adapter, isBleSupported combines permission checks with the BLE hardware
 * feature, and isSupportBluetooth reads packaging flags.
 */
package com.calverex.smart.activator.ui.kit.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.stencil.utils.CheckPermissionUtils;

public class BluetoothUtils {
    private static BluetoothAdapter mBluetoothClassicAdapter;
    private static BluetoothAdapter mBluetoothLeAdapter;
    private static BluetoothManager mBluetoothManager;

    public static boolean checkBLEEnabled(Context context) {
        boolean flag = false;
        BluetoothManager bluetoothManager =
                (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        Intent intent =
                new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // True only when an adapter exists and is switched on; a device without a Bluetooth
        // adapter gives false.
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    /**
     * Caches the default adapter in a static field; a null result is looked up again on the next
     * call.
     */
    private static BluetoothAdapter getBluetoothClassicAdapter() {
        if (mBluetoothClassicAdapter == null){
            mBluetoothClassicAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return mBluetoothClassicAdapter;
    }

    /**
     * Returns 0 when there is no adapter or reading the state throws SecurityException, so callers
     * see it as not on.
     */
    private static int getBluetoothState() {
        BluetoothAdapter adapter = getBluetoothClassicAdapter();
        int state = 0;

        try {
            if (adapter != null) {
                state = adapter.getState();
            }
        } catch (SecurityException e) {
            L.e("blueTooth", "securityException !!!");
            state = 0;
        }

        return state;
    }

    public static boolean isBleSupported(Context context) {
        boolean supported;
        // Both permissions must pass before the BLE hardware feature is even checked.
        if (CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH_ADMIN") && CheckPermissionUtils.checkIsRegistPer(context, "android.permission.BLUETOOTH")) {
            supported = context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le");
        } else {
            supported = false;
        }

        return supported;
    }

    public static boolean isBluetoothEnabled() {
        // 12 is BluetoothAdapter.STATE_ON, so turning-on, turning-off and the fallback value 0 all
        // count as disabled.
        return getBluetoothState() == 12;
    }

    public static boolean isSupportBluetooth() {
        // Each flag is read through PackConfig with the same-named boolean resource passed as its
        // default, and either flag being true is enough.
        boolean isBleMeshSupport = PackConfig.getBoolean("is_need_blemesh_support", ThingSdk.getApplication().getResources().getBoolean(R.bool.is_need_blemesh_support));
        boolean isBleSupport = PackConfig.getBoolean("is_need_ble_support", ThingSdk.getApplication().getResources().getBoolean(R.bool.is_need_ble_support));
        return isBleMeshSupport||isBleSupport;
    }
}
