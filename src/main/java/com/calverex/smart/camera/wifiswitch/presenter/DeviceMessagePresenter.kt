/*
 * Asks the device for its current wifi value and shows it, with a one-minute timeout. getWifiValue
 * arms the timeout timer and asks the model to query with the current transaction id. A what 100
 * reply carrying a WifiValueBean updates the view, stops the model's listening, cancels the timer
 * and makes a new id for the next request. If the timer fires first, the view shows an error
 * dialog and all manager listeners are dropped, both on the UI thread.
 */
package com.calverex.smart.camera.wifiswitch.presenter

import android.app.Activity
import android.content.Context
import android.os.Message

import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.wifiswitch.bean.WifiValueBean
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.model.DeviceMessageModel
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IDeviceMessageView

import java.util.Date
import java.util.Timer
import java.util.TimerTask

class DeviceMessagePresenter(val context: Context,val devId : String,private val mView: IDeviceMessageView)
    : BasePresenter(context) {

    companion object {
        const val WAIT_TIME : Long = 60 * 1000
    }

    private val mModel: DeviceMessageModel

    private var tId : String

    private var timer : Timer

    var cleared = false


    init {
        mModel = DeviceMessageModel(context, mHandler, devId)
        tId = WifiSwitchUtils.generateTId(devId, Date().time)
        timer = Timer()
    }

    private fun startTimer() {
        cleared = false
        // A cancelled Timer rejects new tasks, so the old one is cancelled and a new one replaces
        // it on each call.
        timer.cancel()
        val t = Timer()
        timer = t
        timer.schedule(object : TimerTask(){
            override fun run() {
                // Cancels the timer captured when this task was scheduled, not whichever timer is
                // current by then.
                t.cancel()
                cleared = true
                (context as Activity).runOnUiThread {
                    mView.showErrorDialog()
                    WiFiSwitchManager.unReceiverMqtt()
                }
            }
        }, WAIT_TIME)
    }

    fun clearTimer() {
        if (!cleared) {
            timer.cancel()
            cleared = true
        }
    }

    fun getWifiValue() {
        startTimer()
        mModel.getWifiValue(tId)
    }

    override fun handleMessage(msg: Message): Boolean {

        when (msg.what) {
            // device reply with the current wifi value
            100 -> {
                val result = msg.obj as Result

                val obj = result.obj;

                if (obj is WifiValueBean) {
                    mView.updateText(obj)
                    mModel.unReceiverMqtt()
                    clearTimer()
                    tId = WifiSwitchUtils.generateTId(devId, Date().time)
                }
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        super.onDestroy()
    }
}
