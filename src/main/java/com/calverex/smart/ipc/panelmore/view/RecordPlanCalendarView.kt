/*
 * Draws an editable weekly schedule grid of 7 day columns by 24 hour rows, where each cell holds a
 * mode character ('0', '1' or '2') drawn in the colour from modeColorMap. onSizeChanged takes the
 * first non-zero size and calls initData to build the 168 cells. setData then fills their modes
 * from a JSON array of seven 24-character strings, and holds the string in pendingData if the
 * cells do not exist yet. On touch, ACTION_DOWN toggles the pressed cell, onDraw previews the
 * dragged range, and ACTION_UP or ACTION_CANCEL copies the pressed cell's mode onto that range.
 * getData serializes the cells back, and didChanged compares that result with the dataStr
 * baseline.
 */
package com.calverex.smart.ipc.panelmore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.calverex.smart.camera.uiview.extend.drawTextWithCenter
import com.calverex.smart.camera.uiview.utils.ThemeUtils
import com.calverex.smart.camera.utils.DensityUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panelmore.bean.RecordPlanCalendarBean
import java.text.DecimalFormat

/**
 * 视图高度固定 [mHeight]：24【行】 * [RecordPlanCalendarBean.rect]["height"] + [topMargin] + [bottomMargin]
 * 视图宽度固定[mWidth]:  7【列】 * [RecordPlanCalendarBean.rect]["width"]  + [leftMargin] + [rightMargin]
 * 数据矩阵：            [datas] [[0,0],[0,1].[0,2]...[0,23],
 *                             [1,0],[1,1].[1,2]...[1,23],
 *                             [2,0],[2,1].[2,2]...[2,23],
 *                             [3,0],[3,1].[3,2]...[3,23],
 *                             [4,0],[4,1].[4,2]...[4,23],
 *                             [5,0],[5,1].[5,2]...[5,23],
 *                             [6,0],[6,1].[6,2]...[6,23]]
 */
class RecordPlanCalendarView : View {

    companion object {
        const val TAG = "RecordPlanCalendarView"
    }

    /**
     * Cells in row-major order: index = y * 7 + x, with x the day column 0..6 and y the hour row
     * 0..23. For example, column 3 at hour 10 is index 73. The list stays empty until the view is
     * first laid out.
     */
    private var datas = ArrayList<RecordPlanCalendarBean>()
    private var dates: Array<String>? = null
    /**
     * Baseline for didChanged: the last non-empty string passed to setData, or the serialized
     * state when setData got null or empty.
     */
    private var dataStr: String = ""
    /**
     * Data received before the cells exist; initData replays it, and getData returns it unchanged
     * meanwhile instead of an all-'0' result.
     */
    private var pendingData: String? = null
    private val numPaint = Paint()
    private val bgPaint = Paint()
    private val linePaint = Paint()
    private var mWidth: Float = 0f
    private var mHeight: Float = 0f
    /**
     * The top strip holds the weekday labels and the left strip holds the hour labels; the grid
     * fills the remaining area.
     */
    private val topMargin: Float = DensityUtil.dip2px(30f).toFloat()
    private val leftMargin: Float = DensityUtil.dip2px(58f).toFloat()
    private val bottomMargin: Float = DensityUtil.dip2px(8f).toFloat()
    private val rightMargin: Float = DensityUtil.dip2px(8f).toFloat()
    /**
     * Pads hours to two digits, so 7 is drawn as "07:00".
     */
    private var decimalFormat: DecimalFormat = DecimalFormat("00")
    /**
     * '0' maps to colour 0, which is fully transparent, so unselected cells show the background;
     * onDraw also falls back to 0 for any character not in this map.
     */
    private val modeColorMap: Map<Char, Int> = mapOf(
        '0' to 0,
        '1' to Color.parseColor("#4463C7"),
        '2' to Color.parseColor("#C44638")
    )

    /**
     * The cell pressed at ACTION_DOWN, already toggled; its mode is what the drag rectangle
     * receives on release.
     */
    private var downItem: RecordPlanCalendarBean? = null
    /**
     * The cell under the most recent touch event, used as the moving corner of the drag rectangle.
     */
    private var currentItem: RecordPlanCalendarBean? = null

