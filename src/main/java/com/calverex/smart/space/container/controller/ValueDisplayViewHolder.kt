/*
 * Shows a value ability as text plus an icon. The text depends on both the data type spec and the
 * runtime type of the value.
 */
package com.calverex.smart.space.container.controller

import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.databinding.ViewValueDisplayBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.SpaceLogUtil

internal class ValueDisplayViewHolder(private val binding: ViewValueDisplayBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ValueDisplaySpaceLayoutUIModel) {
        val animation = model.activity
        val abilityValue: Any? = animation.abilityValue
        val name = when (animation.dataTypeSpec) {
            is DataTypeSpec.ValueDataTypeSpec -> {
                // Only an Int under ValueDataTypeSpec shows abilityUnitValue; a Double or String
                // value under the same spec falls through to toString.
                if (abilityValue is Int) {
                    animation.abilityUnitValue
                 } else {
                    abilityValue.toString()
                }
            }

            else -> {
                // A null abilityValue is shown as the text "null", since Kotlin's toString on a
                // null receiver returns that.
                abilityValue.toString()
            }
        }
        binding.tvName.text = name

        val viewData = animation.viewData
        SpaceLogUtil.i("ValueDisplayItemViewController>>>ValueDisplayViewHolder>>>bind>>> abilityValue:${abilityValue} icon:${viewData?.icon}")
        // The icon comes from viewData, and is set from null when viewData is null.
        binding.tvIconFont.setSpaceIconFont(animation.viewData?.icon)
    }
}
