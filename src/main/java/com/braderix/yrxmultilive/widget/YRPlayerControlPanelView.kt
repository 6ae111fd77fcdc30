/*
 * Builds a row of player control buttons in a fixed order when constructed, and reports every tap
 * to one listener as a map with an "action" key and, for toggles, a boolean "data". Every button
 * is kept in a list. Each add, spacing change or orientation change recomputes all of their layout
 * params, so weights split evenly and margins follow the current axis. The record, speaker and mic
 * toggles are set back off when their permission check fails, but the listener still gets the
 * tapped value. setButtonState lets outside code sync those three toggles by key.
 */
package com.braderix.yrxmultilive.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.braderix.xplayer.util.PermissionHelper
import com.braderix.yrxmultilive.R

class YRPlayerControlPanelView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Receives every tap as a map; the action is one of screen_shot, record, speaker, mic or
     * switch_portrait.
     */
    var callback: ((Map<String, Any>) -> Unit)? = null

    // 存储所有按钮
    private val buttons = mutableListOf<PlayerControlButton>()
    /**
     * Decides which dimension gets zero size plus weight, and which pair of margins carries the
     * spacing.
     */
    private var isHorizontal = true
    /**
     * Kept in dp and turned into pixels with the display density at each use. For example, 24 dp
     * at density 2.0 gives 48 px, split as 24 px on each side of a button.
     */
    private var buttonSpacing = 16 // 16dp 间距

    // 设备ID
    var deviceId: String = ""

    private var recordButton: ToggleControlButton? = null
