/*
 * Watches system Bluetooth broadcasts for adapter on/off and ACL connect/disconnect, and relays
 * them to keyed BleStateActionCallback listeners on the main thread. The receiver is registered
 * when the first callback is added. It is unregistered when the map becomes empty or when
 * unregisterCallback gets a null key. Each broadcast posts a fixed Runnable to a main-looper
 * Handler, first removing any queued copy, so a burst of the same event yields one dispatch.
 * postState does the same for arbitrary state strings, and unregistering the receiver drops every
 * pending post.
 */
package com.mivizo.bluetooth.quickble.observer

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.mivizo.bluetooth.callback.BleStateActionCallback
import com.mivizo.logger.YRLog
import java.util.concurrent.ConcurrentHashMap

class QuickBleStateActionObserver(context: Context) {

    private val context: Context = context

    private val tag = QuickBleStateActionObserver::class.java.simpleName

    private val handler = Handler(Looper.getMainLooper())

    private var receiver: BluetoothMonitorReceiver? = null

    /**
     * Keyed by a caller-chosen object. A ConcurrentHashMap lets registration from any thread run
     * alongside iteration in the dispatch methods on the main thread without a
     * ConcurrentModificationException.
     */
    private val callbacks =
        ConcurrentHashMap<Any, BleStateActionCallback>()

    /**
     * 绑定Observer 与 注册回调
     */
    fun registerCallback(key: Any?, callback: BleStateActionCallback) {
        if (key == null) return

        // Checked before insertion, so the receiver is registered only on the step from zero
        // callbacks to one.
        if (callbacks.isEmpty()) {
            //注册BroadcastReceiver
            registerReceiver()
        }
        if (callbacks.contains(key)) {
            callbacks.remove(key)
        }

        // put replaces any callback already stored under the same key, so each key holds at most
        // one callback.
        callbacks.put(key, callback)
    }

    inner class BluetoothMonitorReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            val action = intent.action ?: return
            when (action) {
                BluetoothDevice.ACTION_ACL_CONNECTED -> {
                    log("蓝牙设备已连接")
                    // Removing before posting collapses repeated broadcasts that arrive before the
                    // main looper runs the task into a single dispatch.
                    handler.removeCallbacks(deviceConnectedTask)
                    handler.post(deviceConnectedTask)
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    log("系统回调蓝牙设备已断开--确保扫描和连接停止")
                    handler.removeCallbacks(deviceDisconnectedTask)
                    handler.post(deviceDisconnectedTask)
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {

                    // The default of 0 matches none of the four STATE_ constants, so a missing
                    // extra falls through to the empty else.
                    when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        BluetoothAdapter.STATE_ON -> {
                            log("STATE_ON 蓝牙已经打开")
                            handler.removeCallbacks(bluetoothOnTask)
                            handler.post(bluetoothOnTask)
                        }
                        BluetoothAdapter.STATE_TURNING_OFF -> {
                            log("STATE_TURNING_OFF 蓝牙正在关闭")
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            log("STATE_OFF 蓝牙已经关闭")
                            handler.removeCallbacks(bluetoothOffTask)
                            handler.post(bluetoothOffTask)
                        }
                        BluetoothAdapter.STATE_TURNING_ON -> {
                            log("STATE_TURNING_ON 蓝牙正在打开")
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    fun registerReceiver() {
        // Unregistering first avoids leaving an earlier receiver registered when this is called
        // while one is active.
        unregisterReceiver()
        log("注册蓝牙BroadcastReceiver")
        receiver = BluetoothMonitorReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        context.registerReceiver(receiver, intentFilter)
    }

    /**
     * 注销之前注册的回调
     */
    fun unregisterCallback(key: Any?) {
        // A null key clears everything and removes the receiver, whereas registerCallback simply
        // ignores a null key.
        if (key == null) {
            callbacks.clear()
            unregisterReceiver()
            return
        }

        if (!callbacks.containsKey(key)) return
        callbacks.remove(key)
        if (callbacks.isEmpty()) {
            // 仅在回调全部清空时才注销 Receiver
            unregisterReceiver()
        }
    }

    fun unregisterReceiver() {
        log("解除注册蓝牙BroadcastReceiver")

        val receiver = this.receiver ?: return
        this.receiver = null
        // Clears every queued task, including a pending postState, so no callback fires after the
        // receiver is gone.
        handler.removeCallbacksAndMessages(null)
        // Android's unregisterReceiver throws IllegalArgumentException for a receiver that isn't
        // registered. Here the error is only printed.
        try {
            context.unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun log(s: Any?) {
        try {
            YRLog.e(tag, "-->> YRBluetoothServiceController $s")
        } catch (ignored: java.lang.Exception) {
        }
    }

    /**
     * These are held as fixed instances so that handler.removeCallbacks can find an already-queued
     * copy by identity.
     */
    val bluetoothOnTask = Runnable {
        dispatchBluetoothOn()
    }

    val bluetoothOffTask = Runnable {
        dispatchBluetoothOff()
    }

    val deviceConnectedTask = Runnable {
        dispatchDeviceConnected()
    }

    val deviceDisconnectedTask = Runnable {
        dispatchDeviceDisconnected()
    }

    var pendingStateTask: Runnable? = null

    private fun dispatchBluetoothOn() {
        callbacks.forEach {
            it.value.onEnabled()
        }
    }

    private fun dispatchBluetoothOff() {
        callbacks.forEach {
            it.value.onDisabled()
        }
    }

    private fun dispatchDeviceConnected() {
        callbacks.forEach {
            it.value.onDeviceConnected()
        }
    }

    private fun dispatchDeviceDisconnected() {
        callbacks.forEach {
            it.value.onDeviceDisconnected()
        }
    }

    private fun dispatchState(state: String) {
        callbacks.forEach {
            it.value.onStateChanged(state)
        }
    }

    /**
     * 统一的 BLE 状态分发入口，确保只执行最后一次状态
     */
    fun postState(state: String) {
        // Example: postState("A") then postState("B") before the looper runs removes A's Runnable,
        // so only onStateChanged("B") is delivered.
        pendingStateTask?.let { handler.removeCallbacks(it) }
        pendingStateTask = null
        pendingStateTask = Runnable {
            dispatchState(state)
        }
        handler.post(pendingStateTask!!)
    }
}
