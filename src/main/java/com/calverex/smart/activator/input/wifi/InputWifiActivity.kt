/*
 * Sets up a bottom-anchored window that hosts the Wi-Fi input navigation graph and picks which
 * screen it opens first. onCreate copies the InputWifiParams extra field by field into the
 * activity-scoped InputWifiHomeViewModel, and initNavigation then reads those same view-model
 * flags to choose the start destination. The fragments in the graph share that view model and also
 * receive the intent extras as arguments. actionStart is the entry point that builds the intent,
 * and back-press and activity-result handling close out the flow.
 */
package com.calverex.smart.activator.input.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.input.wifi.bean.InputWifiParams
import com.calverex.smart.activator.input.wifi.databinding.ActivatorActivityInputWifiNewBinding
import com.calverex.smart.activator.input.wifi.inter.InputWifiClickTypeEnum
import com.calverex.smart.activator.input.wifi.viewmodel.InputWifiHomeViewModel
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager
import com.calverex.smart.activator.ui.kit.utils.hkLogi
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils

class InputWifiActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityInputWifiNewBinding

    private val mInputWifiHomeViewModel by viewModels<InputWifiHomeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityInputWifiNewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initBundle must run before initNavigation, because the start-destination choice reads
        // the view-model flags that initBundle fills; in the other order every flag would still
        // hold its default.
        initBundle()
        reSize()
        initNavigation()
    }

    private fun initBundle() {
        // The extra is cast to a non-null type, so starting this activity without a wifiInfoParam
        // extra throws here; actionStart always puts one.
        val wifiParam = intent.getSerializableExtra("wifiInfoParam") as InputWifiParams
        hkLogi("wifiInfoParam  $wifiParam")
        mInputWifiHomeViewModel.apply {
            fullScreenStyle = wifiParam.applyFullScreenStyle
            isMatter = wifiParam.isMatter
            isNeedSkip = wifiParam.showSkip
            isPlugPlay = wifiParam.isPlugPlay
            isPauseState = wifiParam.isPauseState
            isGoSettingConnectWifi = wifiParam.isGoSettingConnectWifi
            support5G = wifiParam.support5G
            // This flag comes from its own intent extra rather than from InputWifiParams, so
            // callers must set it separately.
            showWifiFreqList = intent.getBooleanExtra("showWifiFreq", false)
            devId = wifiParam.devId
            retryWifiSsid = wifiParam.retryWifiSSid
            matterWifiList = wifiParam.matterWifiList
            connectResult = wifiParam.connectResult
            // A null list becomes empty so that the isEmpty checks in initNavigation need no null
            // handling.
            wifiList = wifiParam.wifiInfoList ?: emptyList()
            openManualPage = wifiParam.openManualPage
            configModeEnum = wifiParam.configModeEnum
            forceSelectWifi = wifiParam.forceSelect
        }
    }

    private fun initNavigation() {
        val host = findNavController(R.id.nav_host_wifiinput_fragment)
        val navController = host.navInflater.inflate(R.xml.activator_wifi_input_navigation)
        mInputWifiHomeViewModel.apply {
            // The first true branch wins, so manual input outranks pause state, pause state
            // outranks Matter, and the AP/default rule applies only when all three are false; for
            // example, openManualPage and isPauseState both true opens the manual page.
            navController.setStartDestination(when {
                openManualPage -> {
                    // 加入手动输入wifi账号密码页面启动模式
                    R.id.fragment_manual_input
                }

                isPauseState -> {
                    // 设备暂停状态下，指定wifi账号密码的启动模式
                    if (wifiList.isEmpty()) {
                        // wifi列表为空
                        if (isPlugPlay) {
                            // Copying the property into a local gives the null-or-empty check and
                            // the branch choice one stable value.
                            val ssid = retryWifiSsid
                            if (ssid.isNullOrEmpty()) {
                                // 没有wifi，并且没有指定可重试的wifi
                                R.id.fragment_wifilist_failure_tip
                            } else {
                                // 没有wifi，但是指定了可重试的wifi
                                R.id.fragment_wifiinput_home
                            }
                        } else {
                            R.id.fragment_wifiinput_home
                        }
                    } else {
                        // wifi列表有wifi
                        R.id.fragment_wifi_freq_list
                    }
                }

                isMatter -> {
                    if (matterWifiList.isNotEmpty()) {
                        // 强制选择或当前连接的wifi不在matter wifi列表中时，进入列表选择
                        if (forceSelectWifi || !matterWifiList.any { TextUtils.equals(it.ssid, Wifi.getCurrentSsid()) }) {
                            R.id.fragment_wifi_freq_list
                        } else {
                            R.id.fragment_wifiinput_home
                        }
                    } else {
                        // matter wifi列表为空，进入输入wifi账号密码页面
                        R.id.fragment_wifiinput_home
                    }
                }

                else -> {
                    if (configModeEnum == ConfigModeEnum.AP) {
                        // AP配网模式进入2.4G/5G列表
                        R.id.fragment_wifi_freq_list
                    } else {
                        R.id.fragment_wifiinput_home
                    }
                }
            })
        }
        // This runs after the when block, so when both the dynamic 5G switch and the showWifiFreq
        // extra are on, it overrides whichever start screen was chosen above.
        if (DynmicConfigManager.enable5GWifiBand() && mInputWifiHomeViewModel.showWifiFreqList) {
            // 动态配置启动2.4g/5g
            navController.setStartDestination(R.id.fragment_wifi_freq_list)
        }
        // The intent extras become the start destination's arguments.
        host.setGraph(navController, intent.extras)
    }

    private fun reSize() {
        window.decorView.setPadding(0, 0, 0, 0)
        // The attributes are edited and then assigned back to the window, because the assignment
        // is what makes the window apply the new size and gravity.
        window.attributes.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM
        }.run {
            window.attributes = this
        }
    }

    override fun getPageName(): String {
        return InputWifiActivity::class.java.simpleName
    }

    /**
     * Android 15 上不设置系统栏颜色
     */
    override fun initSystemBarColor() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Android 8.0 上不锁定屏幕方向
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // On API 26 only, the orientation lock is released and the default orientation
            // handling is reported as off.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            false
        } else {
            true
        }
    }

    companion object {
        private const val TAG = "InputWifiActivity"
        const val IS_NEED_SKIP = "is_need_skip"
        const val REQUEST_OPEN_GPS = 4097
        const val REQUEST_OPEN_APP_DETAIL = 4098
        const val REQUEST_PERMISSION_LOCATION = 4099
        const val REQUESTCODE_WIFI_PWD = 604

        @JvmStatic
        fun actionStart(
            context: Context, isNeedSkip: Boolean = false, requestCode: Int = REQUESTCODE_WIFI_PWD
        ) {
            val intent = Intent(context, InputWifiActivity::class.java).apply {
                // If an instance is already in the task, these flags reuse it and clear the
                // activities above it instead of stacking a second copy.
                flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(IS_NEED_SKIP, isNeedSkip)
                // initBundle needs the params extra; the skip flag reaches the screen through it.
                putExtra("wifiInfoParam", InputWifiParams().apply { showSkip = isNeedSkip })
            }
            // The context is cast to Activity, so a non-Activity context throws
            // ClassCastException.
            ActivityUtils.startActivityForResult(
                context as Activity,
                intent,
                requestCode,
                3,
                false
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 应用详情页或定位权限回调且data为空时不交给父类处理
        val result = (requestCode == REQUEST_OPEN_APP_DETAIL || requestCode == REQUEST_PERMISSION_LOCATION)
                .not()
                .or(data != null)
        if (result){
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the manager is told that the user cancelled.
        ActivatorInputWifiManager.quit(this, InputWifiClickTypeEnum.CANCEL)
    }
}