    /**
     * Invoked after every bulk change and at the end of each touch gesture, so the host can
     * re-query didSelected and the related checks.
     */
    var onSelectedCallback: (() -> Unit)? = null
    /**
     * The mode that touches and selectAll paint with.
     */
    var currentMode = '0'

    /**
     * All three constructors repeat the same setup, so a change to one must be made in all of
     * them.
     */
    constructor(context: Context?) : super(context) {
        setBackgroundColor(ThemeUtils.getTypedValueByAttribute(this.context,
            R.attr.camera_panelmore_record_plan_calendar_bg).data)
        // Sunday comes first, so label index i matches column x = i.
        dates = arrayOf(
            this.context.getString(R.string.ipc_day_sun),
            this.context.getString(R.string.ipc_day_mon),
            this.context.getString(R.string.ipc_day_tue),
            this.context.getString(R.string.ipc_day_wed),
            this.context.getString(R.string.ipc_day_thu),
            this.context.getString(R.string.ipc_day_fri),
            this.context.getString(R.string.ipc_day_sat)
        )
        numPaint.color = Color.WHITE
        numPaint.textSize = DensityUtil.dip2px(12f).toFloat()
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = Color.parseColor("#33979797")
        linePaint.style = Paint.Style.STROKE
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setBackgroundColor(ThemeUtils.getTypedValueByAttribute(this.context,
            R.attr.camera_panelmore_record_plan_calendar_bg).data)
        dates = arrayOf(
            this.context.getString(R.string.ipc_day_sun),
            this.context.getString(R.string.ipc_day_mon),
            this.context.getString(R.string.ipc_day_tue),
            this.context.getString(R.string.ipc_day_wed),
            this.context.getString(R.string.ipc_day_thu),
            this.context.getString(R.string.ipc_day_fri),
            this.context.getString(R.string.ipc_day_sat)
        )
        numPaint.color = Color.WHITE
        numPaint.textSize = DensityUtil.dip2px(12f).toFloat()
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = Color.parseColor("#33979797")
        linePaint.style = Paint.Style.STROKE
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setBackgroundColor(ThemeUtils.getTypedValueByAttribute(this.context,
            R.attr.camera_panelmore_record_plan_calendar_bg).data)
        dates = arrayOf(
            this.context.getString(R.string.ipc_day_sun),
            this.context.getString(R.string.ipc_day_mon),
            this.context.getString(R.string.ipc_day_tue),
            this.context.getString(R.string.ipc_day_wed),
            this.context.getString(R.string.ipc_day_thu),
            this.context.getString(R.string.ipc_day_fri),
            this.context.getString(R.string.ipc_day_sat)
        )
        numPaint.color = Color.WHITE
        numPaint.textSize = DensityUtil.dip2px(12f).toFloat()
        bgPaint.style = Paint.Style.FILL_AND_STROKE
        linePaint.color = Color.parseColor("#33979797")
        linePaint.style = Paint.Style.STROKE
    }


    /**
     * Turns touch coordinates into a column and row using the first cell's size, since all cells
     * share one size. Clamping snaps touches in the margins or outside the view to the nearest
     * edge cell. For example, event.x = leftMargin + 2.5 * width gives column 2. It reads
     * datas.first(), so it needs the grid to be built.
     */
    private fun findTouchItem(event: MotionEvent): RecordPlanCalendarBean? {
        val x = (event.x - leftMargin) / datas.first().rect.width()
        val y = (event.y - topMargin) / datas.first().rect.height()
        val xInt = x.toInt().coerceIn(0, 6)
        val yInt = y.toInt().coerceIn(0, 23)
        val index = yInt * 7 + xInt
        if (index < 0 || index >= datas.size) {
            return null
        }
        return datas[index]
    }


    /**
     * Covers the inclusive bounding box of the two cells whatever the drag direction. For example,
     * down at (5,10) and up at (2,8) sets columns 2..5 and rows 8..10, which is 12 cells, to
     * downItem's mode. If either cell is null, nothing changes.
     */
    private fun updateItemsMode(downItem: RecordPlanCalendarBean?, upItem: RecordPlanCalendarBean?) {
        downItem ?: return
        upItem ?: return
        for (x in Math.min(downItem.x, upItem.x).rangeTo(Math.max(downItem.x, upItem.x))) {
            for (y in Math.min(downItem.y, upItem.y).rangeTo(Math.max(downItem.y, upItem.y))) {
                val index = y * 7 + x
                if (index in 0 until datas.size) {
                    datas[index].mode = downItem.mode
                }
            }
        }
    }

