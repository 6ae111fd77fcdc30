/*
 * Lays out a row of player control buttons inside a horizontal scroll view, each button backed by
 * one of twelve mutable YRPlayerControlItemModel instances, and redraws a button whenever its
 * model's state or visibility changes. The init block reads styled attributes, inflates the
 * layout, builds and hides all models, then wires clicks and a scroll listener. initSupportView
 * must run afterwards to mark which types are shown and to size each button to a share of the
 * screen's shorter side. With more than five entries it also lets the row scroll, with previous
 * and next arrows. Taps report the model's type string through listener, except PTZ, which toggles
 * an embedded rocker panel whose direction changes go to onDirectionChangedListener; states change
 * through updateItemState and updateItemsState, gated by the shared itemEnable flag.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import com.mivizo.base.utils.CompatUtil
import com.mivizo.logger.YRLog
import com.mivizo.quickui.utils.ScreenUtil
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutYrPlayerControlPanelBinding
import kotlin.math.min

/**
 * Each key equals the type string written literally in createItemModel and in every when block
 * below. Changing a value here without changing those literals stops the matching.
 */
const val YR_PLAYER_CONTROL_PTZ = "ptz"

const val YR_PLAYER_CONTROL_LIGHT_SWITCH = "light_switch"

const val YR_PLAYER_CONTROL_WHITE_LIGHT_SWITCH = "white_light_switch"

const val YR_PLAYER_CONTROL_WAVEOUT = "waveout"

const val YR_PLAYER_CONTROL_TALK = "talk"

const val YR_PLAYER_CONTROL_RECORDING = "recording"

const val YR_PLAYER_CONTROL_SCREEN_SHOT = "screen_shot"

const val YR_PLAYER_CONTROL_ORIENTATION = "orientation"

const val YR_PLAYER_CONTROL_SPEED = "speed"

const val YR_PLAYER_CONTROL_ALARM = "alarm"

const val YR_PLAYER_CONTROL_DOWNLOAD = "download"

const val YR_PLAYER_CONTROL_DELETE = "delete"

/**
 * refreshItemUI treats 1 as on, 2 as off and any other value as disabled; updateItemState treats 0
 * specially when deciding whether to ignore a call.
 */
const val YR_PLAYER_CONTROL_ITEM_STATE_DISABLE = 0

const val YR_PLAYER_CONTROL_ITEM_STATE_ON = 1

const val YR_PLAYER_CONTROL_ITEM_STATE_OFF = 2

/**
 * Multiplies by the display density and truncates. For example, 21 dp at density 2.75 gives 57.75,
 * which becomes 57 px.
 */
fun Int.dpToPx(context: Context): Int {
    val scale = context.resources.displayMetrics.density
    return (this * scale).toInt()
}

