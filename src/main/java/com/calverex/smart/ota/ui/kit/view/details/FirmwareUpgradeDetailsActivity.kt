/*
 * Shows one device's firmware upgrade details and passes the user's actions to an OTA presenter,
 * which calls back through the view interface to update the firmware card, banners and
 * auto-upgrade switch. The device id comes from the "devId" extra. initData must read it before
 * the lazy auto-upgrade flag or any view is used. Status callbacks reset a shared countdown, and a
 * background Timer decrements it once per second until it reaches zero and the time-out banner
 * with a refresh link appears. The countdown value and the Timer pair are guarded by the
 * activity's own monitor. The timer is stopped by status callbacks outside the counted cases, by
 * success, and in onDestroy.
 */
package com.calverex.smart.ota.ui.kit.view.details

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.alibaba.fastjson.JSON
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleManager
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.interior.api.IThingBlePlugin
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.contract.OtaUpgradeContract
import com.calverex.smart.ota.ui.kit.presenter.OtaUpgradePresenter
import com.calverex.smart.ota.ui.kit.stat.OTALogRecorder
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.ota.ui.kit.util.OtaDialogUtils
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity
import com.calverex.smart.ota.ui.kit.widget.FirmwareInfoCard
import com.calverex.smart.uispecs.component.SwitchButton
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements the upgrade view contract: each presenter callback lands in one of the overrides
 * below, and the page returns its state to the caller through finishActivity.
 */
class FirmwareUpgradeDetailsActivity : BaseActivity(), OtaUpgradeContract.IFirmwareUpgradeView {

