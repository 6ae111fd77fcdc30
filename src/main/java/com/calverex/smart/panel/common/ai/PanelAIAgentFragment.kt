/*
 * Hosts the AI agent entry points of a panel: a floating agent button and a pull-down sheet that
 * lists agents. Arguments packed by create are read lazily in onCreate, which sets up the
 * ViewModel only when both the mini-app bundle and the agent info are present. LiveData observers
 * set up in onViewCreated push floating and pull-down configs into the views and run router
 * events. Disable flags set from outside are cached until onCreate ends and forwarded directly
 * after that. A one-time hint view with a coroutine countdown is shown over the pull-down until
 * the user pulls or the countdown runs out.
 */
package com.calverex.smart.panel.common.ai

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Looper
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.panel.common.ai.utils.AICacheUtils
import com.calverex.smart.panel.common.ai.utils.StatUtils
import com.calverex.smart.panel.commons.R
import com.calverex.smart.panel.commons.databinding.FragmentPanelAiAgentBinding
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.sqrt

/**
 * 面板模式下的 AI Agent Fragment
 */
class PanelAIAgentFragment : Fragment(), FloatingAgentContainerView.OnFloatingAgentClickListener {

    companion object {
        private const val TAG = "PanelAIAgentFragment"
        private const val ARG_MINI_APP_ARGS = "miniAppArgs"
        private const val ARG_AI_AGENT_INFO = "aiAgent"

        /**
         * Fragments must be rebuilt from their arguments bundle, so both inputs travel as
         * Parcelables rather than constructor parameters.
         */
        fun create(miniAppArgs: Bundle, aiAgentInfo: ProductAIInfoBean): PanelAIAgentFragment {
            return PanelAIAgentFragment().apply {
                arguments = bundleOf(
                    ARG_MINI_APP_ARGS to miniAppArgs,
                    ARG_AI_AGENT_INFO to aiAgentInfo
                )
            }
        }
    }

    private val miniAppArgs by lazy { arguments?.getParcelable<Bundle>(ARG_MINI_APP_ARGS) }
    private val aiAgentInfo by lazy { arguments?.getParcelable<ProductAIInfoBean>(ARG_AI_AGENT_INFO) }
    /**
     * Null when the mini-app bundle is absent, which makes onCreate skip ViewModel setup.
     */
    private val miniAppArgsParser by lazy { miniAppArgs?.let { MiniAppArgsParser(it) } }

    // ViewModel — 管理 AI Agent 所有数据
    private val viewModel: PanelAIAgentViewModel by viewModels()

    // ViewBinding — 面板容器 View
    private lateinit var binding: FragmentPanelAiAgentBinding

    // 代理禁用状态（在 viewModel 创建前可能被调用，需要缓存）
    private var floatingDisabled = false
    /**
     * Holds the last requested pull-down state so onCreate can replay it to the ViewModel.
     */
    private var pullDownDisabled = false
    /**
     * Set at the end of onCreate; before that, the two setters only store their flag.
     */
    private var viewModelCreated = false

    // 系统振动器
    private val vibrator by lazy {
        context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
    }

    // Hint View（引导动图）
    private var pullHintView: View? = null

    // 倒计时
    private var countdownJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both arguments must be present; if either is missing, the ViewModel is never initialised
        // and its LiveData never gets a value from init.
        miniAppArgsParser?.let { parser ->
            aiAgentInfo?.let { aiAgent ->
                AICacheUtils.getInstance().initManager(requireContext())

                // 初始化 ViewModel
                viewModel.init(parser, aiAgent)

                // 同步禁用状态到 ViewModel
                viewModel.onFloatingAgentDisabled(floatingDisabled)
                // Replays disable requests that came in before onCreate, so calling a setter early
                // is not lost.
                viewModel.onPullDownAgentDisabled(pullDownDisabled)
            }
        }

        // 标记 ViewModel 已就绪，允许代理生效
        viewModelCreated = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPanelAiAgentBinding.inflate(layoutInflater)
        // The container reports taps back through onFloatingAgentClick.
        binding.panelAiAgentContainer.setOnAgentClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed, even
        // if the fragment itself stays alive.
        viewModel.floatingAgentConfig.observe(viewLifecycleOwner) { config ->
            updateFloatingAgentConfig(config)
        }

        viewModel.pullDownAgentsConfig.observe(viewLifecycleOwner) { config ->
            updatePullDownAgentsConfig(config)
        }

