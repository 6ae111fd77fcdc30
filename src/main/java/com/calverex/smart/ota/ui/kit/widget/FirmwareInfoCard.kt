/*
 * Renders a firmware OTA card that shows either an up-to-date panel or an update panel, and reuses
 * the update panel for both the pending-upgrade and the in-progress states. Callers push state
 * through notifyData, which stores the status, firmware list and security version and then picks
 * the upgrading, new-version or latest-version renderer based on the status; statuses outside its
 * accepted set are ignored. Progress and remaining time arrive separately through the remainTime
 * and upgradingProcess setters. Button taps reach the host through the callback registered with
 * handleUpgradeClick. Failures go through updateFailInfo, which relabels the button and then calls
 * resetUpgradeButton.
 */
package com.calverex.smart.ota.ui.kit.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.calverex.sdk.device.enums.UpgradeModeEnum
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.drawable.builder.DrawableBuilder
import com.calverex.smart.ota.ui.kit.R
import com.calverex.smart.ota.ui.kit.bean.MeshMethod
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.bean.SingleBleMethod
import com.calverex.smart.ota.ui.kit.bean.WifiMethod
import com.calverex.smart.ota.ui.kit.util.OtaDataWrapper
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.asColorWithAlpha

/**
 * Inflates its layout into itself during construction, so every lateinit view below is bound
 * before any public method or setter can run.
 */
class FirmwareInfoCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "firmware_ota_FirmwareInfoCard"
    }

    private val mContext: Context = context

    /**
     * 固件升级列表
     */
    private lateinit var mFirmwareList: List<UpgradeInfoBean>

    /**
     * 当前 ota 状态
     */
    private var mOtaStatus: Int = -1

    /**
     * 安全插件版本
     */
    private var mSecurityVersion: String? = null

    /**
     * Mirrors the last value passed to setHasNewVersion and decides which of the two panels is
     * visible.
     */
    private var hasNewVersion: Boolean = false

    /**
     * Read during each render: when true, both renderers prepend the auto-upgrade-unavailable tip
     * if no firmware in their filtered list has autoSwitch set, so it must be set before
     * notifyData to affect that render.
     */
    private var isSupportAutoUpgrade: Boolean = false

    /* ui */
    private lateinit var mTvDescription: TextView

    /**
     * Shown only for status 0, as the counterpart of the update panel.
     */
    private lateinit var mLatestVersionPanel: LinearLayout
    private lateinit var mTvLatestVersionTitle: TextView
    private lateinit var mTvLatestVersionDesc: TextView

    private lateinit var mUpdatingPanel: ConstraintLayout
    private lateinit var mBtnUpgrade: TextView

    /**
     * These views live in the update panel and are shared by the pending and upgrading renderers,
     * so each renderer sets the visibility of every view it relies on.
     */
    private lateinit var mTvTitle: TextView
    private lateinit var mTvBottomRemind: TextView
    private lateinit var mTvUpgradingLeftDesc: TextView
    private lateinit var mTvUpgradingRightDesc: TextView

    /**
     * The two bars share one slot: the election bar is shown only for status 11, and the upgrading
     * bar otherwise.
     */
    private lateinit var mUpgradingProgressBar: DynamicProgressBar
    private lateinit var mElectionProgressBar: DynamicProgressBar

    /**
     * Looked up without !!, so every use goes through ?. and the card still works if the layout
     * lacks the loading views.
     */
    private var mRlUpgradeLoading: RelativeLayout? = null
    private var mIvUpgradeLoading: ImageView? = null

    /* handle ota btn click event */
    private var mClickCallback: (() -> Unit)? = null

    /**
     * 剩余升级时间
     */
    var remainTime: Int = 0
        set(value) {
            // Stores the value and formats it at once; a value of zero or less leaves the previous
            // left-label text as it was.
            field = value
            setRemainTimeText(field)
        }

    /**
     * 当前升级进度
     */
    var upgradingProcess: Int = 0
        set(value) {
            // Pushed straight to the upgrading bar, which needs the bar bound in init first.
            field = value
            mUpgradingProgressBar.setCurrentProgress(field)
        }

    /**
     * 当前支持升级的固件数量
     */
    private val mLeftFirmwareCount: Int
        get() {
            // Returns 0 until notifyData has bound a list, because reading the lateinit list
            // earlier would throw.
            if (!isDataInitialized() || mFirmwareList.isEmpty()) {
                return 0
            }

            // Counts the firmwares whose status is in the given set; the count chooses between the
            // generic and the versioned title and feeds the remaining-count label.
            return OtaDataWrapper.getTargetStatusFirmwares(mFirmwareList, 1, 13, 100, 14, 2, 5).size
        }

    init {
        initializeView()
    }

    private fun initializeView() {
        // attachToRoot is true, so the returned view is this card and every lookup searches its
        // subtree.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.ota_card_info_layout, this, true)

        // !! makes a missing required view fail here at construction rather than at some later
        // render.
        mUpdatingPanel = view.findViewById(R.id.rl_ota_update)!!
        mLatestVersionPanel = view.findViewById(R.id.ll_latest_version)!!

        // 更新中和有新版本都用
        mTvTitle = view.findViewById(R.id.tv_sub_title)!!
        mTvDescription = view.findViewById(R.id.tv_description)!!
        mTvUpgradingLeftDesc = view.findViewById(R.id.tv_progress_left_text)!!
        mTvUpgradingRightDesc = view.findViewById(R.id.tv_progress_right_text)!!
        mTvBottomRemind = view.findViewById(R.id.tv_bottom_message)!!
        mUpgradingProgressBar = view.findViewById(R.id.pb_progress)!!
        mElectionProgressBar = view.findViewById(R.id.pb_election)!!
        mBtnUpgrade = view.findViewById(R.id.tv_operation)!!

        mTvLatestVersionTitle = view.findViewById(R.id.tv_latest_version_title)!!
        mTvLatestVersionDesc = view.findViewById(R.id.tv_latest_version_info)!!

        mRlUpgradeLoading = view.findViewById(R.id.rl_upgrade_loading)
        mIvUpgradeLoading = view.findViewById(R.id.iv_upgrade_loading)

        // The callback is read at tap time, so one registered later through handleUpgradeClick
        // still takes effect; with none registered, a tap does nothing.
        mBtnUpgrade.setOnClickListener { mClickCallback?.invoke() }
    }

    /**
     * 是否初始化 ota 数据
     */
    private fun isDataInitialized(): Boolean {
        return ::mFirmwareList.isInitialized
    }

    /**
     * Used for status 13 and runs after showNewVersionPanelInfo, so this queued, disabled styling
     * overrides whatever that renderer left on the button.
     */
    private fun pendingButton() {
        mRlUpgradeLoading?.visibility = View.GONE
        mBtnUpgrade.visibility = View.VISIBLE
        mBtnUpgrade.background = ContextCompat.getDrawable(context, R.drawable.ota_btn_upgrade_line_up)
        mBtnUpgrade.setTextColor(mContext.resources.getColor(R.color.ota_line_up_color))
        mBtnUpgrade.text = mContext.getText(R.string.ota_in_queue)
        mBtnUpgrade.isEnabled = false
    }

    private fun setHasNewVersion(hasNewVersion: Boolean) {
        this.hasNewVersion = hasNewVersion
        showPanelByStatus(this.hasNewVersion)
    }

    private fun setRemainTimeText(remainTime: Int) {
        // Skipping non-positive values keeps the status text that showUpgradingPanelInfo writes
        // when there is no remaining time.
        if (remainTime <= 0) {
            return
        }

        // Example: 125 seconds gives minute 2 and second 5, so the text is 2 plus the minute unit
        // followed by 5 plus the second unit; 120 yields only the minute part, and 45 only the
        // second part.
        val minute = remainTime / 60
        val hourText = if (minute > 0) {
            "$minute${context.getString(R.string.scene_time_unit_minute)}"
        } else {
            ""
        }

        val second = remainTime % 60
        val minuteText = if (second > 0) {
            "$second${context.getString(R.string.scene_time_unit_second)}"
        } else {
            ""
        }

        val text = context.getString(R.string.ota_upgrading_remain_time, "${hourText}${minuteText}")
        mTvUpgradingLeftDesc.text = text
    }

    private fun showLatestVersionPanelInfo() {
        mTvLatestVersionDesc.text = OtaDataWrapper.getLatestVersionTips(mFirmwareList, mSecurityVersion)
    }

    /**
     * Swaps the button for the spinner; notifyData clears this animation at the start of every
     * call, so it keeps spinning only while repeated renders land on status 14 or 100.
     */
    private fun showLoadingButton() {
        mRlUpgradeLoading?.visibility = View.VISIBLE
        mBtnUpgrade.visibility = View.GONE

        // Pivots at the center of the image, so the icon spins in place.
        val rotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000 // 动画持续时间，单位为毫秒
        rotateAnimation.repeatCount = Animation.INFINITE // 可选，设置动画重复次数，INFINITE表示无限循环

        // 启动动画
        mIvUpgradeLoading?.startAnimation(rotateAnimation)
    }

    @SuppressLint("SetTextI18n")
    private fun showNewVersionPanelInfo(
        otaType: OtaMethod?, canUpgrade: Boolean, isPding: Boolean
    ) {
        // Hides both bars, the progress labels and the spinner first, because the update panel may
        // still show them from an earlier upgrading render.
        mElectionProgressBar.visibility = View.GONE
        mUpgradingProgressBar.visibility = View.GONE

        mTvUpgradingLeftDesc.visibility = View.GONE
        mTvUpgradingRightDesc.visibility = View.GONE

        mRlUpgradeLoading?.visibility = View.GONE

        // Only the generic new-version path passes true; statuses 13, 14 and 100 pass false, and
        // then pendingButton or showLoadingButton takes over the button area.
        if (isPding) {
            mBtnUpgrade.visibility = VISIBLE
            mBtnUpgrade.text = mContext.getString(R.string.ota_upgrade)
        } else {
            mBtnUpgrade.visibility = GONE
        }

        // disableUpgradeButton restyles and disables the button but leaves its visibility alone,
        // so the button stays hidden when isPding is false.
        if (!canUpgrade) {
            disableUpgradeButton()
        }

        // With more than one pending firmware the title carries no version; otherwise it appends
        // the single firmware's version, and a null from getFirmwareInfo returns here, leaving the
        // description and bottom text from the previous render.
        if (mLeftFirmwareCount > 1) {
            mTvTitle.text = mContext.getString(R.string.ota_has_new_version)
        } else {
            val firmwareInfo = OtaDataWrapper.getFirmwareInfo(mFirmwareList) ?: return
            mTvTitle.text = mContext.getString(R.string.ota_has_new_version) + ":V${firmwareInfo.version}"
        }

        // 根据升级方式显示描述
        mTvDescription.text = if (otaType == SingleBleMethod) {
            mContext.getString(R.string.thing_ota_ble_content)
        } else if (otaType == MeshMethod) {
            OtaDataWrapper.getFirmwareInfo(mFirmwareList)?.upgradingDesc ?: ""
        } else {
            OtaDataWrapper.getReadyFirmwarePackagesTotalSize(mFirmwareList)
        }

        val span =
            OtaDataWrapper.getFirmwaresUpgradeSpanStringBuilder(mContext, mLeftFirmwareCount, mFirmwareList)
        mTvBottomRemind.text = span

        // Keeps firmwares with status 1, 2, 13, 100 or 14 for the auto-switch check; the upgrading
        // renderer uses the same filter without 14.
        val firmwareList = mutableListOf<UpgradeInfoBean>()
        mFirmwareList.forEach {
            if (it.upgradeStatus == 1 ||
                it.upgradeStatus == 2 ||
                it.upgradeStatus == 13 ||
                it.upgradeStatus == 100 ||
                it.upgradeStatus == 14
            ) {
                firmwareList.add(it)
            }
        }
        if (isSupportAutoUpgrade) {
            val autoFirmwareInfoBean = firmwareList.firstOrNull { it.autoSwitch }
            if (autoFirmwareInfoBean == null) {
                // The tip plus a newline is inserted at index 0, and only the tip's own characters
                // are colored, so the original text shifts right by the tip length plus one.
                span.insert(
                    0,
                    "${resources.getString(R.string.thing_ota_auto_upgrade_unavailable_tip)}\n"
                )
                span.setSpan(
                    ForegroundColorSpan(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4)),
                    0,
                    resources.getString(R.string.thing_ota_auto_upgrade_unavailable_tip).length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                mTvBottomRemind.text = span
            }
        }
    }

    /**
     * 根据状态显示相应 layout
     *
     * @param hasNewVersion 是否有新版本
     */
    private fun showPanelByStatus(hasNewVersion: Boolean) {
        // Exactly one panel is visible after each call.
        if (hasNewVersion) {
            mLatestVersionPanel.visibility = GONE
            mUpdatingPanel.visibility = VISIBLE
            return
        }

        mUpdatingPanel.visibility = GONE
        mLatestVersionPanel.visibility = VISIBLE
    }

    /**
     * 更新中
     */
    @SuppressLint("SetTextI18n")
    private fun showUpgradingPanelInfo(upgradeStatus: Int, upgradeType: Int) {
        // Returns early, keeping whatever the panel showed before, when extractFirmwareByType
        // finds no firmware for upgradeType.
        mRlUpgradeLoading?.visibility = View.GONE

        val latestFirmware = OtaDataWrapper.extractFirmwareByType(mFirmwareList, upgradeType) ?: return

        // Status 5 is treated as waiting and status 11 as election; each flag selects its own
        // title, text and button branch below.
        val isWaiting = upgradeStatus == 5
        val isElection = upgradeStatus == 11

        // 等待升级时可取消
        if (isWaiting) {
            // Only this branch shows the cancel text, and isWaitingCancelable later detects the
            // waiting state by comparing against that same string.
            mBtnUpgrade.visibility = View.VISIBLE
            mBtnUpgrade.text = mContext.getString(com.calverex.smart.base.R.string.cancel)

            mBtnUpgrade.background = ContextCompat.getDrawable(
                context,
                R.drawable.ota_btn_upgrade_normal
            )
            mBtnUpgrade.setTextColor(
                mContext.resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4)
            )
            mBtnUpgrade.isEnabled = true
        } else {
            mBtnUpgrade.visibility = View.GONE
        }

        check(isDataInitialized()) {
            "You haven't initialize ota data now, please call #bindFirmwareList first."
        }

        val title: String = mContext.getString(
            if (isWaiting) R.string.ota_update_waiting_for_upgrading else R.string.ota_upgrading_to
        )
        mTvTitle.text = title + ":V${latestFirmware.version}"

        // While waiting, the text is waitingDesc; status 102 has a fixed transfer tip, and every
        // other status uses upgradingDesc.
        mTvDescription.text = if (isWaiting) {
            latestFirmware.waitingDesc
        } else {
            if (upgradeStatus == 102) {
                mContext.getString(R.string.thing_direct_connection_transferring_tip)
            } else {
                latestFirmware.upgradingDesc
            }
        }

        mTvUpgradingLeftDesc.visibility = View.VISIBLE
        // Resets the left label's color to the theme's, because updateFailInfo and
        // applyCustomDarkTheme may have recolored it.
        val theme = ThingTheme.B3()
        mTvUpgradingLeftDesc.setTextColor(theme.n2)

        // Writes the status text unless status is 2 with a positive remainTime. Example: status 2
        // with remainTime 30 keeps the time label from the remainTime setter, while status 2 with
        // remainTime 0 shows the generic upgrading text.
        if (upgradeStatus != 2 || remainTime <= 0) {
            mTvUpgradingLeftDesc.text = if (isWaiting) {
                mContext.getString(R.string.ota_update_waiting_wake_up)
            } else {
                if (isElection || upgradeStatus == 100) {
                    mContext.getString(R.string.galaxy_link_ota_upgrading_firmware_preparation)
                } else if (upgradeStatus == 102) {
                    mContext.getText(R.string.thing_direct_connection_ota_transferring)
                } else {
                    mContext.getString(R.string.ota_upgrading_firmware)
                }
            }
        }

        // Shows how many firmwares remain after the current one, so a count of 3 shows 2; the
        // label is hidden while waiting or when only one firmware remains.
        if (mLeftFirmwareCount - 1 > 0 && !isWaiting) {
            mTvUpgradingRightDesc.visibility = View.VISIBLE
            mTvUpgradingRightDesc.text = String.format(
                mContext.getString(R.string.ota_need_upgrade_count), mLeftFirmwareCount - 1
            )
        } else {
            mTvUpgradingRightDesc.visibility = View.GONE
        }

        val pair = OtaDataWrapper.getFirmwareTipSpanStringPair(mContext, true, latestFirmware)

        // Bolds as many leading characters of pair.first as pair.second has; because the span's
        // start is exclusive, the tip later inserted at index 0 does not turn bold and the bold
        // range shifts right with the text.
        val span = SpannableStringBuilder(pair.first).also {
            it.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                pair.second.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        mTvBottomRemind.text = span

        // Same filter as the new-version renderer, minus status 14.
        val firmwareList = mutableListOf<UpgradeInfoBean>()
        mFirmwareList.forEach {
            if (it.upgradeStatus == 1 ||
                it.upgradeStatus == 2 ||
                it.upgradeStatus == 13 ||
                it.upgradeStatus == 100
            ) {
                firmwareList.add(it)
            }
        }
        if (isSupportAutoUpgrade) {
            val autoFirmwareInfoBean = firmwareList.firstOrNull { it.autoSwitch }
            if (autoFirmwareInfoBean == null) {
                span.insert(
                    0,
                    "${resources.getString(R.string.thing_ota_auto_upgrade_unavailable_tip)}\n"
                )
                span.setSpan(
                    ForegroundColorSpan(resources.getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4)),
                    0,
                    resources.getString(R.string.thing_ota_auto_upgrade_unavailable_tip).length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                mTvBottomRemind.text = span
            }
        }

        // 是否在进行选主
        if (isElection) {
            mUpgradingProgressBar.visibility = View.GONE
            mElectionProgressBar.visibility = View.VISIBLE
            mElectionProgressBar.setCurrentProgress(100)
        } else {
            mElectionProgressBar.visibility = View.GONE
            mUpgradingProgressBar.visibility = View.VISIBLE
            mUpgradingProgressBar.setDefaultBackgroundPaint()
        }

        // For PID-mode firmware the progress is set to 90 through the setter, which forwards it to
        // the upgrading bar.
        if (latestFirmware.upgradeMode == UpgradeModeEnum.PID) {
            upgradingProcess = 90
        }
    }

    /**
     * 升级时，开启渐变动画
     *
     * @param applyAnimation 是否需要动画
     */
    fun applyAnimationInProgress(applyAnimation: Boolean) {
        // Affects only the upgrading bar, not the election bar.
        mUpgradingProgressBar.setSupportAnim(applyAnimation)
    }

    /**
     * 应用自定义深色主题
     */
    fun applyCustomDarkTheme() {
        // Overrides colors only once; later calls to pendingButton, disableUpgradeButton,
        // resetUpgradeButton or the waiting branch restyle the button again, and
        // showUpgradingPanelInfo resets the left label color.
        mBtnUpgrade.setBackgroundResource(R.drawable.ota_dark_blue_color)
        mBtnUpgrade.setTextColor(Color.WHITE)

        mUpdatingPanel.setBackgroundColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_item_bg_dark)
        )
        mTvTitle.setTextColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color1_dark)
        )
        mTvDescription.setTextColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color1_dark)
        )
        mTvUpgradingLeftDesc.setTextColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color1_dark)
        )
        mTvUpgradingRightDesc.setTextColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color2_dark)
        )
        mTvBottomRemind.setTextColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color2_dark)
        )

        mLatestVersionPanel.setBackgroundColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_item_bg_dark)
        )
        mTvLatestVersionTitle.setTextColor(Color.WHITE)
        mTvLatestVersionDesc.setTextColor(
            ContextCompat.getColor(mContext, R.color.ota_update_firmware_text_color2_dark)
        )
    }

    /**
     * disable 升级按钮
     */
    fun disableUpgradeButton() {
        // Builds a rounded rectangle whose corner radius comes from a theme dimension and whose
        // fill is a neutral theme color, then disables the button so taps stop reaching the
        // callback.
        mBtnUpgrade.background = DrawableBuilder()
            .shape(GradientDrawable.RECTANGLE)
            .cornerRadius(
                context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1)
            )
            .solidColor(ThingTheme.B3().n9)
            .build()
        mBtnUpgrade.setTextColor(ThingTheme.B3().n6)
        mBtnUpgrade.isEnabled = false
    }

    /**
     * 处理 ota 升级点击事件
     *
     * @param click 是有具体业务实现
     */
    fun handleUpgradeClick(click: () -> Unit) {
        // Replaces any earlier callback; only one is held at a time.
        mClickCallback = click
    }

    /**
     * 等待升级状态是否可取消
     *
     * @return 是否等待升级可取消
     */
    fun isWaitingCancelable(): Boolean {
        // Compares the button text with the cancel string, which the waiting branch sets;
        // updateUpgradeButtonText called with that same string would also make this return true.
        return TextUtils.equals(
            mBtnUpgrade.text.toString(), context.getString(com.calverex.smart.base.R.string.cancel)
        )
    }

    /**
     * 更新 ota 数据源
     *
     * @param status 升级状态
     * @param otaType 升级类型
     * @param list 固件升级信息列表
     * @param otaMethod 固件升级方式
     * @param securityVersion 安全加固版本号
     */
    fun notifyData(
        status: Int,
        otaType: Int,
        list: List<UpgradeInfoBean>,
        otaMethod: OtaMethod? = WifiMethod,
        securityVersion: String?
    ) {
        // Accepts only statuses 0, 1, 2, 5, 11, 13, 14, 100 and 102; any other status returns
        // before a field changes, so the card keeps its previous state.
        if (status != 1 && status != 2 &&
            status != 5 && status != 0 &&
            status != 100 &&
            status != 11 && status != 102 &&
            status != 13 &&
            status != 14
        ) {
            return
        }

        this.mOtaStatus = status
        this.mFirmwareList = list
        this.mSecurityVersion = securityVersion

        // Stops any spinner from an earlier status 14 or 100 render before the new state is drawn.
        mRlUpgradeLoading?.visibility = View.GONE
        mIvUpgradeLoading?.clearAnimation()
        // Used only by the new-version branches below.
        val canUpgrade = OtaDataWrapper.checkIfCanUpgrade(list)
        // Checked before the status branches, so any status that isShowUpgrading accepts never
        // reaches them, even if one of them names it.
        if (OtaDataWrapper.isShowUpgrading(status)) {
            setHasNewVersion(true)
            showUpgradingPanelInfo(status, otaType)
            return
        }

        // Shows the new-version panel with its button hidden, then replaces the button with the
        // spinner.
        if (status == 14 || status == 100) {
            setHasNewVersion(true)
            showNewVersionPanelInfo(otaMethod, canUpgrade, false)
            showLoadingButton()
        } else if (status == 13) {
            setHasNewVersion(true)
            showNewVersionPanelInfo(otaMethod, canUpgrade, false)
            pendingButton()
            return
        } else if (status == 0) {
            // The only branch that shows the latest-version panel.
            setHasNewVersion(false)
            showLatestVersionPanelInfo()
            return
        } else if (status == 11) {
            setHasNewVersion(true)
            showUpgradingPanelInfo(status, otaType)
            return
        } else {
            // 有新版本
            setHasNewVersion(true)
            // Any other accepted status that isShowUpgrading did not take gets the new-version
            // panel with the upgrade button visible.
            showNewVersionPanelInfo(otaMethod, canUpgrade, true)
        }
    }

    /**
     * 重置升级按钮状态
     */
    fun resetUpgradeButton() {
        // Fill is the theme's main color at 10% alpha and the text uses it at 70% alpha, which
        // sets the button to enabled again after disableUpgradeButton or pendingButton.
        val defaultDrawable = DrawableBuilder()
            .shape(GradientDrawable.RECTANGLE)
            .cornerRadius(
                context.resources.getDimensionPixelSize(com.calverex.smart.theme.R.dimen.thing_theme_dimen_c1_1)
            )
            .solidColor(ThingTheme.getM4().asColorWithAlpha(0.10f))
            .build()

        mBtnUpgrade.background = defaultDrawable

        mBtnUpgrade.setTextColor(ThingTheme.getM4().asColorWithAlpha(0.70f))

        mBtnUpgrade.visibility = View.VISIBLE

        mBtnUpgrade.isEnabled = true

        // Marks whichever of the two bars is currently visible as errored; since only one is shown
        // at a time, checking the election bar is enough.
        if (mElectionProgressBar.visibility == View.GONE) {
            mUpgradingProgressBar.setErrorBackground()
        } else {
            mElectionProgressBar.setErrorBackground()
        }
    }

    /**
     * 配置自动升级
     */
    fun setSupportAutoUpgrade(isSupport: Boolean) {
        this.isSupportAutoUpgrade = isSupport
    }

    /**
     * 升级错误提示
     */
    fun updateFailInfo(text: String) {
        // The retry label is set before resetUpgradeButton, which restyles and enables the button
        // without changing its text, so the label stays.
        val failAlphaColor = ThingTheme.getM2().asColorWithAlpha(0.70f)

        mTvUpgradingLeftDesc.setTextColor(failAlphaColor)

        mTvUpgradingLeftDesc.text = text

        mTvUpgradingLeftDesc.visibility = View.VISIBLE

        mBtnUpgrade.text = context.getText(R.string.thing_device_upgrade_action_retry)

        resetUpgradeButton()
    }

    /**
     * 更新升级按钮文案
     */
    fun updateUpgradeButtonText(content: String) {
        // Free-form text; passing the cancel string here would make isWaitingCancelable return
        // true.
        mBtnUpgrade.text = content
    }
}
