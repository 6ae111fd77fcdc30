/*
 * Watches the system auto-rotate setting and reports its on/off state to a callback.
 * startObserving stores the listener and registers for the setting's URI, onChange rereads the
 * setting and forwards it, and stopObserving unregisters and clears the listener.
 */
package com.braderix.xplayer.ui.activity

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.provider.Settings
import com.mivizo.logger.YRLog

class RotationObserver(context: Context, handler: Handler) : ContentObserver(handler) {

    private val tag = RotationObserver::class.java.simpleName

    private val contentResolver: ContentResolver = context.contentResolver

    //屏幕自动旋转开关观察者
    private var rotationListener: ((selfChange: Boolean, isAbleRotation: Boolean) -> Unit)? = null

    fun startObserving(listener: (selfChange: Boolean, isAbleRotation: Boolean) -> Unit) {
        this.rotationListener = listener
        //注册内容观察者，监听系统设置中“自动旋转”开关对应的 uri
        contentResolver.registerContentObserver(
            Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
            true,
            this
        )
    }

    //获取屏幕自动旋转开关
    fun isAutoRotationEnabled(): Boolean {
        // Stays false if the setting is missing or unreadable, because the exception is swallowed.
        var enabled = false;
        try {
            val status =
                Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
            // Only 1 means enabled; 0 or any other value gives false.
            enabled = status == 1
        } catch (e: Exception) {
        }
        return enabled
    }

    fun stopObserving() {
        // 取消注册内容观察者
        contentResolver.unregisterContentObserver(this)
        // Cleared so that a late onChange invokes nothing.
        rotationListener = null
    }

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        //当系统设置中的“自动旋转”开关状态发生变化时，会触发事件
        YRLog.e(tag, "-->> onChange selfChange $selfChange screenChange ${isAutoRotationEnabled()}")
        // Rereads the setting rather than caching it, so the listener gets the state at callback
        // time.
        rotationListener?.invoke(selfChange, isAutoRotationEnabled())
    }
}
