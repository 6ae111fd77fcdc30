/*
 * Sends new wifi credentials to the device and reports success, failure or a two-minute timeout to
 * the view. startLinking hands ssid, password and transaction id to the model, then arms the
 * timer. A what 103 reply is parsed by WifiSwitchUtils.parseLoadConnectWifi: 1 means linked and 2
 * means failed, and each cancels the timer before telling the view; any other result leaves the
 * timer running. On timeout, overTime and removal of all manager listeners run on the UI thread.
 */
package com.calverex.smart.camera.wifiswitch.presenter

import android.app.Activity
import android.content.Context
import android.os.Message

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.wifiswitch.manager.WiFiSwitchManager
import com.calverex.smart.camera.wifiswitch.model.WifiLinkingModel
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IWifiLinkingView

import java.util.Date
import java.util.Timer
import java.util.TimerTask

class WifiLinkingPresenter(private val context: Context, private val mView: IWifiLinkingView,
                           private val devId: String) : BasePresenter(context) {

    private val mModel: WifiLinkingModel
    private var tId : String

    companion object {
        const val TAG = "WifiLinkingPresenter"
        const val WAIT_TIME : Long = 120 * 1000
    }

    /**
     * Created once and never replaced; once cancelled, a java.util.Timer rejects later schedule
     * calls with IllegalStateException.
     */
    private val timer : Timer

    var cleared = false

    init {
        mModel = WifiLinkingModel(context, mHandler, devId)
        tId = WifiSwitchUtils.generateTId(devId, Date().time)
        timer = Timer()
    }

    fun clearTimer() {
        if (!cleared) {
            timer.cancel()
            cleared = true
        }
    }

    override fun handleMessage(msg: Message): Boolean {
        // device reply to the connect request
        if (msg.what == 103) {
            val result = msg.obj as Result
            L.d(TAG, "Device received reply message")
            when(WifiSwitchUtils.parseLoadConnectWifi(result.obj as JSONObject, devId)) {
                1 -> {
                    clearTimer()
                    mView.linkSuccess()
                }
                2 -> {
                    clearTimer()
                    mView.linkFail()
                }
            }
        }
        return super.handleMessage(msg)
    }

    override fun onDestroy() {
        mModel.onDestroy()
        super.onDestroy()
    }

    /**
     * The request goes out before the timer is armed, and the transaction id is the same on every
     * call because nothing in this class regenerates it.
     */
    fun startLinking(ssid : String, passwd : String) {
        mModel.startLinking(ssid, passwd, tId)
        startTimer()
    }

    private fun startTimer() {
        timer.schedule(object : TimerTask(){
            override fun run() {
                timer.cancel()
                cleared = true
                (context as Activity).runOnUiThread {
                    mView.overTime()
                    WiFiSwitchManager.unReceiverMqtt()
                }
            }
        }, WAIT_TIME)
    }
}
