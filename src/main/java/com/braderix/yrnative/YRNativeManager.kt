/*
 * Process-wide helpers act on the current Application and the foreground activity: they open the
 * app's store page, watch the default network, and read or override screen brightness.
 * resolveApplication prefers YRActivityManager.application and otherwise falls back to the
 * application stored by setApplication, so setApplication must run first whenever the former can
 * be null. The network watcher keeps its callback in a private field, so each call replaces the
 * previous registration. Brightness is read from system settings as a percentage and written only
 * to the current activity's window, on the main thread.
 */
package com.braderix.yrnative

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import android.provider.Settings
import android.view.WindowManager
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import com.dylanc.longan.application
import com.dylanc.longan.mainThread

object YRNativeManager {
    /**
     * This is the fallback Application; reading it before setApplication has stored one throws
     * UninitializedPropertyAccessException.
     */
    lateinit var yrXHomeApplication:Application
    /**
     * App: StoreListing
     */
    fun openStoreListing() {
        val applicationId = resolveApplication().packageName
        try {
            val googlePlay =
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$applicationId"))
            // Limiting the intent to the Play Store package makes startActivity throw when that
            // app is missing; the catch then opens the same page as a web URL.
            googlePlay.setPackage("com.android.vending")
            // If no activity is current, the safe call does nothing and no store page opens.
            YRActivityManager.getCurrentActivity()?.startActivity(googlePlay)
        } catch (e: Exception) {
            YRActivityManager.getCurrentActivity()?.startActivity(
                Intent(
                    Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=".plus(
                        applicationId
                    ))

                )
            )
        }
    }
    fun resolveApplication(): Application {
        return  if (YRActivityManager.application != null) {
           YRActivityManager.application!!
        } else {
            yrXHomeApplication
        }
    }

    /**
     * A null argument is ignored, so any previously stored application is kept.
     */
    fun setApplication(application: Application?){
        application?.let {
            this.yrXHomeApplication=it
        }
    }


    /**
     * The active callback is kept so that the next listenNetworkState call can unregister it.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * Reports the phone's default network coming ("connected") and going ("disconnected") to [onState];
     * null stops reporting. One reporter at a time.
     */
    fun listenNetworkState(onState: ((String) -> Unit)?) {
        val manager = resolveApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Unregister failures are swallowed so that a stale callback cannot stop a new one from
        // being set.
        networkCallback?.let { runCatching { manager.unregisterNetworkCallback(it) } }
        networkCallback = null
        // When onState is null, the old callback has already been cleared and nothing new is
        // registered.
        onState ?: return
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = onState("connected")
            override fun onLost(network: Network) = onState("disconnected")
        }.also { manager.registerDefaultNetworkCallback(it) }
    }

    /**
     * 获取屏幕亮度
     */
    fun getScreenBrightness():Int{
        // Stays -1 when the brightness setting is not found.
        var screenBrightness=-1
        try {
            val resultBrightness=Settings.System.getInt(application.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
            // Scales the raw value (0 to 255) to a percentage with integer division: 255 gives
            // 100, and 128 gives 12800 / 255 = 50.
            screenBrightness=resultBrightness*100/255
            val brightness=resultBrightness*100/255
            YRLog.log(TAG,"screenBrightness="+resultBrightness+"  brightness="+brightness)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
        return screenBrightness
    }

    /**
     * 设置屏幕亮度
     */
    fun setScreenBrightness(level:Int) {
        // Window attributes are changed on the main thread.
        mainThread {
            val activity=YRActivityManager.getCurrentActivity()
            if(activity!=null) {
                val window = activity.window
                val layoutParams = window.attributes
                // A level of -1 removes the override, so the window goes back to the system
                // brightness.
                if (level == -1) {
                    layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
                } else {
                    // Any other level of 0 or below is raised to 1, which gives 0.01; a level of
                    // 50 gives 0.5.
                    layoutParams.screenBrightness =( if(level <= 0) 1 else level).toFloat() / 100
                }
                // Assigning the attributes back is what makes the window apply the new brightness.
                window.attributes = layoutParams
            }
        }
    }

}
