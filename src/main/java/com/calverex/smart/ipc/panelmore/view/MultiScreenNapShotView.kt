/*
 * Draws a list of polygon detection areas on one view and routes touches so the user can select an
 * area and then move or reshape it. Each area bean is given a PolygonView that draws it and edits
 * its points, and that view redraws this one through parentView. After updateItems,
 * notifyDataSetChanged must run so that new beans get a PolygonView and colours and the selection
 * is re-read. A down first tries the selected area, then the topmost other area under the finger.
 * The PolygonView under a down on the selected area receives the rest of that gesture. In the
 * layout editor, one selected area sized to the view is built for preview.
 */
package com.calverex.smart.ipc.panelmore.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import com.calverex.smart.ipc.panelmore.bean.CameraMotionRegionBean
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

class MultiScreenNapShotView : View {

    private var mItems: List<CameraPolygonDetectionAreaBean> = arrayListOf()

    /**
     * PolygonView that receives the current gesture's events; it is set on down and cleared on up
     * or cancel.
     */
    private var mTouchDownPolygonView: PolygonView? = null

    private var mSelectedItem: CameraPolygonDetectionAreaBean? = null

    /**
     * ARGB fills with 0x33 alpha so overlapping areas show through; they are paired by index with
     * mStrokeColors.
     */
    private val mFillColors = arrayOf("#33EB4343", "#33EBB343", "#331DC976", "#33351DC9")

    private val mStrokeColors = arrayOf("#EE2424", "#EBB343", "#1DC976", "#3B21D7")

    private var onMultiScreenNapShotViewListener: OnMultiScreenNapShotViewListener? = null

    constructor(context: Context?) : super(context) {
        // The editor preview waits for the first layout so that width and height are known before
        // building the area.
        if (isInEditMode) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed on its first call, so the preview area is built
                    // once.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val initialRegion = CameraMotionRegionBean().apply {
                        this.ispoly = 1
                    }
                    val initialArea = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        initialRegion
                    )
                    // If initWithSize returns null, the preview stays empty.
                    initialArea?.let {
                        it.isSelected = true
                        updateItems(arrayListOf(it))
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        if (isInEditMode) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val initialRegion = CameraMotionRegionBean().apply {
                        this.ispoly = 1
                    }
                    val initialArea = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        initialRegion
                    )
                    initialArea?.let {
                        it.isSelected = true
                        updateItems(arrayListOf(it))
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (isInEditMode) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val initialRegion = CameraMotionRegionBean().apply {
                        this.ispoly = 1
                    }
                    val initialArea = CameraPolygonDetectionAreaBean.initWithSize(
                        width,
                        height,
                        initialRegion
                    )
                    initialArea?.let {
                        it.isSelected = true
                        updateItems(arrayListOf(it))
                        notifyDataSetChanged()
                    }
                }
            })
        }
    }

    private fun selectItem(item: CameraPolygonDetectionAreaBean) {
        mSelectedItem = item
        // Clears the flag on every other bean, so only this one draws anchor points and is drawn
        // last.
        mItems.forEach { it.isSelected = it == item }
        onMultiScreenNapShotViewListener?.onSelectedItem()
    }

    fun notifyDataSetChanged() {
        mItems.forEachIndexed { index, bean ->
            if (bean.polygonView == null) {
                // A PolygonView is created only once per bean and kept across calls; it gets this
                // view as parent so its edits can request redraws here.
                PolygonView().apply { polygonBean = bean;parentView = this@MultiScreenNapShotView }.also {
                bean.polygonView = it
                }
            }
            // Colours cycle by list position, so index 5 gets pair 1 (5 % 4). They are reassigned
            // on each call, so reordering the list recolours the areas.
            bean.polygonView?.fillColor = mFillColors[index % 4]
            bean.polygonView?.strokeColor = mStrokeColors[index % 4]
        }
        // Selection is re-read from the beans' flags: none flagged means no selection, and several
        // flagged means the first one wins.
        mSelectedItem = mItems.firstOrNull { it.isSelected }
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Unselected areas are drawn first and the selected one last, so it sits on top with its
        // anchors visible.
        mItems.filter { !it.isSelected }.forEach {
            it.polygonView?.draw(canvas)
        }
        mItems.firstOrNull { it.isSelected }?.polygonView?.draw(canvas)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events whose acting pointer is not id 0 are swallowed, so a second finger neither
        // selects nor moves anything.
        if (event.getPointerId(event.actionIndex) != 0) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // insidePolygon also sets that PolygonView's touch mode (corner deform or whole
                // drag). It must therefore run on down, before any moves reach the view.
                if (mSelectedItem?.polygonView?.insidePolygon(event) != true) {
                    // reversed() tests later items first; among unselected areas, these are the
                    // ones drawn on top.
                    mItems.reversed().firstOrNull { it.polygonView?.insidePolygon(event) == true }?.let {
                        selectItem(it)
                        mTouchDownPolygonView = it.polygonView
                    }
                    // Choosing another area, or touching empty space, ends the gesture here. A new
                    // touch is needed to move the newly selected area.
                    return false
                } else {
                    mTouchDownPolygonView = mSelectedItem?.polygonView
                }
            }
            MotionEvent.ACTION_UP -> {
                mTouchDownPolygonView = null
            }
            MotionEvent.ACTION_CANCEL -> {
                mTouchDownPolygonView = null
            }
        }
        // The down is forwarded too, so PolygonView records the starting position before the first
        // move. Up and cancel cleared the target just above, so they are not forwarded.
        mTouchDownPolygonView?.onTouchEvent(event)
        return true
    }

    fun updateItems(items: List<CameraPolygonDetectionAreaBean>) {
        // Replaces the list only. mSelectedItem, PolygonViews and colours stay stale until
        // notifyDataSetChanged runs.
        mItems = items
    }

    interface OnMultiScreenNapShotViewListener {
        fun onSelectedItem()
    }

    fun setOnMultiScreenNapShotViewListener(listener: OnMultiScreenNapShotViewListener?) {
        this.onMultiScreenNapShotViewListener = listener
    }
}