    /**
     * postInvalidate lets this be called from a non-UI thread.
     */
    fun clearSelect() {
        datas.forEach {
            it.mode = '0'
        }
        postInvalidate()
        onSelectedCallback?.invoke()
    }

    /**
     * Produces one string per day column, with 24 characters in hour order, so character j of
     * string i is cell j * 7 + i. For example, a column with hours 8 and 9 in mode '1' gives
     * "000000001100000000000000". Missing cells read as '0'.
     */
    fun getData(): String {
        pendingData?.let { return it }
        return JSONArray().apply {
            for (i in 0 until 7) {
                add(
                    Array(24) {
                        datas.getOrNull(it * 7 + i)?.mode ?: '0'
                    }.joinToString("")
                )
            }
        }.toString()
    }

    /**
     * Cell width is (mWidth - leftMargin - rightMargin) / 7, so a 700 px grid area gives 100 px
     * columns. Each cell's text is its hour row number. Cells are appended without clearing datas,
     * and onSizeChanged calls this only once.
     */
    fun initData() {
        if (mWidth == 0f || mHeight == 0f) {
            return
        }
        (0 until 7 * 24).forEach {
            val width: Float = (mWidth - leftMargin - rightMargin) / 7
            val height: Float = (mHeight - topMargin - bottomMargin) / 24
            val left: Float = leftMargin + (it % 7) * width
            val top: Float = topMargin + (it / 7).toFloat() * height
            val right: Float = left + width
            val bottom: Float = top + height
            datas.add(
                RecordPlanCalendarBean(
                    it % 7, it / 7, RectF(left, top, right, bottom),
                    (it / 7).toString(), '0'
                )
            )
        }
        // pendingData is cleared before the replay so getData stops returning the stale string and
        // reads the cells instead.
        pendingData?.let {
            pendingData = null
            setData(it)
        }
    }

