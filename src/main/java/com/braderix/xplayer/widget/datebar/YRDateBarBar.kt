/*
 * Shows a date bar with back and forward arrows around a label, stepping through a caller-supplied
 * list of NormalDateModel days. The selection lives only in the models' selected flags.
 * refreshView derives selectPosition and selectDataModel from those flags, labels the day as today
 * or as UTC MM/dd, and disables an arrow at each end of the list. An arrow tap reports the
 * neighbouring day with false and then moves the flags. A label tap reports the current day with
 * true. If no model is flagged, the label and arrows keep their old state.
 */
package com.braderix.xplayer.widget.datebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mivizo.base.utils.DateTimeUtil
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.application
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutYrDateBarBinding

/**
 * @Description: 上面日期条
 */
class YRDateBarBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var binding: XpLayoutYrDateBarBinding

    /**
     * The Boolean is true for a label tap and false for a date change.
     */
    private var listener: ((isSelectDatePosition: Boolean, dateModel: NormalDateModel?) -> Unit)? =
        null

    private var selectDataModel: NormalDateModel? = null

    private val TAG = YRDateBarBar::class.java.simpleName

    private var PATTERN_MD_1 = "MM/dd"

    private var dateList = mutableListOf<NormalDateModel>()

    /**
     * Holds -1 while no model is flagged.
     */
    private var selectPosition = -1

    init {
        initView(context,attrs)
    }

    private fun initView(
        context: Context,
        attrs: AttributeSet?,
    ) {
        binding = XpLayoutYrDateBarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.xpDateBarBack.setOnClickListener {
            dealWithClick(-1)
        }
        binding.xpDateBarDate.setOnClickListener {
            listener?.invoke(true, selectDataModel)
        }
        binding.xpDateBarForward.setOnClickListener {
            dealWithClick(1)
        }
    }


    /**
     * This and setListener replace the same single listener, so whichever is called last wins.
     */
    fun setDateItemListener(listener: ((isSelectDatePosition: Boolean, dateModel: NormalDateModel?) -> Unit)?) {
        this.listener = listener
    }

    fun setListener(listener: ((isSelectDatePosition: Boolean, dateModel: NormalDateModel?) -> Unit)?) {
        this.listener = listener
    }
    /**
     * Hands back the stored lambda under a non-null parameter type, which parameter contravariance
     * allows.
     */
    fun getListener(): ((isSelectDatePosition: Boolean, dateModel: NormalDateModel ) -> Unit)? {
        return listener
    }

    fun getDayCount(): Int = dateList.size

    fun updateDateList(dateList: MutableList<NormalDateModel>) {
        // Copies only the references, so later selection changes also mutate the caller's model
        // objects.
        this.dateList.clear()
        this.dateList.addAll(dateList)
        refreshView()
    }

    fun updateSelectDate(dateTime: Long) {
        changeSelectData(dateTime)
        refreshView()
    }

    private fun refreshView() {
        //重新选定
        val tempDataModel = dateList.findLast { it.selected }
        selectDataModel = tempDataModel

        selectPosition = dateList.indexOfLast { it.selected }
        val firstRecord = selectPosition == 0
        val lastRecord = selectPosition == dateList.size - 1
        tempDataModel?.let {
            val dateStr = it.date?.let {
                DateTimeUtil.getUtcTimeString(it.timeInMillis, PATTERN_MD_1)
            }?:""

            // Both values are cut to seconds, so "today" shows only when the date equals exactly
            // the start time from DateTimeUtil. A date at 08:00 on the same day still shows MM/dd.
            val todayTimeStamp = DateTimeUtil.getUtcTodayStartTimeStamp()/1000
            // A null date counts as 0 and so never matches today.
            val dateTime = (it.date?.timeInMillis?.div(1000L) ?: 0L)
            val todayStr = if(todayTimeStamp == dateTime) {
                application.getString(R.string.yr_xplayer_playback_today)
            }else{
                dateStr
            }
            binding.xpDateBarDate.text = todayStr

            //左箭头设置
            binding.xpDateBarBack.isEnabled = !firstRecord
            binding.xpDateBarBack.alpha = if (firstRecord) 0.5f else 1f
            binding.xpDateBarBack.setImageResource(
                if (firstRecord) R.drawable.xp_ic_arrow_back_disable else R.drawable.xp_ic_arrow_back_enable
            )
            //右箭头设置
            binding.xpDateBarForward.isEnabled = !lastRecord
            binding.xpDateBarForward.alpha = if (lastRecord) 0.5f else 1f
            binding.xpDateBarForward.setImageResource(
                if (lastRecord) R.drawable.xp_ic_arrow_back_disable else R.drawable.xp_ic_arrow_back_enable
            )
        }
    }

    private fun updateSelectDateModel(dateModel: NormalDateModel) {
        dateList.forEach {
            // Matching uses exact milliseconds, so a model with a null date matches any other
            // null-date model.
            it.selected =
                dateModel.date?.timeInMillis == it.date?.timeInMillis
        }
    }

    /**
     * isBack is a step of -1 or +1. From selectPosition 3, forward tries index 4 and works only if
     * the list holds at least 5 items.
     */
    private fun dealWithClick(isBack: Int) {
        val nextPosition = selectPosition + isBack
        if (nextPosition >= 0 && nextPosition < dateList.size) {
            val dataModel = dateList[nextPosition]
            // The listener fires before the flags move, so during the callback the label still
            // shows the old day.
            listener?.invoke(false, dataModel)

            updateSelectDateModel(dataModel)
            refreshView()
        } else {
            // Steps past either end only log and change nothing.
            XLogHelper.d(TAG, "-->> nextPosition:${nextPosition} ")
        }
    }

    /**
     * Compares whole seconds and clears every non-matching flag. It returns the last matching
     * index, or -1 when nothing matches, which leaves no day selected.
     */
    private fun changeSelectData(utcTime: Long): Int {
        var selectIndex = -1

        dateList.forEachIndexed { index, it ->
            if ((utcTime / 1000L) == ((it.date?.timeInMillis ?: 0L) / 1000L)) {
                selectIndex = index
                it.selected = true
            } else {
                it.selected = false
            }
        }
        return selectIndex
    }

    /**
     * Compares dateStr against each day formatted in UTC as yyyy-MM-dd and takes the first match.
     * No match does nothing, and a match first reselects and refreshes, then notifies the listener
     * with false.
     */
    fun selectDateByYMD(dateStr: String) {
        val findDateModel = dateList.find {
            val date = it.date
            date != null && DateTimeUtil.getUtcTimeString(date.timeInMillis, "yyyy-MM-dd") == dateStr
        }
        findDateModel?.let {
            it.date?.let {
                updateSelectDate(it.timeInMillis)
            }
            listener?.invoke(false, it)
        }
    }

}
