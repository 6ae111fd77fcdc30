/*
 * Shows an enum ability as an icon and a label. It looks up the current value among the entries in
 * viewData.subList.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.container.databinding.ViewEnumDisplayBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

internal class EnumDisplayViewHolder(private val binding: ViewEnumDisplayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: EnumDisplaySpaceLayoutUIModel) {
        val animation = model.activity
        val abilityValue = animation.abilityValue
        val subList = animation.viewData?.subList
        // Matches on the value's string form; for example, an integer value 2 selects the entry
        // keyed "2". With no match, or a null list, the icon is set from null and the name is
        // empty.
        val find = subList?.find { it.key == abilityValue?.toString() }
        SpaceLogUtil.i("EnumDisplayItemViewController>>>EnumDisplayViewHolder>>>bind>>> abilityValue:${abilityValue} icon:${find?.icon}")
        binding.tvIconFont.setSpaceIconFont(find?.icon)
        binding.tvName.text = find?.text ?: ""
    }
}
