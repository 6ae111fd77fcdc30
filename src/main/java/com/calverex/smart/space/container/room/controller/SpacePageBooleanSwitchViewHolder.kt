/*
 * Binds one boolean ability card in a space page list and sends its value when tapped. bind reads
 * the model's ability value, finds the matching subList entry to tint the background and icon, and
 * sizes the views by card style. Outside edit mode it also wires click and long-click handlers. A
 * click sets model.isRequesting, animates the views and sends the current value through
 * BoolDpController in the lifecycle owner's scope; the callback clears the flag, so repeated taps
 * are ignored while a request is in flight. A long click opens AbilityEditActivity for a result
 * that can refresh the view model, or defers to a supplied listener.
 */
package com.calverex.smart.space.container.room.controller

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.home.adv.api.util.ActivityUtil
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.util.vibrate
import com.calverex.smart.space.container.ability.edit.AbilityEditActivity
import com.calverex.smart.space.container.ability.edit.EditExtraParams
import com.calverex.smart.space.container.common.SpaceCardStyle
import com.calverex.smart.space.container.controller.dp.BoolDpController
import com.calverex.smart.space.container.databinding.ItemSpacePageBooleanSwitchViewBinding
import com.calverex.smart.space.container.ext.isGroup
import com.calverex.smart.space.container.ext.launchDataLoad
import com.calverex.smart.space.container.iconfont.IconFontManager
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.utils.ViewAnimatorUtil
import com.calverex.smart.space.container.utils.breakTextBasedOnWidth
import com.calverex.smart.space.container.utils.setViewWH
import com.calverex.smart.space.container.utils.setViewWidth
import com.calverex.smart.theme.ThingTheme

/**
 * Card style and edit mode are fixed per holder, so they apply to every item it binds.
 * lifecycleOwner supplies the coroutine scope for control requests, and activityResultLauncher
 * starts the edit screen.
 */
