/*
 * Pins a copy of a header item over the top of a RecyclerView and pushes it upward as the next
 * header scrolls into it. onDrawOver scans the visible children for views that
 * mStickyView.isStickyView accepts and records their adapter positions in mStickyPositionList. It
 * binds the right header into a private ViewHolder, which the adapter creates with view type 1. An
 * AdapterDataObserver on the same adapter shifts or drops recorded positions when items are
 * inserted or removed, and clearStickyItemView resets the cached holder so a later draw rebuilds
 * it.
 */
package com.calverex.smart.ota.ui.kit.view

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L

/**
 * 记录所有粘性头的位置进行判断
 */
class StickyItemDecoration: RecyclerView.ItemDecoration() {

    companion object {
        const val TAG = "StickyItemDecoration"
    }

    /**
     * Item view of mViewHolder; it is not a child of the RecyclerView, so it is measured, laid out
     * and drawn by hand.
     */
    private var mStickyItemView: View? = null
    /**
     * Pixels the pinned view is shifted up; nonzero only while a visible header sits within
     * mStickyItemViewHeight of the top.
     */
    private var mStickyItemViewMarginTop = 0
    private lateinit var mPaint: Paint

    private var mAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null

    /**
     * Height taken after the last successful bind; zero until then, which leaves the push-up range
     * empty.
     */
    private var mStickyItemViewHeight = 0
    /**
     * Reset at each onDrawOver and set when any visible child is a sticky view; decides the
     * fallback draw at the end.
     */
    private var mCurrentUIFindStickView = false
    private var mLayoutManager: LinearLayoutManager? = null
    private var mViewHolder: RecyclerView.ViewHolder? = null

    /**
     * Adapter positions of headers seen while drawing, unique and in the order first seen, so
     * scrolling down leaves the header above a given one just before it.
     */
    private val mStickyPositionList = mutableListOf<Int>()
    /**
     * Position currently bound into mViewHolder; -1 means none, and a repeated bind of the same
     * position is skipped.
     */
    private var mBindDataPosition = -1

    /**
     * Kept apart from mAdapter so the observer survives clearStickyItemView and is moved only when
     * a different adapter appears.
     */
    private var mObservedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>? = null
    private var mDataObserver: RecyclerView.AdapterDataObserver? = null

    private val mStickyView = StickyView()

    /**
     * mAdapter is still null here, so initListener registers nothing; registration happens once
     * getStickyViewHolder has an adapter.
     */
    init {
        initPaint()
        initListener()
    }

    /**
     * Binds position into the private holder, measures it to the given width and stores its
     * height. The position is recorded as bound before the view-type check, so a position of
     * another type is logged once and not retried until a different one is bound.
     */
    private fun bindDataForStickyView(position: Int, width: Int) {
        if (mBindDataPosition == position) {
            return
        }
        if (mViewHolder == null) {
            return
        }
        mBindDataPosition = position
        L.i(TAG, "bindDataForStickyView onBindViewHolder mBindDataPosition:$mBindDataPosition")
        val adapter = mAdapter
        if (adapter != null && adapter.getItemViewType(position) == 1) {
            adapter.onBindViewHolder(mViewHolder!!, mBindDataPosition)
            measureLayoutStickyItemView(width)
            // After layout(0, 0, w, h) this equals the measured height, e.g. top 0 and bottom 120
            // give 120.
            mStickyItemViewHeight = mViewHolder!!.itemView.bottom - mViewHolder!!.itemView.top
        } else {
            L.i(TAG, "bindDataForStickyView position error:$position")
        }
    }

    private fun cacheStickyViewPosition(position: Int) {
        L.i(TAG, "cacheStickyViewPosition position:$position")
        if (!mStickyPositionList.contains(position)) {
            mStickyPositionList.add(position)
        }
    }

