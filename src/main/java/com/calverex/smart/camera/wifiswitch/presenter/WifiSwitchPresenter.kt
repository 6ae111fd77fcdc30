/*
 * Fetches the wifi networks the device can see and passes them to the view. Construction builds
 * the model and transaction id, then requests the list at once. A what 101 reply is parsed by
 * WifiSwitchUtils.parseLoadGetListJson, and only a non-null list reaches the view, after which a
 * new id is made for the next getWifiList call.
 */
package com.calverex.smart.camera.wifiswitch.presenter

import android.content.Context
import android.os.Message

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.presenter.BasePresenter
import com.calverex.smart.camera.wifiswitch.model.WifiSwitchModel
import com.calverex.smart.camera.wifiswitch.utils.WifiSwitchUtils
import com.calverex.smart.camera.wifiswitch.view.IWifiSwitchView

import java.util.Date

class WifiSwitchPresenter(context: Context, private val mView: IWifiSwitchView ,
                          val devId : String) : BasePresenter(context) {

    private val mModel: WifiSwitchModel

    private var tId : String

    init {
        mModel = WifiSwitchModel(context, mHandler, devId)
        tId = WifiSwitchUtils.generateTId(devId, Date().time)
        getWifiList()
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // device reply with the wifi list
            101 -> {
                val result = msg.obj as Result
                val list = WifiSwitchUtils.parseLoadGetListJson(result.obj as JSONObject)
                // A null parse result is ignored and the old transaction id is kept.
                if (list != null) {
                    mView.updateList(list)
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

    fun getWifiList() {
        mModel.getWifiList(tId)
    }
}
