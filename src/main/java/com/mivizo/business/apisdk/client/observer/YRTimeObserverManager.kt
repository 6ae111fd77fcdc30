/*
 * Tracks whether the app is in the foreground or the background through a YRActivityManager
 * listener. init also registers the system time-change receiver, so updateGapTime can be called
 * both when the app returns to the front and when the clock changes.
 */
package com.mivizo.business.apisdk.client.observer

import android.content.Context
import com.mivizo.base.utils.YRActivityManager

object YRTimeObserverManager {

    private val TAG = this.javaClass.simpleName

    /**
     * When the app returns to the foreground, updateGapTime runs only if this value is 2.
     */
    private var gapTimeIsUpdatingState = 0 //0:未进行更新  1: 正在更新中  2: 更新完成 等待数据改变

    var appIsOnBackground = false
        private set

    fun init(context: Context) {
        val listener = object : YRActivityManager.OnAppStatusListener {
            override fun onFront() {
                appIsOnBackground = false
                if (gapTimeIsUpdatingState == 2) {
                    updateGapTime()
                }
            }

            override fun onBack() {
                appIsOnBackground = true
            }
        }
        YRActivityManager.addOnAppStatusListener(listener)
        YRTimeSystemChangedReceiver.register(context)
    }

    /**
     * 更新本地计算的时间差（暂未实现）
     */
    fun updateGapTime() {

    }


}