    private fun clearStickyPositionList() {
        val layoutManager = mLayoutManager
        // The list is emptied only when item 0 is the first visible item, where no earlier header
        // can be needed; elsewhere it keeps earlier headers for the backward search.
        if (layoutManager!!.findFirstVisibleItemPosition() == 0) {
            mStickyPositionList.clear()
        }
    }

    private fun drawStickyItemView(canvas: Canvas) {
        mStickyItemView ?: return
        // save and restoreToCount keep the negative translate from affecting later drawing on the
        // same canvas.
        val count = canvas.save()
        canvas.translate(0f, -mStickyItemViewMarginTop.toFloat())
        mStickyItemView?.draw(canvas)
        canvas.restoreToCount(count)
    }

    /**
     * Creates the holder once per adapter, casting away the adapter's generic type; after
     * clearStickyItemView nulls mAdapter, the next draw that finds a header creates a new one.
     */
    private fun getStickyViewHolder(recyclerView: RecyclerView) {
        if (mAdapter != null) {
            return
        }
        mAdapter = recyclerView.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        mViewHolder = mAdapter!!.onCreateViewHolder(recyclerView, 1)
        L.i(TAG, "getStickyViewHolder onCreateViewHolder:$mViewHolder")
        L.i(TAG, "getStickyViewHolder itemView:" + mViewHolder + "!!.itemView")
        mStickyItemView = mViewHolder!!.itemView
        initListener()
    }

