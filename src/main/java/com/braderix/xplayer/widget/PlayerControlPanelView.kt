/*
 * Shows a row or column of player control buttons (screenshot, recording, talk, waveout, alarm,
 * two light switches and orientation) and keeps each button's look in step with a
 * PlayerControlItemModel that holds its state and visibility. Public setters change a model, then
 * refreshItemUI turns its state into icon, tint, enabled flag and alpha through refreshState. A
 * click does not change any state; it only passes the button's type string to listener, and the
 * panel changes only when updateItemState, updateItemsState or setItemVisible is called. The
 * itemEnable flag, set by updateItemsState, decides which unforced single-item updates are
 * accepted.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ColorRes
import androidx.core.view.isVisible
import com.mivizo.base.utils.CompatUtil
import com.mivizo.logger.YRLog
import com.braderix.xplayer.R
import com.braderix.xplayer.databinding.XpLayoutPlayerControlPanelBinding

class PlayerControlPanelView : LinearLayout {
    /**
     * The only constructor takes an AttributeSet, so the view is meant to be inflated from XML; it
     * builds the whole panel at once through initView.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    private val TAG = PlayerControlPanelView::class.java.simpleName

    /**
     * Filled only by the pause branch of resumeAndPauseItemsState, keyed by type string, and holds
     * the same model objects as the fields below.
     */
    private val modelMap: MutableMap<String, PlayerControlItemModel> = mutableMapOf()


    //控制栏布局
    private lateinit var binding: XpLayoutPlayerControlPanelBinding

    /**
     * One model per button; all are lateinit and are set by createItemModel, so any method that
     * reads them before initView has run would throw.
     */
    private lateinit var screenShotModel: PlayerControlItemModel
    private lateinit var recordingModel: PlayerControlItemModel
    private lateinit var alarmModel: PlayerControlItemModel
    private lateinit var talkModel: PlayerControlItemModel
    private lateinit var waveoutModel: PlayerControlItemModel
    private lateinit var whiteLightSwModel: PlayerControlItemModel
    private lateinit var lightSwModel: PlayerControlItemModel
    private lateinit var orientationModel: PlayerControlItemModel

    /**
     * Receives the type string of the tapped button, such as "talk" or "orientation"; when null,
     * taps are only logged.
     */
    var listener: ((type: String) -> Unit)? = null

    /**
     * A resource id, not a colour value; it is resolved at each use, so a change through
     * setItemOffColor shows only on buttons refreshed after it.
     */
    @ColorRes
    private var itemOffColor: Int = R.color.theme_white

    @ColorRes
    private var itemDisableColor: Int = R.color.theme_disable_color

    /**
     * Looks up the colour through the application context each time it is called, rather than
     * caching an int.
     */
    private fun getItemOffColor(): Int {
        return CompatUtil.getColor(context.applicationContext, itemOffColor)
    }

    private fun getItemDisableColor(): Int {
        return CompatUtil.getColor(context.applicationContext, itemDisableColor)
    }

    /**
     * The order matters: the binding must exist and the models must be created before any refresh,
     * since both are lateinit.
     */
    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated layout becomes a child of this LinearLayout.
        binding = XpLayoutPlayerControlPanelBinding.inflate(LayoutInflater.from(context), this, true)

        createItemModel()

        refreshAllItemUI()
        // refreshAllItemUI does not cover lightSwModel, so it is refreshed here on its own; with
        // state 0 every switch item starts disabled at half alpha.
        refreshItemUI(lightSwModel)

        binding.xpPlayerControlPanelScreenshot.doOnClickListener {
            handleOnClick(screenShotModel)
        }

        binding.xpPlayerControlPanelRecording.doOnClickListener {
            handleOnClick(recordingModel)
        }

        binding.xpPlayerControlPanelTalk.doOnClickListener {
            handleOnClick(talkModel)
        }

        binding.xpPlayerControlPanelWaveout.doOnClickListener {
            handleOnClick(waveoutModel)
        }

        binding.xpPlayerControlPanelAlarm.doOnClickListener {
            handleOnClick(alarmModel)
        }

        binding.xpPlayerControlPanelWhiteLightSw.doOnClickListener {
            handleOnClick(whiteLightSwModel)
        }

        binding.xpPlayerControlPanelLightSw.doOnClickListener {
            handleOnClick(lightSwModel)
        }

        binding.xpPlayerControlPanelOrientation.doOnClickListener {
            handleOnClick(orientationModel)
        }
    }

    /**
     * Every item except orientation starts with state 0, which refreshState shows as disabled;
     * alarm and both light switches also start hidden.
     */
    private fun createItemModel() {

        screenShotModel = PlayerControlItemModel(
            type = "screen_shot",
            name = "Snap Shot",
            onIconRes = R.drawable.xp_ic_btn_screen_shot, offIconRes = R.drawable.xp_ic_btn_screen_shot,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_photo_shot,
            state = 0,
            visible = true
        )

        recordingModel = PlayerControlItemModel(
            type = "recording", name = "Recording",
            onIconRes = R.drawable.xp_ic_control_panel_record_on,
            offIconRes = R.drawable.yr_xp_ic_control_panel_record,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_record,
            state = 0,
            visible = true
        )

        alarmModel = PlayerControlItemModel(
            type = "alarm", name = "Alarm",
            onIconRes = R.drawable.yr_xp_ic_control_panel_alarm,
            offIconRes = R.drawable.yr_xp_ic_control_panel_alarm,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_alarm,
            state = 0,
            visible = false
        )

        talkModel = PlayerControlItemModel(
            type = "talk", name = "Talk",
            onIconRes = R.drawable.yr_xp_ic_control_panel_talk,
            offIconRes = R.drawable.yr_xp_ic_control_panel_talk,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_talk,
            state = 0,
            visible = true
        )

        waveoutModel = PlayerControlItemModel(
            type = "waveout", name = "Wave",
            onIconRes = R.drawable.yr_xp_ic_control_panel_sound,
            offIconRes = R.drawable.yr_xp_ic_control_panel_waveout_off,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_waveout_off,
            state = 0,
            visible = true
        )

        whiteLightSwModel = PlayerControlItemModel(
            type = "white_light_switch",
            name = "WhiteLightSwitch",
            onIconRes = R.drawable.yr_xp_ic_control_panel_white_light_switch,
            offIconRes = R.drawable.yr_xp_ic_control_panel_white_light_switch,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_white_light_switch,
            state = 0,
            visible = false
        )

        lightSwModel = PlayerControlItemModel(
            type = "light_switch",
            name = "LightSwitch",
            onIconRes = R.drawable.yr_xp_ic_control_panel_white_light_switch,
            offIconRes = R.drawable.yr_xp_ic_control_panel_white_light_switch,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_white_light_switch,
            state = 0,
            visible = false
        )

        // Orientation starts at state 2, so refreshItemUI shows offIconRes, and it never passes
        // through refreshState, so it is never tinted or disabled.
        orientationModel = PlayerControlItemModel(
            type = "orientation",
            name = "Orientation",
            onIconRes = R.drawable.yr_xp_ic_control_panel_portrait_mode,
            offIconRes = R.drawable.yr_xp_ic_control_panel_landscape_mode,
            disableIconRes = R.drawable.yr_xp_ic_control_panel_landscape_mode,
            state = 2,
            visible = true
        )

    }

    /**
     * Swaps the container between a row and a column and fixes its thickness at 60dp; horizontal
     * gives full width and 60dp height, vertical gives 60dp width and full height.
     */
    fun setPanelOrientation(horizontal: Boolean) {
        binding.containerLayout.orientation = if (horizontal) {
            HORIZONTAL
        } else {
            VERTICAL
        }
        val params = if (horizontal) {
            // The dp value is converted with the system display metrics and truncated by toInt;
            // for example at density 2.75, 60dp gives 165px.
            LayoutParams(
                LayoutParams.MATCH_PARENT, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
                ).toInt()
            )
        } else {
            LayoutParams(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 60f, Resources.getSystem().displayMetrics
                ).toInt(), LayoutParams.MATCH_PARENT
            )
        }
        binding.containerLayout.layoutParams = params
    }


    /**
     * An item counts as on only at state 1; states 0 and 2 both return false, and "orientation" or
     * any unknown type falls into the else branch and returns false.
     */
    fun checkItemIsOn(type: String): Boolean {
        return when (type) {
            "screen_shot" -> {
                screenShotModel.state == 1
            }

            "talk" -> {
                talkModel.state == 1
            }

            "alarm" -> {
                alarmModel.state == 1
            }

            "recording" -> {
                recordingModel.state == 1
            }

            "waveout" -> {
                waveoutModel.state == 1
            }

            "light_switch" -> {
                lightSwModel.state == 1
            }

            "white_light_switch" -> {
                whiteLightSwModel.state == 1
            }

            else -> {
                false
            }
        }
    }


    /**
     * Logs at error level before calling the listener, so every tap appears in the log even when
     * no listener is set.
     */
    private fun handleOnClick(model: PlayerControlItemModel) {
        YRLog.e(TAG, "-->> handleOnClick type ${model.type}")
        listener?.invoke(model.type)
    }

    /**
     * False until updateItemsState is called with a non-zero state; it decides which unforced
     * updates in updateItemState are dropped.
     */
    private var itemEnable = false

    /**
     * Without force, an update must agree with itemEnable: when enabled, state 0 is dropped, and
     * when not enabled, any non-zero state is dropped. For example, after updateItemsState(2),
     * updateItemState("talk", 0) does nothing while ("talk", 1) applies; after updateItemsState(0)
     * the reverse holds.
     */
    fun updateItemState(type: String, state: Int, force: Boolean = false) {
        if (force.not() && itemEnable && state == 0) {
            return
        }

        if (force.not() && itemEnable.not() && state != 0) {
            return
        }

        // The gate above also covers "orientation", so while itemEnable is false an unforced
        // orientation update to 1 or 2 is ignored. Unknown types change nothing.
        when (type) {
            "orientation" -> {
                orientationModel.state = state
                refreshItemUI(orientationModel)
            }

            "screen_shot" -> {
                screenShotModel.state = state
                refreshItemUI(screenShotModel)
            }

            "talk" -> {
                talkModel.state = state
                refreshItemUI(talkModel)
            }

            "alarm" -> {
                alarmModel.state = state
                refreshItemUI(alarmModel)
            }

            "recording" -> {
                recordingModel.state = state
                refreshItemUI(recordingModel)
            }

            "waveout" -> {
                waveoutModel.state = state
                refreshItemUI(waveoutModel)
            }

            "light_switch" -> {
                lightSwModel.state = state
                refreshItemUI(lightSwModel)
            }

            "white_light_switch" -> {
                whiteLightSwModel.state = state
                refreshItemUI(whiteLightSwModel)
            }

            else -> {}
        }
    }

    /**
     * Forces the same state onto every item except orientation, then records whether the panel is
     * enabled; itemEnable is set last, so the forced calls above are not affected by its new
     * value.
     */
    fun updateItemsState(state: Int) {

        updateItemState(type = "screen_shot", state = state, force = true)
        updateItemState(type = "recording", state = state, force = true)
        updateItemState(type = "alarm", state = state, force = true)
        updateItemState(type = "talk", state = state, force = true)
        updateItemState(type = "waveout", state = state, force = true)
        updateItemState(type = "white_light_switch", state = state, force = true)
        updateItemState(type = "light_switch", state = state, force = true)

        // Any non-zero state enables the panel, including values other than 1 or 2 (for example
        // 3), which refreshState still draws as disabled.
        itemEnable = state != 0
    }

    /**
     * Both colour setters only store the id; nothing is redrawn until the affected items are
     * refreshed again.
     */
    fun setItemDisableColor(@ColorRes id: Int) {
        itemDisableColor = id
    }

    fun setItemOffColor(@ColorRes id: Int) {
        itemOffColor = id
    }


    /**
     * Changes visibility and redraws the item at its current state; unknown types are ignored.
     */
    fun setItemVisible(type: String, visible: Boolean) {
        when (type) {
            "orientation" -> {
                orientationModel.visible = visible
                refreshItemUI(orientationModel)
            }

            "screen_shot" -> {
                screenShotModel.visible = visible
                refreshItemUI(screenShotModel)
            }

            "talk" -> {
                talkModel.visible = visible
                refreshItemUI(talkModel)
            }

            "alarm" -> {
                alarmModel.visible = visible
                refreshItemUI(alarmModel)
            }

            "recording" -> {
                recordingModel.visible = visible
                refreshItemUI(recordingModel)
            }

            "waveout" -> {
                waveoutModel.visible = visible
                refreshItemUI(waveoutModel)
            }

            "light_switch" -> {
                lightSwModel.visible = visible
                refreshItemUI(lightSwModel)
            }

            "white_light_switch" -> {
                whiteLightSwModel.visible = visible
                refreshItemUI(whiteLightSwModel)
            }

            else -> {

            }
        }
    }

    /**
     * Applies each entry in map order through setItemVisible, so unknown keys are skipped one by
     * one.
     */
    fun setItemsVisible(visibleMap: MutableMap<String, Boolean>) {
        if (visibleMap.isEmpty()) return
        visibleMap.forEach { (type, visible) ->
            setItemVisible(type, visible)
        }
    }

    /**
     * Redraws seven of the eight items; lightSwModel is left out and is refreshed only through its
     * own type.
     */
    fun refreshAllItemUI() {
        refreshItemUI(screenShotModel)
        refreshItemUI(recordingModel)
        refreshItemUI(talkModel)
        refreshItemUI(waveoutModel)
        refreshItemUI(alarmModel)
        refreshItemUI(whiteLightSwModel)
        refreshItemUI(orientationModel)
    }

    /**
     * Maps each model to its view by the type string, not by the field it came from, so a model
     * whose type was changed through updateItemModel would redraw a different button.
     */
    private fun refreshItemUI(model: PlayerControlItemModel) {
        when (model.type) {
            "screen_shot" -> {
                refreshState(
                    binding.xpPlayerControlPanelScreenshot,
                    model.state,
                    model.onIconRes,
                    model.disableIconRes,
                    model.offIconRes,
                    clearOnFilter = true
                )

                binding.xpPlayerControlPanelScreenshot.isVisible = model.visible
            }

            "talk" -> {
                refreshState(
                    binding.xpPlayerControlPanelTalk,
                    model.state,
                    model.onIconRes,
                    model.disableIconRes,
                    model.offIconRes
                )

                binding.xpPlayerControlPanelTalk.isVisible = model.visible
            }

            "alarm" -> {
                refreshState(
                    binding.xpPlayerControlPanelAlarm,
                    model.state,
                    model.onIconRes,
                    model.disableIconRes,
                    model.offIconRes
                )

                binding.xpPlayerControlPanelAlarm.isVisible = model.visible
            }

            "recording" -> {
                refreshState(
                    binding.xpPlayerControlPanelRecording,
                    model.state,
                    model.onIconRes,
                    model.disableIconRes,
                    model.offIconRes
                )

                binding.xpPlayerControlPanelRecording.isVisible = model.visible
            }

            "waveout" -> {
                refreshState(
                    binding.xpPlayerControlPanelWaveout,
                    model.state,
                    model.onIconRes,
                    model.disableIconRes,
                    model.offIconRes
                )

                binding.xpPlayerControlPanelWaveout.isVisible = model.visible
            }

            "light_switch" -> {
                refreshState(
                    binding.xpPlayerControlPanelLightSw,
                    model.state,
                    model.onIconRes,
                    model.onIconRes,
                    model.onIconRes
                )

                binding.xpPlayerControlPanelLightSw.isVisible = model.visible
            }

            "white_light_switch" -> {
                refreshState(
                    binding.xpPlayerControlPanelWhiteLightSw,
                    model.state,
                    model.onIconRes,
                    model.disableIconRes,
                    model.offIconRes
                )

                binding.xpPlayerControlPanelWhiteLightSw.isVisible = model.visible
            }

            "orientation" -> {
                if (model.state == 1) {
                    binding.xpPlayerControlPanelOrientation.setImageResource(model.onIconRes)
                } else {
                    binding.xpPlayerControlPanelOrientation.setImageResource(model.offIconRes)
                }

                binding.xpPlayerControlPanelOrientation.isVisible = model.visible
            }

            else -> {}
        }
    }


    // state 1 is on, 2 is off, any other value is disabled
    private fun refreshState(
        imageView: ImageView,
        state: Int,
        onIconRes: Int,
        disableIconRes: Int,
        offIconRes: Int,
        clearOnFilter: Boolean = false
    ) {
        // Every branch sets the icon, the colour filter, the enabled flag and the alpha, so a
        // later call fully replaces what an earlier one set.
        when (state) {
            1 -> {
                imageView.setImageResource(onIconRes)
                // The screenshot item asks for its filter to be cleared, so in state 1 its
                // drawable shows its own colours instead of the theme tint.
                if (clearOnFilter) {
                    imageView.clearColorFilter()
                } else {
                    imageView.setColorFilter(
                        CompatUtil.getColor(context.applicationContext, R.color.theme_color)
                    )
                }
                imageView.isEnabled = true
                imageView.alpha = 1f
            }

            // Off keeps the button clickable and fully opaque, but uses the off icon tinted with
            // the off colour.
            2 -> {
                imageView.setImageResource(offIconRes)
                imageView.setColorFilter(getItemOffColor())
                imageView.isEnabled = true
                imageView.alpha = 1f
            }

            else -> {
                // Disabling the view stops it from taking clicks, so the listener is not called
                // for an item drawn in this state.
                imageView.setImageResource(disableIconRes)
                imageView.setColorFilter(getItemDisableColor())
                imageView.isEnabled = false
                imageView.alpha = 0.5f
            }
        }
    }

    /**
     * Depends only on whether the alarm view is visible: 4 when it is shown and 3 when it is
     * hidden.
     */
    fun getTalkViewIndex(): Int {
        return if (binding.xpPlayerControlPanelAlarm.isVisible) {
            4
        } else {
            3
        }
    }

    /**
     * Counts seven of the eight buttons; the light switch view is not checked, so its visibility
     * never changes the result.
     */
    fun getTotalVisibleView(): Int {
        var count = 0
        if (binding.xpPlayerControlPanelRecording.isVisible) {
            count++
        }
        if (binding.xpPlayerControlPanelScreenshot.isVisible) {
            count++
        }
        if (binding.xpPlayerControlPanelAlarm.isVisible) {
            count++
        }
        if (binding.xpPlayerControlPanelTalk.isVisible) {
            count++
        }
        if (binding.xpPlayerControlPanelWaveout.isVisible) {
            count++
        }
        if (binding.xpPlayerControlPanelWhiteLightSw.isVisible) {
            count++
        }
        if (binding.xpPlayerControlPanelOrientation.isVisible) {
            count++
        }
        return count
    }

    /**
     * Pausing saves the five media item models in modelMap and then forces every item to state 0,
     * which also sets itemEnable to false.
     */
    fun resumeAndPauseItemsState(isPause: Boolean) {

        if (isPause) {
            modelMap["screen_shot"] = screenShotModel
            modelMap["recording"] = recordingModel
            modelMap["talk"] = talkModel
            modelMap["waveout"] = waveoutModel
            modelMap["alarm"] = alarmModel

            updateItemsState(state = 0)
        } else {
            for (entry in modelMap) {
            }
        }
    }


    /**
     * Runs the block on the chosen model without redrawing; the change appears only at that item's
     * next refresh, for example through updateItemState, setItemVisible or refreshAllItemUI.
     * Unknown types do nothing.
     */
    fun updateItemModel(type: String, block: PlayerControlItemModel.() -> Unit) {
        when (type) {
            "orientation" -> {
                orientationModel.block()
            }

            "screen_shot" -> {
                screenShotModel.block()
            }

            "talk" -> {
                talkModel.block()
            }

            "alarm" -> {
                alarmModel.block()
            }

            "recording" -> {
                recordingModel.block()
            }

            "waveout" -> {
                waveoutModel.block()
            }

            "light_switch" -> {
                lightSwModel.block()
            }

            "white_light_switch" -> {
                whiteLightSwModel.block()
            }
        }
    }
}
