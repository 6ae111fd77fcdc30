/*
 * Tracks whether the app runs on a foldable large screen and whether split mode is on, keeps both
 * as process-wide state in one singleton, and forwards split-rule interception to a swappable rule
 * container. onHomeCreated starts everything. It watches window layout changes for the home
 * activity and, through application lifecycle callbacks, for each FragmentActivity created later
 * on a fold device. From these it recomputes the foldable flag, the split flag and
 * foldableLargeScreen, calling LargeScreen.modeChanged when the fold state flips outside split
 * mode or when supportSplit changes. The size helpers turn window metrics into a split page width
 * and ratio that depend on the foldable flag.
 */
package com.calverex.basic.split

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle

import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.embedding.SplitController
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator

import com.calverex.basic.fold.FoldDevicesUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.common.ktx.getIntKv
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.simpleStart
import com.calverex.smart.thingpackconfig.PackConfig

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

import kotlin.math.abs

object ThingSplitController : SplitRuleContainer {

    /**
     * Key of the int switch read by isSupportSplit through getIntKv, where a missing value counts
     * as 0.
     */
    const val SPLIT_SWITCH = "app_support_split_window"

    /**
     * At most one calibration runs at a time: each calibration cancels the previous one, and the
     * resumed layout collector cancels any pending one so its own result is not overwritten.
     */
    private var calibrateFoldableLargeScreenJob: Job? = null

    /**
     * Holds foldable && !split, written by both calibrateFoldableLargeScreen and the layout
     * collector and read through isFoldableLargeScreen.
     */
    private var foldableLargeScreen = false
    /**
     * Selects half-width against 9/16 sizing in getSplitPageWidth and getSplitRatio, and sets
     * whether a pad-less device may enter split mode.
     */
    private var foldable = MutableStateFlow(false)
    /**
     * Written only in isSupportSplit; as a StateFlow it does not re-emit an equal value, so
     * collectors of supportSplit see the current value and then only real changes.
     */
    private val _split = MutableStateFlow(false)
    val supportSplit = _split as Flow<Boolean>;

    /**
     * Quick recheck before an activity is created; it does nothing unless the stored foldable
     * preference is true, which only the layout collector writes.
     */
    private fun calibrateFoldableLargeScreen(act: FragmentActivity) {
        calibrateFoldableLargeScreenJob?.cancel()
        calibrateFoldableLargeScreenJob = null
        calibrateFoldableLargeScreenJob = act.lifecycleScope.launch {
            try {
                // This local shadows the object's foldable flow, which is why the flow is named
                // with its qualified name below.
                val foldable =
                    ThingSecurityPreferenceGlobalUtil.getBoolean(ThingPadUtil.IS_FOLDABLE_DEVICE)
                if (!foldable) {
                    return@launch
                }

                val isScreen = FoldDevicesUtils.isFoldLargeSrceenDevice(act)
                // Captured before the emit so a flip of the fold state can be detected afterwards.
                val oldFold = ThingSplitController.foldable.value;
                ThingSplitController.foldable.emit(isScreen)

                // Split mode is not recomputed here; the held value from the last isSupportSplit
                // call is used.
                val splitMode = isSplitMode()
                foldableLargeScreen = ThingSplitController.foldable.value && !splitMode
                L.d(
                    "LargeScreen",
                    "calibrateFoldableLargeScreen onWindowLayoutInfoChange,split:$splitMode, isfold ${ThingSplitController.foldable.value} ,foldableLargeScreen:$foldableLargeScreen"
                )

                if (oldFold != ThingSplitController.foldable.value && !splitMode) {
                    LargeScreen.modeChanged(act)
                }
            } catch (e: Exception) {
                log("calibrate   mode Exception " + e.message)
            }
        }
    }

    private fun log(msg: String) {
        L.i("ThingSplitController", msg);
    }

