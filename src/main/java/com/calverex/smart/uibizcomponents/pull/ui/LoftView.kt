/*
 * Shows a pull-down panel of product AI agents above an activity's content, plus an optional
 * floating shortcut button. The panel is driven by touch events that a caller passes to
 * onGestureDetectorTouchEvent. init reads the product and device ids from a Bundle, gives up in
 * landscape, on tablets or without a product id, and starts the AI info request. A successful
 * reply leads to initView, which inflates the header and hint layouts and then calls buildView to
 * add them here, hidden by a negative top padding; the reply also leads to initFloating, which
 * sets up the floating button. Drags change that padding, and releases start Scroller animations
 * that computeScroll applies. stateView, stateMove and the atomic flags are shared between the
 * touch handling and the delayed callbacks.
 */
package com.calverex.smart.uibizcomponents.pull.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Scroller
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.assist.helper.FxScopeHelper
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.uibizcomponents.pull.AIInfoAtopRequest
import com.calverex.smart.uibizcomponents.pull.ProductAIAgentAdapter
import com.calverex.smart.uibizcomponents.pull.R
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIAgentInfoBean
import com.calverex.smart.uibizcomponents.pull.bean.ProductAIInfoBean
import com.calverex.smart.uibizcomponents.pull.utils.AICacheUtils
import com.calverex.smart.uibizcomponents.pull.utils.StatUtils
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Its only children are the ones buildView adds: the hint layout when it is still due, then
 * TopLayout. TopLayout is added second, so it draws above the hint.
 */
class LoftView : RelativeLayout {

    /**
     * Read from the place XML attribute in the constructor; 0 when the attribute is absent.
     */
    var PLACE = 0

    /**
     * Drag phases. DOWN_NO_OVER means the header is still partly hidden, DOWN_OVER means its top
     * padding reached 0, UP follows a release that opened or closed the panel, and NORMAL is idle.
     * Only NORMAL and DOWN_NO_OVER let a move change the padding.
     */
    public enum class TouchState_Move {
        DOWN_NO_OVER, DOWN_OVER, UP, NORMAL
    }

    /**
     * Stays CLOSE until a release opens the panel; closePull and the closing release path set it
     * back to CLOSE after a delay.
     */
    public enum class VIewState {
        CLOSE, OPEN
    }

    var activity: Activity? = null
    var bundle: Bundle? = null
    /**
     * Vertical wrapper around headlayout. Its negative top padding is what hides and reveals the
     * panel.
     */
    var TopLayout: LinearLayout? = null
    var headlayout: FrameLayout? = null
    var hintlayout: LinearLayout? = null
    var tvInAIHint: TextView? = null
    var ivPullHint: ImageView? = null
    var tip: TextView? = null
    var tvCloseAI: TextView? = null
    var tvInAI: TextView? = null
    var ivPull: ImageView? = null
    var ivLight: ImageView? = null
    var rvAIInfo: RecyclerView? = null
    /**
     * Measured height of headlayout, set in buildView's post. showHeight is five sixths of it and
     * hideHeight one sixth, so a 600 px header gives 500 and 100.
     */
    var subViewHeight = 0
    var screenWidth = 0
    var screenHeight = 0
    var showHeight = 0
    var hideHeight = 0
    /**
     * computeScroll sets TopLayout's top padding to minus currY, so a larger Y hides more of the
     * panel.
     */
    var mScroller: Scroller = Scroller(context, DecelerateInterpolator())
    /**
     * Drives the hint layout's top padding in the same way; only moveHintAnimation starts it.
     */
    var mScrollerHint: Scroller = Scroller(context, DecelerateInterpolator())
    /**
     * Y of the last ACTION_DOWN. Each move measures scrollYValue from this point, not from the
     * previous move.
     */
    var mlastY = 0.0f
    var mLastTopY = 0.0f
    var scrollYValue = 0f
    var scrollTopYValue = 0f
    /**
     * TopLayout's top padding during a drag. It is -subViewHeight when the panel is fully hidden,
     * and the move handler clamps it to at most 0.
     */
    var mPaddingTop = 0
    var mLastDownTime = 0L
    var mLastDownTimeForMove = 0L
    /**
     * Takes TopLayout's original top padding in buildView, and every later setPadding call then
     * passes it as the bottom padding.
     */
    var mpaddingBottom = 0
    /**
     * Multiplier applied to the raw finger distance before the screen-height offset is subtracted.
     */
    var decay_ratio = 1.2
    var stateView = VIewState.CLOSE
    var stateMove = TouchState_Move.NORMAL
    var showInterval = 5000L
    /**
     * Set once the hint fade-out has started, so a later move does not start it again.
     */
    var hintLayoutHide = AtomicBoolean(false)
    /**
     * startTextBlink clears it to cancel a close that a tap below the open panel scheduled. It is
     * set back to true 80 ms later, or by the scheduled check itself.
     */
    val immediatelyClosePull = AtomicBoolean(true)
    /**
     * True while a close scheduled by ACTION_DOWN is pending; it stops another tap from scheduling
     * a second close.
     */
    val isClosePull = AtomicBoolean(false)
    /**
     * Allows only one blink at a time; it stays cleared while the 500 ms blink runs.
     */
    val onlyOneTextBlink = AtomicBoolean(true)
    var mTouchEvent = false
    /**
     * Limits startVibrator to one vibration per open-and-close cycle; closePull clears it.
     */
    var isVibrate = false
    /**
     * Set on the first gesture event that passes the isShow and weekly checks, so the close button
     * margin is adjusted only once.
     */
    var isChangeCloseTv = false
    var adapter: ProductAIAgentAdapter? = null
    /**
     * Set to true only when a successful request returned a non-empty project list.
     * onGestureDetectorTouchEvent ignores every event until then.
     */
    var isShow = false