        // LiveData sends its latest value again to each new observer, which is why
        // consumeRouterEvent checks the consumed flag.
        viewModel.routerEvent.observe(viewLifecycleOwner) { event ->
            consumeRouterEvent(event)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown runs in its own Main-dispatcher scope that is not tied to the lifecycle,
        // so it has to be cancelled here.
        stopCountdown()
    }

    override fun onFloatingAgentClick(config: FloatingAgentConfig) {
        // A config with no info is ignored.
        config.info?.let { viewModel.onAIAgentClick(it) } ?: return
    }

    // ==================== ViewModel 更新回调 ====================

    private fun updateFloatingAgentConfig(config: FloatingAgentConfig?) {
        L.d(TAG, "updateFloatingAgentConfig -> $config")
        binding.panelAiAgentContainer.setAgentInfo(config)
    }

    private fun updatePullDownAgentsConfig(config: PullDownAgentsConfig?) {
        // When the gate fails, the config is dropped and the current pull-down view and listener
        // are left as they are.
        if (!shouldShowPullDown(requireContext())) {
            return
        }
        L.d(TAG, "updatePullDownAgentsConfig -> $config")
        val pullDownView = binding.pullDownContainer

        // A null or disabled config removes the pulled view and listener, which turns the gesture
        // off.
        if (config != null && config.enabled) {
            showPullHintView(requireContext())
            pullDownView.setPulledView(createPulledView(requireContext(), pullDownView, config))
            pullDownView.setPullListener(object : PullDownView.PullStateListener {
                override fun onOpenStateChanged(isOpen: Boolean) {
                    // On opening, the arrow and tip are hidden and the in-AI label is shown;
                    // onOpenProgress reverses this once progress goes back to 0.
                    if (isOpen) {
                        // Vibrates for 200 ms.
                        vibrator?.vibrate(200)

                        pullDownView.findViewById<View>(R.id.ivPull)?.visibility = View.INVISIBLE
                        pullDownView.findViewById<View>(R.id.tip)?.visibility = View.INVISIBLE
                        pullDownView.findViewById<View>(R.id.tvInAI)?.visibility = View.VISIBLE
                    }
                }

                override fun onPullStart() {
                    hidePullHintView()
                }

                override fun onPullEnd() {
                }

                override fun onOpenProgress(progress: Float) {
                    if (progress == 0f) {
                        pullDownView.findViewById<View>(R.id.ivPull)?.visibility = View.VISIBLE
                        pullDownView.findViewById<View>(R.id.tip)?.visibility = View.VISIBLE
                        pullDownView.findViewById<View>(R.id.tvInAI)?.visibility = View.INVISIBLE
                    }
                    // Alpha never drops below 0.3, so icons stay visible at the start of a pull:
                    // progress 0.1 gives 0.3, while 0.6 gives 0.6.
                    val alpha = progress.coerceIn(0.3f, 1.0f)

                    // 1. RecyclerView 底层的图标
                    val rv = pullDownView.findViewById<RecyclerView>(R.id.rvAIInfo)
                    (rv?.adapter as? ProductAIAgentAdapter)?.updateImageAlpha(alpha)

                    // 2. 顶部独立的光晕图标
                    pullDownView.findViewById<ImageView>(R.id.ivLight)?.alpha = alpha
                }
            })
        } else {
            pullDownView.setPulledView(null)
            pullDownView.setPullListener(null)
        }
    }

    // ==================== 计算是否可以展示 ====================

    private fun shouldShowPullDown(context: Context): Boolean {
        // Landscape always hides the pull-down, whatever the cache says.
        context.resources?.configuration?.orientation?.let { ori ->
            if (ori == Configuration.ORIENTATION_LANDSCAPE) return false
        }
        if (isTablet(context)) return false
        // Respects the week-long opt-out saved from the close dialog in createPulledView.
        if (!AICacheUtils.getInstance().isShowAIPullInWeek()) return false
        return true
    }

    /**
     * Estimates the screen diagonal in inches from pixel size and physical dpi, with 7 inches as
     * the cut-off.
     */
    private fun isTablet(context: Context): Boolean {
        val dm = context.resources.displayMetrics
        val x = dm.widthPixels / dm.xdpi
        val y = dm.heightPixels / dm.ydpi
        // Example: 1080/400 = 2.7 and 2400/400 = 6.0 give sqrt(7.29 + 36) ≈ 6.58, which is not a
        // tablet; 1600/200 = 8 and 2560/240 ≈ 10.67 give ≈ 13.3, which is a tablet.
        return sqrt((x * x + y * y).toDouble()) >= 7.0
    }