    /**
     * Each call registers another callback object with the application, so every call adds another
     * set of hooks.
     */
    @JvmStatic
    fun onHomeCreated(activity: FragmentActivity) {
        // Runs before the layout watcher and callbacks, which query FoldDevicesUtils.
        FoldDevicesUtils.init(activity);
        onWindowLayoutInfoChange(activity);
        activity.lifecycleScope.launch {
            try {
                // Unconditional first notification so the home screen lays out for the current
                // mode right away.
                LargeScreen.modeChanged(activity)

                // Collection restarts on every resume with oldSplit re-read from the current
                // value, so a split change made while paused gives no notification here when the
                // activity resumes.
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    var oldSplit = _split.value;
                    supportSplit.collectLatest {
                        log("supportSplit change $it");
                        if (oldSplit != it) {
                            oldSplit = it;
                            LargeScreen.modeChanged(activity)
                        }
                    }
                }
            } catch (e: Exception) {
                log("onHomeCreated init mode Exception " + e.message)
            }
        }

        // Applies only to activities created after registration; the home activity itself is
        // covered by the calls above.
        activity.application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            // Pre-create runs before the activity's onCreate, giving a fast answer from the stored
            // preference before layout info arrives.
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (FoldDevicesUtils.isFoldDevice() && activity is FragmentActivity) {
                    calibrateFoldableLargeScreen(activity)
                }
            }

            // Starts a layout watcher scoped to this activity's own lifecycle.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (FoldDevicesUtils.isFoldDevice() && activity is FragmentActivity) {
                    onWindowLayoutInfoChange(activity)
                }
            }

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }
        })
    }


    /**
     * The collector runs only while the activity is resumed and restarts on each resume.
     * debounce(500) keeps only the last layout update of a burst arriving within 500 ms. The
     * layout info itself is unused; the large-screen state is queried again from FoldDevicesUtils.
     */
    private fun onWindowLayoutInfoChange(activity: FragmentActivity) {
        activity.simpleStart {
            activity.lifecycleScope.launch {
                activity.lifecycle.apply {
                    repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        calibrateFoldableLargeScreenJob?.cancel()
                        calibrateFoldableLargeScreenJob = null;
                        try {
                            WindowInfoTracker.getOrCreate(activity)
                                .windowLayoutInfo(activity)
                                .debounce(500)
                                .collect { windowLayoutInfo ->
                                    val isScreen = FoldDevicesUtils.isFoldLargeSrceenDevice(activity)

                                    L.i(
                                        "LargeScreen",
                                        "onWindowLayoutInfoChange, isLaScreen:$isScreen , act:${activity.javaClass.name}"
                                    )

                                    val oldFold = foldable.value;
                                    // Read before the emit; it is recomputed only when the fold
                                    // state is large, and isSupportSplit then also updates _split
                                    // and may trigger the supportSplit collector.
                                    var splitMode = isSplitMode();

                                    foldable.emit(isScreen);
                                    if (foldable.value) {
                                        // Stored so that later calibrations pass their guard; this
                                        // path never writes false.
                                        ThingSecurityPreferenceGlobalUtil.set(
                                            ThingPadUtil.IS_FOLDABLE_DEVICE,
                                            true
                                        )

                                        if (!splitMode) {
                                            splitMode = isSupportSplit(activity);
                                        }
                                    }

                                    // Example: foldable true and split false gives true; foldable
                                    // true and split true gives false; foldable false always gives
                                    // false.
                                    foldableLargeScreen = foldable.value && !splitMode
                                    L.i(
                                        "LargeScreen",
                                        "onWindowLayoutInfoChange,split:$splitMode, isfold: ${foldable.value} ,foldableLargeScreen:$foldableLargeScreen"
                                    )

                                    if (oldFold != foldable.value && !splitMode) {
                                        LargeScreen.modeChanged(activity)
                                    }
                                }
                        } catch (e: Exception) {
                            log("other activity Created init mode Exception " + e.message)
                        }
                    }
                }
            }
        }
    }

    /**
     * The interception methods delegate to whichever container ruleContainer holds at call time;
     * create and getTag use the interface's own implementation instead.
     */
    override fun canFinish(): Boolean {
        return ruleContainer.canFinish()
    }

    override fun create() {
        super.create()
    }

    override fun destroy() {
        ruleContainer.destroy()
    }

    override fun getTag(): String {
        return super.getTag()
    }

    override fun interceptNewIntent(intent: Intent, top: Int): Boolean {
        return ruleContainer.interceptNewIntent(intent, top)
    }

    override fun interceptRouter(origin: UrlBuilder): UrlBuilder {
        return ruleContainer.interceptRouter(origin)
    }

    override fun interceptStartActivity(
        intent: Intent,
        requestCode: Int,
        bundle: Bundle?
    ): Boolean {
        return ruleContainer.interceptStartActivity(intent, requestCode, bundle);
    }

    /**
     * Starts as NoSplit; reassigning it changes the target of every delegating method above.
     */
    var ruleContainer: SplitRuleContainer = NoSplit;

    /**
     * On failure it falls back to the display size, placed at origin 0,0.
     */
    @JvmStatic
    fun getCurrentWindowSize(activity: Activity): WindowMetrics {
        return try {
            WindowMetricsCalculator.getOrCreate()
                .computeCurrentWindowMetrics(activity).let {
                    L.d(
                        "LargeScreen",
                        "getCurrentWindowSize, size safe area ${it.bounds.height()},${it.bounds.width()}, ${activity.javaClass.name}"
                    )

                    it
                }
        } catch (e: Exception) {
            L.e("LargeScreen", " getCurrentWindowSize error:${e.message}  ")
            val size = ThingPadUtil.getDisplayScreenSize(activity)

            WindowMetrics(Rect(0, 0, size[0].toInt(), size[1].toInt()))
        }

    }


    /**
     * Throws IllegalArgumentException when the context does not resolve to an Activity.
     */
    @JvmStatic
    fun getCurrentWindowSize(context: Context): WindowMetrics {
        return resolveActivity(context)
            ?.let {
                getCurrentWindowSize(it)
            } ?: throw IllegalArgumentException("${context::class.qualifiedName} is not activity")

    }

    /**
     * Height is always the display height. Width is snapped to the maximum window width when the
     * two differ by at most 10 px: display 1600 with window 1595 gives 1595, but window 1500 keeps
     * 1600. The outer fallback returns a 1 by 1 rect, so the width is never zero for callers that
     * divide by it.
     */
    @JvmStatic
    fun getFullWindowSize(activity: Activity): WindowMetrics {
        return try {
            var size = ThingPadUtil.getDisplayScreenSize(activity);

            var w = size[0].toInt();
            var h = size[1].toInt();
            var rect = Rect(0, 0, w, h);

            val wSize = try {
                WindowMetricsCalculator.getOrCreate()
                    .computeMaximumWindowMetrics(activity)
            } catch (e: Exception) {
                L.e("LargeScreen", " getFullWindowSize error:${e.message}  ")
                WindowMetrics(
                    rect, WindowInsetsCompat.Builder().build()
                )
            }

            L.d(
                "LargeScreen",
                "getFullWindowSize, size safe area ${wSize.bounds.height()},${wSize.bounds.width()}, ${activity.javaClass.name}"
            )

            val winW = wSize.bounds.width();
            if (abs(winW - w) <= 10) {
                w = winW;
            }
            // The bounds rect from the maximum metrics is changed in place; its left and top are
            // kept, so the width is w minus left.
            val sizeRes = WindowMetrics(wSize.bounds.apply {
                right = w;
                bottom = h;
            }, wSize.getWindowInsets())
            L.d(
                "LargeScreen",
                "getFullWindowSize , sizeRes last height:${sizeRes.bounds.height()}, width:${sizeRes.bounds.width()} } , "
            )
            sizeRes

        } catch (e: Exception) {
            log("getFullWindowSize error:${e.message}");
            WindowMetrics(
                Rect(0, 0, 1, 1), WindowInsetsCompat.Builder().build()
            )
        }
    }

    /**
     * Example: window size 2200 with full width 2208 snaps to 2208, since they differ by at most
     * 100. With a full height of 1840 the shorter side is 1840, giving 920 when foldable or 1840 *
     * 9 / 16 = 1035 otherwise.
     */
    @JvmStatic
    fun getSplitPageWidth(activity: Activity): Float {
        val winSize = getFullWindowSize(activity);

        var size = ThingPadUtil.getWindowScreenSize(activity);
        var w = size[0].toInt();

        val winW = winSize.bounds.width();

        if (abs(winW - w) <= 100) {
            w = winW
        }

        val h = Math.min(w, winSize.bounds.height())

        return if (foldable.value) h * 1F / 2f;
        else h * 9 * 1F / 16

    }


    @JvmStatic
    fun getFullWindowSize(context: Context): WindowMetrics {
        return resolveActivity(context)
            ?.let {
                getFullWindowSize(it)
            }
            ?: throw IllegalArgumentException("${context::class.qualifiedName} is not activity")
    }

    @JvmStatic
    fun isFoldable(): Boolean {
        return foldable.value;
    }

    /**
     * Example: non-foldable 2560 by 1600 gives 1600 * 9 / 16 = 900 and a ratio of 900 / 2560 ≈
     * 0.35. Foldable always gives 0.5. Portrait 1000 by 2000 gives 1125 / 1000 = 1.125, which is
     * above 1, so 0.5 is returned.
     */
    @JvmStatic
    fun getSplitRatio(activity: Activity): Float {
        val winSize = getFullWindowSize(activity);
        var width = 0F;
        if (foldable.value) {
            width = winSize.bounds.width() * 1F / 2f;
        } else {
            width = winSize.bounds.height() * 9 * 1F / 16
        }
        val ratio = width / winSize.bounds.width();
        if (ratio > 1) {
            return 0.5F;
        }
        return ratio;
    }


    @JvmStatic
    fun isFoldableLargeScreen(): Boolean {
        return foldableLargeScreen;
    }

    @JvmStatic
    fun isSplitConfigOk(context: Context): Boolean {
        // The pack config value wins; the boolean resource is only its default.
        val enable = PackConfig.getBoolean(
            "is_support_split_window",
            getResBool(com.calverex.smart.basic.wrapper.R.bool.is_support_split_window)
        );

        if (!enable) return false;
        // The config enables split only when the platform also reports split as available.
        val available =
            SplitController.getInstance(context).splitSupportStatus == SplitController.SplitSupportStatus.SPLIT_AVAILABLE;
        return available;
    }

    @JvmStatic
    fun isSplitMode(): Boolean {
        return _split.value;
    }

    /**
     * Split switch: 0 follows the split config, 1 enables it when the config allows, anything else disables it.
     * Split mode is then active on a pad in landscape or on a foldable large screen.
     */
    @JvmStatic
    fun isSupportSplit(context: Context): Boolean {
        val s = getIntKv(SPLIT_SWITCH, 0);

        // s = 0 follows the config; s = 1 enables only if the config allows; any other value, such
        // as 2, disables; a failing config always disables.
        var supportEmbed = true;
        if (s == 0) {
            supportEmbed = isSplitConfigOk(context)
        } else if (isSplitConfigOk(context)) {
            supportEmbed = s == 1
        } else {
            supportEmbed = false;
        }

        // For a context that is not a FragmentActivity, _split keeps its previous value.
        resolveActivity(context)?.apply {
            if (this is FragmentActivity) {
                // The split state is set inline, so the value returned below is the one just
                // computed.
                _split.value =
                    supportEmbed && (ThingPadUtil.isPadLandScapeMode() || foldable.value)
            }
        }

        log("support embed:${supportEmbed}, is pad:${ThingPadUtil.isPad()}, foldable:${foldable.value}");

        // Returns the split state just computed for a FragmentActivity, or the held state
        // otherwise.
        return _split.value;
    }

}
