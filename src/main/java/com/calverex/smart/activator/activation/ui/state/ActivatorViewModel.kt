/*
 * Pairs a list of devices with one Wi-Fi network, one device at a time, and reports progress
 * through LiveData. startActivator resets the cursor and calls realStartActivator. Each success or
 * failure callback from that call advances currentPosition and calls it again, until the list runs
 * out or stopActivator clears isStart. A Bluetooth state receiver feeds bleStateChange; the host
 * registers it and unregisters it with a Context.
 */
package com.calverex.smart.activator.activation.ui.state

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.activation.ui.data.bean.ActivatorBean
import com.calverex.smart.activator.activation.ui.data.respository.ActivatorRepository
import com.calverex.smart.sdk.bean.DeviceBean

class ActivatorViewModel(
    private val repository: ActivatorRepository
) : ViewModel() {

    companion object {
        private const val TAG = "ActivatorViewModel"
    }

    /**
     * Checked before each device; once stopActivator clears it, the next step of the chain returns
     * without starting another device.
     */
    private var isStart = false

    /**
     * Holds the Wi-Fi name, the password and the device list, in that order, exactly as
     * postActivatorList received them.
     */
    private val _activatorList = MutableLiveData<Triple<String, String, List<ActivatorBean>>>()

    val activatorList: LiveData<Triple<String, String, List<ActivatorBean>>> = _activatorList

    private val _activatorResult = MutableLiveData<String>()

    val activatorResult: LiveData<String> = _activatorResult

    /**
     * Carries the index of the device whose activation failed, posted before the cursor moves past
     * it.
     */
    private val _deviceNetWorkError = MutableLiveData<Int>()

    val deviceNetWorkError: LiveData<Int> = _deviceNetWorkError

    /**
     * Set to true when Bluetooth has turned off and false when it has turned on.
     */
    private val _bleStateChange = MutableLiveData<Boolean>()

    val bleStateChange: LiveData<Boolean> = _bleStateChange

    /**
     * Index of the device being activated: -1 before the first start, and equal to the list size
     * once every device has been handled.
     */
    private var currentPosition = -1

    /**
     * Activates list[currentPosition], and from either callback steps the cursor and calls itself.
     * With three devices it runs indices 0, 1 and 2, then returns when the index reaches 3. The
     * 60000 default timeout goes to the repository unchanged for every device.
     */
    internal fun realStartActivator(
        list: List<ActivatorBean>,
        ssid: String,
        pwd: String,
        timeout: Long = 60000
    ) {
        if (!isStart) return

        val idx = this.currentPosition

        if (idx >= list.size)
            return

        val currentPos = list[idx]

        // A success result goes out as a string on activatorResult, while a failure posts only the
        // index; in both cases the chain moves on instead of stopping.
        repository.startActivator(
            deviceBean = currentPos.deviceBean,
            ssid = ssid,
            pwd = pwd,
            timeout = timeout,
            successCallback = {
                Log.i(TAG, "activator_end device success: $it")
                Log.i(TAG, "activator_end device index: $currentPosition device isOnline: ${isDeviceOnline(currentPos.deviceBean!!)}")
                // move to next
                currentPosition++
                _activatorResult.postValue(it.toString())
                realStartActivator(list, ssid, pwd, timeout)
            },
            failCallback = { code, msg ->
                Log.e(TAG, "activator_end device failed: $code $msg")
                _deviceNetWorkError.postValue(currentPosition)
                Log.i(TAG, "activator_end device index: $currentPosition device isOnline: ${isDeviceOnline(currentPos.deviceBean!!)}")
                currentPosition++
                realStartActivator(list, ssid, pwd, timeout)
            }
        )
    }

    fun isDeviceOnline(deviceBean : DeviceBean) : Boolean{
        return repository.isDeviceOnline(deviceBean)
    }

    fun postActivatorList(
        wifiName: String,
        wifiPwd: String,
        list: List<ActivatorBean>
    ) {
        _activatorList.postValue(Triple(wifiName, wifiPwd, list))
    }

    fun registerBlueReceiver(
        context: Context
    ) {
        context.registerReceiver(
            mBroadcastReceiver,
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        )
    }

    /**
     * Initialized during construction, so registerBlueReceiver always gets a ready instance even
     * though it is declared later; the same object is what unregistering removes.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(c: Context, intent: Intent?) {
            if (intent == null || intent.action == null) return
            if (BluetoothAdapter.ACTION_STATE_CHANGED == intent.action) {
                val blueState =
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)

                // Only settled states post; the turning-on and turning-off states, and a missing
                // extra (default 0), match neither check and are ignored.
                if (blueState == BluetoothAdapter.STATE_ON || blueState == BluetoothAdapter.STATE_OFF) {
                    _bleStateChange.postValue(
                        blueState == BluetoothAdapter.STATE_OFF
                    )
                }
            }
        }
    }

    fun startActivator(wifiName: String, wifiPwd: String, list: List<ActivatorBean>) {
        isStart = true
        // Every start, including a restart, begins again from the first device.
        currentPosition = 0
        realStartActivator(
            list = list,
            ssid = wifiName,
            pwd = wifiPwd
        )
    }

    fun stopActivator(list: List<ActivatorBean>) {
        // stop
        isStart = false
        // Skips the repository call before any start (index -1) and after all devices are done
        // (index equal to size).
        if (currentPosition>=0 && currentPosition<list.size) {
            repository.stopActivator(list[currentPosition].deviceBean)
        }
    }

    fun unRegisterReceiver(context: Context) {
        context.unregisterReceiver(mBroadcastReceiver)
    }

}
