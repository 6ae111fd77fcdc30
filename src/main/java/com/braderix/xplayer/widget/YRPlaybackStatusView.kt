/*
 * Shows a playback status as an icon plus a message, picked by an integer mode from the constants
 * in YRPlaybackStatusViewKt. The view inflates its layout when it is built from XML. Callers may
 * call initNeedChangeColor first, then call updateMode each time the status changes. Each update
 * rewrites the icon, the text and the text color, and can also tint the icon.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.getCompatColor
import com.dylanc.longan.getString
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlaybackStatusViewBinding

class YRPlaybackStatusView : LinearLayout {
    private val TAG: String = YRPlaybackStatusView::class.java.simpleName

    /**
     * Set in the constructor through initView, so it is ready before any updateMode call; reading
     * it earlier would throw UninitializedPropertyAccessException.
     */
    private lateinit var binding: XpLayoutPlaybackStatusViewBinding

    var listener: ((status: String) -> Unit)? = null

    /**
     * Only the two-argument constructor exists, which is the one the layout inflater uses when the
     * view is declared in XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    /**
     * Read only inside updateMode, so changing it affects the next updateMode call and leaves the
     * icon already shown unchanged.
     */
    private var needChangeColor: Boolean = false
    fun initNeedChangeColor(needChangeColor: Boolean) {
        this.needChangeColor = needChangeColor
    }

    /**
     * Tints the icon with the same status color used for the text; SRC_IN keeps the icon's alpha
     * shape and replaces its colors. Nothing removes this filter, so it stays on the icon for
     * later modes.
     */
    private fun colorFilter() {
        val filter = PorterDuffColorFilter(this.getCompatColor(R.color.yr_xplayer_playback_status_color), PorterDuff.Mode.SRC_IN)
        binding.ivStatus.colorFilter = filter
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout is added as a child of this LinearLayout.
        binding = XpLayoutPlaybackStatusViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * scene is only written to the log. For example, updateMode(PLAYBACK_IS_SLEEP) sets the sleep
     * icon and text, and with needChangeColor true it also tints the icon.
     */
    fun updateMode(mode: Int, scene: String = "") {
        XLogHelper.d(TAG, "-->> update mode:$mode scene:$scene")
        when (mode) {
            PLAYBACK_NOT_SDCARD -> {
                binding.ivStatus.setImageResource(R.drawable.xp_xplayer_status_sdcard)
                binding.tvStatus.text =
                    getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_no_video_no_sd_card)
                binding.tvStatus.setTextColor(this.getCompatColor(R.color.yr_xplayer_playback_status_color))
                if (needChangeColor) {
                    colorFilter()
                }
            }
            PLAYBACK_NOT_SDCARD_DAMAGE -> {
                binding.ivStatus.setImageResource(R.drawable.xp_xplayer_status_sdcard)
                binding.tvStatus.text = getString(R.string.yr_xplayer_sd_card_damaged)
                binding.tvStatus.setTextColor(this.getCompatColor(R.color.yr_xplayer_playback_status_color))
                if (needChangeColor) {
                    colorFilter()
                }
            }

            PLAYBACK_NOT_RECORD -> {
                binding.ivStatus.setImageResource(R.drawable.xp_xplayer_status_record)
                binding.tvStatus.text = getString(R.string.yr_xplayer_no_recording)
                binding.tvStatus.setTextColor(this.getCompatColor(R.color.yr_xplayer_playback_status_color))
                if (needChangeColor) {
                    colorFilter()
                }
            }

            PLAYBACK_IS_OFFLINE -> {
                binding.ivStatus.setImageResource(R.drawable.yr_xplayer_status_offline)
                binding.tvStatus.text = getString(R.string.yr_xplayer_sd_offline)
                binding.tvStatus.setTextColor(this.getCompatColor(R.color.yr_xplayer_playback_status_color))
                if (needChangeColor) {
                    colorFilter()
                }
            }

            PLAYBACK_IS_SLEEP -> {
                binding.ivStatus.setImageResource(R.drawable.yr_xplayer_status_sleep)
                binding.tvStatus.text = getString(R.string.yr_xplayer_device_sleeping)
                binding.tvStatus.setTextColor(this.getCompatColor(R.color.yr_xplayer_playback_status_color))
                if (needChangeColor) {
                    colorFilter()
                }
            }

            PLAYBACK_RESET -> {
                // Resource id 0 clears the image; the text color and any earlier tint are left as
                // they were.
                binding.ivStatus.setImageResource(0)
                binding.tvStatus.text = ""
            }
            PLAYBACK_NOT_CLOUD -> {
                binding.ivStatus.setImageResource(R.drawable.xp_xplayer_status_cloud)
                binding.tvStatus.text = getString(R.string.yr_xplayer_player_open_playback_alert_no_cloud_expired_data_device_not_enabled)
                binding.tvStatus.setTextColor(this.getCompatColor(R.color.yr_xplayer_playback_status_color))
                if (needChangeColor) {
                    colorFilter()
                }
            }
            else -> {
                // Any mode outside 0x00 to 0x06 clears the view the same way PLAYBACK_RESET does.
                binding.ivStatus.setImageResource(0)
                binding.tvStatus.text = ""
            }
        }
    }
}
