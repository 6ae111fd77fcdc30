/*
 * Popup window that slides in from the bottom and holds a calendar. It is built in a fixed order
 * at construction: inflate the layout, apply the window style and outside-touch dismissal, then
 * look up the calendar and wire its listeners. Each date change forwards the calendar's whole
 * current selection to the registered CalendarListener and, in CALENDAR_SINGLE_MODE, also closes
 * the popup. Callers can preselect dates and add day decorators, and release removes those
 * decorators.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import com.mivizo.quickui.calendarview.CalendarDay
import com.mivizo.quickui.calendarview.DayViewDecorator
import com.mivizo.quickui.calendarview.MaterialCalendarView
import com.braderix.xplayer.R

/**
 * model only decides whether a date change closes the popup.
 */
class YRCalendarView(private val context: Context, private val model: Int): PopupWindow(context) {
    val TAG = YRCalendarView::class.java.name
    private lateinit var mMenuView: View
    private lateinit var mRoot: ConstraintLayout
    private lateinit var calendarView: MaterialCalendarView
    private var mListener: CalendarListener? = null

    init {
        initPopWindow()
    }

    private fun initPopStyle() {
        animationStyle = R.style.from_bottom_anim
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A touch released above the top edge of the root view dismisses the popup. For example,
        // with that top at 300 px, lifting at y 120 closes it while lifting at y 450 leaves it
        // open. Returning true consumes every touch on the content view.
        mMenuView.setOnTouchListener { v, event ->
            val top = mMenuView.findViewById<View>(R.id.root)!!.top
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP) {
                if (y < top) {
                    dismiss()
                }
            }
            v.performClick()
            true
        }
    }

    private fun initPopWindow() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMenuView = inflater.inflate(R.layout.yr_xplayer_layout_calendar, null)
        // mMenuView must be inflated first because initPopStyle attaches the touch listener to it.
        initPopStyle()
        initView()

        contentView = mMenuView
    }

    private fun initView() {
        mRoot = mMenuView.findViewById(R.id.root)!!
        calendarView = mMenuView.findViewById(R.id.calendarView)!!
        calendarView.setOnDateChangedListener { widget, date, selected ->
            YRLog.e(TAG, "-->> showCalendarView day:${date.date}  isSelected:$selected  select day:${widget.selectedDates}")
            mListener?.onDateSelected(widget.selectedDates)
            // Any other mode value leaves the popup open after a change.
            if(model == CALENDAR_SINGLE_MODE) {
                dismiss()
            }
        }
        mRoot.setOnClickListener {
            dismiss()
        }
    }

    fun addDecorator(decorator: DayViewDecorator){
        calendarView.addDecorator(decorator)
    }

    fun addDecorators(decoratorList: List<DayViewDecorator>){
        calendarView.addDecorators(decoratorList)
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun release() {
        calendarView.removeDecorators()
    }

    fun selectDate(dateString: String) {
        val dateList = dateString.split("-")
        // Expects at least three dash-separated parts in year, month, day order, as in YYYY-MM-DD;
        // fewer parts make the indexing throw.
        val year = DataFormatUtil.parseInt(dateList[0])
        val month = DataFormatUtil.parseInt(dateList[1])
        val day = DataFormatUtil.parseInt(dateList[2])
        calendarView.setSelectedDate(CalendarDay.from(year, month, day))
    }

    fun selectDated(dateString: CalendarDay){
        // Passes true to setDateSelected, unlike the selectDate overloads, which call
        // setSelectedDate.
        calendarView.setDateSelected(dateString, true)
    }

    fun setListener(listener: CalendarListener?) {
        mListener = listener
    }

    fun selectDate(data: CalendarDay) {
        calendarView.setSelectedDate(data)
    }

    /**
     * This class invokes only onDateSelected, passing the calendar's current selected dates.
     */
    interface CalendarListener {
        fun onReset()
        fun onChoose(dataList: List<CalendarDay>?)
        //选择日期后的回调
        fun onDateSelected(dataList: List<CalendarDay>?)
    }
}