    companion object {

        /** log tag */
        const val TAG = "firmware_ota_FirmwareUpgradeDetailsActivity"

        /**
         * Result extra key under which finishActivity stores the presenter's current status for
         * the caller.
         */
        const val INTENT_KEY_OTA_UPGRADE_STATE = "ota_upgrade_state"

        /**
         * 是否从OTA升级设备列表界面跳过来的
         */
        const val INTENT_KEY_FROM_DEV_LIST = "from_dev_list"

        /**
         * Request code used when the page is opened from an Activity, so the caller can match the
         * result set in finishActivity.
         */
        const val REQUEST_CODE_OTA_UPGRADE_FINISHED = 1002

        @JvmStatic
        fun gotoFirmwareUpgradeActivity(context: Context, bundle: Bundle?) {
            // The page reads devId, isNight and from_dev_list from these extras; a null bundle
            // opens it with none, leaving the device id empty.
            val intent = Intent(context, FirmwareUpgradeDetailsActivity::class.java)
            bundle?.apply {
                intent.putExtras(this)
            }
            // From an Activity the page is started for a result; any other context has no task to
            // join, so Android requires FLAG_ACTIVITY_NEW_TASK and no result comes back.
            if (context is Activity) {
                ActivityUtils.startActivityForResult(
                    context,
                    intent,
                    REQUEST_CODE_OTA_UPGRADE_FINISHED,
                    0,
                    false
                )
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Computed on first access from mDeviceId, so it must not be read before initData assigns that
     * lateinit field; an empty id or an unknown device bean gives false, and the value is never
     * refreshed afterwards.
     */
    private val isSupportAutoUpgrade: Boolean by lazy {
        if (TextUtils.isEmpty(mDeviceId)) {
            false
        } else {
            DeviceUtils.getDeviceBean(mDeviceId)?.isSupportAutoUpgrade == true
        }
    }

    /**
     * True only when the caller passed from_dev_list; it changes back navigation, the success
     * toast, the batch warning and whether onStop asks for a notification.
     */
    private val isFromUpgradeDevList: Boolean by lazy {
        intent.getBooleanExtra(INTENT_KEY_FROM_DEV_LIST, false)
    }

    /**
     * Swallows exactly one checked-change callback, so a programmatic switch update is not treated
     * as a user toggle; see onAutoUpgradeStatusChanged.
     */
    private var mSwitchInitial = true
    /**
     * Lets the first onResume pass; each later resume recreates the page.
     */
    private var isFirstRequest = true
    /**
     * Seconds left before the time-out banner; written on the main thread in
     * onUpgradeStatusChanged and decremented on the Timer thread, in both places under the
     * activity monitor.
     */
    @Volatile
    private var countdownTimer = 180L
    /**
     * Last status from onUpgradeStatusChanged; showOTATimeOutView(1) uses it to choose between the
     * two time-out texts.
     */
    private var currentOTAStatus = 0

    private lateinit var mDeviceId: String
    private lateinit var mFirmwareInfoCard: FirmwareInfoCard
    private lateinit var mOtaTopTipLayout: LinearLayout
    private lateinit var mOtaTopTipText: TextView

    override fun getPageName(): String {
        return "FirmwareUpgradeDetailsActivity"
    }

    @JvmField
    var mPresenter: OtaUpgradeContract.IOtaPresenter? = null

    lateinit var mOtaAutoUpgradeSwitcher: SwitchButton

    private lateinit var mSwitchDescText: TextView
    private lateinit var llAutoUpgradeFooter: LinearLayout

    private var timer: Timer? = null
    private var countdownTask: TimerTask? = null

    /**
     * Looks up the BLE plugin service on each call; a missing plugin or manager gives null, which
     * the click handler treats as not online by master.
     */
    private fun getBleManager(): IThingBleManager? {
        return PluginManager.service<IThingBlePlugin>(IThingBlePlugin::class.java)?.thingBleManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        L.i(TAG, "onCreate.")
        setContentView(R.layout.ota_activity_firmware_upgrade_details)
        // initData runs first so mDeviceId and the presenter exist before initView reads
        // isSupportAutoUpgrade and wires the click handlers.
        initData()
        initToolbar()
        hideTitleBarLine()
        initView()
    }

    private fun initData() {
        // A missing extra becomes an empty id, which makes isSupportAutoUpgrade false and skips
        // the switch-status fetch below.
        mDeviceId = intent.getStringExtra("devId") ?: ""
        mPresenter = OtaUpgradePresenter(this, mDeviceId, this)
        mPresenter?.requestFirmwareInfo()
        // First read of the lazy flag, so it is evaluated here, after mDeviceId is set.
        if (isSupportAutoUpgrade) mPresenter?.fetchAutoUpgradeSwitchStatus()
    }

    private fun initView() {
        setTitle(com.calverex.smart.base.R.string.check_firmware_update)

        // Every lookup uses !!, so a layout missing any of these ids fails at once in onCreate
        // rather than later in a callback.
        mFirmwareInfoCard = findViewById<FirmwareInfoCard>(R.id.info_card_ota)!!
        mOtaTopTipLayout = findViewById<LinearLayout>(R.id.ll_ota_top_tip)!!
        mOtaTopTipText = findViewById<TextView>(R.id.tvOtaTipText)!!
        mOtaAutoUpgradeSwitcher = findViewById<SwitchButton>(R.id.ota_sb_auto_update)!!
        mSwitchDescText = findViewById<TextView>(R.id.tv_ota_switch_desc)!!
        val mOtaBackGroundLayout =
            findViewById<LinearLayout>(R.id.ll_ota_upgrade_page_container)!!
        llAutoUpgradeFooter = findViewById<LinearLayout>(R.id.ll_update_footer)!!
        val mAutoUpgradeItem =
            findViewById<RelativeLayout>(R.id.rl_ota_switch_box)!!
        val mSwitchDescTitle = findViewById<TextView>(R.id.tv_ota_switch_title)!!
        // Same view as mSwitchDescText, looked up again for the dark-theme text color.
        val switchDescText = findViewById<TextView>(R.id.tv_ota_switch_desc)!!
        llBatchOtaWarning = findViewById<LinearLayout>(R.id.batch_ota_warning)!!
        tvBatchOtaTip = findViewById<TextView>(R.id.batch_ota_warning_text)!!
        llTimeOutTip = findViewById<LinearLayout>(R.id.llTimeOutTip)!!
        ivOTATimeOut = findViewById<ImageView>(R.id.ivOTATimeOut)!!
        tvOTATimeOut = findViewById<TextView>(R.id.tvOTATimeOut)!!

        mFirmwareInfoCard.setSupportAutoUpgrade(isSupportAutoUpgrade)

        // The dark palette is applied only when the caller passed isNight; otherwise the layout's
        // own colors stay.
        if (isUseCustomTheme()) {
            mFirmwareInfoCard.applyCustomDarkTheme()
            mOtaBackGroundLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_ipc_bg_color_dark
                )
            )
            mAutoUpgradeItem.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_update_firmware_item_bg_dark
                )
            )
            mOtaAutoUpgradeSwitcher.setBackDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ota_dark_switch_bg
                )
            )
            switchDescText.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_update_firmware_text_color2_dark
                )
            )
            mSwitchDescTitle.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.ota_update_firmware_text_color1_dark
                )
            )
        }
        // The switch footer is shown only for devices that support auto upgrade; the presenter can
        // still hide it later through hideAutoUpgradeSwitchTab.
        llAutoUpgradeFooter.visibility =
            if (isSupportAutoUpgrade) View.VISIBLE else View.GONE

        // The first callback is ignored. Turning the switch on asks for confirmation and sends
        // true to the presenter only on confirm; turning it off sends false at once.
        mOtaAutoUpgradeSwitcher.setOnCheckedChangeListener { button: CompoundButton?, b: Boolean ->
            if (mSwitchInitial) {
                mSwitchInitial = false
                return@setOnCheckedChangeListener
            }

            if (b) {
                FamilyDialogUtils.showConfirmAndCancelDialog(
                    this,
                    "",
                    getString(R.string.thing_firmware_auto_upgrade_switch_open_tip),
                    getString(com.calverex.smart.base.R.string.thing_confirm),
                    getString(com.calverex.smart.base.R.string.thing_cancel),
                    false,
                    object : BooleanConfirmAndCancelListener {
                        override fun onConfirm(customData: Any): Boolean {
                            mPresenter?.modifyAutoUpgradeSwitchStatus(true)
                            OTALogRecorder.getInstance().recordOtaEventV2(
                                "thing_q0hmmdlvzzhf4k42c07071h09v5fexv4",
                                hashMapOf("position" to "auto")
                            )
                            return true
                        }

                        override fun onCancel(customData: Any): Boolean {
                            // Cancelling puts the switch back off, because the user's toggle had
                            // already checked it.
                            mOtaAutoUpgradeSwitcher.isChecked = false
                            return true
                        }
                    }
                )
            } else {
                mPresenter?.modifyAutoUpgradeSwitchStatus(false)
            }
        }

        // When the BLE manager reports the device online through its master, a dialog is shown
        // instead of an upgrade; otherwise startUpgrade chooses between cancel, gateway tip and
        // upgrade.
        mFirmwareInfoCard.handleUpgradeClick {
            val isOnlineByMaster = getBleManager()?.isBleLocalOnlineByMaster(mDeviceId) ?: false
            L.i(
                TAG,
                "handleUpgradeClick  bleLocalOnlineByMaster=$isOnlineByMaster"
            )

            if (isOnlineByMaster) {
                showSlaveDevUpgradeDialog()
            } else {
                startUpgrade()
            }
        }
    }

    /**
     * Called from onCreate after initData; in dark theme it recolors the toolbar, its title and
     * the back icon.
     */
    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled()
        hideTitleBarLine()
        if (isUseCustomTheme()) {
            mToolBar.setBackgroundColor(
                resources.getColor(
                    R.color.ota_update_firmware_item_bg_dark
                )
            )
            val mToolbarTitle: TextView =
                mToolBar.findViewById<TextView>(R.id.toolbar_title)!!
            mToolbarTitle.setTextColor(
                ContextCompat.getColor(
                    this@FirmwareUpgradeDetailsActivity,
                    com.calverex.smart.base.R.color.white
                )
            )
            mToolBar.setNavigationIcon(com.calverex.smart.base.R.drawable.thingsmart_back_white)
        }
        keepScreenON()
    }

    /**
     * Keeps the screen on while the toolbar title view is visible; a missing toolbar or title does
     * nothing.
     */
    private fun keepScreenON() {
        mToolBar?.let {
            val mToolbarTitle: TextView? =
                it.findViewById<TextView>(R.id.toolbar_title)
            mToolbarTitle?.setKeepScreenOn(true)
        }
    }

    /**
     * From the device list the page closes straight away with its result; otherwise the presenter
     * decides what back does.
     */
    override fun onBackPressed() {
        if (isFromUpgradeDevList) {
            finishActivity()
        } else {
            mPresenter?.handleBackPressed()
        }
    }

    /**
     * Returns true only for a beacon device whose parent id is missing, whose parent bean is
     * unknown, or whose parent is offline. A non-beacon device, or an id with no bean, returns
     * false and may be upgraded.
     */
    private fun notUpgradeBeaconDevice(devId: String): Boolean {
        val deviceBean = DeviceUtils.getDeviceBean(devId)
        if (deviceBean != null && deviceBean.isBeacon) {
            val parentId = deviceBean.getParentDevId() ?: return true
            val parentDev = DeviceUtils.getDeviceBean(parentId) ?: return true
            return !parentDev.getIsOnline()
        }
        return false
    }

    /**
     * Draws an opaque status bar in the given color: the translucent flag is cleared so the color
     * takes effect, systemUiVisibility is reset to 0, and the first content child stops fitting
     * system windows and asks for insets again.
     */
    private fun setStatusBarColor(activity: Activity?, statusColor: Int) {
        val window = activity!!.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = statusColor
        window.decorView.systemUiVisibility = 0
        val mContentView = window.findViewById<ViewGroup>(android.R.id.content)!!
        val mChildView = mContentView.getChildAt(0)
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, false)
            ViewCompat.requestApplyInsets(mChildView)
        }
    }


    /**
     * Custom status bar color only for isNight; otherwise the base class chooses.
     */
    override fun initSystemBarColor() {
        if (isUseCustomTheme()) {
            setStatusBarColor(
                this, resources
                    .getColor(R.color.ota_update_status_bar_night_mode_color)
            )
        } else {
            super.initSystemBarColor()
        }
    }

    /**
     * Pushes progress and remaining time into the card; showUpgradeSuccess calls it with 100 and 0
     * to show completion.
     */
    override fun displayUpgrading(processValue: Int, remainTime: Int) {
        L.i(TAG, "displayUpgrading: $processValue,$remainTime")
        mFirmwareInfoCard.remainTime = remainTime
        mFirmwareInfoCard.upgradingProcess = processValue
    }

    override fun onUpgradeStatusChanged(
        otaStatus: Int,
        firmwareType: Int,
        list: List<UpgradeInfoBean>
    ) {
        // The body runs on the main thread whatever thread the presenter calls from, since it
        // touches views; the coroutine is not tied to the activity's lifecycle.
        GlobalScope.launch(Dispatchers.Main) {
            currentOTAStatus = otaStatus
            L.i(
                TAG,
                "otaStatusOtaStatus = " + otaStatus + "; firmwareType = " + firmwareType + "；list = " + JSON.toJSONString(
                    list
                )
            )
            val securityVersion = mPresenter?.getSecurityVersion()
            // The card is refreshed on every status, before the countdown and banner logic below.
            mFirmwareInfoCard.notifyData(
                otaStatus,
                firmwareType,
                list,
                null,
                securityVersion
            )

            // Status 14 or 100 takes the timeout of the first bean with upgradeStatus 1 and shows
            // the remind banner, which also starts the timer. Status 2 takes the first bean with
            // upgradeStatus 1 or 2, starts the timer and hides the banner. Any other status hides
            // the banner and stops the timer. Example: timeout 150 gives a countdown of 180
            // seconds; if no bean matches, the previous value is kept.
            when (otaStatus) {
                14, 100 -> {
                    for (bean in list) {
                        if (bean.upgradeStatus == 1) {
                            // Written under the same monitor as the Timer task, so a tick cannot
                            // interleave with the reset.
                            synchronized(this@FirmwareUpgradeDetailsActivity) { countdownTimer = bean.timeout.toLong().plus(30) }
                            L.i(TAG, "START countdownTimer = $countdownTimer")
                            break
                        }
                    }
                    showOTATimeOutView(2)
                }

                2 -> {
                    for (bean in list) {
                        if (bean.upgradeStatus == 1 || bean.upgradeStatus == 2) {
                            synchronized(this@FirmwareUpgradeDetailsActivity) { countdownTimer = bean.timeout.toLong().plus(30) }
                            L.i(
                                TAG,
                                "IN_PROGRESS countdownTimer = $countdownTimer"
                            )
                            break
                        }
                    }
                    // Does nothing if a timer is already running; the countdown then continues
                    // from the value just written.
                    startCountdownTimer()
                    llTimeOutTip.visibility = View.GONE
                }

                else -> {
                    showOTATimeOutView(0)
                }
            }

        }
    }

    override fun displaySwitchDescText(text: String) {
        mSwitchDescText.text = text
    }

    /**
     * The guard is set to the status before the switch changes. If the switch was off and status
     * is true, the resulting callback is swallowed, so no dialog appears and nothing is sent back.
     * With false the guard is cleared, so the next user toggle is handled.
     */
    override fun onAutoUpgradeStatusChanged(status: Boolean) {
        mSwitchInitial = status
        mOtaAutoUpgradeSwitcher.isChecked = status
    }

    override fun disableUpgradeClick() {
        mFirmwareInfoCard.disableUpgradeButton()
    }

    /**
     * While the banner is already visible, a new text is ignored; only forceHide resets it so a
     * later call can show different text.
     */
    override fun displayTopNotification(text: String, forceHide: Boolean) {
        if (forceHide) {
            mOtaTopTipLayout.visibility = View.GONE
        } else {
            if (mOtaTopTipLayout.visibility == View.VISIBLE) {
                return
            }
            mOtaTopTipLayout.visibility = View.VISIBLE
            mOtaTopTipText.text = text
        }
    }

    override fun hideAutoUpgradeSwitchTab() {
        llAutoUpgradeFooter.visibility = View.GONE
    }

    override fun updateConfirmButtonText(text: String) {
        mFirmwareInfoCard.updateUpgradeButtonText(text)
    }

    /**
     * Asks the presenter again; results come back through onUpgradeStatusChanged.
     */
    override fun updateUpgradeInfo() {
        mPresenter?.requestFirmwareInfo()
    }

    override fun exitPage() {
        finishActivity()
    }

    override fun isFromUpgradeDeviceList(): Boolean {
        return this.isFromUpgradeDevList
    }

    /**
     * Read from the isNight extra on each call; initView, initToolbar and initSystemBarColor all
     * depend on it.
     */
    override fun isUseCustomTheme(): Boolean {
        return intent.getBooleanExtra("isNight", false)
    }

    override fun updateFailInfo(text: String) {
        mFirmwareInfoCard.updateFailInfo(text)
    }


    /**
     * The toast appears only when the page was not opened from the device list and the presenter
     * is still alive. The card is set to 100 percent in every case, and the time-out banner and
     * timer are cleared.
     */
    override fun showUpgradeSuccess() {
        if (!isFromUpgradeDevList && mPresenter != null) {
            val toastUpgradeSuccess = getString(R.string.thing_device_upgrade_success)
            ThingToast.show(this, toastUpgradeSuccess)
            L.i(TAG, "thing_device_upgrade_success")
        }
        displayUpgrading(100, 0)
        showOTATimeOutView(0)
    }

    private lateinit var llBatchOtaWarning: LinearLayout
    private lateinit var tvBatchOtaTip: TextView
    private var mBatchOtaCount = 0

    /**
     * A null count keeps the last count shown. The clickable span covers only the link text, from
     * action.length to the end: a 30-character message with an 8-character link gives 30 to 38.
     * From the device list the warning is never shown, but isShow false always hides it.
     */
    override fun showBatchOtaWarning(count: Int?, isShow: Boolean) {
        if (!isFromUpgradeDevList && isShow) {
            if (count != null) mBatchOtaCount = count
            val action = getString(R.string.ota_single_upgrade_tips, mBatchOtaCount)
            val actionLink = getString(R.string.ota_single_upgrade_tips_action)
            val span = SpannableStringBuilder("$action$actionLink")
            span.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        showLeaveActivityWarnDialog()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = ContextCompat.getColor(
                            this@FirmwareUpgradeDetailsActivity,
                            com.calverex.smart.theme.R.color.thing_theme_color_m4
                        )
                        ds.bgColor = Color.TRANSPARENT
                    }
                },
                action.length,
                span.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvBatchOtaTip.text = span
            // LinkMovementMethod lets the span receive clicks; the transparent highlight avoids a
            // colored flash on tap.
            tvBatchOtaTip.movementMethod = LinkMovementMethod.getInstance()
            tvBatchOtaTip.highlightColor = Color.TRANSPARENT
            llBatchOtaWarning.visibility = View.VISIBLE
        } else if (!isShow) {
            llBatchOtaWarning.visibility = View.GONE
        }

    }

    private lateinit var ivOTATimeOut: ImageView
    private lateinit var tvOTATimeOut: TextView
    private lateinit var llTimeOutTip: LinearLayout

    /**
     * Confirm opens the batch OTA list for this device; cancel only closes the dialog.
     */
    private fun showLeaveActivityWarnDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this, "",
            getString(R.string.ota_single_upgrade_alert_content),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    toBatchOtaListView()
                }

                override fun onCancelClick() {
                }
            },
        )
    }

    /**
     * Confirm closes this page with finish, so no result is set; the cancel label is empty.
     */
    private fun showSlaveDevUpgradeDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            "",
            getString(R.string.thing_ota_auto_slave_dev_upgrade_tip),
            getString(com.calverex.smart.base.R.string.thing_confirm),
            "",
            false,
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(customData: Any?): Boolean {
                    finish()
                    return true
                }

                override fun onCancel(customData: Any?): Boolean {
                    return true
                }
            }
        )
    }

    @SuppressLint("SetTextI18n")
    override fun showOTATimeOutView(otaStatus: Int) {
        // Runs on the UI thread because the Timer task also calls this method. The banner is
        // hidden first. Case 1 shows the error style with a refresh link and stops the timer. Case
        // 2 shows the remind style with the current seconds and starts the timer. Any other value
        // leaves the banner hidden and stops the timer.
        runOnUiThread {
            llTimeOutTip.visibility = View.GONE
            when (otaStatus) {
                1 -> {
                    llTimeOutTip.visibility = View.VISIBLE
                    llTimeOutTip.setBackgroundColor(
                        resources.getColor(
                            com.calverex.smart.theme.R.color.thing_theme_color_m2_alpha_10
                        )
                    )
                    tvOTATimeOut.setTextColor(
                        resources.getColor(
                            com.calverex.smart.theme.R.color.thing_theme_color_m2
                        )
                    )
                    ivOTATimeOut.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ota_icon_error_tip
                        )
                    )
                    // Status 100 from the last callback selects the preparing text; every other
                    // status selects the upgrading text. Both end with two spaces and the refresh
                    // text.
                    val errorSpannable = if (currentOTAStatus == 100) {
                        SpannableStringBuilder(
                            "${getString(R.string.ota_upgrading_preparing_time_out_tip)}  ${
                                getString(
                                    R.string.refresh_ota_status
                                )
                            }"
                        )
                    } else {
                        SpannableStringBuilder(
                            "${getString(R.string.ota_upgrading_upgrading_time_out_tip)}  ${
                                getString(
                                    R.string.refresh_ota_status
                                )
                            }"
                        )
                    }
                    // The span starts at the total length minus the refresh text length, so it
                    // covers only the trailing refresh text; tapping it asks the presenter for
                    // firmware info again.
                    errorSpannable.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                mPresenter?.requestFirmwareInfo()
                            }
                            override fun updateDrawState(ds: TextPaint) {
                                ds.color =
                                    resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4)
                                ds.isUnderlineText = false
                            }
                        },
                        errorSpannable.length - getString(R.string.refresh_ota_status).length,
                        errorSpannable.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    tvOTATimeOut.text = errorSpannable
                    tvOTATimeOut.highlightColor = Color.TRANSPARENT
                    tvOTATimeOut.movementMethod = LinkMovementMethod.getInstance()
                    stopCountdownTimer()
                }

                2 -> {
                    llTimeOutTip.visibility = View.VISIBLE
                    ivOTATimeOut.setImageDrawable(
                        ContextCompat.getDrawable(
                            this,
                            R.drawable.ota_icon_tip
                        )
                    )
                    llTimeOutTip.setBackgroundColor(
                        resources.getColor(
                            com.calverex.smart.theme.R.color.thing_theme_color_m4_alpha_10
                        )
                    )
                    tvOTATimeOut.setTextColor(
                        resources.getColor(
                            com.calverex.smart.theme.R.color.thing_theme_color_m4
                        )
                    )
                    // Shows the countdown as read at this moment, for example 180 followed by the
                    // seconds unit.
                    tvOTATimeOut.text =
                        "${getString(R.string.ota_upgrading_time_out_remind)}$countdownTimer${
                            getString(
                                R.string.scene_time_unit_second
                            )
                        }"
                    L.i(TAG, "countdownTimer = $countdownTimer")
                    startCountdownTimer()
                }

                else -> {
                    stopCountdownTimer()
                }
            }
        }

    }

    @Synchronized
    private fun startCountdownTimer() {
        // Both fields must be null. That keeps a second Timer from being started while one is
        // already scheduled. None is started once the activity is destroyed.
        if (timer == null && countdownTask == null && !isDestroyed) {
            // A new Timer is created for each run, because a cancelled java.util.Timer cannot
            // schedule tasks again.
            timer = Timer()
            countdownTask = object : TimerTask() {
                override fun run() {
                    synchronized(this@FirmwareUpgradeDetailsActivity) {
                        // A task that was cancelled or replaced but had already entered run
                        // returns here, so only the current task counts down.
                        if (countdownTask !== this) return
                        countdownTimer--
                        L.i(TAG, "countdownTimer last$countdownTimer")
                        // Only reaching exactly zero shows the error banner and stops this Timer;
                        // after a reset to 180 that happens on the 180th tick.
                        if (countdownTimer == 0L) {
                            showOTATimeOutView(1)
                            stopCountdownTimer()
                        }
                    }
                }
            }
            // The first tick runs immediately and later ones every 1000 ms, so the first decrement
            // happens right after scheduling.
            timer?.schedule(countdownTask, 0, 1000)
        }
    }

    @Synchronized
    private fun stopCountdownTimer() {
        try {
            if (timer != null) {
                timer?.cancel()
                timer = null
            }
            if (countdownTask != null) {
                countdownTask?.cancel()
                countdownTask = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun toBatchOtaListView() {
        // Passes this device's id and owner id; the owner id is null when the device bean is
        // unknown.
        val deviceBean = DeviceUtils.getDeviceBean(mDeviceId)
        val relationId = deviceBean?.getOwnerId()
        val intent = Intent(this, DeviceOtaListActivity::class.java)
        intent.putExtra("devId", mDeviceId)
        intent.putExtra("relationId", relationId)
        intent.putExtra("isShowBatchOta", true)
        ActivityUtils.startActivity(
            this, intent, 0, false
        )
    }

    fun startUpgrade() {
        // While the card is in its cancelable waiting state, the same button cancels the wake wait
        // instead of upgrading. Otherwise a beacon without a usable gateway gets a tip and returns
        // early, skipping the animation update. In every other path the card's in-progress
        // animation is set from the presenter.
        if (mFirmwareInfoCard.isWaitingCancelable()) {
            mPresenter?.cancelForWaking()
            OTALogRecorder.getInstance()
                .recordOtaEventV2("thing_2btrz77fzedhwq6phad2fiw4thing3vfqxc")
        } else {
            if (notUpgradeBeaconDevice(mDeviceId)) {
                OtaDialogUtils.showTipDialog(
                    context = this,
                    tip = getString(R.string.thing_ota_require_gateway),
                    confirm = getString(com.calverex.smart.base.R.string.thing_confirm),
                )
                return
            }
            mPresenter?.startUpgrade()
            OTALogRecorder.getInstance().recordOtaEventV2(
                "thing_q0hmmdlvzzhf4k42c07071h09v5fexv4",
                hashMapOf("position" to "mannul")
            )
        }

        val isSupportAnimation = mPresenter?.isSupportAnimationInProgress() ?: false
        mFirmwareInfoCard.applyAnimationInProgress(isSupportAnimation)
    }

    override fun onResume() {
        super.onResume()
        // recreate builds a new instance whose flag starts true again, so each return to the page
        // reloads it once, including the firmware info request in initData.
        if (isFirstRequest) {
            L.i(TAG, "isFirstRequest:$isFirstRequest")
            isFirstRequest = false
        } else {
            L.i(TAG, "----> onResume => Recreate page ...")
            recreate()
        }
    }

    override fun finishActivity() {
        val data = Intent()
        // Stores the presenter's current status as the result; it is null once the presenter has
        // been destroyed.
        data.putExtra(INTENT_KEY_OTA_UPGRADE_STATE, mPresenter?.getCurrentStatus())
        setResult(Activity.RESULT_OK, data)
        // Above API 33 the page is closed with finish; on 33 and below the base class's
        // finishActivity is used.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            this@FirmwareUpgradeDetailsActivity.finish()
        } else {
            super@FirmwareUpgradeDetailsActivity.finishActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        // Only pages not opened from the device list ask the presenter whether to show a
        // notification when the page leaves the screen.
        if (isFromUpgradeDevList) {
            return
        }
        mPresenter?.checkShowNotification()
    }

    override fun onDestroy() {
        L.i(
            TAG, "onDestroy."
        )
        // The presenter is destroyed and dropped first, then the timer is stopped so no tick runs
        // after teardown, and super runs last.
        if (mPresenter != null) {
            mPresenter?.destroy()
            mPresenter = null
        }
        stopCountdownTimer()
        super.onDestroy()
    }
}