    /**
     * Draws the header band, weekday labels, hour labels, border, dividers and then the cells; it
     * draws nothing until initData has run.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (datas.isEmpty()) {
            return
        }
        bgPaint.color = ThemeUtils.getTypedValueByAttribute(context,
            R.attr.camera_panelmore_record_plan_calendar_week_bg).data
        canvas.drawRect(0f, 0f, mWidth, topMargin, bgPaint)
        numPaint.color = ThemeUtils.getTypedValueByAttribute(context,
            R.attr.camera_panelmore_recordplan_calendar_week_textcolor).data
        dates?.forEachIndexed { index, s ->
            drawTextWithCenter(
                canvas,
                s,
                datas[index].rect.centerX(),
                topMargin / 2,
                numPaint
            )
        }
        numPaint.color = ThemeUtils.getTypedValueByAttribute(context,
            R.attr.camera_panelmore_recordplan_calendar_time_textcolor).data
        // Each hour label sits on the top edge of its row, and an extra "24:00" is drawn on the
        // bottom edge of the last row, giving 25 labels.
        1.rangeTo(24).forEach {
            drawTextWithCenter(
                canvas,
                decimalFormat.format(it - 1) + ":00",
                leftMargin / 2,
                datas[(it - 1) * 7].rect.top,
                numPaint
            )
            if (it == 24) {
                drawTextWithCenter(
                    canvas,
                    decimalFormat.format(it) + ":00",
                    leftMargin / 2,
                    datas[(it - 1) * 7].rect.bottom,
                    numPaint
                )
            }
        }
        canvas.drawRect(
            datas.first().rect.left,
            datas.first().rect.top,
            datas.last().rect.right,
            datas.last().rect.bottom,
            linePaint
        )
        // Vertical dividers sit on the right edges of columns 0..5 and run to the bottom of the
        // grid; the outer border supplies the remaining edges.
        1.rangeTo(6).forEach {
            canvas.drawLine(
                datas[it - 1].rect.right,
                datas[it - 1].rect.top,
                datas[it - 1].rect.right,
                datas.last().rect.bottom,
                linePaint
            )
        }
        // Horizontal dividers sit on the bottom edges of rows 0..22; the last row's bottom comes
        // from the border.
        1.rangeTo(23).forEach {
            canvas.drawLine(
                datas[7 * (it - 1)].rect.left,
                datas[7 * (it - 1)].rect.bottom,
                datas.last().rect.right,
                datas[7 * (it - 1)].rect.bottom,
                linePaint
            )
        }
        // During a drag, every cell for which inside(downItem, currentItem) holds is previewed in
        // downItem's mode before updateItemsMode commits it. Fills are inset 2 px horizontally so
        // the column dividers stay visible.
        datas.forEach {
            val mode = if (it.inside(downItem, currentItem)) {
                downItem?.mode
            } else {
                it.mode
            }
            bgPaint.color = modeColorMap[mode] ?: 0
            canvas.drawRect(it.rect.left + 2f, it.rect.top, it.rect.right - 2f, it.rect.bottom, bgPaint)
            numPaint.color = ThemeUtils.getTypedValueByAttribute(context,
                R.attr.camera_panelmore_recordplan_calendar_num_textcolor).data;
            drawTextWithCenter(canvas, it.text, it.rect.centerX(), it.rect.centerY(), numPaint)
        }
    }

    /**
     * Only the first non-zero size builds the grid; later size changes keep the original geometry.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (h <= 0) {
            return
        }
        if (mWidth == 0f && mHeight == 0f) {
            mWidth = w.toFloat()
            mHeight = h.toFloat()
            initData()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events from any pointer other than id 0 are consumed but ignored.
        if (event.getPointerId(event.actionIndex) != 0) {
            return true
        }
        currentItem = findTouchItem(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downItem = currentItem
                // A cell that already has currentMode becomes '0', so the drag erases; otherwise
                // it takes currentMode, so the drag paints.
                downItem?.mode = if (downItem?.mode == currentMode) '0' else currentMode
            }
            // A cancelled gesture commits its range the same way a release does.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                updateItemsMode(downItem, currentItem)
                downItem = null
                onSelectedCallback?.invoke()
            }
        }
        invalidate()
        return true
    }

    fun selectAll() {
        datas.forEach {
            it.mode = currentMode
        }
        this.postInvalidate()
        this.onSelectedCallback?.invoke()
    }

    /**
     * Expects the same format that getData produces. Null or empty input leaves the cells as they
     * are and only records their current serialization as the baseline. Parse errors, and strings
     * shorter than 24 characters, reset every cell to '0'.
     */
    fun setData(data: String?) {
        if (data.isNullOrEmpty()) {
            dataStr = getData()
            return
        }
        dataStr = data
        // The cells are not built yet, so the data waits in pendingData for initData.
        if (datas.isEmpty()) {
            pendingData = data
            return
        }
        try {
            val array = JSON.parseArray(data)
            for (i in 0 until 7) {
                // Each element's toString is used, so any element type is read as characters by
                // hour index; an element shorter than 24 characters throws here and is handled by
                // the catch below.
                val charArray = array.get(i).toString().toCharArray()
                for (j in 0 until 24) {
                    datas[j * 7 + i].mode = charArray[j]
                }
            }
            this.postInvalidate()
            this.onSelectedCallback?.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "Json parse error: $data")
            clearSelect()
        }
    }

    /**
     * Returns true when the current serialization differs from the baseline in dataStr.
     */
    fun didChanged(): Boolean {
        return dataStr!= getData()
    }

    fun didSelected(): Boolean {
        return datas.any { it.mode != '0' }
    }

    /**
     * Because all returns true on an empty list, this is true before the grid is built, while
     * didSelected is false then.
     */
    fun didSelectedAll(): Boolean {
        return datas.all { it.mode != '0' }
    }

    /**
     * Together with didSelectedEvent, this reports whether any cell holds mode '1' or mode '2'
     * respectively.
     */
    fun didSelectedCont(): Boolean {
        return datas.any { it.mode == '1' }
    }

    fun didSelectedEvent(): Boolean {
        return datas.any { it.mode == '2' }
    }


}
