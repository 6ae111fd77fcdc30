/*
 * Runs a four-tab home screen. setupViewPager fills a pager with the device, Ty, message and me
 * fragments, and setupNavBottomBar builds the bottom bar over that same pager. onTabSelectedEvent
 * handles every tab switch: it recolors the status bar, starts or stops the Bluetooth scan and
 * posts main events. Index 3 is both the me-fragment position and the only tab with a white status
 * bar, so the hard-coded indices must follow the fragment order. dealWithDialog reads the view
 * model's dialog map and opens at most one dialog per call, and the companion start launches the
 * screen with a type extra that onNewIntent checks.
 */
package com.braderix.yrxhome.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.mivizo.base.utils.CompatUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ToastUtil
import com.braderix.yrxhome.R
import com.braderix.yrxhome.databinding.YrxhomeActivityHomeBinding
import com.braderix.yrxhome.helper.CommonUtil
import com.braderix.yrxhome.helper.YRPermissionHelper
import com.braderix.yrxhome.helper.YRXHomeHelper
import com.braderix.yrxhome.helper.setStatusBarColor
import com.braderix.yrxhome.ui.adapter.YRFixedFragmentPagerAdapter
import com.braderix.yrxhome.ui.fragment.YRSmartDeviceFragment
import com.braderix.yrxhome.ui.fragment.YRSmartMeFragment
import com.braderix.yrxhome.ui.fragment.YRSmartMessageFragment
import com.braderix.yrxhome.ui.fragment.YRSmartTyFragment

class YRHomeActivity : YRBaseHomeActivity<YrxhomeActivityHomeBinding>() {

    companion object {

        /**
         * Opens the home screen from the current activity, or from the application
         * context in a new task when no activity is available.
         */
        @JvmStatic
        fun start(type: Int): Boolean{
            val manager = YRActivityManager
            val pairs = arrayOf<Pair<String, Any?>>("type" to type)
            return try {
                if (manager.getCurrentActivity() != null) {
                    // The current activity is read a second time here, so if it has become null
                    // since the check above, the method returns false instead of falling back to
                    // the application branch.
                    val currentActivity = manager.getCurrentActivity() ?: return false
                    val intent = Intent(currentActivity, YRHomeActivity::class.java).putExtras(bundleOf(*pairs))
                    currentActivity.startActivity(intent)
                    YRLog.e(manager.TAG, "-->> startActivity with activity params ${pairs.toMap()}")
                } else {
                    val application = manager.getApplication() ?: return false
                    val intent = Intent(application, YRHomeActivity::class.java).putExtras(bundleOf(*pairs))
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, and this assignment replaces any existing flags
                    // rather than adding to them.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    application.startActivity(intent)
                    YRLog.e(manager.TAG, "-->> startActivity with application params ${pairs.toMap()}")
                }
                true
            } catch (e: Exception) {
                // Any exception thrown while building or starting the intent is swallowed, and the
                // caller only sees false.
                false
            }
        }
    }

    private fun delayTitleBarColorUpdate(){
        // The status bar is recolored once, after a fixed delay. The isDestroyed check stops the
        // callback from touching an activity that finished while it waited.
        CommonUtil.runAfterDelay(
            1800,
            object : CommonUtil.OnDelayTimeFinishListener {
            override fun onFinish() {
                if (isDestroyed()) {
                    return
                }
                setStatusBarColor(getTitleBarColor())
            }
        })
    }

    /**
     * This must equal the number of fragments passed in setupViewPager, because it also sets the
     * pager's offscreen page limit.
     */
    override fun getTabCount(): Int = 4

    override fun checkAppUpdateKey(): String = "osaio"

    /**
     * Positions 2 and 3 hold the message and me fragments, following the order in setupViewPager.
     */
    override fun isInheritYRPanelFragment(position: Int): Boolean = position == 3 || position == 2

    override fun getYRSmartMeFragmentPosition(): Int = 3

    override fun validBleDeviceName(): String = "osaio"

    fun getTitleBarColor():Int
    {
        // The method returns a color resource id, not a resolved color. Tab 3 (me) gets white, and
        // tabs 0 to 2 get the theme background.
        if (getCurrentTabSelectedIndex() == 3) {
            YRLog.d(javaClass.name, "-->> titleBarColor white ")
            return R.color.yrxhome_theme_white
        } else {
            YRLog.d(javaClass.name, "-->> titleBarColor red ")
            return R.color.yrxhome_theme_background
        }
    }

