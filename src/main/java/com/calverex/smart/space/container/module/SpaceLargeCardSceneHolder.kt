/*
 * Renders one scene item in a RecyclerView and, outside edit mode, lets the user run that scene or
 * trigger a long-press callback. instance() inflates the item binding, and bind() then paints it
 * from a SpaceLargeCardSceneUIModel. The model's hex background colour is applied twice: as a
 * rounded outer background at 20% alpha and as a smaller rounded icon tile at full opacity, with
 * the icon drawn in white on top. A tap passes the scene id to SceneHomeService, and a long press
 * is handed to the optional listener supplied when the holder is created.
 */
package com.calverex.smart.space.container.module

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.base.R
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.scene.business.service.SceneHomeService
import com.calverex.smart.space.container.databinding.ItemSpaceLargeCardSceneViewBinding
import com.calverex.smart.space.container.ext.setRoundedBackground
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.utils.ColorUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.core.extension.asColorWithAlpha

class SpaceLargeCardSceneHolder(
    private val binding: ItemSpaceLargeCardSceneViewBinding,
    private val normalLongClickListener: ((View) -> Boolean)?,
    private val isEditMode: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates with attachToParent false, because RecyclerView attaches item views itself.
         */
        fun instance(
            parent: ViewGroup,
            normalLongClickListener: ((View) -> Boolean)?,
            isEditMode: Boolean
        ): SpaceLargeCardSceneHolder {
            val binding = ItemSpaceLargeCardSceneViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return SpaceLargeCardSceneHolder(binding, normalLongClickListener, isEditMode)
        }
    }

    fun bind(vm: SpaceLargeCardSceneUIModel) {
        // A theme colour chosen by dark mode; it is passed to hexStringToColor together with
        // vm.background for both backgrounds below.
        val darkModeMoreBg =
            if (isDarkMode()) ThingTheme.B3().n7 else ThingTheme.b1

        // The outer background uses the thing_dp_100 dimension as its corner radius, and the
        // colour is reduced to alpha 0.2 so the item shows as a light tint of the scene colour.
        binding.root.setRoundedBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.thing_dp_100),
            ColorUtil.hexStringToColor(
                vm.background,
                darkModeMoreBg
            ).asColorWithAlpha(0.2F)
        )

        // A null name sets empty text, so text from an earlier bind is not kept.
        binding.name.text = vm.name ?: ""

        // The icon tile uses the same colour at full opacity, with a smaller thing_dp_8 radius.
        binding.rlImage.setRoundedBackground(
            ThingTheme.getDimen(binding.root.context, R.dimen.thing_dp_8),
            ColorUtil.hexStringToColor(
                vm.background,
                darkModeMoreBg
            )
        )
        // With no icon, the image view is cleared so a previous bind's icon is not shown.
        vm.displayIcon?.let { icon ->
            binding.image.colorFilter =
                PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            // The SRC_IN white filter set just above keeps the icon's alpha shape and paints every
            // visible pixel white.
            binding.image.setImageURI(icon)
        } ?: binding.image.setImageDrawable(null)

        // isEditMode is fixed per holder, so a holder created for edit mode never gets click or
        // long-click listeners from bind.
        if (!isEditMode) {
            binding.root.setOnClickListener {
                // The scene runs only when the view's context is a FragmentActivity and the id is
                // non-empty; otherwise a tap does nothing.
                if (binding.root.context is FragmentActivity) {
                    if (!vm.id.isNullOrEmpty()) {
                        val sceneService = serviceOf<SceneHomeService>()
                        sceneService?.clickScene(
                            binding.root.context as FragmentActivity,
                            vm.id,
                            "home"
                        )
                    }
                }
            }

            binding.root.setOnLongClickListener {
                // Without a listener this returns false, so the long press is not consumed.
                normalLongClickListener?.invoke(binding.root) ?: false
            }
        }
    }
}