class YRPlayerControlPanelView constructor(
    context: Context, attrs: AttributeSet? ) :
    LinearLayout(context, attrs) {

    /**
     * Receives the type string of the tapped button. The PTZ button does not report here.
     */
    var listener: ((String) -> Unit)? = null
    var onDirectionChangedListener : YRRockerView.OnDirectionChangedListener? = null
    private lateinit var binding: XpLayoutYrPlayerControlPanelBinding

    private val TAG = YRPlayerControlPanelView::class.java.simpleName
    /**
     * Type-to-model lookup holding only the types marked supported by the last initSupportView
     * call. checkItemIsOn, updateItemModel and updateItemsState read it, so unsupported types are
     * invisible to them.
     */
    private val modelMap = mutableMapOf<String,YRPlayerControlItemModel>()
    /**
     * Supported models in allModelList order, not in the order the caller listed them;
     * refreshAllItemUI walks it and its size bounds scrollToPosition.
     */
    private val supportedModelList = mutableListOf<YRPlayerControlItemModel>()
    /**
     * All twelve models in a fixed order, filled once by createItemModel.
     */
    private val allModelList = mutableListOf<YRPlayerControlItemModel>()
    /**
     * These defaults are set before the init block runs, since property initializers run in
     * declaration order; initAttr may then replace them with XML values.
     */
    private var itemOnColor = CompatUtil.getColor(context.applicationContext,R.color.yr_control_item_on_color)
    private var itemOffColor = CompatUtil.getColor(context.applicationContext,R.color.yr_control_item_off_color)
    private var itemDisableColor = CompatUtil.getColor(context.applicationContext,R.color.yr_control_item_disable_color)
    /**
     * Pixel width given to every supported button and the step size for scrollToPosition. It stays
     * 1 until initSupportView computes it, and landscape mode never computes it.
     */
    private var buttonWidth = 1
    /**
     * Kept so release can remove the same instance from the observer.
     */
    private var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
    private lateinit var orientationModel: YRPlayerControlItemModel
    private  lateinit var waveoutModel: YRPlayerControlItemModel
    private  lateinit var talkModel: YRPlayerControlItemModel
    private  lateinit var alarmModel: YRPlayerControlItemModel
    private  lateinit var speedModel: YRPlayerControlItemModel
    private  lateinit var screenShotModel: YRPlayerControlItemModel
    private  lateinit var recordingModel: YRPlayerControlItemModel
    private  lateinit var ptzModel: YRPlayerControlItemModel
    private  lateinit var whiteLightSwModel: YRPlayerControlItemModel
    private  lateinit var lightSwModel: YRPlayerControlItemModel
    private  lateinit var downloadModel: YRPlayerControlItemModel
    private  lateinit var deleteModel: YRPlayerControlItemModel
    /**
     * True when the last initSupportView list had more than five entries; turns on dragging and
     * the arrow logic.
     */
    private var isOverMaxNumber = false
    /**
     * Read by initView for the background and by refreshItemUI for the divider lines. It comes
     * from XML, or later from updateLandSpaceValue.
     */
    private var isLandSpace = false
    /**
     * Starts false and is set only by updateItemsState. It decides which unforced updateItemState
     * calls are ignored.
     */
    private var itemEnable = false
    /**
     * initAttr must come first, so that initView sees isLandSpace. initView creates binding and
     * the models, which the two setup calls then use.
     */
    init {
        initAttr(context, attrs)
        initView(context)
        setupClickListeners()
        setupScrollListener()
    }

    /**
     * Runs three steps in sequence: fade the content to 0.7 alpha over 150 ms, animate the scroll
     * view's scrollX over 300 ms, then fade back over 150 ms, 600 ms in all.
     */
    private fun animateScroll(targetScrollX: Int) {
        val animatorSet = AnimatorSet()
        val scrollAnimator = ObjectAnimator.ofInt(binding.xpPlayerControlPanelScrollView,"scrollX",binding.xpPlayerControlPanelScrollView.scrollX,targetScrollX)
        scrollAnimator.duration = 300
        scrollAnimator.interpolator = AccelerateDecelerateInterpolator()

        val alphaAnimator1 = ObjectAnimator.ofFloat(binding.xpPlayerControlPanelScrollContent, "alpha", 1f, 0.7f)
        alphaAnimator1.duration = 150

        val alphaAnimator2 = ObjectAnimator.ofFloat(binding.xpPlayerControlPanelScrollContent, "alpha", 0.7f, 1f)
        alphaAnimator2.duration = 150

        animatorSet.playSequentially(alphaAnimator1, scrollAnimator, alphaAnimator2)
        animatorSet.start()
    }

    private fun convertPageModeList(number: Int): List<YRPageModel>{
        val modeMap = mutableListOf<YRPageModel>()
        when(number){
            6->{
                val firstPage = YRPageModel(0,true,false,0,4,true,false)
                val secondPage = YRPageModel(1,false,true,3,7,false,true)
                modeMap.add(firstPage)
                modeMap.add(secondPage)
            }
            7->{
                val firstPage = YRPageModel(0,true,false,0,4,true,false)
                val secondPage = YRPageModel(1,false,true,4,8,false,true)
                modeMap.add(firstPage)
                modeMap.add(secondPage)
            }
            8->{
                val firstPage = YRPageModel(0,true,false,0,4,true,false)
                val secondPage = YRPageModel(1,false,true,5,9,false,true)
                modeMap.add(firstPage)
                modeMap.add(secondPage)
            }
            9->{
                val firstPage = YRPageModel(0,true,false,0,4,true,false)
                val secondPage = YRPageModel(1,false,false,4,8,true,true)
                val thirdPage = YRPageModel(2,false,true,6,10,false,true)
                modeMap.add(firstPage)
                modeMap.add(secondPage)
                modeMap.add(thirdPage)
            }
        }
        return modeMap
    }

    /**
     * Positional arguments follow the data class order: type, name, on, off and disable icons,
     * state, visible, weight, support. Orientation starts in state 2, but updateSupportItemAttr
     * later resets every state to 0.
     */
    private fun createItemModel() {
        orientationModel = YRPlayerControlItemModel(
            "orientation",
            "Orientation",
            R.drawable.yr_xp_ic_control_panel_portrait_mode,
            R.drawable.yr_xp_ic_control_panel_landscape_mode,
            R.drawable.yr_xp_ic_control_panel_landscape_mode,
            2,
            false,
            1,
            false
        )

        waveoutModel = YRPlayerControlItemModel(
            "waveout",
            "Wave",
            R.drawable.yr_xp_ic_control_panel_sound,
            R.drawable.yr_xp_ic_control_panel_waveout_off,
            R.drawable.yr_xp_ic_control_panel_waveout_off,
            0,
            false,
            1,
            false
        )

        talkModel = YRPlayerControlItemModel(
            "talk",
            "Talk",
            R.drawable.yr_xp_ic_control_panel_talk,
            R.drawable.yr_xp_ic_control_panel_talk,
            R.drawable.yr_xp_ic_control_panel_talk,
            0,
            false,
            1,
            false
        )

        alarmModel = YRPlayerControlItemModel(
            "alarm",
            "Alarm",
            R.drawable.yr_xp_ic_control_panel_alarm,
            R.drawable.yr_xp_ic_control_panel_alarm,
            R.drawable.yr_xp_ic_control_panel_alarm,
            0,
            false,
            1,
            false
        )

        speedModel = YRPlayerControlItemModel(
            "speed",
            "Speed",
            R.drawable.yr_xp_ic_control_panel_speed,
            R.drawable.yr_xp_ic_control_panel_speed,
            R.drawable.yr_xp_ic_control_panel_speed,
            0,
            false,
            1,
            false
        )

        screenShotModel = YRPlayerControlItemModel(
            "screen_shot",
            "Snap Shot",
            R.drawable.yr_xp_ic_control_panel_photo_shot,
            R.drawable.yr_xp_ic_control_panel_photo_shot,
            R.drawable.yr_xp_ic_control_panel_photo_shot,
            0,
            false,
            1,
            false
        )

        recordingModel = YRPlayerControlItemModel(
            "recording",
            "Recording",
            R.drawable.yr_xp_ic_control_panel_record,
            R.drawable.yr_xp_ic_control_panel_record,
            R.drawable.yr_xp_ic_control_panel_record,
            0,
            false,
            1,
            false
        )

        ptzModel = YRPlayerControlItemModel(
            "ptz",
            "ptz",
            R.drawable.yr_xp_ic_control_panel_ptz,
            R.drawable.yr_xp_ic_control_panel_ptz,
            R.drawable.yr_xp_ic_control_panel_ptz,
            0,
            false,
            1,
            false
        )

        whiteLightSwModel = YRPlayerControlItemModel(
            "white_light_switch",
            "WhiteLightSwitch",
            R.drawable.yr_xp_ic_control_panel_white_light_switch,
            R.drawable.yr_xp_ic_control_panel_white_light_switch,
            R.drawable.yr_xp_ic_control_panel_white_light_switch,
            0,
            false,
            1,
            false
        )

        lightSwModel = YRPlayerControlItemModel(
            "light_switch",
            "LightSwitch",
            R.drawable.yr_xp_ic_control_panel_white_light_switch,
            R.drawable.yr_xp_ic_control_panel_white_light_switch,
            R.drawable.yr_xp_ic_control_panel_white_light_switch,
            0,
            false,
            1,
            false
        )

        downloadModel = YRPlayerControlItemModel(
            "download",
            "download",
            R.drawable.yr_xp_ic_control_panel_download,
            R.drawable.yr_xp_ic_control_panel_download,
            R.drawable.yr_xp_ic_control_panel_download,
            0,
            false,
            1,
            false
        )

        deleteModel = YRPlayerControlItemModel(
            "delete",
            "delete",
            R.drawable.yr_xp_ic_control_panel_delete,
            R.drawable.yr_xp_ic_control_panel_delete,
            R.drawable.yr_xp_ic_control_panel_delete,
            0,
            false,
            1,
            false
        )
        // This order decides the order of supportedModelList and modelMap, because
        // updateSupportItemAttr walks this list.
        allModelList.add(orientationModel)
        allModelList.add(waveoutModel)
        allModelList.add(talkModel)
        allModelList.add(alarmModel)
        allModelList.add(speedModel)
        allModelList.add(screenShotModel)
        allModelList.add(recordingModel)
        allModelList.add(ptzModel)
        allModelList.add(whiteLightSwModel)
        allModelList.add(lightSwModel)
        allModelList.add(downloadModel)
        allModelList.add(deleteModel)
    }

    /**
     * Only reports the tap. The model's state is not changed here and changes only when a caller
     * answers through updateItemState.
     */
    private fun handleOnClick(model: YRPlayerControlItemModel) {
        YRLog.d(TAG,"-->> handleOnClick type "+model.type)
        listener?.invoke(model.type)
    }

    /**
     * isShown is true only if the rocker panel and all its ancestors are visible. A shown panel is
     * hidden and marked off (2); a hidden one is shown and marked on (1).
     */
    private fun handleOnPtzClick() {
        YRLog.d(TAG,"-->> binding.xpLivePlayerPtzControlPanel.isShown: "+binding.xpLivePlayerPtzControlPanel.isShown)
        val isShow = binding.xpLivePlayerPtzControlPanel.isShown
        // Unforced, so the gate applies: while itemEnable is false a request for 1 or 2 is
        // dropped. The panel below still toggles while the icon stays disabled.
        updateItemState(ptzModel.type,if(isShow) 2 else 1)
        binding.xpLivePlayerPtzControlPanel.visibility = if(isShow) GONE else VISIBLE
    }

    /**
     * Clears support and visible on all twelve models and redraws each, which hides every button
     * and its divider. state is left as it was.
     */
    private fun hideInitAllItemUI() {
        orientationModel.support = false
        orientationModel.visible = false
        waveoutModel.support = false
        waveoutModel.visible = false
        talkModel.support = false
        talkModel.visible = false
        alarmModel.support = false
        alarmModel.visible = false
        speedModel.support = false
        speedModel.visible = false
        screenShotModel.support = false
        screenShotModel.visible = false
        recordingModel.support = false
        recordingModel.visible = false
        ptzModel.support = false
        ptzModel.visible = false
        whiteLightSwModel.support = false
        whiteLightSwModel.visible = false
        lightSwModel.support = false
        lightSwModel.visible = false
        downloadModel.support = false
        downloadModel.visible = false
        deleteModel.support = false
        deleteModel.visible = false

        refreshItemUI(waveoutModel)
        refreshItemUI(talkModel)
        refreshItemUI(orientationModel)
        refreshItemUI(alarmModel)
        refreshItemUI(speedModel)
        refreshItemUI(screenShotModel)
        refreshItemUI(recordingModel)
        refreshItemUI(ptzModel)
        refreshItemUI(whiteLightSwModel)
        refreshItemUI(lightSwModel)
        refreshItemUI(downloadModel)
        refreshItemUI(deleteModel)
    }


    private fun initView(context: Context) {
        binding = XpLayoutYrPlayerControlPanelBinding.inflate(LayoutInflater.from(context), this, true)
        // isLandSpace can only hold the XML value here; a later updateLandSpaceValue does not
        // rerun this.
        if(isLandSpace) {
            binding.xpPlayerControlPanelContainer.setBackgroundColor(Color.parseColor("#00000000"))
        }
        createItemModel()
        hideInitAllItemUI()
        // The previous and next arrows start hidden until initSupportView decides whether the row
        // scrolls.
        updatePreAndNextViewVisible(false)
    }

    /**
     * Only supported models are redrawn. Unsupported ones stay as hideInitAllItemUI last left
     * them.
     */
    private fun refreshAllItemUI() {
        supportedModelList.forEach {
            refreshItemUI(it)
        }
    }

    // state: 1 = on, 2 = off, anything else = disabled
    private fun refreshItemUI(model: YRPlayerControlItemModel) {
        // Orientation only swaps between on and off icons and is never tinted or disabled, since
        // it has no third case. Delete swaps among all three icons without tint, alpha or enabled
        // changes. The other ten types also tint, and when disabled they grey out to 0.5 alpha and
        // stop taking clicks.
        when(model.type){
            "orientation"->{
                // Any state other than 1, including 0, shows offIconRes for orientation.
                if(model.state == 1) {
                    binding.xpPlayerControlPanelOrientation.setImageResource(model.onIconRes)
                }else {
                    binding.xpPlayerControlPanelOrientation.setImageResource(model.offIconRes)
                }
                binding.xpPlayerControlPanelOrientation.visibility = if(model.visible) VISIBLE else GONE
            }
            "delete"->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelDelete.setImageResource(model.onIconRes)
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelDelete.setImageResource(model.offIconRes)
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelDelete.setImageResource(model.disableIconRes)
                    }
                }
                binding.xpPlayerControlPanelDelete.visibility = if(model.visible) VISIBLE else GONE
                // Divider lines are drawn only in portrait; in landscape only the button itself
                // follows visible.
                binding.xpPlayerControlPanelDeleteLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "screen_shot"->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelScreenshot.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelScreenshot.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelScreenshot.isEnabled = true
                        binding.xpPlayerControlPanelScreenshot.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelScreenshot.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelScreenshot.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelScreenshot.isEnabled = true
                        binding.xpPlayerControlPanelScreenshot.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelScreenshot.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelScreenshot.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelScreenshot.isEnabled = false
                        binding.xpPlayerControlPanelScreenshot.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelScreenshot.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelScreenshotLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "ptz" ->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelPtz.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelPtz.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelPtz.isEnabled = true
                        binding.xpPlayerControlPanelPtz.alpha = 1f
                        // The rocker panel's enabled flag and alpha track the PTZ state, so
                        // disabling PTZ also greys out the open rocker.
                        binding.xpLivePlayerPtzControlPanel.isEnabled = true
                        binding.xpLivePlayerPtzControlPanel.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelPtz.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelPtz.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelPtz.isEnabled = true
                        binding.xpPlayerControlPanelPtz.alpha = 1f
                        binding.xpLivePlayerPtzControlPanel.isEnabled = true
                        binding.xpLivePlayerPtzControlPanel.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelPtz.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelPtz.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelPtz.isEnabled = false
                        binding.xpPlayerControlPanelPtz.alpha = 0.5f
                        binding.xpLivePlayerPtzControlPanel.isEnabled = false
                        binding.xpLivePlayerPtzControlPanel.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelPtz.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelPtzLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
                // Hiding the PTZ button also closes the rocker panel. Showing the button again
                // does not reopen the panel.
                if(!model.visible) {
                    binding.xpLivePlayerPtzControlPanel.visibility = GONE
                }
            }
            "talk"->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelTalk.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelTalk.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelTalk.isEnabled = true
                        binding.xpPlayerControlPanelTalk.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelTalk.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelTalk.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelTalk.isEnabled = true
                        binding.xpPlayerControlPanelTalk.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelTalk.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelTalk.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelTalk.isEnabled = false
                        binding.xpPlayerControlPanelTalk.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelTalk.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelTalkLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "alarm" ->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelAlarm.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelAlarm.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelAlarm.isEnabled = true
                        binding.xpPlayerControlPanelAlarm.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelAlarm.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelAlarm.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelAlarm.isEnabled = true
                        binding.xpPlayerControlPanelAlarm.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelAlarm.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelAlarm.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelAlarm.isEnabled = false
                        binding.xpPlayerControlPanelAlarm.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelAlarm.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelAlarmLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "speed"->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelSpeed.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelSpeed.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelSpeed.isEnabled = true
                        binding.xpPlayerControlPanelSpeed.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelSpeed.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelSpeed.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelSpeed.isEnabled = true
                        binding.xpPlayerControlPanelSpeed.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelSpeed.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelSpeed.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelSpeed.isEnabled = false
                        binding.xpPlayerControlPanelSpeed.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelSpeed.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelSpeedLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "recording" ->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelRecording.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelRecording.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelRecording.isEnabled = true
                        binding.xpPlayerControlPanelRecording.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelRecording.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelRecording.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelRecording.isEnabled = true
                        binding.xpPlayerControlPanelRecording.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelRecording.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelRecording.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelRecording.isEnabled = false
                        binding.xpPlayerControlPanelRecording.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelRecording.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelRecordingLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "waveout" ->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelWaveout.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelWaveout.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelWaveout.isEnabled = true
                        binding.xpPlayerControlPanelWaveout.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelWaveout.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelWaveout.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelWaveout.isEnabled = true
                        binding.xpPlayerControlPanelWaveout.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelWaveout.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelWaveout.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelWaveout.isEnabled = false
                        binding.xpPlayerControlPanelWaveout.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelWaveout.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelWaveoutLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "light_switch" ->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelLightSw.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelLightSw.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelLightSw.isEnabled = true
                        binding.xpPlayerControlPanelLightSw.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelLightSw.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelLightSw.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelLightSw.isEnabled = true
                        binding.xpPlayerControlPanelLightSw.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelLightSw.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelLightSw.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelLightSw.isEnabled = false
                        binding.xpPlayerControlPanelLightSw.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelLightSw.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelLightSwLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "white_light_switch" ->{
                when(model.state){
                    1 -> { //on
                        binding.xpPlayerControlPanelWhiteLightSw.setImageResource(model.onIconRes)
                        binding.xpPlayerControlPanelWhiteLightSw.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelWhiteLightSw.isEnabled = true
                        binding.xpPlayerControlPanelWhiteLightSw.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelWhiteLightSw.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelWhiteLightSw.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelWhiteLightSw.isEnabled = true
                        binding.xpPlayerControlPanelWhiteLightSw.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelWhiteLightSw.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelWhiteLightSw.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelWhiteLightSw.isEnabled = false
                        binding.xpPlayerControlPanelWhiteLightSw.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelWhiteLightSw.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelWhiteLightSwLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
            "download" ->{
                when(model.state){
                    1 -> { //on
                            binding.xpPlayerControlPanelDownload.setImageResource(model.onIconRes)
                            binding.xpPlayerControlPanelDownload.setColorFilter(itemOnColor)
                        binding.xpPlayerControlPanelDownload.isEnabled = true
                        binding.xpPlayerControlPanelDownload.alpha = 1f
                    }
                    2 -> { //off
                        binding.xpPlayerControlPanelDownload.setImageResource(model.offIconRes)
                        binding.xpPlayerControlPanelDownload.setColorFilter(itemOffColor)
                        binding.xpPlayerControlPanelDownload.isEnabled = true
                        binding.xpPlayerControlPanelDownload.alpha = 1f
                    }
                    else -> { //disable
                        binding.xpPlayerControlPanelDownload.setImageResource(model.disableIconRes)
                        binding.xpPlayerControlPanelDownload.setColorFilter(itemDisableColor)
                        binding.xpPlayerControlPanelDownload.isEnabled = false
                        binding.xpPlayerControlPanelDownload.alpha = 0.5f
                    }
                }
                binding.xpPlayerControlPanelDownload.visibility = if(model.visible) VISIBLE else GONE
                binding.xpPlayerControlPanelDownloadLine.visibility = if(model.visible && !isLandSpace) VISIBLE else GONE
            }
        }
    }

    /**
     * The offset is position times buttonWidth. For example, position 2 with 190 px buttons
     * scrolls to 380 px, and position 0 returns to the left edge. Positions below -1 or above the
     * supported count are ignored.
     */
    private fun scrollToPosition(position: Int, animated: Boolean) {
        val max = supportedModelList.size
        if (position < -1 || position > max) return

        val targetScrollX = position * buttonWidth

        if (animated) {
            animateScroll(targetScrollX)
        } else {
            binding.xpPlayerControlPanelScrollView.scrollTo(targetScrollX, 0)
        }
    }

    private fun setupClickListeners() {
        binding.xpPlayerControlPanelOrientation.doOnClickListener { handleOnClick(orientationModel) }
        binding.xpPlayerControlPanelWaveout.doOnClickListener { handleOnClick(waveoutModel) }
        binding.xpPlayerControlPanelTalk.doOnClickListener { handleOnClick(talkModel) }
        binding.xpPlayerControlPanelAlarm.doOnClickListener { handleOnClick(alarmModel) }
        binding.xpPlayerControlPanelSpeed.doOnClickListener { handleOnClick(speedModel) }
        binding.xpPlayerControlPanelScreenshot.doOnClickListener { handleOnClick(screenShotModel) }
        binding.xpPlayerControlPanelRecording.doOnClickListener { handleOnClick(recordingModel) }
        // PTZ goes to handleOnPtzClick instead of listener, so its taps toggle the rocker panel
        // locally.
        binding.xpPlayerControlPanelPtz.doOnClickListener { handleOnPtzClick() }
        binding.xpPlayerControlPanelWhiteLightSw.doOnClickListener { handleOnClick(whiteLightSwModel) }
        binding.xpPlayerControlPanelLightSw.doOnClickListener { handleOnClick(lightSwModel) }
        binding.xpPlayerControlPanelDownload.doOnClickListener { handleOnClick(downloadModel) }
        binding.xpPlayerControlPanelDelete.doOnClickListener { handleOnClick(deleteModel) }
        // Passes each direction from the rocker on unchanged; nothing happens if
        // onDirectionChangedListener is null.
        binding.xpLivePlayerPtzControlPanel.setOnDirectionChangedListener {
            onDirectionChangedListener?.onDirectionChanged(it)
        }
        // consume clicks on the panel background
        binding.xpPlayerControlPanelContainer.setOnClickListener {  }
    }

    /**
     * Registered on the scroll view's ViewTreeObserver, so it runs on scroll changes reported for
     * the view tree and then reads this scroll view's position each time.
     */
    private fun setupScrollListener() {
        scrollListener = ViewTreeObserver.OnScrollChangedListener {
            val scrollX = binding.xpPlayerControlPanelScrollView.scrollX
            val scrollY = binding.xpPlayerControlPanelScrollView.scrollY

            val container = binding.xpPlayerControlPanelScrollView
            val scrollView = binding.xpPlayerControlPanelScrollContent
            val containerWidth = container.width
            val scrollContentWidth = scrollView.width

            // In landscape, or with five or fewer entries, the arrows stay as initSupportView set
            // them.
            if(!isLandSpace) {
                if(isOverMaxNumber) {
                    // 计算滚动比例
                    val scrollRatio = scrollX.toFloat() / containerWidth
                    // container is the scroll view and scrollView is its content. With a 954 px
                    // container and 1330 px content, scrollX 0 gives a remaining ratio of 376/954
                    // ≈ 0.39 (next shown) and a scroll ratio of 0 (previous hidden). At scrollX
                    // 376 the values swap.
                    val remainingRatio = (scrollContentWidth - scrollX - containerWidth).toFloat() / containerWidth
                    // The 0.008 threshold is about 7.6 px on a 954 px container, so the arrows do
                    // not flicker at the ends.
                    binding.xpPlayerControlPanelNext.visibility = if (remainingRatio > 0.008f) VISIBLE else GONE
                    binding.xpPlayerControlPanelPre.visibility = if (scrollRatio > 0.008f) VISIBLE else GONE
                }
            }
        }

        binding.xpPlayerControlPanelScrollView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    /**
     * Walks the caller's list, not the models, so unknown strings are skipped. It changes
     * layoutParams in place, and the new sizes apply only once a layout pass runs, which
     * initSupportView requests.
     */
    private fun updateButtonLayout(supportedList: List<String>){
        supportedList.forEach {
            when(it){
                "orientation"->{
                    binding.xpPlayerControlPanelOrientation.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelOrientation.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "delete"->{
                    binding.xpPlayerControlPanelDelete.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelDelete.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "screen_shot"->{
                    binding.xpPlayerControlPanelScreenshot.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelScreenshot.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "ptz" ->{
                    binding.xpPlayerControlPanelPtz.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelPtz.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "talk"->{
                    binding.xpPlayerControlPanelTalk.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelTalk.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "alarm" ->{
                    binding.xpPlayerControlPanelAlarm.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelAlarm.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "speed"->{
                    binding.xpPlayerControlPanelSpeed.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelSpeed.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "recording" ->{
                    binding.xpPlayerControlPanelRecording.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelRecording.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "waveout" ->{
                    binding.xpPlayerControlPanelWaveout.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelWaveout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "light_switch" ->{
                    binding.xpPlayerControlPanelLightSw.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelLightSw.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "white_light_switch" ->{
                    binding.xpPlayerControlPanelWhiteLightSw.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelWhiteLightSw.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                "download" ->{
                    binding.xpPlayerControlPanelDownload.layoutParams.width = buttonWidth
                    binding.xpPlayerControlPanelDownload.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }
        }
    }

    private fun updatePreAndNextViewVisible(visible: Boolean) {
        binding.xpPlayerControlPanelPre.visibility = if(visible) VISIBLE else GONE
        binding.xpPlayerControlPanelNext.visibility = if(visible) VISIBLE else GONE
    }

    /**
     * Every one of the twelve models gets support and visible set from membership in supportList,
     * and its state reset to 0 (disabled). Walking the models rather than the list means duplicate
     * or unknown strings add nothing to supportedModelList or modelMap.
     */
    private fun updateSupportItemAttr(supportList: List<String>){
        allModelList.forEach {
            val isSupport = supportList.contains(it.type)
            var hitModel: YRPlayerControlItemModel? = null
            when(it.type){
                "orientation"->{
                    orientationModel.support = isSupport
                    orientationModel.visible = isSupport
                    hitModel = orientationModel
                    orientationModel.state = 0
                }
                "delete"->{
                    deleteModel.support = isSupport
                    deleteModel.visible = isSupport
                    hitModel = deleteModel
                    deleteModel.state = 0
                }
                "screen_shot"->{
                    screenShotModel.support = isSupport
                    screenShotModel.visible = isSupport
                    hitModel = screenShotModel
                    screenShotModel.state = 0
                }
                "ptz" ->{
                    ptzModel.support = isSupport
                    ptzModel.visible = isSupport
                    hitModel = ptzModel
                    ptzModel.state = 0
                }
                "talk"->{
                    talkModel.support = isSupport
                    talkModel.visible = isSupport
                    hitModel = talkModel
                    talkModel.state = 0
                }
                "alarm" ->{
                    alarmModel.support = isSupport
                    alarmModel.visible = isSupport
                    hitModel = alarmModel
                    alarmModel.state = 0
                }
                "speed"->{
                    speedModel.support = isSupport
                    speedModel.visible = isSupport
                    hitModel = speedModel
                    speedModel.state = 0
                }
                "recording" ->{
                    recordingModel.support = isSupport
                    recordingModel.visible = isSupport
                    hitModel = recordingModel
                    recordingModel.state = 0
                }
                "waveout" ->{
                    waveoutModel.support = isSupport
                    waveoutModel.visible = isSupport
                    hitModel = waveoutModel
                    waveoutModel.state = 0
                }
                "light_switch" ->{
                    lightSwModel.support = isSupport
                    lightSwModel.visible = isSupport
                    hitModel = lightSwModel
                    lightSwModel.state = 0
                }
                "white_light_switch" ->{
                    whiteLightSwModel.support = isSupport
                    whiteLightSwModel.visible = isSupport
                    hitModel = whiteLightSwModel
                    whiteLightSwModel.state = 0
                }
                "download" ->{
                    downloadModel.support = isSupport
                    downloadModel.visible = isSupport
                    hitModel = downloadModel
                    downloadModel.state = 0
                }
            }
            // hitModel stays null only for a type missing from the when, which none of the twelve
            // models is.
            if(isSupport && hitModel!=null){
                supportedModelList.add(hitModel)
                modelMap[hitModel.type] = hitModel
            }
        }
    }

    /**
     * Returns false for types not in modelMap and for states 0 and 2.
     */
    fun checkItemIsOn(type: String):Boolean{
        val model = modelMap[type]
        return model?.state == 1
    }

    /**
     * Init YR control view attr
     * @param: context
     * @param: attrs
     */
    fun initAttr(context: Context, attrs: AttributeSet?){
        // With null attrs the property defaults stay. Each fallback below repeats the default
        // colour, so an absent attribute gives the same result as no attrs at all.
        attrs?.let {
            val typeArr = context.obtainStyledAttributes(attrs, R.styleable.YRControlView)
            itemOnColor = typeArr.getColor(R.styleable.YRControlView_itemOnColor, CompatUtil.getColor(context.applicationContext,R.color.yr_control_item_on_color))
            itemOffColor = typeArr.getColor(R.styleable.YRControlView_itemOffColor, CompatUtil.getColor(context.applicationContext,R.color.yr_control_item_off_color))
            itemDisableColor = typeArr.getColor(R.styleable.YRControlView_itemDisableColor, CompatUtil.getColor(context.applicationContext,R.color.yr_control_item_disable_color))
            isLandSpace = typeArr.getBoolean(R.styleable.YRControlView_isLandSpace,false)
            // Releases the typed array once all four values have been read.
            typeArr.recycle()
        }
    }

    /**
     * update support item visible by support list
     * @param: list supported item list
     */
    fun initSupportView(list: List<String>){
        // Hides every button before marking the new set, and clears both collections, so nothing
        // carries over from a previous call.
        hideInitAllItemUI()
        modelMap.clear()
        supportedModelList.clear()
        // Counts raw entries, including duplicates and unknown strings. For example, a six-entry
        // list naming only four known types still turns on scrolling.
        isOverMaxNumber = list.size > 5
        updateSupportItemAttr(list)
        // Landscape skips button sizing, touch handling and scrolling, and keeps the arrows
        // hidden. Buttons keep whatever width the layout gives them.
        if(isLandSpace){
            refreshAllItemUI()
            updatePreAndNextViewVisible(false)
            return
        }

        // Takes 21 dp off each side. For example, on a 1080×2400 px screen at density 3, 21 dp is
        // 63 px, so the width becomes 1080 - 126 = 954 and the height 2400 - 126 = 2274.
        val screenWidth = ScreenUtil.getScreenWidth(context)-(21.dpToPx(context)*2)
        val screenHeight = ScreenUtil.getScreenHeight(context)-(21.dpToPx(context)*2)
        // Taking the smaller side gives 954 in that example, whichever dimension the screen
        // reports as its width.
        val shortSid = min(screenWidth,screenHeight)
        // Continuing the example, 7 items are divided by 5, so each button is 954 / 5 = 190 px. 4
        // items give 954 / 4 = 238 px. An empty list is divided as if it had one item.
        val interval = if(isOverMaxNumber) 5 else list.size.coerceAtLeast(1)
        buttonWidth = shortSid/interval
        YRLog.d(TAG,"-->> screenWidth:$screenWidth screenHeight:$screenHeight interval:$interval buttonWidth:$buttonWidth")
        // scrolling is only allowed when there are more items than fit on screen
        if(isOverMaxNumber){
            // Returning false lets the scroll view process the touch and scroll. The true branch
            // consumes every touch, so a row that fits on screen cannot be dragged.
            binding.xpPlayerControlPanelScrollView.setOnTouchListener { _, _ -> false }
        }else {
            binding.xpPlayerControlPanelScrollView.setOnTouchListener { _, _ -> true }
        }

        // Icons and visibility are redrawn before the widths change, and requestLayout then
        // applies the new layoutParams.
        refreshAllItemUI()
        updateButtonLayout(list)
        requestLayout()
        // Both branches reset the row to the left edge without animation. Only the arrows differ:
        // next is shown at first when the row overflows, because more buttons lie to the right.
        if(isOverMaxNumber) {
            scrollToPosition(0, animated = false)
            binding.xpPlayerControlPanelNext.visibility = VISIBLE
            binding.xpPlayerControlPanelPre.visibility = GONE
        }else {
            scrollToPosition(0, animated = false)
            binding.xpPlayerControlPanelPre.visibility = GONE
            binding.xpPlayerControlPanelNext.visibility = GONE
        }
    }

    fun release() {
        // The field is set to null afterwards, so a second call does nothing.
        scrollListener?.let { binding.xpPlayerControlPanelScrollView.viewTreeObserver.removeOnScrollChangedListener(it) }
        scrollListener = null
    }

    /**
     * Only the stored colour changes; buttons already drawn keep their old tint until
     * refreshItemUI runs for them again.
     */
    fun setItemDisableColor(resId: Int) {
        itemDisableColor = CompatUtil.getColor(context.applicationContext,resId)
    }

    fun setItemOffColor(resId: Int) {
        itemOffColor = CompatUtil.getColor(context.applicationContext,resId)
    }

    fun setItemOnColor(resId: Int) {
        itemOnColor = CompatUtil.getColor(context.applicationContext,resId)
    }

    /**
     * Changes visible only. support and modelMap stay as they are, so a button hidden here is
     * still found by checkItemIsOn and updateItemsState, and an unsupported type can be shown.
     * Unknown types are ignored.
     */
    fun setItemVisible(type: String,visible:Boolean){
        when(type){
            "orientation"->{
                orientationModel.visible= visible
                refreshItemUI(orientationModel)
            }
            "delete"->{
                deleteModel.visible= visible
                refreshItemUI(deleteModel)
            }
            "screen_shot"->{
                screenShotModel.visible= visible
                refreshItemUI(screenShotModel)
            }
            "ptz" ->{
                ptzModel.visible= visible
                refreshItemUI(ptzModel)
            }
            "talk"->{
                talkModel.visible= visible
                refreshItemUI(talkModel)
            }
            "alarm" ->{
                alarmModel.visible= visible
                refreshItemUI(alarmModel)
            }
            "speed"->{
                speedModel.visible= visible
                refreshItemUI(speedModel)
            }
            "recording" ->{
                recordingModel.visible= visible
                refreshItemUI(recordingModel)
            }
            "waveout" ->{
                waveoutModel.visible= visible
                refreshItemUI(waveoutModel)
            }
            "light_switch" ->{
                lightSwModel.visible= visible
                refreshItemUI(lightSwModel)
            }
            "white_light_switch" ->{
                whiteLightSwModel.visible= visible
                refreshItemUI(whiteLightSwModel)
            }
            "download" ->{
                downloadModel.visible= visible
                refreshItemUI(downloadModel)
            }
        }
    }

    fun setItemsVisible(visibleMap : Map<String,Boolean>) {
        // An empty map returns at once; otherwise each entry is applied in the map's iteration
        // order.
        if(visibleMap.isEmpty()) {
            return
        }
        for(item in visibleMap) {
            setItemVisible(item.key,item.value)
        }
    }

    fun updateDeleteEnable() {
        // Forced past the itemEnable gate, so delete always moves to state 2 and shows its off
        // icon. Delete has no tint or enabled handling, so only the image changes.
        updateItemState("delete",2,true)
    }
    /**
     * The block runs only for supported types and may change any field. The view is not redrawn
     * here; the change shows the next time refreshItemUI runs for that model.
     */
    fun updateItemModel(type:String,block:((YRPlayerControlItemModel) -> Unit)) {
        modelMap[type]?.let {
            block.invoke(it)
        }

    }

    /**
     * Unforced calls pass only when they agree with itemEnable. While enabled, a request for 0 is
     * dropped; while disabled, any non-zero request is dropped. For example, after
     * updateItemsState(0), updateItemState("talk", 1) returns without effect. Types are not
     * checked against modelMap, so unsupported models can still be given a state.
     */
    fun updateItemState(type:String,state:Int,force : Boolean = false) {

        YRLog.e(TAG,"-->> updateItemState type:"+type+"  state:"+state+" force:"+force)
        if(!force) {
            if(itemEnable && state == 0) {
                return
            }

            if(!itemEnable && state != 0) {
                return
            }
        }
        when(type){
            "orientation"->{
                orientationModel.state= state
                refreshItemUI(orientationModel)
            }
            "delete"->{
                deleteModel.state= state
                refreshItemUI(deleteModel)
            }
            "screen_shot"->{
                screenShotModel.state= state
                refreshItemUI(screenShotModel)
            }
            "ptz" ->{
                ptzModel.state= state
                refreshItemUI(ptzModel)
            }
            "talk"->{
                talkModel.state= state
                refreshItemUI(talkModel)
            }
            "alarm" ->{
                alarmModel.state= state
                refreshItemUI(alarmModel)
            }
            "speed"->{
                speedModel.state= state
                refreshItemUI(speedModel)
            }
            "recording" ->{
                recordingModel.state= state
                refreshItemUI(recordingModel)
            }
            "waveout" ->{
                waveoutModel.state= state
                refreshItemUI(waveoutModel)
            }
            "light_switch" ->{
                lightSwModel.state= state
                refreshItemUI(lightSwModel)
            }
            "white_light_switch" ->{
                whiteLightSwModel.state= state
                refreshItemUI(whiteLightSwModel)
            }
            "download" ->{
                downloadModel.state= state
                refreshItemUI(downloadModel)
            }
        }
    }

    /**
     * Forces the state onto every supported model and only then updates itemEnable, so the gate
     * does not block these writes. Any non-zero value, including 2 (off), counts as enabled.
     */
    fun updateItemsState(state: Int) {
        modelMap.forEach {
            updateItemState(it.value.type,state,true)
        }
        itemEnable = state != 0
    }

    /**
     * Only stores the flag. Divider lines follow it on their next redraw and button sizing on the
     * next initSupportView; the background set in initView is not changed.
     */
    fun updateLandSpaceValue(isLandSpace: Boolean){
        this.isLandSpace = isLandSpace
    }
}
