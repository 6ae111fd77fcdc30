/*
 * Connects or disconnects the A2DP audio profile for a bonded Bluetooth device that already
 * reports itself connected, by calling hidden framework methods through reflection. Both public
 * functions follow the same path. They get the adapter from BluetoothManager and pick a device
 * with getConnectedBluetoothDevice. They then request an A2DP profile proxy, and inside
 * onServiceConnected they invoke connect or disconnect on that device. The success callback runs
 * only when that call returns true, and the proxy is closed afterwards. A null context, manager or
 * adapter makes a call do nothing, a missing device is only logged, and reflection failures are
 * logged rather than rethrown.
 */
package com.calverex.smart.messagepush.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

import com.calverex.smart.android.common.utils.L

import java.lang.reflect.InvocationTargetException

/**
 * Shared log tag for every message written by these helpers.
 */
private const val TAG = "MessagePush_TAG"

/**
 * 连接蓝牙
 *
 * @param context android.content.Context
 */
@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.S)
fun connectBluetoothA2dp(context: Context?, success: () -> Unit) {
    (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let { bluetoothAdapter ->
        getConnectedBluetoothDevice(bluetoothAdapter)?.let { bluetoothDevice ->
            bluetoothAdapter.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                // The proxy arrives asynchronously after getProfileProxy returns, so
                // connectBluetoothA2dp itself returns before success can ever run.
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                    try {
                        // The listener was registered for BluetoothProfile.A2DP, so the proxy is
                        // treated as BluetoothA2dp; a null proxy leaves the method lookup null and
                        // nothing is invoked.
                        val bluetoothA2dp = proxy as BluetoothA2dp?
                        val connectMethod = bluetoothA2dp?.javaClass?.getDeclaredMethod(
                            "connect", BluetoothDevice::class.java
                        )
                        // The method is looked up on the proxy's runtime class and made accessible
                        // so invoke can reach it even when it is not public.
                        connectMethod?.isAccessible = true
                        // invoke yields the boxed return value, or null when no method was found;
                        // the later `== true` check treats null and false alike.
                        val isConnect = connectMethod?.invoke(bluetoothA2dp, bluetoothDevice)
                        L.i(TAG, "connectBluetoothA2dp isConnect:$isConnect")
                        if (isConnect == true) {
                            success()
                        }
                    } catch (e: NoSuchMethodException) {
                        L.w(TAG, "connectBluetoothA2dp failure e:" + e.message)
                    } catch (e: IllegalAccessException) {
                        L.w(TAG, "connectBluetoothA2dp failure e:" + e.message)
                    } catch (e: InvocationTargetException) {
                        L.w(TAG, "connectBluetoothA2dp failure e:" + e.message)
                    } finally {
                        // Runs in finally so the proxy is released whether the call succeeded,
                        // returned false or hit one of the caught reflection exceptions.
                        proxy?.let { bluetoothAdapter.closeProfileProxy(profile, it) }
                    }
                }

                // Losing the profile service needs no handling because the proxy is used once and
                // closed right away.
                override fun onServiceDisconnected(profile: Int) {

                }
            }, BluetoothProfile.A2DP)
        } ?: run {
            // Reached when BLUETOOTH_CONNECT is not granted or no bonded device reports as
            // connected; success is never called.
            L.w(TAG, "connectBluetoothA2dp not found connected BluetoothDevice.")
        }
    }
}

/**
 * 断开连接蓝牙
 *
 * @param context android.content.Context
 */
@SuppressLint("MissingPermission")
@RequiresApi(Build.VERSION_CODES.S)
fun disconnectBluetoothA2dp(context: Context?, success: () -> Unit) {
    (context?.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter?.let { bluetoothAdapter ->
        getConnectedBluetoothDevice(bluetoothAdapter)?.let { bluetoothDevice ->
            bluetoothAdapter.getProfileProxy(context, object : BluetoothProfile.ServiceListener {
                // Same flow as connectBluetoothA2dp's listener, but it reflects on
                // disconnect(BluetoothDevice) for the device captured above.
                override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
                    try {
                        val bluetoothA2dp = proxy as BluetoothA2dp?
                        val disconnectMethod = bluetoothA2dp?.javaClass?.getDeclaredMethod(
                            "disconnect", BluetoothDevice::class.java
                        )
                        disconnectMethod?.isAccessible = true
                        // A null result (no proxy) or false means success is skipped and only the
                        // log line shows the outcome.
                        val isDisconnect = disconnectMethod?.invoke(bluetoothA2dp, bluetoothDevice)
                        L.i(TAG, "disconnectBluetoothA2dp isDisconnect:$isDisconnect")
                        if (isDisconnect == true) {
                            success()
                        }
                    } catch (e: NoSuchMethodException) {
                        L.w(TAG, "disconnectBluetoothA2dp failure e:" + e.message)
                    } catch (e: IllegalAccessException) {
                        L.w(TAG, "disconnectBluetoothA2dp failure e:" + e.message)
                    } catch (e: InvocationTargetException) {
                        L.w(TAG, "disconnectBluetoothA2dp failure e:" + e.message)
                    } finally {
                        // Always releases the proxy obtained for this single disconnect attempt.
                        proxy?.let { bluetoothAdapter.closeProfileProxy(profile, it) }
                    }
                }

                override fun onServiceDisconnected(profile: Int) {

                }
            }, BluetoothProfile.A2DP)
        } ?: run {
            L.w(TAG, "disconnectBluetoothA2dp not found connected BluetoothDevice.")
        }
    }
}

/**
 * 获取连接的蓝牙
 */
@SuppressLint("MissingPermission")
private fun getConnectedBluetoothDevice(bluetoothAdapter: BluetoothAdapter): BluetoothDevice? {
    // Without BLUETOOTH_CONNECT the bonded list is not read at all and null is returned, which
    // callers log as no connected device.
    if (PermissionsUtils.isPermissionExist(Manifest.permission.BLUETOOTH_CONNECT)) {
        val bondedDevices = bluetoothAdapter.bondedDevices
        // Only bonded (paired) devices are checked; the first one in the set's iteration order
        // that reports connected is chosen, so with several connected devices that order decides.
        bondedDevices.forEach bluetooth@{ bondedDevice: BluetoothDevice ->
            try {
                // The hidden isConnected method is looked up again for each bonded device.
                val isConnected = BluetoothDevice::class.java.getDeclaredMethod("isConnected")
                isConnected.isAccessible = true
                if (isConnected.invoke(bondedDevice) as Boolean) {
                    L.d(TAG, "getConnectedBluetoothDevice bondedDevice:$bondedDevice")
                    // A non-local return from the forEach lambda ends the whole function with this
                    // device.
                    return bondedDevice
                }
            } catch (e: NoSuchMethodException) {
                // A reflection failure for one device is logged and the loop goes on to the next
                // device.
                L.w(TAG, "getConnectedBluetoothDevice failure e:" + e.message)
            } catch (e: IllegalAccessException) {
                L.w(TAG, "getConnectedBluetoothDevice failure e:" + e.message)
            } catch (e: InvocationTargetException) {
                L.w(TAG, "getConnectedBluetoothDevice failure e:" + e.message)
            }
        }
    }
    // Reached when the permission is missing or no bonded device reported as connected.
    return null
}
