/*
 * Hosts a single child above its own top edge and reveals it by scrolling the group to negative
 * scrollY as the finger drags downward. Touch events arrive through an AddOnRootView ancestor
 * rather than normal dispatch. The intercept hook waits for a downward move past touch slop, or a
 * touch during a running spring-back, then forwards the stream to the touch hook, which scrolls
 * through safeScrollBy. Releasing springs back to the open rest position or to 0 via the
 * OverScroller, advanced by computeScroll. Scroll changes are reported to PullStateListener as
 * 0..1 progress and as open/close transitions.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.view.animation.DecelerateInterpolator
import android.widget.OverScroller
import androidx.annotation.FloatRange
import com.calverex.smart.panel.common.api.addon.AddOnRootView
import com.calverex.smart.uispecs.component.dialog.style.dp

class PullDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr), AddOnRootView.TouchReceiver {

  /**
   * Slack kept hidden when open: the open rest position is scrollY = overPullDistance -
   * maxPullDownDistance, and a drag that reveals more than maxPullDownDistance - overPullDistance
   * counts as open.
   */
  private val overPullDistance = dp(25)
  private lateinit var scroller: OverScroller
  private var touchSlop = 0
  /**
   * Height of the child, set in onLayout, so scrollY stays within -maxPullDownDistance..0; it is 0
   * before the first layout, which allows no pull at all.
   */
  private var maxPullDownDistance = 0

  /**
   * 动画控制
   */
  private var openProgress = 0.0f
  /**
   * Changed only through changeOpenState, so the listener sees each transition once.
   */
  private var opened = false
  /**
   * 状态监听器
   */
  private var pullListener: PullStateListener? = null

  /**
   * 触摸状态管理
   */
  private var pulledView: View? = null
  private var tmpLocation = IntArray(2)
  /**
   * Pointer tracked for moves; reset to INVALID after up/cancel or dismiss, which makes later
   * intercepted MOVE events return early.
   */
  private var mActivePointerId = MotionEvent.INVALID_POINTER_ID
  private var mLastMotionX = 0
  private var mLastMotionY = 0
  /**
   * Once true, the intercept hook forwards every event to onTouchEventDelegated until release or
   * dismiss clears it.
   */
  private var isDragging = false
  private var lastDownTime = 0L

  init {
    init(context, attrs, defStyleAttr)
  }

  private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    scroller = OverScroller(context, DecelerateInterpolator())
    val viewConfig = ViewConfiguration.get(context)
    touchSlop = viewConfig.scaledTouchSlop
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // 重要，挂接 AddOnRootView 之后，TouchReceiver 生效，这个方法将会收到 Down 事件
    findTouchDelegate()?.touchReceiver = this
  }

  /**
   * Centers the child horizontally with its bottom edge at paddingTop, so at scrollY 0 it is
   * hidden above the content and at scrollY = -height it is fully shown. Example: width 1080,
   * child 800x300, paddingTop 0 gives bounds (140, -300, 940, 0).
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    val child = getChildAt(0) ?: return
    val width = width
    val childLeft = (width - child.measuredWidth) / 2
    val childTop = paddingTop - child.measuredHeight
    child.layout(childLeft, childTop, childLeft + child.measuredWidth, paddingTop)
    maxPullDownDistance = child.measuredHeight
  }

  /**
   * The group keeps the default View size; only the first child is measured, with its own width
   * parameter and a wrap-content height less the vertical padding.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val child = getChildAt(0) ?: return
    val lp = child.layoutParams
    val childWidthSpec = getChildMeasureSpec(
        widthMeasureSpec, paddingLeft + paddingRight, lp.width
    )
    val childHeightSpec = getChildMeasureSpec(
        heightMeasureSpec, paddingTop + paddingBottom, LayoutParams.WRAP_CONTENT
    )
    child.measure(childWidthSpec, childHeightSpec)
  }

  /**
   * Each animation frame applies the scroller's Y as a delta through safeScrollBy, so animated
   * positions are clamped to the same range as dragging.
   */
  override fun computeScroll() {
    if (scroller.computeScrollOffset()) {
      val oldX = scrollX
      val oldY = scrollY
      val currX = scroller.currX
      val currY = scroller.currY
      if (oldX != currX || oldY != currY) {
        safeScrollBy(currY - oldY)
        onScrollChanged(scrollX, scrollY, oldX, oldY)
      }
      postInvalidateOnAnimation()
    }
  }

  override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
    super.scrollTo(scrollX, scrollY)
  }

  /**
   * 安全执行滚动，如果触及边界，返回 true
   * @return 已经到达边界
   */
  private fun safeScrollBy(deltaY: Int): Boolean {
    // Example: with a 300 px child the range is -300..0, and from scrollY -280 a delta of -50 is
    // clamped to -300 and returns true.
    val minScrollY = -this.maxPullDownDistance
    val maxScrollY = 0

    val scrollToY = this.scrollY + deltaY
    val reachBottom: Boolean

    val newScrollY = when {
      scrollToY > maxScrollY -> {
        reachBottom = true
        maxScrollY
      }

      scrollToY < minScrollY -> {
        reachBottom = true
        minScrollY
      }

      else -> {
        reachBottom = false
        scrollToY
      }
    }
    super.scrollTo(scrollX, newScrollY)
    return reachBottom
  }

  override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
    super.onScrollChanged(l, t, oldl, oldt)
    // Progress is scrollY divided by the negative open rest offset, clamped to 0..1. Example:
    // child 300, overPullDistance 75 gives a divisor of -225; scrollY -150 yields about 0.67 and
    // scrollY -260 yields 1.
    val progress = (
        (this.scrollY.toFloat() / (this.overPullDistance - this.maxPullDownDistance))
    ).coerceIn(0.0f, 1.0f)
    reportProgress(progress)
  }

  /**
   * Only a downward movement beyond touch slop starts a drag; x is ignored and upward moves never
   * start one.
   */
  private fun detectScrollStart(x: Int, y: Int, oldX: Int, oldY: Int): Boolean {
    val dy = y - oldY
    return dy > this.touchSlop
  }

  private fun findTouchDelegate(): AddOnRootView? {
    var parent: ViewParent? = parent
    while (parent != null && parent !is AddOnRootView) {
      parent = parent.parent
    }
    return parent as? AddOnRootView
  }

  /**
   * Returns false on every path except when the ViewGroup's own intercept returns true; the drag
   * logic still runs through the forwarding at the top.
   */
  override fun onInterceptTouchEventDelegated(ev: MotionEvent): Boolean {
    val children = pulledView ?: return false

    if (isDragging) {
      // 拖动中直接交给触摸处理
      onTouchEventDelegated(ev)
      return false
    }

    if (super.onInterceptTouchEvent(ev)) return true
    val action = ev.action and MotionEvent.ACTION_MASK
    // While open, a down outside the child's rectangle starts an animated dismiss. Both locations
    // are window-relative, so their difference places the child's box in this view's coordinates
    // before it is compared with ev.x and ev.y.
    if (this.opened && action == MotionEvent.ACTION_DOWN) {
      val x = ev.x.toInt()
      val y = ev.y.toInt()
      children.getLocationInWindow(tmpLocation)
      val childX = tmpLocation[0]
      val childY = tmpLocation[1]
      getLocationInWindow(tmpLocation)
      val parentX = tmpLocation[0]
      val parentY = tmpLocation[1]

      // 得到简化坐标
      val left = childX - parentX
      val top = childY - parentY
      // 判定区域
      val right = left + children.width
      val bottom = top + children.height
      if (x < left || x > right || y < top || y > bottom) {
        this.dismiss(false)
      }
    }
    when (action) {
      MotionEvent.ACTION_DOWN -> {
        this.lastDownTime = ev.downTime
        val x = ev.x.toInt()
        val y = ev.y.toInt()
        this.mLastMotionX = x
        this.mLastMotionY = y
        mActivePointerId = ev.getPointerId(0)
        // Advances the scroller so isFinished reflects the current time; a touch that lands while
        // a spring-back is still running takes over the motion as a drag.
        scroller.computeScrollOffset()
        if (!this.isDragging) {
          if (!scroller.isFinished) {
            // 复原式拖动防御区域
            this.isDragging = true
            this.pullListener?.onPullStart()
          }
        }
      }

      MotionEvent.ACTION_MOVE -> {
        if (mActivePointerId == MotionEvent.INVALID_POINTER_ID) return false
        val pointerIndex = ev.findPointerIndex(mActivePointerId)
        if (pointerIndex == -1) return false
        val x = ev.getX(pointerIndex).toInt()
        val y = ev.getY(pointerIndex).toInt()
        if (!this.isDragging) {
          if (detectScrollStart(x, y, this.mLastMotionX, this.mLastMotionY)) {
            this.isDragging = true
            this.mLastMotionX = x
            this.mLastMotionY = y
            this.pullListener?.onPullStart()
          }
        }
      }

      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (isDragging) {
          this.scroller.springBack(this.scrollX, this.scrollY, this.scrollX, this.scrollX, 0, 0)
          this.postInvalidateOnAnimation()
          this.pullListener?.onPullEnd()
          this.isDragging = false
        }
        this.mActivePointerId = MotionEvent.INVALID_POINTER_ID
      }
    }

    return false
  }

  private fun reset() {
    this.dismiss(true)
  }

  /**
   * Returns true for every event. DOWN stops any running animation so the finger continues from
   * the current scroll position.
   */
  override fun onTouchEventDelegated(event: MotionEvent): Boolean {
    var returnValue = true
    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        if (!scroller.isFinished) scroller.abortAnimation()
        this.mLastMotionX = event.x.toInt()
        this.mLastMotionY = event.y.toInt()
        mActivePointerId = event.getPointerId(0)
      }

      MotionEvent.ACTION_MOVE -> {
        val pointerIndex = event.findPointerIndex(mActivePointerId)
        if (pointerIndex == -1) return true
        val x = event.getX(pointerIndex).toInt()
        val y = event.getY(pointerIndex).toInt()
        // dy is positive when the finger moves up; a downward drag gives a negative dy, which
        // makes scrollY more negative and reveals more of the child.
        var dy = this.mLastMotionY - y
        if (!this.isDragging) {
          if (this.detectScrollStart(x, y, this.mLastMotionX, this.mLastMotionY)) {
            this.isDragging = true
            this.pullListener?.onPullStart()
            // Removing the slop from the first step avoids a jump: a 30 px downward move with slop
            // 24 gives dy -30 + 24 = -6.
            if (dy > 0) {
              // move to up
              dy -= this.touchSlop
            } else {
              //move to down
              dy += this.touchSlop
            }
          }
        }
        if (this.isDragging) {
          this.mLastMotionX = x;
          this.mLastMotionY = y;
          this.safeScrollBy(dy)
          // 增加容错空间，超出上方一部分按照 open 处理
          changeOpenState(this.scrollY < this.overPullDistance - this.maxPullDownDistance)
        }
      }

      MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
        // 有可能手指放下后才触发侦测拖拽的
        if (this.isDragging) {
          // Release settles at the open rest position if the drag ended in the open zone,
          // otherwise at 0; springBack returns false when scrollY already equals the target, so no
          // frame is requested then.
          val targetScrollY = if (this.opened) this.overPullDistance - this.maxPullDownDistance else 0
          if (this.scroller.springBack(
                  this.scrollX, this.scrollY, this.scrollX, this.scrollX, targetScrollY, targetScrollY
              )
          ) {
            this.postInvalidateOnAnimation()
          }
          this.mActivePointerId = MotionEvent.INVALID_POINTER_ID
          this.pullListener?.onPullEnd()
          this.isDragging = false
        }
      }

      else -> {}
    }
    return returnValue      // eat all
  }

  /**
   * immediate jumps scrollY to 0 at once, otherwise it springs back through computeScroll. Either
   * way the open state, drag flag and tracked pointer are cleared, so a drag in progress ends
   * without onPullEnd.
   */
  fun dismiss(immediate: Boolean) {
    if (immediate) {
      scrollTo(this.scrollX, 0)
    } else {
      this.scroller.springBack(this.scrollX, this.scrollY, this.scrollX, this.scrollX, 0, 0)
      this.postInvalidateOnAnimation()
    }
    if (this.opened) {
      this.changeOpenState(false)
    }
    this.mActivePointerId = MotionEvent.INVALID_POINTER_ID
    this.isDragging = false
  }

  private fun changeOpenState(open: Boolean) {
    if (this.opened != open) {
      this.opened = open
      onOpenStateChanged(open)
    }
  }

  private fun reportProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
    // Only changed values reach the listener, so repeated onScrollChanged calls for the same
    // position report once.
    if (this.openProgress != progress) {
      this.openProgress = progress
      this.pullListener?.onOpenProgress(progress)
    }
  }

  private fun onOpenStateChanged(open: Boolean) {
    pullListener?.onOpenStateChanged(open)
  }

  fun setPullListener(listener: PullStateListener?) {
    this.pullListener = listener
  }

  /**
   * 设置被拉动的 View（必须向着顶部拉拽）
   */
  fun setPulledView(pulledView: View?) {
    // Setting the current child again does nothing; a different child replaces the old one and
    // closes immediately, returning scrollY to 0.
    if (childCount != 0) {
      if (getChildAt(0) == pulledView) return
      removeAllViews()
      reset()
    }
    if (pulledView != null) {
      addView(pulledView)
    }
    this.pulledView = pulledView
  }

  interface PullStateListener {

    /**
     * @param progress 动画进度 0..1
     */
    fun onOpenProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float)

    /**
     * Open 状态改变
     */
    fun onOpenStateChanged(opened: Boolean)

    /**
     * 拖动开始
     */
    fun onPullStart()

    /**
     * 拖动结束
     */
    fun onPullEnd()
  }

  companion object {
    private const val TAG = "PullDownView"
  }
}
