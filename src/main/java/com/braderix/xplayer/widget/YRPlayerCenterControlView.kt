/*
 * Shows one overlay over the player (offline, play button, sleep switch, no-record notice,
 * 4G-expired notice or a question hint) according to the integer code passed to updateMode, and
 * hides all the others. The codes are the top-level constants below. updateMode stores the latest
 * code in mode, and a tap on the question hint hands that stored code back through listener. The
 * play and sleep-switch buttons instead report the fixed codes 2 and 3. initView inflates the
 * layout into this LinearLayout and starts in mode 0, with every overlay hidden.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.braderix.xplayer.databinding.YrXplayerLayoutCenterControlViewBinding

/**
 * Matches updateMode's 0 branch, which hides all six overlays; initView applies this mode before
 * any caller can.
 */
const val YR_PLAYER_CENTER_CONTROL_MODE_NONE=0//无模式

const val YR_PLAYER_CENTER_CONTROL_MODE_DEVICE_OFFLINE=1//设备离线

/**
 * The play button's click reports this same value, 2, to listener.
 */
const val YR_PLAYER_CENTER_CONTROL_MODE_DEVICE_PLAY=2//设备播放

/**
 * The sleep-switch button's click reports 3, equal to this constant.
 */
const val YR_PLAYER_CENTER_CONTROL_MODE_SLEEP_SWITCH=3//休眠开关

/**
 * 5 has its own branch; 4 has no constant here and falls into updateMode's else branch, which
 * hides everything.
 */
const val YR_PLAYER_CENTER_CONTROL_MODE_NO_RECORDING_VALID=5//无录播权限

/**
 * updateMode tests this as a separate branch, since 100 lies outside the 6..13 range used by the
 * event codes below.
 */
const val YR_PLAYER_CENTER_CONTROL_MODE_DEVICE_4G_EXPIRED=100//设备4g套餐过期

/**私有事件**/
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_SHOW_SD_DIALOG=6//SD卡帮助弹窗

/**
 * This code and the others from 6 through 13 all select updateMode's 6..13 branch, so each shows
 * the same question view. They differ only in the value that the question click then passes to
 * listener.
 */
const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_NC_DEVICE_DIALOG=7//无连续录播权益引导弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_DIALOG=8//无普通录播权限

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_NC_BUY_DIALOG=9//引导连续录播购买弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_NC_SHARE_TIP_DIALOG=10//连续录播分享权限提示弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_SDCARD_DIALOG=11//引导配SD卡弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_BUG_CLOUD_DIALOG=12//引导购买云回放弹窗

const val YR_PLAYER_EVENT_MODE_MSG_EMPTY_HELP_COMMON_DEVICE_NOT_CLOUD_DIALOG=13//非云回放弹窗

class YRPlayerCenterControlView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?


) : LinearLayout(context, attrs) {

    private val TAG = YRPlayerCenterControlView::class.java.simpleName

    private lateinit var binding: YrXplayerLayoutCenterControlViewBinding

    var listener: ((Int) -> Unit)? = null

    /**
     * Last code given to updateMode, starting at 0; the question-hint click reads it.
     */
    private var mode = 0

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        binding = YrXplayerLayoutCenterControlViewBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )
        // Starts with every overlay hidden, since the layout's own default visibilities are not
        // relied on.
        updateMode(0)

        binding.yrXplayerLivePlayerPlay.setOnClickListener {
            // Reports the literal 2, whatever mode is current.
            listener?.invoke(2)
        }

        binding.yrXplayerLivePlayerSleepSwitch.setOnClickListener {
            listener?.invoke(3)
        }

        binding.yrXplayerLiveMsgEmptyQuestion.setOnClickListener {
            // A GONE view receives no clicks, so this fires only while the hint is shown, that is
            // after a code from 6 to 13. For example, after updateMode(9) a tap invokes listener
            // with 9.
            listener?.invoke(mode)
        }
    }

    /**
     * Hides four of the six overlays. The 4G-expired and no-record views keep their visibility,
     * and mode is left unchanged, so a later question tap still reports the old code.
     */
    fun resetAllView(){
        binding.yrXplayerLivePlayerOffline.visibility = GONE
        binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
        binding.yrXplayerLivePlayerPlay.visibility = GONE
        binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
    }

    // Shows the overlay matching the mode: 1 offline, 2 play, 3 sleep, 5 no record,
    // 6..13 question hint, 100 4G expired; anything else hides all of them.
    fun updateMode(mode: Int, scene:String = "") {
        YRLog.e(TAG, "-->> updateMode mode:$mode scene:$scene ")
        // Stored before the switch, so even a code that only hides everything, such as 4 or 14,
        // becomes the value the question click would report.
        this.mode = mode
        // Each branch sets all six views, so the result depends only on this call's code and not
        // on the previous mode.
        when (mode) {
            0 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }

            1 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = VISIBLE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }

            2 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = VISIBLE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }

            3 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = VISIBLE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }

            100 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = VISIBLE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }

            5 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = VISIBLE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }

            in 6..13 -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = VISIBLE
            }

            else -> {
                binding.yrXplayerLivePlayer4gExpired.visibility = GONE
                binding.yrXplayerLivePlayerOffline.visibility = GONE
                binding.yrXplayerNoRecordValid.visibility = GONE
                binding.yrXplayerLivePlayerSleepSwitch.visibility = GONE
                binding.yrXplayerLivePlayerPlay.visibility = GONE
                binding.yrXplayerLiveMsgEmptyQuestion.visibility = GONE
            }
        }
    }
}