    override fun setupNavBottomBar()
    {
        // The four icon and label groups follow the pager's fragment order (camera, device,
        // message, me), so reordering one list means reordering the other.
        mNavigationController = binding.navBottomBar.k()
            .a(R.drawable.yrxhome_tab_camera_gray, R.drawable.yrxhome_tab_camera_active, getString(R.string.yr_yrxhome_home_tab_label_camera), CompatUtil.getColor(application, R.color.yrxhome_theme_text_color))
            .a(R.drawable.yrxhome_tab_home_gray, R.drawable.yrxhome_tab_home_active, getString(R.string.yr_yrxhome_home_tab_label_device), CompatUtil.getColor(application, R.color.yrxhome_theme_text_color))
            .a(R.drawable.yrxhome_tab_message_gray, R.drawable.yrxhome_tab_message_active, getString(R.string.yr_yrxhome_home_tab_label_message), CompatUtil.getColor(application, R.color.yrxhome_theme_text_color))
            .a(R.drawable.yrxhome_tab_person_gray, R.drawable.yrxhome_tab_person_active, getString(R.string.yr_yrxhome_home_tab_label_me), CompatUtil.getColor(application, R.color.yrxhome_theme_text_color))
            .e(CompatUtil.getColor(application, R.color.theme_text_color))
            .d().c()
        mNavigationController?.b(binding.viewPage)
    }

