/*
 * Splash screen that waits for the app-state check to finish. After a 1000 ms delay on the main
 * thread, it opens the next screen based on the "state" parameter and finishes itself once
 * navigation is done.
 */
package com.braderix.xuser.ui.activity

import com.mivizo.base.utils.DataFormatUtil
import com.dylanc.longan.mainThread
import com.braderix.xuser.databinding.ActivityYrXuserSplashBinding
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.yrapputil.AppUtilManager

class YRSplashActivity : YRBaseSplashActivity<ActivityYrXuserSplashBinding>() {

    private val TAG = YRSplashActivity::class.java.simpleName
    override fun handleViewAction(action: String, params: Map<String, Any?>?) {
        if (action == YR_SPLASH_VA_HANDLE_AFTER_CHECK_APP_STATE) {
            mainThread(1000) {
                handleLaunchState(params)
            }
        }
    }

    override fun ignoreRestartActivity(): Boolean {
        return true
    }

    fun handleLaunchState(params: Map<String, Any?>?) {
        // State 1 opens the main page and 3 the default panel. Any other value, such as 2, opens
        // panel type 101.
        when (DataFormatUtil.parseParamAsInt(params, "state")) {
            1 -> {
                AppUtilManager.openMainPage { finish() }
            }

            3 -> {
                XUserHelper.openDefaultPanel { finish() }
            }

            else -> {
                XUserHelper.openPanelType101 { finish() }
            }
        }
    }
}
