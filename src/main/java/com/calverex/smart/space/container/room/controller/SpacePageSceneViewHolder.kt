/*
 * Binds one scene card in a room's space page: a tinted rounded card with the scene name, a round
 * icon and touch handlers. bind takes the card's model, derives the card, icon-background and
 * icon-tint colors from its background hex string, and caps the name width from the screen width.
 * A tap runs the scene, an icon tap opens the scene's dropdown menu, and a long press (on the card
 * or the icon) opens scene management for the room after an admin check. The room id and scene
 * list come from the holder's optional view model.
 */
package com.calverex.smart.space.container.room.controller

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.drawable.ScalingUtils
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.homepage.getActivity
import com.calverex.smart.homepage.getAppDimen
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.space.container.databinding.ItemSpacePageSceneBinding
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.mix.ISpaceViewModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.space.container.utils.SizeUtil
import com.calverex.smart.theme.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.asColorWithAlpha

/**
 * The view model may be null; then the long-press flow sends a room id of -1 and a null scene
 * list.
 */
class SpacePageSceneViewHolder(
    private val binding: ItemSpacePageSceneBinding,
    internal val viewModel: ISpaceViewModel?
) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * Each call replaces the click and long-click listeners, so a recycled holder acts on the
     * newly bound model rather than an earlier one.
     */
    fun bind(vm: SpacePageSceneSpaceLayoutUIModel) {
        binding.apply {
            // Fallback color for both the card and the icon when the model has no usable
            // background: a dark-mode theme color or the light theme color.
            val defaultColor = if (isDarkMode()) ThingTheme.B3().n7 else ThingTheme.getB1()
            // The card uses the model's color at 20% alpha, so a strong hue shows only as a light
            // tint behind the text.
            root.setRoundedBackground(
                ThingTheme.getDimen(root.context, R.dimen.thing_theme_dimen_c3_1),
                ColorUtil.hexStringToColor(vm.background,defaultColor).asColorWithAlpha(0.2f)
            )


            name.apply {
                val marginStartEndPadding =
                    ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_12)
                        .toInt()
                val paddingStartEnd =
                    ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_24)
                        .toInt()
                val paddingBottom =
                    ThingTheme.getDimen(binding.root.context, com.calverex.smart.base.R.dimen.thing_dp_30)
                        .toInt()
                val imageSize =
                    ThingTheme.getDimen(binding.root.context, R.dimen.thing_theme_dimen_ic3)
                        .toInt()
                // Caps the name at roughly half the screen minus margins, paddings and the icon;
                // e.g. width 1080, margin 36, padding 72, icon 72 gives (1080-72-36)/2 = 486, then
                // 486-144-72-36 = 234 px.
                this.maxWidth = (SizeUtil.getWidth() - marginStartEndPadding * 2 - marginStartEndPadding) / 2 - paddingStartEnd * 2 - imageSize - marginStartEndPadding
            }

            name.text = vm.ruleName ?: ""
            // The icon tint and the click-to-open menu are set on every bind; a missing or
            // unparsable background color falls back to the card's default color.
            vm.background.let { originColor ->
                val parsedColor = originColor?.let {
                    // A bare hex such as "FF8800" gets a "#" prefix before parsing; a string
                    // parseColor rejects yields null, so defaultColor is used.
                    runCatching { Color.parseColor(if (it.startsWith("#")) it else "#${it}") }.getOrNull()
                } ?: defaultColor
                // The icon background and tint share the parsed hue, at 10% and 80% alpha.
                val imageBg =
                    com.calverex.smart.theme.config.util.ColorUtil.colorWithAlpha(
                        parsedColor, 0.1f
                    )
                val imageColor =
                    com.calverex.smart.theme.config.util.ColorUtil.colorWithAlpha(
                        parsedColor, 0.8f
                    )

                val padding =
                    getAppDimen(com.calverex.smart.base.R.dimen.thing_dp_7)

                val image = binding.image
                image.apply {
                    setCircle()
                    hierarchy.setBackgroundImage(ColorDrawable(imageBg))
                    hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_INSIDE

                    setActualImageResource(
                        com.calverex.smart.native_uibizcomponents.R.drawable.thing_ui_biz_scene_detail,
                        imageColor
                    )
                    // The menu opens only when the view resolves to a FragmentActivity and both
                    // ruleId and hasTimer are set; otherwise the tap does nothing.
                    setOnClickListener {
                        (root.context.getActivity() as? FragmentActivity)?.let { fragmentActivity ->
                            if (vm.ruleId != null && vm.hasTimer != null) {
                                serviceOf<SceneHomeService>()?.showDropdownMenu(
                                    fragmentActivity,
                                    vm.ruleId!!,
                                    vm.hasTimer!!,
                                    it,
                                    padding
                                )
                            }
                        }
                    }
                    // Forwards a long press on the icon to the card, so both start the same
                    // management flow.
                    setOnLongClickListener { root.performLongClick() }
                }
            }

            root.setOnClickListener() {
                val ctx = root.context
                // Runs the scene only when the context is itself a FragmentActivity and ruleId is
                // non-empty, passing "home" as the source.
                if (ctx is FragmentActivity && !vm.ruleId.isNullOrEmpty()) {
                    serviceOf<SceneHomeService>()?.clickScene(
                        root.context.resolveActivity() as FragmentActivity,
                        vm.ruleId,
                        "home"
                    )
                }
            }

            // Long press opens scene management for this room after the admin check passes
            root.setOnLongClickListener {
                serviceOf<AbsFamilyService>()?.getRoleManager()
                    ?.adminWithRestrictionCheck(root.context) {
                        val bundle = Bundle()
                        // Uses -1 when there is no view model or it has no room id.
                        val roomId=viewModel?.roomId?:-1L
                        bundle.apply {
                            putLong("roomId", roomId)
                            putString("defaultCheckRuleId", vm.ruleId)
                            // The scene list for the same room id, stored as a Serializable under
                            // "data".
                            putSerializable("data", viewModel?.getSceneList(roomId))
                        }
                        UrlRouter.execute(
                            UrlRouter.makeBuilder(root.context.resolveActivity(),
                                "scene_management",
                                bundle)
                        )
                    }
                // Returns true whatever the admin check decides, so the long press is always
                // consumed and no tap follows it.
                true
            }
        }
    }
}