    override fun setupViewPager()
    {
        // The limit equals the tab count, so with four pages every fragment stays alive while the
        // user switches tabs.
        binding.viewPage.setOffscreenPageLimit(getTabCount())
            mPagerAdapter = YRFixedFragmentPagerAdapter(supportFragmentManager)
        mPagerAdapter?.setFragments(
            YRSmartDeviceFragment.newInstance(),
            YRSmartTyFragment.newInstance(),
            YRSmartMessageFragment.newInstance(),
            YRSmartMeFragment.newInstance()
        )
        binding.viewPage.setAdapter(mPagerAdapter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delayed recolor is scheduled after super.onCreate, so it runs once the base class
        // has set up the screen.
        delayTitleBarColorUpdate()
    }

    override fun onDestroySafe(){
        super.onDestroySafe()
        // BLE popup windows are hidden after the base cleanup has run.
        hideBlePopupWindows()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A toast appears only when type is 1. A missing extra reads as 0, and any other type
        // shows nothing.
        if (intent != null && intent.getIntExtra("type", 0) == 1) {
            ToastUtil.showToast(this, R.string.yr_yrxhome_upgrade_success)
        }
    }

    override fun updateMessageStatus() {
        if (mNavigationController != null) {
            // The message, system and activity unread counts are added up, and index 2 (the
            // message tab) is passed with whether the total is positive. For example, 0 + 2 + 0
            // gives true.
            mNavigationController!!.d(2,
                    homeViewModel.getMsgUnreadCount().value!!.toInt()
                            + homeViewModel.getSystemUnreadCount().value!!.toInt()
                            + homeViewModel.getActivityUnreadCount().value!!.toInt() > 0
            )
        }
    }

    /**
     * Main-post events are ignored on this screen.
     */
    override fun dealWithMainPostEvent(map: Map<String, Any?>)
    {

    }

    override fun findBlePopRootView(): ConstraintLayout = binding.rootLayout

    override fun dealWithDialog()
    {
        // A null map becomes an empty map, so no key matches and the method opens nothing.
        val resultValue = (homeViewModel.getDialogMap().value ?: mapOf()) as Map<String, Any>
        YRLog.d(javaClass.name, "-->> dealDialog resultValue:$resultValue")
        if (isDestroyed)
        {
            YRLog.d(javaClass.name, "-->> dealDialog isHomeDialogShowing")
            return
        }
        // When YRXHomeHelper.hasTrueFlagParam finds a true flag in the map, the method stops
        // without opening another dialog.
        if (YRXHomeHelper.hasTrueFlagParam(resultValue))
        {
            YRLog.d(javaClass.name, "-->> dealDialog isHomeDialogShowing")
            return
        }

        // Keys are checked in a fixed priority order, and each branch returns, so only the first
        // key present opens. For example, a map holding both dialog_home_survey and
        // dialog_home_ble_search opens only the survey. Each branch marks its key as shown before
        // opening the dialog.
        if (resultValue.contains("dialog_home_notification_permission"))
        {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_NOTIFICATION_PERMISSION false $resultValue")
            homeViewModel.setDialogShown("dialog_home_notification_permission", true)

            YRPermissionHelper.requestPermissions(YRPermissionHelper.getNotificationPermissions()) { _ ->
                YRLog.e(TAG, "-->> permission request callback")
                // The permission dialog entry is dismissed from the callback, whatever the grant
                // result was.
                homeViewModel.dismissDialog("dialog_home_notification_permission")
            }
            return
        }

        if (resultValue.contains("dialog_home_notification"))
        {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_NOTIFICATION false $resultValue")
            homeViewModel.setDialogShown("dialog_home_notification", true)
            showNotificationEnableDialog()
            return
        }

        if (resultValue.contains("dialog_home_ad_message"))
        {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_AD_MESSAGE false $resultValue")
            homeViewModel.setDialogShown("dialog_home_ad_message", true)
            showActiveMsgDialog()
            return
        }

        // Shown only while the first page is current. This branch returns, so no survey,
        // rating or BLE search dialog opens in the same call.
        if (resultValue.contains("dialog_home_could_detect")
            && binding.viewPage.getCurrentItem() == 0
        ) {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_COULD_DETECT $resultValue")
            homeViewModel.setDialogShown("dialog_home_could_detect", true)
            showDetectDialog()
            return
        }

        if (resultValue.contains("dialog_home_survey"))
        {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_SURVEY $resultValue")
            homeViewModel.setDialogShown("dialog_home_survey", true)
            showSurveyDialog()
            return
        }

        // The rating dialog is given this activity as its host.
        if (resultValue.contains("dialog_home_google_play_rate")) {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_GOOGLE_PLAY_RATE $resultValue")
            homeViewModel.setDialogShown("dialog_home_google_play_rate", true)
            showGooglePlayRateDialog(
                this,
            )
            return
        }

        if (resultValue.contains("dialog_home_ble_search"))
        {
            YRLog.e(TAG, "-->> dialogMap DIALOG_HOME_BLE_SEARCH $resultValue")
            homeViewModel.setDialogShown("dialog_home_ble_search", true)
            showBleSearchDialog()
            return
        }
    }

    override fun onTabSelectedEvent(position: Int)
    {
        // The status bar is recolored on every tab switch, before the per-tab work runs.
        setStatusBarColor(getTitleBarColor())
        when (position) {
            0 -> {
                // Only the first tab runs the pre-scan Bluetooth check. Tabs 1 to 3 stop the scan
                // instead.
                checkBeforeScanningBluetooth()
                YRXHomeHelper.postMainEvent("YRXHome", "ipc_device_refresh", mapOf())
            }

            1 -> {
                yrBluetoothScanStop()
                YRXHomeHelper.postMainEvent("YRXHome", "tuya_device_refresh", mapOf())
            }

            2 -> {
                YRLog.d(javaClass.name, "-->> getMsgUnread HOME_INDEX_THIRD")
                // The message tab asks for the YRActivityKit panel, checks the unread counts,
                // schedules a delayed message refresh and posts tabChange with its own index.
                YRXHomeHelper.postMainEvent("YRXHome", "loadPanel", mapOf("panel" to "YRActivityKit"))

                checkMsgUnread()
                yrBluetoothScanStop()
                YRXHomeHelper.refreshMessageAfterDelay {}
                YRXHomeHelper.postMainEvent("YRXHome", "tabChange", mapOf("position" to 2))
            }

            3 -> {
                // The me tab follows the same pattern with the YRMePanel panel and a delayed me
                // refresh, but it skips the unread check.
                YRXHomeHelper.postMainEvent("YRXHome", "loadPanel", mapOf("panel" to "YRMePanel"))
                yrBluetoothScanStop()
                YRXHomeHelper.refreshMeAfterDelay {}
                YRXHomeHelper.postMainEvent("YRXHome", "tabChange", mapOf("position" to 3))
            }
        }
    }
}
