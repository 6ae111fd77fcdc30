package com.calverex.smart.activator.core.kit.inter;

import com.calverex.smart.activator.core.kit.callback.IbtConnectListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * The interface for managing Bluetooth-related configuration and operations
 * for device activation.
 *
 * This interface includes methods to check Bluetooth capabilities, handle
 * Bluetooth connections, and manage Bluetooth bonds.
 */
public interface IThingActivatorBtConfig {

    /**
     * Checks if the Bluetooth capability is supported by the device.
     *
     * @param deviceBean The {@link DeviceBean} object representing the Bluetooth device.
     * @return true if the Bluetooth capability is supported, false otherwise.
     */
    boolean isBTCapabilitySupport(DeviceBean deviceBean);

    /**
     * Performs a Bluetooth connection using the provided device information.
     *
     * @param deviceBean The {@link DeviceBean} object representing the Bluetooth device.
     * @param listener The {@link IbtConnectListener} callback to notify the result of the connection attempt.
     */
    void doBTConnect(DeviceBean deviceBean, IbtConnectListener listener);

    /**
     * Queries Bluetooth-related device information, including its bond state.
     *
     * @param deviceId The unique identifier of the Bluetooth device.
     * @param listener A callback to retrieve the Bluetooth bond state of the device.
     */
    void queryDeviceBtInfo(String deviceId, IThingResultCallback<BluetoothBondStateBean> listener);

    /**
     * Removes the Bluetooth bond of the device.
     *
     * @param deviceId The unique identifier of the Bluetooth device.
     * @param listener A callback to notify the result of the bond removal operation.
     */
    void removeBtBond(String deviceId, IResultCallback listener);

    /**
     * Creates a Bluetooth bond with the device.
     *
     * @param deviceId The unique identifier of the Bluetooth device.
     * @param listener A callback to notify the result of the bond creation operation.
     */
    void creatBtBond(String deviceId, IResultCallback listener);
}
