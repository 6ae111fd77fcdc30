/*
 * A playback header bar that inflates its layout, shows a date label and play-mode, event-filter,
 * cloud and SD buttons, and reports each tap to `listener` as the current `playMode` plus a string
 * key from the companion constants file. `updateDateList` replaces the date entries, and
 * `refreshView` writes the last selected entry's date into the label. `selectDateByYMD` and
 * `updateSelectDate` also set that label, from a date string or a timestamp. `updatePlayMode` and
 * `updateSdCardSupport` swap button icons and visibility. Every date is formatted in UTC.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.base.utils.DisplayHelper
import com.mivizo.logger.xlog.XLogHelper
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlayerBackHeaderBarBinding
import com.braderix.xplayer.widget.datebar.NormalDateModel
import java.text.SimpleDateFormat

class YRPlayerBackHeaderBar(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {
    /**
     * Log tag used by `selectDateByYMD`.
     */
    private val TAG = YRPlayerBackHeaderBar::class.java.simpleName

    /**
     * Assigned in `initView` during `init`, so every later method can read it.
     */
    private lateinit var binding: XpLayoutPlayerBackHeaderBarBinding
    /**
     * Only `selectDateByYMD` calls this, always with `false` and the matched entry.
     */
    var dataListener: ((Boolean, NormalDateModel) -> Unit)? = null
    /**
     * Set by `refreshView` to the last entry flagged `selected`, or null when no entry is flagged.
     */
    private var selectDataModel: NormalDateModel? = null
    /**
     * Owned by this view and replaced as a whole by `updateDateList`.
     */
    private val dateList: MutableList<NormalDateModel> = mutableListOf()

    /**
     * Receives `(playMode, key)`, where key is one of the `HEADER_NAV_*` strings.
     */
    var listener: ((Int, String) -> Unit)? = null
    /**
     * Starts at 0, which no branch of `updatePlayMode` handles, so the icons stay as inflated
     * until a mode from 1 to 4 is set.
     */
    private var playMode: Int = HEADER_NAV_MODE_EVENT_MSG
    /**
     * Read by every `updatePlayMode` branch, so a `false` set here keeps the cloud/SD group hidden
     * across mode changes.
     */
    private var supportSdCard: Boolean = true

    init {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Passing `true` attaches the inflated root as a child of this `LinearLayout`.
        binding = XpLayoutPlayerBackHeaderBarBinding.inflate(inflater, this, true)
        setBackgroundColor(Color.TRANSPARENT)
        // Must run after inflation because it reads `binding`.
        adjustRootPadding()
        binding.containerLayout.setBackgroundResource(R.drawable.xp_shape_playback_control_gradient)

        // Each handler reads `playMode` at click time, not at setup time.
        binding.navDate.setOnClickListener { v ->
            listener?.invoke(playMode, HEADER_NAV_DATE_CHOOSE)
        }
        binding.navPlayMode.doOnClickListener { v ->
            listener?.invoke(playMode, HEADER_NAV_PLAY_MODE_EVENT)
        }
        binding.xpPlaybackHeaderBarNavEventFilter.doOnClickListener { v ->
            listener?.invoke(playMode, HEADER_NAV_PLAY_MODE_EVENT_FILTER)
        }
        binding.navCloud.doOnClickListener { v ->
            listener?.invoke(playMode, HEADER_NAV_PLAY_MODE_EVENT_CLOUD)
        }
        binding.navSd.doOnClickListener { v ->
            listener?.invoke(playMode, HEADER_NAV_PLAY_MODE_EVENT_SD)
        }
    }

    /**
     * If no entry is selected, the label keeps its old text. If the selected entry has a null
     * date, the text is set to null.
     */
    private fun refreshView() {
        // The last selected entry wins
        selectDataModel = dateList.findLast { it.selected }
        selectDataModel?.let {
            binding.navDate.text = it.date?.timeInMillis?.let { time -> formatDateTime(time) }
        }
    }

    fun adjustRootPadding() {

        // Compares the raw screen width from `ScreenUtil`. At 1080 or less, 19dp of left and right
        // padding is applied and top and bottom are kept. At 1440, the layout's own padding stays.
        if (ScreenUtil.getScreenWidth(context) <= 1080) {
            binding.containerLayout.setPadding(
                DisplayHelper.dpToPx(19), binding.containerLayout.paddingTop,
                DisplayHelper.dpToPx(19), binding.containerLayout.paddingBottom
            )
        }
    }

    /**
     * Gives month/day plus the short weekday in the default locale, for the UTC calendar day. For
     * example, 0L becomes "01/01 Thu" in an English locale, whatever the device zone.
     */
    fun formatDateTime(timestamp: Long): String {
        val sdf = SimpleDateFormat("MM/dd EEE", java.util.Locale.getDefault())
        sdf.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return sdf.format(java.util.Date(timestamp))
    }

    fun getCurrentPlayMode(): Int {
        return playMode
    }

    fun getDayCount(): Int {
        return dateList.size
    }

    /**
     * Expects `dateStr` as "yyyy-MM-dd" and compares it with each entry's UTC date. Entries with a
     * null date are skipped and the first match wins. On a match, the label is updated and then
     * `dataListener` is called. The `selected` flags and `selectDataModel` are left unchanged.
     * With no match, nothing happens.
     */
    fun selectDateByYMD(dateStr: String) {
        val data = dateList.find {
            val date = it.date ?: return@find false
            // Logs once for each entry it examines.
            XLogHelper.e(TAG,
                "-->> selectDateByYMD dateStr ${dateStr} date ${DateTimeUtil.getUtcTimeString(date.timeInMillis, "yyyy-MM-dd")} ")
            DateTimeUtil.getUtcTimeString(date.timeInMillis, "yyyy-MM-dd") == dateStr
        }
        data?.let {
            it.date?.let { date -> updateSelectDate(date.timeInMillis) }
            dataListener?.invoke(false, it)
        }
    }



    /**
     * Copies the element references, so later adds or removes on the caller's list don't affect
     * this view. The model objects themselves are still shared.
     */
    fun updateDateList(dateList: MutableList<NormalDateModel>) {
        this.dateList.clear()
        this.dateList.addAll(dateList)
        refreshView()
    }

    /**
     * Modes 1 and 4 highlight SD; 2 and 3 highlight cloud. Modes 3 and 4 show the event filter
     * with the list icon; 1 and 2 hide it and use the line icon. Any other value is stored but
     * changes nothing on screen.
     */
    fun updatePlayMode(mode: Int) {
        playMode = mode
        when (playMode) {
            1 -> {
                binding.navPlayMode.setImageResource(R.drawable.xp_ic_play_back_mode_event_line)
                binding.xpPlaybackHeaderBarNavEventFilter.visibility = View.GONE
                binding.navSd.setImageResource(R.drawable.xp_ic_play_back_mode_sd_card_select)
                binding.navSd.setBackgroundResource(R.drawable.yr_xplayer_bg_widget_cloud_round_corner)
                binding.navCloud.setImageResource(R.drawable.xp_ic_play_back_mode_cloud_unselect)
                binding.navCloud.setBackgroundResource(R.color.transparent)
                binding.xpPlaybackHeaderBarNavCloudSd.visibility = if (supportSdCard) View.VISIBLE else View.GONE
            }

            2 -> {
                binding.navPlayMode.setImageResource(R.drawable.xp_ic_play_back_mode_event_line)
                binding.xpPlaybackHeaderBarNavEventFilter.visibility = View.GONE
                binding.navSd.setImageResource(R.drawable.xp_ic_play_back_mode_sd_card_unselect)
                binding.navSd.setBackgroundResource(R.color.transparent)
                binding.navCloud.setImageResource(R.drawable.xp_ic_play_back_mode_cloud_select)
                binding.navCloud.setBackgroundResource(R.drawable.yr_xplayer_bg_widget_cloud_round_corner)
                binding.xpPlaybackHeaderBarNavCloudSd.visibility = if (supportSdCard) View.VISIBLE else View.GONE
            }

            3 -> {
                binding.navPlayMode.setImageResource(R.drawable.xp_ic_play_back_mode_event_list)
                binding.xpPlaybackHeaderBarNavEventFilter.visibility = View.VISIBLE
                binding.navSd.setImageResource(R.drawable.xp_ic_play_back_mode_sd_card_unselect)
                binding.navSd.setBackgroundResource(R.color.transparent)
                binding.navCloud.setImageResource(R.drawable.xp_ic_play_back_mode_cloud_select)
                binding.navCloud.setBackgroundResource(R.drawable.yr_xplayer_bg_widget_cloud_round_corner)
                binding.xpPlaybackHeaderBarNavCloudSd.visibility = if (supportSdCard) View.VISIBLE else View.GONE
            }

            4 -> {
                binding.navPlayMode.setImageResource(R.drawable.xp_ic_play_back_mode_event_list)
                binding.xpPlaybackHeaderBarNavEventFilter.visibility = View.VISIBLE
                binding.navSd.setImageResource(R.drawable.xp_ic_play_back_mode_sd_card_select)
                binding.navSd.setBackgroundResource(R.drawable.yr_xplayer_bg_widget_cloud_round_corner)
                binding.navCloud.setImageResource(R.drawable.xp_ic_play_back_mode_cloud_unselect)
                binding.navCloud.setBackgroundResource(R.color.transparent)
                binding.xpPlaybackHeaderBarNavCloudSd.visibility = if (supportSdCard) View.VISIBLE else View.GONE
            }
        }
    }

    fun updateSdCardSupport(support: Boolean) {
        this.supportSdCard = support
        binding.xpPlaybackHeaderBarNavCloudSd.visibility = if (supportSdCard) View.VISIBLE else View.GONE
    }

    private var dateTime: Long = 0
    /**
     * Sets the label directly. A later `updateDateList` may overwrite it through `refreshView`.
     */
    fun updateSelectDate(dateTime: Long) {
        this.dateTime = dateTime
        binding.navDate.text = formatDateTime(this.dateTime)
    }
}
