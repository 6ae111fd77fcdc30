/*
 * Receives connection lifecycle events from the Nordic BLE library's ConnectionObserver, logs each
 * one, and mirrors the connecting, disconnecting and connected-device state into the default
 * manager of QuickBleCore. It then forwards each event to every ConnectionCallback in callbacks.
 * tag and callbacks are lateinit, so both must be assigned before the first event arrives, or
 * reading them throws. The linkLoss flag links disconnection to connecting: after a link-loss
 * disconnect, connecting events only log until a connect or a different disconnect reason resets
 * it.
 */
package com.mivizo.bluetooth.quickble.observer

import android.bluetooth.BluetoothDevice
import com.mivizo.bluetooth.callback.ConnectionCallback
import com.mivizo.bluetooth.quickble.core.QuickBleCore
import com.mivizo.bluetooth.tools.BleLogger
import no.nordicsemi.android.ble.observer.ConnectionObserver

class QuickBleConnectionObserver: ConnectionObserver {

    lateinit var tag:String

    private var linkLoss = false

    lateinit var callbacks: List<ConnectionCallback>

    override fun onDeviceConnecting(device: BluetoothDevice) {
        val isAutoReConnect = QuickBleCore.instance.defaultManager.isAutoReConnect()
        BleLogger.log(
            tag,
            "onDeviceConnecting设备正在连接 ，是否开启了重新连接 -- isAutoReConnect：$isAutoReConnect | isLinkLoss:$linkLoss"
        )
        // Example: after a REASON_LINK_LOSS disconnect, linkLoss is true, so the following
        // connecting event only logs. The manager's connecting flag is left unchanged and no
        // callback hears of it.
        if (!linkLoss) {
            QuickBleCore.instance.defaultManager.setConnecting(true)
            callbacks.forEach {
                it.onDeviceConnecting(device)
            }
        }
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        BleLogger.log(tag, "onDeviceConnected设备已连接")
        // Reset here so that a later connection attempt after this session is reported normally
        // again.
        linkLoss = false
        QuickBleCore.instance.defaultManager.apply {
            setConnecting(false)
            addConnectedDevice(device)
        }
        callbacks.forEach {
            it.onDeviceConnected(device)
        }
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        QuickBleCore.instance.defaultManager.setConnecting(false)
        BleLogger.log(tag, "onDeviceReady设备Ready")
        callbacks.forEach {
            it.onDeviceReady(device)
        }
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        QuickBleCore.instance.defaultManager.setDisconnecting(true)
        BleLogger.log(tag, "onDeviceDisconnecting设备正在断开连接")
        callbacks.forEach() {
            it.onDeviceDisconnecting(device)
        }
    }

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        QuickBleCore.instance.defaultManager.setDisconnecting(false)
        BleLogger.log(tag, "onDeviceDisconnected设备断开连接")
        QuickBleCore.instance.defaultManager.removeConnectedDevice(device)
        // Assigned before the when so that every reason other than link loss clears the flag left
        // by an earlier link loss.
        linkLoss = reason == ConnectionObserver.REASON_LINK_LOSS
        when (reason) {
            ConnectionObserver.REASON_TERMINATE_LOCAL_HOST -> {
                BleLogger.log(tag, "设备断开连接原因 reason -> 本地设备启动断开连接")
                callbacks.forEach { it.onLocalDisconnected(device) }
            }
            ConnectionObserver.REASON_TERMINATE_PEER_USER -> {
                BleLogger.log(tag, "设备断开连接原因 reason -> 远程设备启动正常断开连接")
                callbacks.forEach { it.onRemoteDisconnected(device) }
            }
            ConnectionObserver.REASON_LINK_LOSS -> {
                // Marks the link as lost so later onDeviceConnecting calls from automatic
                // reconnection stay quiet; it is cleared once the device connects again or
                // disconnects for another reason.
                linkLoss = true
                BleLogger.log(tag, "设备断开连接原因 reason -> 连接丢失-在开启自动连接的状态下")
                callbacks.forEach { it.onLinkLoss(device) }
            }
            // This reason reaches the same onDeviceNotSupported callback as it does in
            // onDeviceFailedToConnect.
            ConnectionObserver.REASON_NOT_SUPPORTED -> {
                BleLogger.log(tag, "设备连接失败原因Reason:设备不支持")
                callbacks.forEach { it.onDeviceNotSupported(device) }
            }
            else -> {
                // Any other reason code is passed through unchanged, so callbacks can inspect it
                // themselves.
                BleLogger.log(tag, "设备断开连接原因 reason UnKnow :$reason -> UnKnow")
                callbacks.forEach { it.onDisconnectedUnknown(device, reason) }
            }
        }
    }

    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        BleLogger.log(tag, "onDeviceFailedToConnect设备连接失败")
        // Clears the connecting flag set in onDeviceConnecting, so a failed attempt doesn't leave
        // the manager reporting a connection in progress.
        QuickBleCore.instance.defaultManager.setConnecting(false)
        when (reason) {
            ConnectionObserver.REASON_TIMEOUT -> {
                BleLogger.log(tag, "设备连接失败原因Reason:连接超时")
                callbacks.forEach { it.onConnectTimeout(device) }
            }
            ConnectionObserver.REASON_NOT_SUPPORTED -> {
                BleLogger.log(tag, "设备连接失败原因Reason:设备不支持")
                callbacks.forEach { it.onDeviceNotSupported(device) }
            }
            else -> {
                BleLogger.log(tag, "设备连接失败原因Reason Code : $reason")
                callbacks.forEach { it.onConnectFailed(device, reason) }
            }
        }
    }
}
