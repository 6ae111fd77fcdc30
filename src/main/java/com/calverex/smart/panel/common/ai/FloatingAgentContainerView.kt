/*
 * Hosts a floating agent bubble that the floatingx scope helper builds inside this FrameLayout.
 * mayUpdateAgentUi is the one gate: it builds the bubble when the view is attached, has been laid
 * out and has an enabled config, and it cancels the bubble otherwise. It is called from attach,
 * layout and setAgentInfo. The bubble's position is kept in mFloatingLastX/Y and saved to
 * AICacheUtils when a drag ends. floatingExpended and floatingExpendedFirstSynced let
 * onInterceptTouchEvent collapse an expanded bubble when the user taps outside it. A collapsed
 * bubble shows the left or right edge image, and an expanded one shows the default image.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.floatingx.assist.FxDisplayMode
import com.calverex.smart.floatingx.assist.helper.FxScopeHelper
import com.calverex.smart.floatingx.listener.IFxTouchListener
import com.calverex.smart.floatingx.listener.IFxViewLifecycle
import com.calverex.smart.floatingx.listener.control.IFxScopeControl
import com.calverex.smart.floatingx.view.FxViewHolder
import com.calverex.smart.floatingx.view.IFxInternalHelper
import com.calverex.smart.panel.common.ai.utils.AICacheUtils
import com.calverex.smart.panel.commons.R
import com.calverex.smart.uispecs.component.dialog.style.dp

class FloatingAgentContainerView : FrameLayout {

    /**
     * If this is null or not enabled, no bubble is built; setAgentInfo compares it with != so
     * passing an equal config keeps the current bubble.
     */
    private var agentConfig: FloatingAgentConfig? = null

    private var floatingAgentClickListener: OnFloatingAgentClickListener? = null

    /**
     * Set by onLayout and never reset; createAgentUi needs it because it reads this.height for the
     * default Y.
     */
    private var hasFirstLayout = false
    /**
     * True after expandAgent, false after collapseAgent.
     */
    private var floatingExpended = false
    // true in case first floatingExpended value is synced to client.
    private var floatingExpendedFirstSynced = false
    /**
     * Holds the control of the bubble while it is shown, and null when there is none;
     * mayUpdateAgentUi builds only while it is null, so at most one bubble exists.
     */
    private var activityFx: IFxScopeControl? = null

    /**
     * Hides the default image, shows one edge image chosen by the last X, switches to ClickOnly
     * and stores showFloating false.
     */
    private fun collapseAgent(activityFx: IFxScopeControl) {
        activityFx.updateViewContent {
            val agentLeft = it.getView(R.id.ivLeft) as ImageView
            val agentRight = it.getView(R.id.ivRight) as ImageView
            val agentDefault = it.getView(R.id.ivDefault) as ImageView
            agentDefault.visibility = View.INVISIBLE
            // For example, X 870 shows the right image and X 0 shows the left one; elsewhere the
            // same choice uses > 0 instead of > 200.
            if (mFloatingLastX > 200f) {
                agentLeft.visibility = View.INVISIBLE
                agentRight.visibility = View.VISIBLE
            } else {
                agentLeft.visibility = View.VISIBLE
                agentRight.visibility = View.INVISIBLE
            }
            activityFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
        }
        this@FloatingAgentContainerView.floatingExpended = false
        this@FloatingAgentContainerView.floatingExpendedFirstSynced = true
        AICacheUtils.getInstance().setShowFloating(false)
    }

    /**
     * Shows the default image, turns edge rebound off and edge adsorption on, and sets Normal
     * mode; it does not write showFloating, so each caller does that itself.
     */
    private fun expandAgent(activityFx: IFxScopeControl) {
        activityFx.updateViewContent {
            val agentLeft = it.getView(R.id.ivLeft) as ImageView
            val agentRight = it.getView(R.id.ivRight) as ImageView
            val agentDefault = it.getView(R.id.ivDefault) as ImageView
            agentLeft.visibility = View.INVISIBLE
            agentRight.visibility = View.INVISIBLE
            agentDefault.visibility = View.VISIBLE
            activityFx.configControl.setEnableEdgeRebound(false)
            activityFx.configControl.setEnableEdgeAdsorption(true)
            activityFx.configControl.setDisplayMode(FxDisplayMode.Normal)
        }
        this@FloatingAgentContainerView.floatingExpended = true
        this@FloatingAgentContainerView.floatingExpendedFirstSynced = true
    }

    private var isDragging = false

    /**
     * The last bubble position in this view's pixels: seeded from the cache, updated during a drag
     * and snapped to an edge on release; the edge-image choice and the outside-tap test both read
     * it.
     */
    private var mFloatingLastX: Float = 0f
    private var mFloatingLastY: Float = 0f

    /**
     * Builds and shows the bubble at the cached position, sets the icon and click handlers, picks
     * the first expanded or collapsed state and then registers the lifecycle and touch listeners;
     * the caller must store the returned control.
     */
    fun createAgentUi(agentConfig: FloatingAgentConfig): IFxScopeControl {
        val floatingLayoutSize = 70.dp()
        val bottomNavSize = 108.dp()

        val aiCacheUtils = AICacheUtils.getInstance()
        val aiFloatingXLocation = aiCacheUtils.getAIFloatingXLocation()
        mFloatingLastX = aiFloatingXLocation.first
        mFloatingLastY = aiFloatingXLocation.second

        // A cached Y of 0 counts as no stored position; for example, at density 3 with a height of
        // 2000 px, Y becomes 2000 - 210 - 324 = 1466.
        if (mFloatingLastY == 0f) {
            mFloatingLastY = (this.height - floatingLayoutSize - bottomNavSize).toFloat()
        }

        val touchListener = object : IFxTouchListener {
            override fun onDown() {
                super.onDown()
                // Asks the ancestors not to intercept, so that the drag reaches the bubble.
                this@FloatingAgentContainerView.requestDisallowInterceptTouchEvent(true)
            }

            override fun onDragIng(event: MotionEvent, x: Float, y: Float) {
                super.onDragIng(event, x, y)
                isDragging = true
                mFloatingLastX = x
                mFloatingLastY = y
            }

            override fun onInterceptTouchEvent(event: MotionEvent, fxHelper: IFxInternalHelper?): Boolean {
                return super.onInterceptTouchEvent(event, fxHelper)
            }

            override fun onTouch(event: MotionEvent, fxHelper: IFxInternalHelper?): Boolean {
                return super.onTouch(event, fxHelper)
            }

            override fun onUp() {
                super.onUp()
                // Snaps to the nearer side: with width 1080 and size 210 the threshold is 435, so
                // X 300 becomes 0 and X 600 becomes 870.
                if (mFloatingLastX < this@FloatingAgentContainerView.width / 2 - floatingLayoutSize / 2) {
                    mFloatingLastX = 0f
                } else {
                    mFloatingLastX = (this@FloatingAgentContainerView.width - floatingLayoutSize).toFloat()
                }
                // Saves the snapped position so that the next build and windowsVisibility restore
                // it.
                AICacheUtils.getInstance().setAIFloatingXLocation(mFloatingLastX, mFloatingLastY)
                isDragging = false
                this@FloatingAgentContainerView.requestDisallowInterceptTouchEvent(false)
            }

        }
        val viewLifecycleListener = object : IFxViewLifecycle {
            override fun attach(view: View) {
                super.attach(view)
            }

            override fun detached(view: View) {
                super.detached(view)
            }

            @Deprecated("use initView(holder: FxViewHolder) instead", ReplaceWith("initView(holder)"))
            override fun initView(view: View) {
                super.initView(view)
            }

            override fun initView(holder: FxViewHolder) {
                super.initView(holder)
            }

            // When the bubble becomes visible, it reads the cached position rather than the
            // fields, moves the bubble there and restores the images from the cached showFloating;
            // a cached Y of 0 falls back to the same default as in createAgentUi.
            override fun windowsVisibility(visibility: Int) {
                super.windowsVisibility(visibility)
                if (visibility == View.VISIBLE) {
                    val aiFloatingXLocation = AICacheUtils.getInstance().getAIFloatingXLocation()
                    val y = when (aiFloatingXLocation.second) {
                        0f -> {
                            (this@FloatingAgentContainerView.height - floatingLayoutSize - bottomNavSize).toFloat()
                        }
                        else -> {
                            aiFloatingXLocation.second
                        }
                    }
                    activityFx?.move(aiFloatingXLocation.first, y, false)
                    activityFx?.updateViewContent {
                        val agentLeft = it.getView(R.id.ivLeft) as ImageView
                        val agentRight = it.getView(R.id.ivRight) as ImageView
                        val agentDefault = it.getView(R.id.ivDefault) as ImageView
                        val aiCacheUtils = AICacheUtils.getInstance()
                        if (aiCacheUtils.isShowFloating()) {
                            agentDefault.visibility = View.VISIBLE
                            agentLeft.visibility = View.INVISIBLE
                            agentRight.visibility = View.INVISIBLE
                        } else {
                            agentDefault.visibility = View.INVISIBLE
                            if (aiFloatingXLocation.first > 0) {
                                agentLeft.visibility = View.INVISIBLE
                                agentRight.visibility = View.VISIBLE
                            } else {
                                agentLeft.visibility = View.VISIBLE
                                agentRight.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
        }

        // toControl(this) attaches the bubble, built from R.layout.floating at the current X and
        // Y, to this container.
        val activityFx = FxScopeHelper.Builder()
            .setXY(mFloatingLastX, mFloatingLastY)
            .setLayout(R.layout.floating)
            .setEnableLog(true, "activityFx")
            .build()
            .toControl(this)
        activityFx.show()
        activityFx.updateViewContent {
            val agentLeft = it.getView(R.id.ivLeft) as ImageView
            val agentRight = it.getView(R.id.ivRight) as ImageView
            // Cast to SimpleDraweeView so that the icon URI can be set; an empty icon keeps the
            // image the layout supplies.
            val agentDefault = it.getView(R.id.ivDefault) as SimpleDraweeView
            val icon = agentConfig.info?.icon
            if (!TextUtils.isEmpty(icon)) {
                agentDefault.setImageURI(icon)
            }

            // Either edge image expands the bubble and records showFloating true, so that a later
            // visibility restore keeps it expanded.
            agentLeft.setOnClickListener {
                expandAgent(activityFx)
                AICacheUtils.getInstance().setShowFloating(true)
            }
            agentRight.setOnClickListener {
                expandAgent(activityFx)
                AICacheUtils.getInstance().setShowFloating(true)
            }
            // Collapses inline instead of calling collapseAgent, so floatingExpended keeps its
            // value; it then passes the config to the listener.
            agentDefault.setOnClickListener {
                AICacheUtils.getInstance().setShowFloating(false)
                activityFx.configControl.setDisplayMode(FxDisplayMode.ClickOnly)
                agentDefault.visibility = View.INVISIBLE
                if (mFloatingLastX > 0) {
                    agentLeft.visibility = View.INVISIBLE
                    agentRight.visibility = View.VISIBLE
                } else {
                    agentLeft.visibility = View.VISIBLE
                    agentRight.visibility = View.INVISIBLE
                }
                floatingAgentClickListener?.onFloatingAgentClick(agentConfig)
            }

            // While isShowFloatingInWeek is true, the bubble is shown expanded for 3000 ms and
            // then collapsed, and setNoShowFloatingInWeek is recorded; otherwise it starts
            // collapsed.
            if (AICacheUtils.getInstance().isShowFloatingInWeek()) {
                expandAgent(activityFx)
                it.view.postDelayed({
                    collapseAgent(activityFx)
                    AICacheUtils.getInstance().setShowFloating(false)
                    AICacheUtils.getInstance().setNoShowFloatingInWeek()
                }, 3000)
            } else {
                collapseAgent(activityFx)
                AICacheUtils.getInstance().setShowFloating(false)
            }
            activityFx.configControl.addViewLifecycleListener(viewLifecycleListener)
            activityFx.configControl.setTouchListener(touchListener)
        }
        return activityFx
    }

    /**
     * Only cancels the bubble; each caller clears activityFx itself.
     */
    fun destroyAgentUI(agentUi: IFxScopeControl) {
        agentUi.cancel()
    }

    /**
     * Builds the bubble when all three conditions hold and tears it down otherwise; the enabled ==
     * true check makes agentConfig!! non-null.
     */
    fun mayUpdateAgentUi() {
        if (
            isAttachedToWindow
            && hasFirstLayout
            && agentConfig?.enabled == true
        ) {
            if (activityFx == null) {
                activityFx = createAgentUi(agentConfig!!)
            }
        } else {
            activityFx?.also {
                destroyAgentUI(it)
                activityFx = null
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mayUpdateAgentUi()
    }

    /**
     * Cancels and clears the bubble; hasFirstLayout stays true, so a reattach can rebuild it right
     * away.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        activityFx?.also {
            destroyAgentUI(it)
            activityFx = null
        }
    }

    /**
     * On a DOWN while the bubble is expanded, a press outside its box collapses the bubble and
     * consumes the gesture; the 50 px margin applies only on the right and bottom sides, so with X
     * 870 and width 210 a press at x 1131 collapses it and one at x 1100 does not.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val activityFx = activityFx
        if (
            event.action == MotionEvent.ACTION_DOWN
            && activityFx != null
            && floatingExpendedFirstSynced
            && floatingExpended
        ) {
            val x = event.x
            val y = event.y
            // If the bubble has no view, its size counts as 0, so only presses left of or above
            // the bubble's corner (or more than 50 px right of or below it) collapse it.
            val fxA_w: Int = activityFx.view?.width ?: 0
            val fxA_h: Int = activityFx.view?.height ?: 0
            if (x < mFloatingLastX) {
                collapseAgent(activityFx)
                return true
            } else if (x > mFloatingLastX + fxA_w + 50f) {
                collapseAgent(activityFx)
                return true
            } else if (y < mFloatingLastY
                || y > (mFloatingLastY + fxA_h + 50f)
            ) {
                collapseAgent(activityFx)
                return true
            }
        }
        return super.onInterceptTouchEvent(event)
    }

    /**
     * Runs on every layout, but the null check in mayUpdateAgentUi keeps it from building a second
     * bubble.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        hasFirstLayout = true
        mayUpdateAgentUi()
    }

    /**
     * On a changed config, the current bubble is cancelled so that the new config is used when the
     * bubble is rebuilt; the rebuild happens only while attached and laid out.
     */
    fun setAgentInfo(config: FloatingAgentConfig?) {
        if (this.agentConfig != config) {
            this.agentConfig = config
            activityFx?.also {
                destroyAgentUI(it)
                activityFx = null
            }
            if (isAttachedToWindow) {
                mayUpdateAgentUi()
            }
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setOnAgentClickListener(listener: OnFloatingAgentClickListener) {
        this.floatingAgentClickListener = listener
    }

    /**
     * Called from the default image's click handler with the current config.
     */
    interface OnFloatingAgentClickListener {
        fun onFloatingAgentClick(config: FloatingAgentConfig)
    }
}
