/*
 * Binds one icon row. It draws the glyph in a theme color that depends on dark mode and shows the
 * selection mark only when the model is selected. A click first asks the view model to select this
 * model and then notifies the click listener. The new selection reaches the screen through the
 * view model's list, not by changing this holder directly.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.res.ColorStateList
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.container.ability.edit.listener.IItemClickListener
import com.calverex.smart.space.container.databinding.ItemAbilityEditIconViewBinding
import com.calverex.smart.theme.ThingTheme

class AbilityEditIconViewHolder(
        private val viewModel: AbilityEditViewModel,
        private val subBinding: ItemAbilityEditIconViewBinding,
        private val itemClickListener: IItemClickListener
) : RecyclerView.ViewHolder(subBinding.root) {

    fun bind(vm: AbilityEditIconUIModel) {
        val fontColor = if (isDarkMode()) ThingTheme.B3().n1 else ThingTheme.B3().n3
        subBinding.viewSwitcher.ivIcon.setUnicodeAndColor(vm.unicode, fontColor)
        subBinding.ivSelected.visibility = if (vm.isSelected) View.VISIBLE else View.GONE

        subBinding.viewSwitcher.clSwitcher.apply {
            ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ThingTheme.getB3()))
            setOnClickListener {
                viewModel.setSelectStatus(vm)
                itemClickListener.itemClick(it)
            }
        }
    }
}