    // ==================== View 创建 ====================

    private fun createPullHintView(context: Context, parent: ViewGroup): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pull_hint, parent, false)
        Glide.with(this).load(R.raw.miniapp_ai_gif_arrow)
            .into(view.findViewById<ImageView>(R.id.ivPullHint)!!)

        // The countdown length comes from a string resource and falls back to 5 seconds when the
        // text is not an integer.
        val countdown = context.getString(R.string.mini_app_pull_in_ai_countdown)
            .toIntOrNull() ?: 5
        val tvInAIHint = view.findViewById<TextView>(R.id.tvInAIHint)!!
        // Starting the countdown here ties its life to the hint view; hidePullHintView stops it.
        startCountdown(tvInAIHint, countdown)

        return view
    }

    private fun createPulledView(
        context: Context,
        parent: ViewGroup,
        config: PullDownAgentsConfig
    ): View {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.pull, parent, false)
        val tip = view.findViewById<TextView>(R.id.tip)!!
        val tvCloseAI = view.findViewById<TextView>(R.id.tvCloseAI)!!
        val ivPull = view.findViewById<ImageView>(R.id.ivPull)!!
        val rvAIInfo = view.findViewById<RecyclerView>(R.id.rvAIInfo)!!

        tip.text = config.tip
        tvCloseAI.text = context.getString(R.string.mini_app_ai_close_notice)
        Glide.with(this).load(R.raw.miniapp_ai_gif_arrow).into(ivPull)

        rvAIInfo.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false
        )
        // A null agent list gives an empty adapter instead of failing.
        val adapter = ProductAIAgentAdapter(activity, config.info ?: emptyList())
        rvAIInfo.adapter = adapter
        adapter.setItemClickListener(object : ProductAIAgentAdapter.ItemClickListener {
            override fun onItemClick(data: ProductAIAgentInfoBean) {
                StatUtils.event("thing_2MPvD0Zhn8A2uifv1G0v3dGRQGbBcKNG", miniAppArgs)
                viewModel.onAIAgentClick(data)
                // Picking an agent closes the sheet after the ViewModel has handled the click.
                binding.pullDownContainer.dismiss(false)
            }
        })

        tvCloseAI.setOnClickListener {
            StatUtils.event("thing_LyJnCfBzlRHyMQHo9xjhS3d8AXVDEh3z", miniAppArgs)
            // Checkbox state for the "don't show" option; it is local to each dialog, so every tap
            // on close starts unchecked.
            var isSelect = false
            val bottomView = View.inflate(context, R.layout.dialog_custom, null)
            val iv = bottomView.findViewById<ImageView>(R.id.ivSelect)!!
            // 未选中图标
            val unselectedDrawable =
                ContextCompat.getDrawable(context, R.drawable.miniapp_ai_icon_unselected)!!
            val colorStateList =
                ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b1_n4)
            // Wraps the unselected icon and tints it, keeping one drawable that can be reused when
            // the box is toggled back.
            val rippleDrawable = DrawableCompat.wrap(unselectedDrawable).let {
                DrawableCompat.setTint(it, colorStateList)
                it
            }
            iv.setImageDrawable(rippleDrawable)

            // Swaps the icon to match the new state and then flips the flag, so each tap toggles
            // once.
            iv.setOnClickListener {
                if (isSelect) {
                    iv.setImageDrawable(rippleDrawable)
                } else {
                    iv.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.miniapp_ai_icon_selected
                        )
                    )
                }
                isSelect = !isSelect
            }
            FamilyDialogUtils.showCustomDialog(
                activity,
                context.getString(R.string.mini_app_ai_close_notice),
                bottomView,
                object : FamilyDialogUtils.ConfirmAndCancelListener {
                    override fun onConfirmClick() {
                        // Only a checked box saves the week-long opt-out, and it covers both the
                        // pull-down and the floating agent; confirm closes the sheet either way.
                        if (isSelect) {
                            AICacheUtils.getInstance().setNoShowAIPullInWeek()
                            AICacheUtils.getInstance().setNoShowFloatingInWeek()
                            StatUtils.event("thing_F2lBcn9esNxpTR4BZhmHMgkxNphP5Xcm", miniAppArgs)
                        }else{
                            StatUtils.event("thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x", miniAppArgs)
                        }
                        binding.pullDownContainer.dismiss(false)
                    }

                    override fun onCancelClick() {
                        // Cancel logs the same event as confirm-without-check and leaves the sheet
                        // open.
                        StatUtils.event("thing_cwY8wAc03KTnkt4zEj0ZztOAH70ZQO8x", miniAppArgs)
                    }
                })
        }
        // Snapping makes the horizontal agent list settle on one item after a fling.
        LinearSnapHelper().attachToRecyclerView(rvAIInfo)
        return view
    }

    // ==================== Hint View 动画 ====================

    private fun showPullHintView(context: Context) {
        // At most one hint view exists at a time, and none once the cache records that the hint
        // was already dismissed.
        if (pullHintView != null) return
        if (!AICacheUtils.getInstance().isShowAIPullHint()) return
        // Index 0 puts the hint beneath the container's other children in drawing order.
        pullHintView = createPullHintView(context, binding.panelAiAgentContainer).also {
            binding.panelAiAgentContainer.addView(it, 0)
        }
    }

    private fun hidePullHintView() {
        // The reference is cleared only when the dismiss animation ends, so until then the hint
        // still counts as shown.
        if (pullHintView == null) return
        stopCountdown()

        context?.let {
            val animation = AnimationUtils.loadAnimation(it, R.anim.pull_hint_dismiss)
            animation.setAnimationListener(object : android.view.animation.Animation.AnimationListener {
                override fun onAnimationStart(animation: android.view.animation.Animation?) {}
                override fun onAnimationEnd(animation: android.view.animation.Animation?) {
                    pullHintView?.visibility = View.GONE
                    pullHintView = null
                }
                override fun onAnimationRepeat(animation: android.view.animation.Animation?) {}
            })
            pullHintView?.startAnimation(animation)
        }
        // Saved right away, so the hint never shows again, even if the animation is cut short.
        AICacheUtils.getInstance().setShowAIPullHint(false)
    }

    private fun startCountdown(textView: TextView, seconds: Int) {
        // Cancels any previous countdown so two loops never write to the same label.
        countdownJob?.cancel()
        countdownJob = CoroutineScope(Dispatchers.Main).launch {
            var remaining = seconds
            // Starting from 5, the label shows 5s, 4s, 3s, 2s, 1s about one second apart; when
            // remaining reaches 0, the hint is dismissed and the label changes to the choose-agent
            // text.
            while (remaining > 0) {
                textView.text = textView.context.getString(R.string.mini_app_pull_in_ai) +
                        "($remaining" + "s)"
                delay(1000)
                remaining--
                if (remaining == 0) {
                    hidePullHintView()
                }
            }
            // Uses activity, so the label gets null text if the fragment is detached by then.
            textView.text = activity?.getString(R.string.mini_app_pull_choose_ai)
        }
    }

    private fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    private fun consumeRouterEvent(event: RouterEvent?) {
        // The consumed flag makes each event navigate once, even when LiveData delivers it again
        // after the view is rebuilt.
        if (event == null || event.consumed) return
        val context = context
        // Extra arguments are sent through a builder only when a context exists; otherwise the
        // plain URI call is used with the context as it is, possibly null.
        if (event.args != null && context != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(context, event.uri, event.args))
        } else {
            UrlRouter.execute(context, event.uri)
        }
        event.consumed = true
    }

    // ==================== 禁用控制 ====================

    @MainThread
    fun setFloatingAgentDisabled(disabled: Boolean) {
        // Throws IllegalStateException off the main thread, enforcing the @MainThread contract at
        // runtime.
        check(Looper.getMainLooper().thread === Thread.currentThread())
        floatingDisabled = disabled
        // Before onCreate finishes, only the cached flag changes, and onCreate forwards it later.
        if (viewModelCreated) {
            viewModel.onFloatingAgentDisabled(disabled)
        }
    }

    @MainThread
    fun setPullDownAgentDisabled(disabled: Boolean) {
        // Same main-thread check and caching order as setFloatingAgentDisabled.
        check(Looper.getMainLooper().thread === Thread.currentThread())
        pullDownDisabled = disabled
        if (viewModelCreated) {
            viewModel.onPullDownAgentDisabled(disabled)
        }
    }
}