    private fun initListener() {
        if (mAdapter != null) {
            L.i(TAG, "initListener")
        }
        // Skipping an already observed adapter avoids a second observer applying every shift
        // twice.
        if (mAdapter == null || mAdapter === mObservedAdapter) {
            return
        }
        mDataObserver?.let { mObservedAdapter?.unregisterAdapterDataObserver(it) }
        mObservedAdapter = mAdapter
        mDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                L.i(TAG, "onItemRangeInserted positionStart:$positionStart itemCount:$itemCount")
                super.onItemRangeInserted(positionStart, itemCount)
                // Each recorded header at or after the insert point moves down by itemCount, e.g.
                // [0, 5, 9] with 2 inserted at 5 becomes [0, 7, 11].
                mStickyPositionList.forEachIndexed { i, t ->
                    if (t >= positionStart) {
                        mStickyPositionList[i] = t + itemCount
                    }
                }
                L.i(TAG, "onItemRangeInserted after handle list:$mStickyPositionList")
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                L.i(TAG, "onItemRangeRemoved positionStart:$positionStart itemCount:$itemCount")
                super.onItemRangeRemoved(positionStart, itemCount)
                // Headers inside the removed range are dropped, and dropping the bound one clears
                // the pinned view; later headers move up, e.g. [0, 5, 9] with 2 removed at 4
                // becomes [0, 7].
                val iter = mStickyPositionList.iterator()
                while (iter.hasNext()) {
                    val stickyPosition = iter.next()
                    if (stickyPosition >= positionStart) {
                        if (stickyPosition < positionStart + itemCount) {
                            iter.remove()
                            if (stickyPosition == mBindDataPosition) {
                                clearStickyItemView()
                            }
                        } else {
                            val position = mStickyPositionList.indexOf(stickyPosition)
                            if (position != -1) {
                                mStickyPositionList[position] = stickyPosition - itemCount
                            }
                        }
                    }
                }
                L.i(TAG, "onItemRangeRemoved after handle list:$mStickyPositionList")
            }
        }
        mAdapter?.registerAdapterDataObserver(mDataObserver!!)
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint.isAntiAlias = true
    }

    /**
     * Lays the view out only when it requests layout. Width is exactly the parent width; height is
     * exact only for a positive fixed height, while MATCH_PARENT and WRAP_CONTENT are negative and
     * fall to UNSPECIFIED, letting the view take its content height.
     */
    private fun measureLayoutStickyItemView(width: Int) {
        mStickyItemView ?: return
        if (mStickyItemView!!.isLayoutRequested) {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
            val layoutParams: ViewGroup.LayoutParams? = mStickyItemView!!.layoutParams
            val heightSpec: Int
            if (layoutParams != null && layoutParams.height > 0) {
                heightSpec = View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
            } else {
                heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
            mStickyItemView!!.measure(widthSpec, heightSpec)
            val layoutWidth = mStickyItemView!!.measuredWidth
            val layoutHeight = mStickyItemView!!.measuredHeight
            mStickyItemView!!.layout(0, 0, layoutWidth, layoutHeight)
        }
    }

    /**
     * Drops the holder, its view and the adapter reference; the observer and recorded positions
     * stay.
     */
    fun clearStickyItemView() {
        mStickyItemView = null
        mStickyItemViewMarginTop = 0
        mStickyItemViewHeight = 0
        mCurrentUIFindStickView = false
        mBindDataPosition = -1
        mViewHolder = null
        mAdapter = null
    }

    /**
     * Handles only the first sticky child from the top, then stops the loop.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // The non-null assertion means an adapter must be attached before this decoration draws.
        if (parent.adapter!!.itemCount <= 0) {
            return
        }
        mLayoutManager = parent.layoutManager as LinearLayoutManager?
        mCurrentUIFindStickView = false
        clearStickyPositionList()
        // Top of the first header found; stays MAX_VALUE when none is visible, which forces the
        // fallback draw.
        var distance = Integer.MAX_VALUE
        for (index in 0 until parent.childCount) {
            val view: View = parent.getChildAt(index)
            if (mStickyView.isStickyView(view)) {
                L.i(TAG, "m:$index")
                mCurrentUIFindStickView = true
                getStickyViewHolder(parent)
                val position = parent.getChildAdapterPosition(view)
                cacheStickyViewPosition(position)
                distance = if (view.top < distance) view.top else distance
                // A header at or above the top edge is itself the one to pin.
                if (view.top <= 0) {
                    L.i(TAG, "top<0")
                    bindDataForStickyView(position, parent.measuredWidth)
                } else {
                    //当前的可视头不是顶部的需要找下对应关系
                    if (mStickyPositionList.size > 1) {
                        //获取当前粘性头在记录表stickyPositionList中最后出现的索引
                        val lastStickyPositionIndex = mStickyPositionList.lastIndexOf(position)
                        //判断当前粘性头在记录表中的索引是否不小于1，查找前一个粘性头时需要-1，防止越界
                        if (lastStickyPositionIndex >= 1) {
                            var stickyPosition = -1
                            //向前遍历找出位于第一个可见项之前的粘性头
                            for (recorderIndex in lastStickyPositionIndex - 1 downTo 0) {
                                stickyPosition = mStickyPositionList[recorderIndex]
                                // Takes the nearest earlier recorded header above the first
                                // visible item, e.g. list [0, 5, 9], visible header 9, first
                                // visible 6: 5 < 6, so 5 is bound.
                                if (stickyPosition < mLayoutManager!!.findFirstVisibleItemPosition()) {
                                    break
                                } else {
                                    stickyPosition = -1
                                }
                            }
                            if (stickyPosition != -1) {
                                bindDataForStickyView(stickyPosition, parent.measuredWidth)
                            }
                        }
                    } else {
                        // With one or no recorded header there is nothing above to pin; clearing
                        // makes drawStickyItemView draw nothing.
                        clearStickyItemView()
                    }
                }
                // Push-up case: header top 30 with height 100 gives margin 70, leaving the pinned
                // view's bottom 30 pixels above the header.
                if (view.top > 0 && view.top <= mStickyItemViewHeight) {
                    mStickyItemViewMarginTop = mStickyItemViewHeight - view.top
                } else {
                    mStickyItemViewMarginTop = 0
                }
                drawStickyItemView(c)
                break
            }
        }
        // When no header is visible, or the nearest one is below the pinned header's height, the
        // current pinned header is drawn flush at the top.
        if (!mCurrentUIFindStickView || distance > mStickyItemViewHeight) {
            mStickyItemViewMarginTop = 0
            drawStickyItemView(c)
        }
    }
}