private var screenshotButton: MomentaryControlButton? = null
    private var speakerButton: ToggleControlButton? = null
    private var micButton: ToggleControlButton? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        weightSum = 1f
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Runs before any button exists, so the relayout it triggers loops over an empty list; the
        // new value takes effect as each button is added.
        setButtonSpacing(24) // 增加按钮间距
        // 初始化顺序：录制、截屏、喊话、对讲、横竖屏
        recordButton = addToggleButton(R.drawable.xp_ic_control_panel_record)
        screenshotButton = addMomentaryButton(R.drawable.xp_ic_control_panel_photo)
        speakerButton = addToggleButton(R.drawable.xp_ic_control_panel_talk)
        micButton = addToggleButton(R.drawable.xp_ic_control_panel_sound)
        val portraitButton = addMomentaryButton(R.drawable.xp_ic_control_panel_portrait_mode)
        portraitButton.isBtnUnDisable = true
        // 绑定按钮回调
        screenshotButton?.callback = {
            callback?.invoke(mapOf("action" to "screen_shot"))
        }
        recordButton?.callback = { isOn ->
            if (PermissionHelper.isAndroid6OrLater()) {
                // A missing media permission forces the record toggle back off only before Android
                // 11; from Android 11 on, the toggle keeps its tapped state.
                if (!PermissionHelper.isAndroid11OrLater() && !PermissionHelper.arePermissionsGranted(PermissionHelper.getMediaPermissions())) {
                    recordButton?.setState(false) // 切换回关闭
                }
            }
            callback?.invoke(mapOf("action" to "record", "data" to isOn))
        }
        speakerButton?.callback = { isOn ->
            if (PermissionHelper.isAndroid6OrLater()) {
                // Speaker and mic both check the same audio permission set.
                if (!PermissionHelper.arePermissionsGranted(PermissionHelper.getAudioPermissions())) {
                    speakerButton?.setState(false) // 切换回关闭
                }
            }
            callback?.invoke(mapOf("action" to "speaker", "data" to isOn))
        }
        micButton?.callback = { isOn ->
            if (PermissionHelper.isAndroid6OrLater()) {
                if (!PermissionHelper.arePermissionsGranted(PermissionHelper.getAudioPermissions())) {
                    micButton?.setState(false) // 切换回关闭
                }
            }
            callback?.invoke(mapOf("action" to "mic", "data" to isOn))
        }
        portraitButton.callback = {
            callback?.invoke(mapOf("action" to "switch_portrait"))
        }
    }

    /**
     * 更新所有按钮的布局
     */
    private fun updateButtonLayouts() {
        // Half the spacing goes on each side of every button, so two neighbours sit one full
        // spacing apart.
        val spacingInPx = (buttonSpacing * resources.displayMetrics.density).toInt()
        buttons.forEachIndexed { index, button ->
            (button.layoutParams as LayoutParams).apply {
                if (isHorizontal) {
                    width = 0
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // With five buttons each weight is 0.2; together with the weightSum of 1 set
                    // in init, the buttons fill the whole axis.
                    weight = 1f / buttons.size
                    // 添加左右间距
                    marginStart = spacingInPx / 2
                    marginEnd = spacingInPx / 2
                    // 重置上下间距
                    topMargin = 0
                    bottomMargin = 0
                } else {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = 0
                    weight = 1f / buttons.size
                    // 重置左右间距
                    marginStart = 0
                    marginEnd = 0
                    // 添加上下间距
                    topMargin = spacingInPx / 2
                    bottomMargin = spacingInPx / 2
                }
            }
        }
    }

    /**
     * 添加瞬时按钮（如截图）
     */
    fun addMomentaryButton(@DrawableRes iconRes: Int): MomentaryControlButton {
        val spacingInPx = (buttonSpacing * resources.displayMetrics.density).toInt()
        val button = MomentaryControlButton(context).apply {
            normalIconRes = iconRes
            setImageResource(iconRes)
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // Provisional weight that counts the button about to be added. updateButtonLayouts
                // overwrites it right after, and also fixes width and height for vertical mode,
                // since these params always start as zero width.
                weight = 1f / (buttons.size + 1)
                if (isHorizontal) {
                    marginStart = spacingInPx / 2
                    marginEnd = spacingInPx / 2
                } else {
                    topMargin = spacingInPx / 2
                    bottomMargin = spacingInPx / 2
                }
            }
        }
        // The button must be in the list before the relayout, so the weight divisor includes it.
        buttons.add(button)
        addView(button)
        updateButtonLayouts()
        return button
    }

    /**
     * 添加切换按钮（如录制、对讲）
     */
    fun addToggleButton(@DrawableRes iconRes: Int): ToggleControlButton {
        val spacingInPx = (buttonSpacing * resources.displayMetrics.density).toInt()
        val button = ToggleControlButton(context).apply {
            normalIconRes = iconRes
            setImageResource(iconRes)
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f / (buttons.size + 1)
                if (isHorizontal) {
                    marginStart = spacingInPx / 2
                    marginEnd = spacingInPx / 2
                } else {
                    topMargin = spacingInPx / 2
                    bottomMargin = spacingInPx / 2
                }
            }
        }
        buttons.add(button)
        addView(button)
        updateButtonLayouts()
        return button
    }

    /**
     * 设置所有按钮的启用状态
     */
    fun setAllButtonsEnabled(enabled: Boolean) {
        // Reaches only buttons created through the two add methods.
        buttons.forEach { it.isEnabled = enabled }
    }

    /**
     * 设置按钮间距
     */
    fun setButtonSpacing(spacingDp: Int) {
        buttonSpacing = spacingDp
        updateButtonLayouts()
    }

    /**
     * 根据map设置按钮状态
     * 例如: setButtonState(mapOf("record" to true, "mic" to false))
     */
    fun setButtonState(stateMap: Map<String, Boolean>) {
        // Unknown keys are ignored; the screenshot and portrait buttons have no state key here.
        for ((key, value) in stateMap) {
            when (key) {
                "record" -> recordButton?.setState(value)
                "speaker" -> speakerButton?.setState(value)
                "mic" -> micButton?.setState(value)
            }
        }
    }

    /**
     * 设置控制面板方向
     * @param horizontal true为水平布局，false为垂直布局
     */
    fun setOrientation(horizontal: Boolean) {
        isHorizontal = horizontal
        // Switches the LinearLayout axis; the relayout after it moves the zero size and weight
        // onto the new axis.
        orientation = if (horizontal) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        updateButtonLayouts()
    }
}
