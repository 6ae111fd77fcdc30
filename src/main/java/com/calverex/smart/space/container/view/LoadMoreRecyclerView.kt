/*
 * Wraps a horizontal RecyclerView in a horizontal LinearLayout that, once the list is at its right
 * end and the finger keeps moving left, takes over the drag and scrolls itself to reveal the
 * load-more container. The RecyclerView's listeners keep isOnTheRight and mNeedIntercept current.
 * dispatchTouchEvent records positions and direction, and onInterceptTouchEvent takes MOVE events
 * while mNeedIntercept holds. onTouchEvent follows the finger and fades alphaMoreView in; on
 * release it springs back through the OverScroller and computeScroll, running the action past half
 * the container width. Nothing starts unless the caller sets isShowMore true.
 */
package com.calverex.smart.space.container.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import android.widget.OverScroller
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.space.container.R

class LoadMoreRecyclerView(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Lookups are lazy so findViewById runs on first access, after init has inflated the layout;
     * looking up earlier would find no children.
     */
    private val mRecyclerView by id<RecyclerView>(R.id.recycler_view)
    private val mLoadMoreContainer by id<RelativeLayout>(R.id.load_more_container)
    private val mScroller: OverScroller
    private var mLastX = 0F // 记录的上个位置
    private var mLastDownX = 0F // 记录down的位置
    var alphaMoreView: View? = null //透明度变化的View
    private var mLastStatus = false //更多是否显示出来
    var isShowMore = false //设备能否显示更多
    private var mMenuWidth = 0 //左侧显示的总宽度
    private var mShowMoreMenuWidth = 0 //第一个可滑过去的宽度（超过就可以显示更多）
    private var isTouchLeft = false //触摸方向
    private var isOnTheRight = false //tag在不在recyclerview最右边
    private var mNeedIntercept = false //是不是需要拦截自己处理手势事件
    private var mAction: (() -> Unit)? = null //加载更多的方法

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?) : this(context, null)

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_load_more_recyclerview, this)
        mScroller = OverScroller(context)
        // The scroll listener covers flings, while the touch listener re-checks on every MOVE,
        // including when the list is already at its end and reports no scroll.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onScrolled(recyclerView)
                L.d("TAG-Loadmore", "addOnScrollListener mNeedIntercept $mNeedIntercept")
            }
        })
        mRecyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    onScrolled(mRecyclerView)
                }
            }
            // Returning false leaves the event to the RecyclerView's own scrolling.
            return@setOnTouchListener false
        }
    }

    private val animAlphaStart = run {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation
    }

    /**
     * The end is reached when offset plus extent meets the range, e.g. 600 + 400 >= 1000; only
     * that, a leftward swipe and isShowMore together arm interception, and anything else disarms
     * it.
     */
    private fun onScrolled(recyclerView: RecyclerView) {
        //当前触摸在最右边
        if (recyclerView.computeHorizontalScrollOffset() + recyclerView.computeHorizontalScrollExtent() >=
            recyclerView.computeHorizontalScrollRange() && isTouchLeft && isShowMore
        ) {
            isOnTheRight = true
            mNeedIntercept = true
            L.d("TAG-Loadmore", "onScrolled on the most right")
        } else {
            isOnTheRight = false
            mNeedIntercept = false
            L.d("TAG-Loadmore", "onScrolled not on the most right")
        }
    }

    /**
     * Alpha is the distance over the container width, e.g. 100 into 200 gives 0.5; branches are
     * tried in order, so with a positive mMenuWidth a 0 takes the first branch.
     */
    private fun showLoadMoreAnim(dx: Float) {
        L.d("TAG-Loadmore", "showLoadMoreAnim $dx , $mMenuWidth ")
        when {
            dx <= mMenuWidth -> { //左侧菜单的总长度
                alphaMoreView?.visibility = VISIBLE
                alphaMoreView?.alpha = dx / mMenuWidth
            }
            dx == 0F -> {
                if (mLastStatus) {
                    return
                }
                alphaMoreView?.startAnimation(animAlphaStart)
                mLastStatus = true
            }
            dx > mMenuWidth -> {
                alphaMoreView?.alpha = 1F
            }
        }
    }

    /**
     * forceFinished stops any running animation so the new scroll starts at the current scrollX;
     * it only advances through computeScroll, which invalidate schedules.
     */
    private fun smoothCloseMenu() {
        // 关闭已经停止了的fling
        mScroller.forceFinished(true)
        // 从当前位置滚回起点
        mScroller.startScroll(scrollX, 0, -scrollX, 0, 500)
        invalidate()
    }

    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // With a positive mMenuWidth this sets alpha to 0, hiding the more view while the
            // container slides back.
            showLoadMoreAnim(0F)
            //更新当前scrollTag的位置
            scrollTo(mScroller.currX, mScroller.currY)
            // 必须调用该方法，否则不一定能看到scrollTo的效果
            invalidate()
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.x
                mLastDownX = ev.x
                // At DOWN, isTouchLeft still holds the previous gesture's direction until MOVE
                // refreshes it.
                mNeedIntercept = isOnTheRight && isTouchLeft && isShowMore
                L.d("TAG-Loadmore", "dispatchTouchEvent mNeedIntercept：$mNeedIntercept isOnTheRight:$isOnTheRight")
            }
            MotionEvent.ACTION_MOVE -> {
                // Set before super dispatch so the RecyclerView touch listener sees this gesture's
                // direction; it compares against the DOWN position, so small backtracks during a
                // left swipe still count as left.
                isTouchLeft = mLastDownX - ev.x > 0
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        L.d("TAG-Loadmore", "onInterceptTouchEvent mNeedIntercept：$mNeedIntercept ")
        // Once MOVE is intercepted, the RecyclerView receives CANCEL and the rest of the gesture
        // comes to onTouchEvent.
        val isIntercept = when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                mNeedIntercept
            }
            else -> {
                false
            }
        }
        //拦截自己处理
        L.d("TAG-Loadmore", "onInterceptTouchEvent isIntercept：$isIntercept ")
        return isIntercept
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Half the width, integer-divided (201 gives 100), is the release threshold for load-more.
        mMenuWidth = mLoadMoreContainer.measuredWidth
        mShowMoreMenuWidth = mMenuWidth / 2
        super.onLayout(changed, l, t, r, b)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_MOVE -> {
                // Positive dx means the finger moved left, pushing content left to reveal the
                // container.
                val dx = mLastX - ev.x
                //判断是左滑还是右滑
                if (dx > 0) {
                    // Capped at twice the width: with 200, scrollX 380 and dx 30 give 410, so it
                    // snaps to 400; mLastX stays unchanged on a snap.
                    if (dx >= mMenuWidth * 2 || scrollX + dx >= mMenuWidth * 2) {
                        //触碰位置在左侧总宽度以外
                        scrollTo(mMenuWidth * 2, 0)
                        L.d("TAG-Loadmore", "scrollTo right side ")
                        return super.onTouchEvent(ev)
                    }
                } else if (dx < 0) {
                    // scrollX 20 with dx -30 would reach -10, so it snaps to 0.
                    if (scrollX + dx <= 0) {
                        //触碰位置在返回最左边以外
                        scrollTo(0, 0)
                        L.d("TAG-Loadmore", "scrollTo left side ")
                        return super.onTouchEvent(ev)
                    }
                }
                showLoadMoreAnim(scrollX + dx)
                scrollBy(dx.toInt(), 0) // 移动的为手指划过的距离
                mLastX = ev.x
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // This only starts the scroller; scrollX still holds the dragged position for the
                // test below.
                smoothCloseMenu()
                mNeedIntercept = false
                mRecyclerView.isNestedScrollingEnabled = true
                val dx = mLastX - ev.x
                // 松开手后判断是否触发加载更多
                if (scrollX + dx >= mShowMoreMenuWidth) {
                    postDelayed({
                        mAction?.invoke()
                        alphaMoreView?.visibility = GONE
                    }, 300)
                }
                L.d("TAG-Loadmore", "scrollTo smoothCloseMenu action:${ev.action}")
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Replaces any earlier action; with none set, a release past the threshold only hides
     * alphaMoreView.
     */
    fun setLoadMoreAction(action: (() -> Unit)) {
        mAction = action
    }

    fun <T : View> View.id(id: Int): Lazy<T> = lazy {
        findViewById<T>(id)
    }

    /**
     * Gives callers the inner RecyclerView, e.g. to set its adapter.
     */
    val recycler by lazy {
        mRecyclerView
    }
}