    /**
     * Top-left of the floating button in pixels. Drags update it and a release snaps X to a side.
     * showControl uses it to tell touches on the button from touches on the screen.
     */
    var mFloatingLastX = 0f
    var mFloatingLastY = 0f

    var deviceId = ""
    var pid = ""
    var homeId: Long = 0

    /**
     * Controller for the floating button, created by initFloating. It stays null when the reply
     * has no float project or floatEnabled is 0.
     */
    var activityFx: IFxScopeControl? = null

    /**
     * True from a floating-button drag until its release. Screen moves are ignored while it is
     * set.
     */
    var isDragIng = false

    /**
     * Wraps headlayout in TopLayout and adds it to this view, plus the hint layout while the hint
     * is still due. It reads headlayout and hintlayout, so initView must set them first. The
     * clickable and focusable settings let TopLayout receive the touches its listener below
     * handles.
     */
    private fun buildView() {
        TopLayout = LinearLayout(context)
        TopLayout?.isClickable = true
        TopLayout?.isFocusable = true
        TopLayout?.isFocusableInTouchMode = true
        TopLayout?.setBackgroundColor(Color.TRANSPARENT)
        TopLayout?.orientation = LinearLayout.VERTICAL
        // Runs after layout, when headlayout has a height. The panel starts fully hidden with a
        // top padding of -subViewHeight, for example -600 for a 600 px header.
        TopLayout?.post {
            subViewHeight = headlayout!!.height
            showHeight = subViewHeight * 5 / 6
            hideHeight = subViewHeight / 6
            mPaddingTop = -subViewHeight
            val paddingLeft = TopLayout!!.paddingLeft
            val paddingRight = TopLayout!!.paddingRight
            mpaddingBottom = TopLayout!!.paddingTop
            TopLayout?.setPadding(paddingLeft, mPaddingTop, paddingRight, mpaddingBottom)
        }
        TopLayout?.addView(headlayout)

        // Stays hidden until the hint countdown ends or the first gesture event arrives.
        TopLayout?.visibility = INVISIBLE
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (AICacheUtils.getInstance().isShowAIPullHint()) {
            addView(hintlayout, layoutParams)
        }
        addView(TopLayout)

        // First-time hint. The panel stays hidden while the arrow GIF and a countdown play. When
        // the countdown ends, the panel is shown, the hint is hidden and the cache is told not to
        // show the hint again.
        if (AICacheUtils.getInstance().isShowAIPullHint()) {
            TopLayout?.visibility = INVISIBLE
            hintlayout?.visibility = VISIBLE
            try {
                if (ivPullHint != null) {
                    Glide.with(this).load(R.raw.miniapp_ai_gif_arrow).into(ivPullHint!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The countdown length comes from a string resource; the default of 5 seconds is kept
            // if that string does not parse as an integer.
            var duration = 5
            try {
                duration =
                    Integer.parseInt(context.getString(R.string.mini_app_pull_in_ai_countdown))
            } catch (e: Exception) {
            }
            tvInAIHint?.apply {
                startCountdown(duration, this)
            }
            // Fires when the countdown in startCountdown finishes, for example after 5000 ms for 5
            // seconds.
            postDelayed({
                TopLayout?.visibility = VISIBLE
                hintlayout?.visibility = GONE
                AICacheUtils.getInstance().setShowAIPullHint(false)
            }, duration * 1000L)
        }
        // Handles touches that land on the panel itself. An upward move while the panel is open
        // and the last release was UP closes it. The listener then returns whatever this layout's
        // onInterceptTouchEvent gives for the same event.
        TopLayout?.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                Log.e("LoftView", "TopLayout setOnTouchListener ")
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mLastTopY = event!!.y
                        Log.e("LoftView", "TopLayout ACTION_DOWN ")
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Measured from the last ACTION_DOWN on TopLayout, so a negative value
                        // means the finger moved up.
                        scrollTopYValue = event!!.y - mLastTopY
                        if (stateView == VIewState.OPEN && scrollTopYValue < 0 && stateMove == TouchState_Move.UP) {
                            closePull()
                        }
                        Log.e("LoftView", "TopLayout ACTION_MOVE ")
                    }

                    MotionEvent.ACTION_UP -> {
                        Log.e("LoftView", "TopLayout ACTION_UP ")
                    }

                    else -> {}
                }
                return onInterceptTouchEvent(event)
            }

        })
    }

    /**
     * Reads only the place attribute; init and initView do all other setup later.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LoftView)
        PLACE = typedArray.getInt(R.styleable.LoftView_place, 0)
        typedArray.recycle()
    }

    /**
     * Animates the open panel back above the top and resets the open state. The scroll runs from
     * hideHeight + 2 to hideHeight + 2 + showHeight, so the padding goes from -102 to -602 for a
     * 600 px header. The state turns to CLOSE and the flags reset only after 500 ms, once the 400
     * ms animation is done. Touches in between still see OPEN, with a close pending.
     */
    fun closePull() {
        Log.e("LoftView11", "closePull")
        mPaddingTop = -subViewHeight
        moveAnimation(hideHeight + 2, showHeight)
        delayGoneView()
        adapter?.updateImageAlpha(0.3f)
        ivLight?.alpha = 0.3f
        stateMove = TouchState_Move.NORMAL
        postDelayed({
            isVibrate = false
            immediatelyClosePull.set(true)
            isClosePull.set(false)
            stateView = VIewState.CLOSE
            Log.e("LoftView11", "closePull postDelayed")
        }, 500)
    }

    /**
     * Hides the tip and the arrow right away and shows tvInAI; the closing paths use it.
     */
    private fun delayGoneView() {
        tip?.visibility = INVISIBLE
        ivPull?.visibility = INVISIBLE
        tvInAI?.visibility = VISIBLE
    }

    /**
     * Requests AI info for pid. A non-null result with projects builds the panel and sets isShow.
     * Any non-null result then goes on to initFloating, even with no projects, so the floating
     * button can appear without the panel. A failure or a null result leaves isShow false.
     */
    private fun getAIInfo(context: Activity, pid: String) {
        val aiInfoAtopRequest = AIInfoAtopRequest()
        aiInfoAtopRequest.getAIInfo(pid, object : Business.ResultListener<ProductAIInfoBean>() {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                isShow = false
                Log.i(
                    "LoftView",
                    "onFailure " + bizResponse?.errorCode + " " + bizResponse?.errorMsg
                )
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: ProductAIInfoBean?,
                apiName: String?
            ) {
                if (bizResult != null) {
                    // The projects are copied into an ArrayList because that is the type initView
                    // takes.
                    if (bizResult.projectList != null && bizResult.projectList?.size!! > 0) {
                        val list = ArrayList<ProductAIAgentInfoBean>()
                        list.addAll(bizResult.projectList!!)
                        initView(context, list, bizResult.dropDownText)
                        isShow = true
                    }
                    initFloating(bizResult)
                } else {
                    isShow = false
                    Log.i("LoftView", "onSuccess bizResult is null")
                }
            }
        })
    }

    /**
     * Looks up the platform status_bar_height dimension by name; with a null context it returns
     * 150 px instead.
     */
    private fun getStatusBarHeight(context: Context?): Int {
        if (context == null) {
            return 150
        }
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * Creates and shows the floating shortcut for the float project, or returns at once when there
     * is none or floatEnabled is 0. The button is 70 dp square. Its position comes from the cache;
     * a stored Y of 0 counts as no position and puts the button 108 dp above the bottom. The
     * listeners keep mFloatingLastX, mFloatingLastY and the cache in step with the button. The
     * icons swap between an expanded default image and a side arrow.
     */
    private fun initFloating(productAIInfoBean: ProductAIInfoBean) {
        if(productAIInfoBean.floatProject == null
            || productAIInfoBean.floatEnabled == 0){
            return
        }
        val viewSize = ThingSizeUtils.dip2px(activity!!, 70f)
        val bottomSize = ThingSizeUtils.dip2px(activity!!, 108f)

        val defultLocation = AICacheUtils.getInstance().getAIFloatingXLocation()
        mFloatingLastX = defultLocation.first
        mFloatingLastY = defultLocation.second
        // Example: a density of 3.0 and a screen height of 2340 px give 2340 - 210 - 324 = 1806.
        if(mFloatingLastY == 0f){
            mFloatingLastY = (screenHeight - viewSize - bottomSize).toFloat()
        }

        val touchListener = object : IFxTouchListener{
            override fun onDragIng(event: MotionEvent, x: Float, y: Float) {
                super.onDragIng(event, x, y)
                Log.e("LoftView", "Floating onDragIng x: $x y: $y")
                isDragIng = true
                mFloatingLastX = x
                mFloatingLastY = y
            }
            override fun onUp() {
                super.onUp()
                // Snaps to the nearer edge by comparing X with half the screen minus half the
                // button. With a 1080 px screen and a 210 px button the threshold is 435, so an X
                // of 400 becomes 0 and an X of 500 becomes 870.
                mFloatingLastX = if(mFloatingLastX < screenWidth / 2 - viewSize / 2){
                    0f
                }else{
                    (screenWidth - viewSize).toFloat()
                }
                // Stored so that the lifecycle listener and the next initFloating start from the
                // snapped position.
                AICacheUtils.getInstance().setAIFloatingXLocation(mFloatingLastX, mFloatingLastY)
                isDragIng = false
                Log.e("LoftView", "Floating onUp x: $mFloatingLastX y: $mFloatingLastY")
            }
        }

        val lifecycleListener = object : IFxViewLifecycle {
            // Each time the floating window becomes visible, it moves back to the cached spot and
            // its icons follow the cached showFloating flag. A cached X above 0 means the right
            // edge, which shows ivRight.
            override fun windowsVisibility(visibility: Int) {
                super.windowsVisibility(visibility)
                if(visibility == View.VISIBLE){
                    var location = AICacheUtils.getInstance().getAIFloatingXLocation()
                    var y = location.second
                    if(y == 0f){
                        y = (screenHeight - viewSize - bottomSize).toFloat()
                    }

                    activityFx?.move(location.first, y, false)

                    activityFx?.updateViewContent{ holder ->
                        val ivLeft  = holder.getView(R.id.ivLeft) as ImageView
                        val ivRight = holder.getView(R.id.ivRight) as ImageView
                        val ivDefault  = holder.getView(R.id.ivDefault) as ImageView
                        if(AICacheUtils.getInstance().isShowFloating()){
                            ivDefault.visibility = View.VISIBLE
                            ivLeft.visibility = View.INVISIBLE
                            ivRight.visibility = View.INVISIBLE
                        }else{
                            ivDefault.visibility = View.INVISIBLE
                            if(location.first > 0){
                                ivLeft.visibility = View.INVISIBLE
                                ivRight.visibility = View.VISIBLE
                            }else{
                                ivLeft.visibility = View.VISIBLE
                                ivRight.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
        }
        // Built at the position computed above with the floating layout; its views are then
        // reached by id through updateViewContent.
        val config = FxScopeHelper.Builder()
            .setXY(mFloatingLastX, mFloatingLastY)
            .setLayout(R.layout.floating)
            .setEnableLog(true, "activityFx").build()

        activityFx = config.toControl(activity!!)

        // Showing the button and wiring its views go through runOnUiThread, so they run on the
        // activity's main thread whichever thread calls initFloating.
        activity?.runOnUiThread(Runnable {
            activityFx?.let { iFx ->
                iFx.show()
                iFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                iFx.updateViewContent{ holder ->
                    val ivLeft  = holder.getView(R.id.ivLeft) as ImageView
                    val ivRight = holder.getView(R.id.ivRight) as ImageView
                    val ivDefault  = holder.getView(R.id.ivDefault) as SimpleDraweeView

                    if(!TextUtils.isEmpty(productAIInfoBean.floatProject!!.icon)){
                        ivDefault.setImageURI(productAIInfoBean.floatProject!!.icon)
                    }

                    // Either arrow expands the button into the default icon, records showFloating
                    // as true and switches to Normal mode with edge adsorption on and edge rebound
                    // off.
                    ivLeft.setOnClickListener {
                        ivLeft.visibility = View.INVISIBLE
                        ivRight.visibility = View.INVISIBLE
                        ivDefault.visibility = View.VISIBLE
                        AICacheUtils.getInstance().setShowFloating(true)
                        iFx.configControl.setEnableEdgeRebound(false)
                        iFx.configControl.setEnableEdgeAdsorption(true)
                        iFx.configControl.setDisplayMode(FxDisplayMode.Normal)
                    }
                    ivRight.setOnClickListener {
                        ivLeft.visibility = View.INVISIBLE
                        ivRight.visibility = View.INVISIBLE
                        ivDefault.visibility = View.VISIBLE
                        AICacheUtils.getInstance().setShowFloating(true)
                        iFx.configControl.setEnableEdgeRebound(false)
                        iFx.configControl.setEnableEdgeAdsorption(true)
                        iFx.configControl.setDisplayMode(FxDisplayMode.Normal)
                    }

                    // When isShowFloatingInWeek is true, the expanded icon shows for 3000 ms. It
                    // then collapses to the left arrow, setNoShowFloatingInWeek is recorded and
                    // the mode goes back to ClickOnly. Otherwise the button starts collapsed on
                    // the side given by mFloatingLastX.
                    if(AICacheUtils.getInstance().isShowFloatingInWeek()){
                        ivDefault.visibility = View.VISIBLE
                        ivLeft.visibility = View.INVISIBLE
                        ivRight.visibility = View.INVISIBLE
                        holder.getView().postDelayed(Runnable {
                            ivLeft.visibility = View.VISIBLE
                            ivRight.visibility = View.INVISIBLE
                            ivDefault.visibility = View.INVISIBLE
                            AICacheUtils.getInstance().setShowFloating(false)
                            AICacheUtils.getInstance().setNoShowFloatingInWeek()
                            iFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                        }, 3000)
                    }else{
                        AICacheUtils.getInstance().setShowFloating(false)
                        ivDefault.visibility = View.INVISIBLE
                        if(mFloatingLastX > 0){
                            ivLeft.visibility = View.INVISIBLE
                            ivRight.visibility = View.VISIBLE
                        }else{
                            ivLeft.visibility = View.VISIBLE
                            ivRight.visibility = View.INVISIBLE
                        }
                    }


                    // Tapping the expanded icon collapses it to the side arrow, logs a stat event
                    // and opens the float project's mini app.
                    ivDefault.setOnClickListener {
                        AICacheUtils.getInstance().setShowFloating(false)
                        iFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                        ivDefault.visibility = View.INVISIBLE
                        if(mFloatingLastX > 0){
                            ivLeft.visibility = View.INVISIBLE
                            ivRight.visibility = View.VISIBLE
                        }else{
                            ivLeft.visibility = View.VISIBLE
                            ivRight.visibility = View.INVISIBLE
                        }
                        StatUtils.event("thing_pgFMrMeVTZWNgXCubnEya45RIMK2RFLJ", bundle)
                        val floaetProject = productAIInfoBean.floatProject!!
                        openMiniApp(floaetProject)
                    }
                    // The listeners are registered last, inside the same updateViewContent call
                    // that wired the views.
                    iFx.configControl.addViewLifecycleListener(lifecycleListener)
                    iFx.configControl.setTouchListener(touchListener)
                }
            }
        })
    }

    /**
     * Inflates the header and hint layouts, binds their views and data, and ends by calling
     * buildView, which needs the views set here. inAITip becomes the pull tip text and dataList
     * fills the horizontal agent list. The adapter is given the activity field, which init set to
     * the same activity before the request.
     */
    fun initView(context: Activity, dataList: ArrayList<ProductAIAgentInfoBean>, inAITip: String) {
        headlayout = inflate(context, R.layout.pull, null) as FrameLayout
        hintlayout = inflate(context, R.layout.pull_hint, null) as LinearLayout
        tvInAIHint = hintlayout?.findViewById(R.id.tvInAIHint)
        ivPullHint = hintlayout?.findViewById(R.id.ivPullHint)
        tip = headlayout?.findViewById(R.id.tip)
        tvCloseAI = headlayout?.findViewById(R.id.tvCloseAI)
        ivPull = headlayout?.findViewById(R.id.ivPull)
        tvInAI = headlayout?.findViewById(R.id.tvInAI)
        ivLight = headlayout?.findViewById(R.id.ivLight)
        rvAIInfo = headlayout?.findViewById(R.id.rvAIInfo)

        tip?.text = inAITip
        tvCloseAI?.text = context.getString(R.string.mini_app_ai_close_notice)

        try {
            if (ivPull != null) {
                Glide.with(this).load(R.raw.miniapp_ai_gif_arrow).into(ivPull!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        rvAIInfo?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = ProductAIAgentAdapter(activity, dataList, deviceId, pid)
        rvAIInfo?.adapter = adapter
        // Tapping an agent logs a stat event, opens its mini app and closes the panel.
        adapter?.setItemClickListener(object : ProductAIAgentAdapter.ItemClickListener {
            override fun onItemClick(data: ProductAIAgentInfoBean) {
                StatUtils.event("thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG", bundle)
                openMiniApp(data)
                closePull()
            }
        })
        // The close button opens a confirm dialog containing a toggle image. It starts unselected
        // with a tinted icon, and each tap on the image flips isSelected.
        tvCloseAI?.setOnClickListener {
            StatUtils.event("thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z", bundle)
            var isSelected = false
            val dialogView = inflate(context, R.layout.dialog_custom, null)
            val imageView = dialogView.findViewById<ImageView>(R.id.ivSelect)
            val defaultDrawable = ContextCompat.getDrawable(context, R.mipmap.miniapp_ai_icon_unselected)!!
            val drawable = DrawableCompat.wrap(defaultDrawable)
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n4))
            imageView.setImageDrawable(drawable)
            imageView.setOnClickListener {
                if (isSelected) {
                    imageView.setImageDrawable(drawable)
                } else {
                    imageView.setImageDrawable(context.getDrawable(R.mipmap.miniapp_ai_icon_selected))
                }
                isSelected = !isSelected
            }
            FamilyDialogUtils.showCustomDialog(activity, context.getString(R.string.mini_app_ai_close_notice), dialogView, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    // Confirming with the toggle on turns off both the pull panel and the floating
                    // button for the week. Confirming always closes the panel; cancelling only
                    // logs.
                    if(isSelected){
                        AICacheUtils.getInstance().setNoShowAIPullInWeek()
                        AICacheUtils.getInstance().setNoShowFloatingInWeek()
                        StatUtils.event("thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm", bundle)
                    }else {
                        StatUtils.event("thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x", bundle)
                    }
                    closePull()
                }

                override fun onCancelClick() {
                    StatUtils.event("thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x", bundle)
                }
            })
        }
        // Snaps the horizontal list so that, after a scroll, the item nearest the center settles
        // there.
        LinearSnapHelper().attachToRecyclerView(rvAIInfo)

        buildView()
    }

    /**
     * Counts a screen with a diagonal of 7 inches or more as a tablet, using pixels over dpi on
     * each axis. For example, 1080 x 2340 px at 400 dpi gives 2.7 and 5.85 inches, about 6.4
     * diagonal, so the result is false.
     */
    private fun isTablet(context: Context): Boolean {
        val metrics: DisplayMetrics = context.getResources().getDisplayMetrics()
        val x = metrics.widthPixels / metrics.xdpi
        val y = metrics.heightPixels / metrics.ydpi
        val screenInches = Math.sqrt((x * x + y * y).toDouble())
        return screenInches >= 7
    }

    /**
     * Entry point the host calls first. In landscape, on tablets or with no product id it stops
     * early. isShow then stays false, so onGestureDetectorTouchEvent returns before it touches
     * activity. Otherwise it stores the bundle, the screen size and the ids, and starts the AI
     * info request.
     */
    fun init(context: Activity, bundle: Bundle?) {
        val resources: Resources? = context?.getResources()
        resources?.let { resources ->
            var configuration = resources.getConfiguration()
            if (configuration != null) {
                val orientation: Int = configuration.orientation
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return
                }
            }
        }
        if(isTablet(context)){
            return
        }

        this.bundle = bundle
        screenWidth = ThingScreenUtils.getScreenWidth()
        screenHeight = ThingScreenUtils.getScreenHeight()

        AICacheUtils.getInstance().initManager(context)
        activity = context
        // The ids come from extraId and productId, falling back to devId and extra_panel_pid when
        // those are empty; homeId defaults to 0.
        deviceId = bundle?.getString("extraId") ?: ""
        pid = bundle?.getString("productId") ?: ""
        homeId = bundle?.getLong("homeId", 0) ?: 0

        if(TextUtils.isEmpty(deviceId)){
            deviceId = bundle?.getString("devId") ?: ""
        }
        if(TextUtils.isEmpty(pid)){
            pid = bundle?.getString("extra_panel_pid") ?: ""
        }

        if(TextUtils.isEmpty(pid)){
            return
        }

        Log.i("LoftView", "init deviceId: $deviceId pid: $pid bundle: $bundle")

        getAIInfo(context, pid)
    }

    /**
     * Overload that passes 2 as from, so the open-panel tap threshold gets no status bar offset.
     */
    fun onGestureDetectorTouchEvent(event: MotionEvent?): Boolean {
        return onGestureDetectorTouchEvent(event, 2)
    }

    /**
     * Handles one forwarded touch and always returns false. It makes TopLayout visible, then
     * returns early when there is no data or the panel is turned off for the week. It skips events
     * that belong to the floating button, then acts by action: a down records the start or
     * schedules a close, a move pulls the header, and an up opens it or snaps it back. When from
     * is 1, the tap threshold is raised by the status bar height.
     */
    fun onGestureDetectorTouchEvent(event: MotionEvent?, from : Int): Boolean {
        // TopLayout is made visible on any event, even before the isShow check.
        var topLayout = TopLayout
        topLayout?.let {
            if(it.visibility == INVISIBLE){
                TopLayout?.visibility = VISIBLE
            }
        }
        if (!isShow) {
            return false
        }
        if (!AICacheUtils.getInstance().isShowAIPullInWeek()) {
            return false
        }
        // Every branch sets isChangeCloseTv, so the margin is adjusted at most once per view.
        if (!isChangeCloseTv) {
            // In fullscreen the close button is pushed below the status bar once
            if ((activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN
                || (activity!!.window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                val layoutParams = tvCloseAI?.layoutParams as MarginLayoutParams?
                layoutParams?.apply {
                    // Example: a hideHeight of 100 and a 72 px status bar give a top margin of 100
                    // - 15 + 72 = 157 px; the right margin is 14 dp.
                    setMargins(0, hideHeight - 15 + getStatusBarHeight(activity), ThingSizeUtils.dip2px(activity, 14f), 0)
                    tvCloseAI?.layoutParams = this
                }
                isChangeCloseTv = true
            } else {
                isChangeCloseTv = true
            }
        } else {
            isChangeCloseTv = true
        }

        // Events on the floating button, except ACTION_UP, are not handled further here.
        if (showControl(event)) {
            return false
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.e("LoftView", "ACTION_DOWN")
                mlastY = event!!.y
                // While the panel is open, a down below the visible panel schedules a close 80 ms
                // later. A down within 80 ms of the previous one is ignored, and a pending close
                // blocks another. The delay leaves room for startTextBlink to cancel the close
                // through immediatelyClosePull.
                if (stateView == VIewState.OPEN) {
                    if (System.currentTimeMillis() - mLastDownTime > 80) {
                        mLastDownTime = System.currentTimeMillis()
                        var y = showHeight
                        if (from == 1) {
                            // Example: with a showHeight of 500 and a 72 px status bar, from 1
                            // needs a y above 572.
                            y = showHeight + getStatusBarHeight(context)
                        }
                        if (event.y.toInt() > y && !isClosePull.get()) {
                            isClosePull.set(true)
                            Log.e("LoftView11", "closePull")
                            postDelayed({
                                Log.e("LoftView11", "closePull postDelayed")
                                // If a blink cleared the flag, the close is dropped and both flags
                                // are reset for the next tap.
                                if (immediatelyClosePull.get()) {
                                    closePull()
                                } else {
                                    Log.e("LoftView11", "closePull postDelayed false")
                                    immediatelyClosePull.set(true)
                                    isClosePull.set(false)
                                }
                            }, 80)
                        }
                    }
                } else {
                    // When closed, shows the pull tip and arrow for a new drag.
                    visibleView()
                }
                // Start time for the 60 ms rule in the open-state move branch.
                mLastDownTimeForMove = System.currentTimeMillis()
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves that drag the floating button never pull the panel.
                if (isDragIng) {
                    return false
                }
                Log.e("LoftView", "ACTION_MOVE")
                scrollYValue = event!!.getY() - mlastY
                if (stateView == VIewState.OPEN) {
                    //展开状态
                    var diff = System.currentTimeMillis() - mLastDownTimeForMove
                    // A downward move more than 60 ms after the down, while a close is pending
                    // after an open, blinks the label and so cancels that close. Once the 80 ms
                    // check has run, closePull has set stateMove to NORMAL and this test no longer
                    // matches.
                    if (scrollYValue > 0 && diff > 60 && stateMove == TouchState_Move.UP && isClosePull.get()) {
                        Log.e("LoftView11", "move startTextBlink")
                        startTextBlink()
                    }
                } else if (Math.abs(scrollYValue) > ViewConfiguration.get(context).scaledTouchSlop) {
                    if (scrollYValue > 0) {
                        Log.e("LoftView1", "ACTION_MOVE")
                        Log.e("LoftView", "scrollYValue > 0")
                        if (stateView == VIewState.CLOSE) {
                            if (stateMove == TouchState_Move.NORMAL || stateMove == TouchState_Move.DOWN_NO_OVER) {
                                // The finger distance is scaled by 1.2 and reduced by a tenth of
                                // the screen height, so short drags do nothing. Example: a 2000 px
                                // screen and a 500 px drag give 600 - 200 = 400, and with a 600 px
                                // header mPaddingTop becomes 400 - 600 = -200.
                                var mScrollYValue: Double = scrollYValue * decay_ratio
                                mScrollYValue -= screenHeight / 10
                                if (mScrollYValue < 0) {
                                    return false
                                }
                                // The padding follows the finger until it reaches 0; the next move
                                // then goes to the DOWN_OVER branch.
                                if (mPaddingTop < 0) {

                                    mPaddingTop = (mScrollYValue - subViewHeight).toInt()
                                    if (mPaddingTop >= 0) {
                                        mPaddingTop = 0
                                    }
                                    TopLayout?.setPadding(
                                        paddingLeft,
                                        mPaddingTop,
                                        paddingRight,
                                        mpaddingBottom
                                    )

                                    Log.e("LoftView1", "ACTION_MOVE DOWN_NO_OVER")
                                    stateMove = TouchState_Move.DOWN_NO_OVER
                                    // In the lower half of the range, alpha rises from 0.3 to 1.0.
                                    // At -200 with a 600 px header it is 0.3 + (100 * 0.7) / 300,
                                    // about 0.53.
                                    if (mPaddingTop > -subViewHeight / 2 && mPaddingTop < 0) {
                                        val alpha: Double =
                                            ((mPaddingTop + subViewHeight / 2) * 0.7) / (subViewHeight / 2)
                                        ivLight?.alpha =  0.3f + alpha.toFloat()
                                        adapter?.updateImageAlpha(0.3f + alpha.toFloat())
                                    }

                                    // In the last fifth of the range, for example above -120 for a
                                    // 600 px header, the tip and arrow give way to tvInAI.
                                    if (mPaddingTop > -subViewHeight / 5 && mPaddingTop <= 0) {
                                        tip?.visibility = GONE
                                        ivPull?.visibility = GONE
                                        tvInAI?.visibility = VISIBLE
                                    }
                                    Log.e("LoftView1", "ACTION_MOVE DOWN_NO_OVER1")

                                    Log.e(
                                        "LoftView",
                                        "mPaddingTop < 0 mPaddingTop: " + mPaddingTop + " subViewHeight: " + subViewHeight
                                    )
                                } else if (mPaddingTop >= 0) {

                                    // When fully pulled, it vibrates once and marks DOWN_OVER.
                                    // From then on moves leave the padding alone, because only
                                    // NORMAL and DOWN_NO_OVER pass the check above.
                                    startVibrator()

                                    stateMove = TouchState_Move.DOWN_OVER
                                    Log.e("LoftView1", "ACTION_MOVE DOWN_OVER")
                                    Log.e(
                                        "LoftView",
                                        "mPaddingTop > 0 mPaddingTop: " + mPaddingTop + " subViewHeight: " + subViewHeight
                                    )
                                }
                                // The first real pull fades the hint out and, at the same time,
                                // slides it up by 75 dp; this happens once per view.
                                hintlayout?.let {
                                    if (it.visibility == VISIBLE && !hintLayoutHide.get()) {
                                        hintLayoutHide.set(true)

                                        val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                                        animation.setAnimationListener(object : Animation.AnimationListener{
                                            override fun onAnimationStart(animation: Animation?) {
                                            }

                                            override fun onAnimationEnd(animation: Animation?) {
                                                hintlayout?.visibility = GONE
                                            }

                                            override fun onAnimationRepeat(animation: Animation?) {
                                            }

                                        })
                                        hintlayout?.startAnimation(animation)

                                        moveHintAnimation(ThingSizeUtils.dip2px(activity!!, 75f))
                                    }
                                }
                            }
                        }
                    } else {
                        Log.e("LoftView", "scrollYValue < 0")
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                Log.e("LoftView", "ACTION_UP scrollYValue: $scrollYValue mPaddingTop $mPaddingTop subViewHeight $subViewHeight stateMove $stateMove stateView $stateView")
                // A release while dragging the floating button, or with the panel open, changes
                // nothing here.
                if (isDragIng || stateView == VIewState.OPEN) {
                    Log.e("LoftView11", "ACTION_UP")
                } else {
                    scrollYValue = 0f
                    mlastY = 0f
                    // Released past halfway: animate to the open position. The scroll starts at
                    // -mPaddingTop and moves by mPaddingTop + subViewHeight - showHeight, so it
                    // always ends at hideHeight, a padding of -hideHeight. For example, -200
                    // animates to -100 for a 600 px header.
                    if (mPaddingTop > -subViewHeight / 2 && mPaddingTop <= 0 && stateMove == TouchState_Move.DOWN_NO_OVER) {
                        StatUtils.event("thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby", bundle)
                        stateMove = TouchState_Move.UP
                        Log.e("LoftView11", "ACTION_UP1")
                        Log.e("LoftView", "mPaddingTop: $mPaddingTop subViewHeight: $subViewHeight")
                        moveAnimation(-mPaddingTop, mPaddingTop + subViewHeight - showHeight)
                        stateView = VIewState.OPEN
                        Log.e("LoftView1", "ACTION_UP1  OPEN")
                        tip?.visibility = GONE
                        ivPull?.visibility = GONE
                        tvInAI?.visibility = VISIBLE
                        adapter?.updateImageAlpha(1f)
                        ivLight?.alpha = 1f
                        startVibrator()
                    }
                    // Released before halfway: slide back up. The scroll ends at subViewHeight -
                    // mPaddingTop, so -400 animates to -1000. The state returns to CLOSE and
                    // NORMAL after 400 ms, when the animation is done.
                    if (mPaddingTop <= -subViewHeight / 2 && mPaddingTop < 0 && stateMove == TouchState_Move.DOWN_NO_OVER) {
                        StatUtils.event("thing_RmHnjKcr4c4R2F42xpJ4nSjp0OGu1QM3", bundle)
                        stateMove = TouchState_Move.UP
                        Log.e("LoftView11", "ACTION_UP2")
                        Log.e("LoftView", "mPaddingTop: $mPaddingTop subViewHeight: $subViewHeight")
                        moveAnimation(-mPaddingTop, subViewHeight)
                        delayGoneView()
                        adapter?.updateImageAlpha(0.3f)
                        ivLight?.alpha = 0.3f
                        postDelayed({
                            stateView = VIewState.CLOSE
                            stateMove = TouchState_Move.NORMAL
                        }, 400)
                    }
                    // Released after a full pull: the same open animation, from a padding of 0 to
                    // -hideHeight. There is no second vibration because isVibrate is already set.
                    if (stateMove == TouchState_Move.DOWN_OVER) {
                        StatUtils.event("thing_iBFGExXWJqfeknZDbOj9zKrdI1lJ4Jby", bundle)
                        stateMove = TouchState_Move.UP
                        Log.e("LoftView11", "ACTION_UP3")
                        Log.e("LoftView", "mPaddingTop: $mPaddingTop subViewHeight: $subViewHeight")
                        moveAnimation(-mPaddingTop, mPaddingTop + subViewHeight - showHeight)
                        stateView = VIewState.OPEN
                        Log.e("LoftView1", "ACTION_UP3  OPEN")
                        tip?.visibility = GONE
                        ivPull?.visibility = GONE
                        tvInAI?.visibility = VISIBLE
                        adapter?.updateImageAlpha(1f)
                        ivLight?.alpha = 1f
                    }
                }
            }
            else -> {}
        }
        return false
    }

    /**
     * While the scrollers run, applies them as negative top padding on TopLayout and on the hint
     * layout. The invalidate at the end asks for another draw, which calls computeScroll again for
     * the next frame.
     */
    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            Log.e("LoftView", "mScroller computeScroll")
            val mPaddingTop = mScroller.currY
            TopLayout?.setPadding(paddingLeft, -mPaddingTop, paddingRight, mpaddingBottom)
        }
        if (mScrollerHint.computeScrollOffset()) {
            Log.e("LoftView", "mScrollerHint computeScroll")
            val mPaddingTop = mScrollerHint.currY
            hintlayout?.setPadding(paddingLeft, -mPaddingTop, paddingRight, mpaddingBottom)
        }
        invalidate()
    }

    /**
     * Scrolls Y from startY by y over 400 ms; the panel's padding follows as minus currY.
     */
    private fun moveAnimation(startY: Int, y: Int) {
        mScroller.startScroll(0, startY, 0, y, 400)
        invalidate()
    }

    /**
     * Moves the hint's top padding from 0 to -y over 300 ms.
     */
    private fun moveHintAnimation(y: Int) {
        mScrollerHint.startScroll(0, 0, 0, y, 300)
        invalidate()
    }

    /**
     * Opens an agent through the router. With a link, it opens the link with pid, homeId and
     * deviceId added as query parameters. Without one, it opens the miniApp route with a URL whose
     * authority is the mini program id, plus the ids and aiPtChannel.
     */
    private fun openMiniApp(data: ProductAIAgentInfoBean) {
        if (!TextUtils.isEmpty(data.link)) {
            val uri = Uri.parse(data.link)
            val buildUpon = uri.buildUpon()
            buildUpon.appendQueryParameter("pid", pid)
            buildUpon.appendQueryParameter("homeId", homeId.toString())
            buildUpon.appendQueryParameter("deviceId", deviceId)
            val newUri = buildUpon.build()
            val uriString = newUri.toString()
            UrlRouter.execute(context, uriString)
        } else {
            val params = Bundle()
            params.putString("url", Uri.Builder().scheme("godzilla")
                .authority(data.miniProgramId).toString())
            params.putString("deviceId", deviceId)
            params.putString("pid", pid)
            params.putLong("homeId", homeId)
            params.putString("aiPtChannel", data.aiPtChannel)
            UrlRouter.execute(UrlRouter.makeBuilder(context, "miniApp", params))
        }
    }

    /**
     * Counts down on the main thread once a second, writing the label with the seconds left, from
     * (5s) to (1s) for 5, then writes the final choose text. The coroutine runs in a new scope
     * that nothing else holds.
     */
    private fun startCountdown(seconds: Int, textView: TextView) {
        CoroutineScope(Dispatchers.Main).launch {
            for (i in seconds downTo 1) {
                textView.text = "${activity?.getString(R.string.mini_app_pull_in_ai)}($i" + "s)"
                delay(1000)
            }
            textView.text = activity?.getString(R.string.mini_app_pull_choose_ai)
        }
    }

    /**
     * Fades tvInAI from 1 to 0.3 for 500 ms and cancels any pending close by clearing
     * immediatelyClosePull, which it sets again after 80 ms. onlyOneTextBlink keeps a second call
     * from overlapping the first.
     */
    private fun startTextBlink() {
        if (onlyOneTextBlink.get()) {

            immediatelyClosePull.set(false)

            onlyOneTextBlink.set(false)

            val animation: Animation = AlphaAnimation(1f, 0.3f)
            animation.duration = 500
            // 0xffffffff as an Int is -1, the value of Animation.INFINITE; the 500 ms callback
            // clears the animation after one cycle.
            animation.repeatCount = 0xffffffff.toInt()
            tvInAI?.startAnimation(animation)

            postDelayed({
                onlyOneTextBlink.set(true)
                tvInAI?.clearAnimation()
            }, 500)

            postDelayed({
                Log.e("LoftView11", "startTextBlink postDelayed immediatelyClosePull true")
                immediatelyClosePull.set(true)
            }, 80)
        }
    }

    /**
     * Vibrates for 200 ms at most once until closePull clears isVibrate, and does nothing when no
     * vibrator service is returned.
     */
    private fun startVibrator() {
        if (isVibrate) {
            return
        }
        val vibrator =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        vibrator?.vibrate(200)
        isVibrate = true
    }

    private fun visibleView() {
        tip?.visibility = VISIBLE
        ivPull?.visibility = VISIBLE
        tvInAI?.visibility = INVISIBLE
    }

    /**
     * Returns true for a non-UP event inside the floating button's box, so the caller skips it.
     * The box is the cached top-left plus 70 dp, with 50 px of slack to the right and below. For
     * any other event, while the button exists, it collapses an expanded default icon to an arrow
     * chosen by the icon's on-screen X and sets ClickOnly mode.
     */
    private fun showControl(event: MotionEvent?): Boolean {
        var viewSize = ThingSizeUtils.dip2px(activity!!, 70f).toFloat()
        var touchRange = 50f
        Log.i("LoftView", "showControl  mFloatingLastY $mFloatingLastY mFloatingLastX $mFloatingLastX")
        event?.let {
            var xx = event!!.x
            var yy = event!!.y

            if(activityFx != null && xx > mFloatingLastX && xx < mFloatingLastX + viewSize + touchRange){
                if(yy > mFloatingLastY && yy < mFloatingLastY + viewSize + touchRange){
                    return it.action != MotionEvent.ACTION_UP
                }
            }
            Log.e("LoftView", "Floating showControl x: $mFloatingLastX y: $mFloatingLastY")
            activityFx?.updateViewContent{ holder ->
                val ivLeft  = holder.getView(R.id.ivLeft) as ImageView
                val ivRight = holder.getView(R.id.ivRight) as ImageView
                val ivDefault  = holder.getView(R.id.ivDefault) as ImageView
                val location = IntArray(2)
                ivDefault.getLocationOnScreen(location)
                val locationX = location[0]
                Log.e("LoftView", "Floating showControl xx: $xx yy: $yy  locationX: $locationX")
                if(ivDefault.visibility == View.VISIBLE && !isDragIng){
                    AICacheUtils.getInstance().setShowFloating(false)
                    ivDefault.visibility = View.INVISIBLE
                    // An icon more than 200 px from the left edge counts as being on the right
                    // side, which shows ivRight.
                    if(locationX > 200){
                        ivLeft.visibility = View.INVISIBLE
                        ivRight.visibility = View.VISIBLE
                    }else{
                        ivLeft.visibility = View.VISIBLE
                        ivRight.visibility = View.INVISIBLE
                    }
                    activityFx?.configControl?.setDisplayMode(FxDisplayMode.ClickOnly)
                }
            }
        }
        return false
    }
}