class SpacePageBooleanSwitchViewHolder(
    private val lifecycleOwner: LifecycleOwner?,
    private val activityResultLauncher:ActivityResultLauncher<Intent>? = null,
    private val binding: ItemSpacePageBooleanSwitchViewBinding,
    private val viewModel: ISpaceViewModel? = null,
    private val cardStyle: SpaceCardStyle,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode:Boolean
) : RecyclerView.ViewHolder(binding.root), DefaultLifecycleObserver{

    /**
     * Runs the request in lifecycleScope through launchDataLoad; its error block also clears
     * isRequesting, so a failed request does not leave the card locked against further taps.
     */
    private fun dpControl(model: SpacePageBooleanSwitchSpaceLayoutUIModel, callback: (result: Boolean) -> Unit) {
        lifecycleOwner?.let { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launchDataLoad(
                error = {
                    model.isRequesting = false
                    SpaceLogUtil.e(it.message, it.cause)
                }
            ) {
                val childrenAbilities = model.activity.childrenAbilities
                // Both conditions are needed for the group path; a group whose childrenAbilities
                // is null takes the single-ability branch below.
                if (childrenAbilities != null && model.activity.isGroup()) {
                    // A group writes each child with that child's own current value, not the
                    // group's; a child with a null value is skipped, and when every child is
                    // skipped the callback is called with false so isRequesting is cleared.
                    var sent = false
                    for (f in childrenAbilities) {
                        f.abilityValue?.let { abilityValue ->
                            sent = true
                            // The same callback is handed to every child's request, so it may run
                            // once per child.
                            BoolDpController.control(f, abilityValue as Boolean, callback)
                        }
                    }
                    if (!sent) {
                        callback(false)
                    }
                } else {
                    // Nothing is sent when the value is null; the callback is then called with false
                    // so isRequesting is cleared.
                    val abilityValue = model.activity.abilityValue
                    if (abilityValue != null) {
                        // The value read from the model is passed as it is, not negated here.
                        BoolDpController.control(model.activity, abilityValue as Boolean, callback)
                    } else {
                        callback(false)
                    }
                }
            }
        }
    }

    private fun getDefaultBgColor(): Int {
        // Neutral background used when the switch is off or the subList entry gives no usable
        // color.
        return if (isDarkMode()) ThingTheme.B3().n6 else ThingTheme.B3().n4
    }

    private fun getDefaultIconColor(): Int {
        // In light mode the fallback icon color is opaque white.
        return if (isDarkMode()) ThingTheme.B3().n2 else 0xFFFFFFFF.toInt()
    }

    private fun getSubList(activity: AbilityUIModel, abilityValue: Any?): SubList? {
        SpaceLogUtil.i("$this BooleanSwitchItemViewController>>>bind>>>abilityValue:$abilityValue")
        // Matching uses the value's string form, so Boolean true finds the entry keyed "true"; a
        // null value yields a null key and only matches an entry whose key is null.
        return activity.viewData?.subList?.find {
            it.key == abilityValue?.toString()
        }
    }

    /**
     * Always returns true, which under Android's long-click contract consumes the event, so no
     * click is also delivered after a long press.
     */
    private fun longClickEvent(activity: AbilityUIModel, viewData: ViewData?, normalLongClickListener: ((View) -> Boolean)?): Boolean {
        val context = binding.root.context
        context.vibrate()
        if (normalLongClickListener == null){
            val params = EditExtraParams(
                activity.instanceId,
                viewData?.viewCode,
                viewData?.text,
                viewData?.icon,
                "ALL"
            )
            // The result handler refreshes the view model only when the returned intent carries a
            // "key_ability_params" list; a result with no data, such as a cancelled screen, leaves
            // the list untouched.
            ActivityUtil.openActivityForResult(
                activityResultLauncher,
                AbilityEditActivity.getIntent(
                    context,
                    params
                )
            ) { result: ActivityResult? ->
                SpaceLogUtil.i("SpacePageBooleanSwitchItemViewController>>>result")
                val list = result?.data?.getParcelableArrayListExtra<Parcelable>("key_ability_params")
                SpaceLogUtil.i("SpacePageBooleanSwitchItemViewController>>>onActivityResult>>>extraParams")
                if (list != null) {
                    viewModel?.refresh(false)
                }
                true
            }
            // Applied right after the launch so the edit screen slides up from the bottom; if no
            // activity can be resolved from the context, no transition is set.
            context.resolveActivity()?.overridePendingTransition(
                com.calverex.smart.base.R.anim.slide_bottom_to_top,
                com.calverex.smart.base.R.anim.slide_none_medium_time
            )
        } else {
            normalLongClickListener.invoke(binding.root)
        }
        return true
    }

    /**
     * In the on state the two subList colors swap roles by theme: the background uses bgColor in
     * dark mode and color in light mode, and the icon uses the other one. Each color falls back to
     * the matching default when hexStringToColor cannot use it.
     */
    private fun setIconStatus(result: Boolean, sub: SubList?, icon: String?) {
        val isDark = isDarkMode()
        val bgView = binding.viewSwitcher.viewBg
        if (result) {
            val color = if (isDark) {
                sub?.bgColor
            } else {
                sub?.color
            }
            ViewCompat.setBackgroundTintList(
                bgView,
                ColorStateList.valueOf(
                    ColorUtil.hexStringToColor(
                        color,
                        getDefaultBgColor()
                    )
                )
            )
        } else {
            ViewCompat.setBackgroundTintList(
                bgView,
                ColorStateList.valueOf(getDefaultBgColor())
            )
        }
        val context = binding.root.context
        val fontMeta = IconFontManager.getIcon(context, icon)
        // If the icon name cannot be resolved, the icon view is hidden so a recycled holder does
        // not show the previous item's icon.
        binding.viewSwitcher.ivIcon.visibility = if (fontMeta != null) View.VISIBLE else View.INVISIBLE
        if (fontMeta != null){
            binding.viewSwitcher.ivIcon.setUnicodeAndColor(
                fontMeta, if (result) {
                    val color = if (isDark) {
                        sub?.color
                    } else {
                        sub?.bgColor
                    }
                    ColorUtil.hexStringToColor(color, getDefaultIconColor())
                } else getDefaultIconColor()
            )
        }

    }

    fun bind(model: SpacePageBooleanSwitchSpaceLayoutUIModel) {

        val activity = model.activity
        val viewData = activity.viewData
        val abilityValue = activity.abilityValue
        val subList = getSubList(activity, abilityValue)
        // Only a value whose string is exactly "true" counts as on; null, "false" or any other
        // value shows the off style.
        setIconStatus(
            abilityValue?.toString() == "true",
            subList,
            viewData?.icon
        )
        val context = binding.root.context

        if (cardStyle == SpaceCardStyle.LARGE) {
            // Screen width minus four p4 margins and eight dp12 gaps, split into four columns for
            // the label. For example, with width 1080, p4 of 48 and dp12 of 36, this gives 1080 −
            // 192 − 288 = 600, so each label gets 150.
            val maxW = SizeUtil.getWidth() - ThingTheme.getDimen(context, com.calverex.smart.theme.R.dimen.thing_theme_dimen_p4)
                .toInt() * 2 * 2 - 8 * ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt()
            binding.tvName.breakTextBasedOnWidth(viewData?.text ?: "", maxW / 4)
            val iconSize = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_68).toInt()
            val switchSize = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_76).toInt()
            val iconFontSize = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_40).toInt()

            binding.viewSwitcher.viewBg.setViewWH(iconSize, iconSize)
            binding.viewSwitcher.clIcon.setViewWH(iconSize, iconSize)
            binding.viewSwitcher.ivIcon.setViewWH(iconFontSize, iconFontSize)
            binding.viewSwitcher.flSwitcher.setViewWH(switchSize, switchSize)

        } else {

            val iconSize = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_54).toInt()
            val switchSize = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_60).toInt()
            val iconFontSize = ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_32).toInt()
            // The small style pins the container to the switch width, so the label width below is
            // derived from switchSize, not from the screen.
            binding.clContainer.setViewWidth(switchSize)
            binding.viewSwitcher.viewBg.setViewWH(iconSize, iconSize)
            binding.viewSwitcher.clIcon.setViewWH(iconSize, iconSize)
            binding.viewSwitcher.ivIcon.setViewWH(iconFontSize, iconFontSize)
            binding.viewSwitcher.flSwitcher.setViewWH(switchSize, switchSize)
            // Leaves a dp12 inset on each side; with a switchSize of 180 and a dp12 of 36, the
            // label gets 108.
            val maxW = switchSize - ThingTheme.getDimen(context, com.calverex.smart.base.R.dimen.thing_dp_12).toInt() * 2
            binding.tvName.breakTextBasedOnWidth(viewData?.text ?: "", maxW)
        }
        // Edit mode stops after styling, so no click or long-click handler is attached here.
        if (isEditMode){
            return
        }
        binding.root.setOnClickListener {
            // Drops taps while an earlier request has not called back yet; the flag is kept on the
            // model rather than the holder.
            if (model.isRequesting) {
                return@setOnClickListener
            }
            model.isRequesting = true
            context.vibrate()
            ViewAnimatorUtil.zoom(binding.viewSwitcher.viewBg)
            ViewAnimatorUtil.zoom(binding.viewSwitcher.ivIcon)
            dpControl(model) {
                model.isRequesting = false
            }
        }

        binding.root.setOnLongClickListener {
            longClickEvent(activity, viewData, normalLongClickListener)
        }
        // The label has its own long-click listener, so a long press on the text opens the same
        // editor or listener as a long press on the card.
        binding.tvName.setOnLongClickListener {
            longClickEvent(activity, viewData, normalLongClickListener)
        }


    }

}
