/*
 * Binds one row of the ability edit list, where the model's isEdit flag shows either an editable
 * text field or a read-only label, icon and unit. In edit mode the field is filled from
 * viewData.text, and a TextWatcher writes each change back into model.ability.viewData.text. The
 * watcher is kept in the field's tag so that a later bind of this recycled holder can detach it.
 * In display mode the stored watcher is detached, and the icon and unit are chosen by
 * viewData.viewCode.
 */
package com.calverex.smart.space.container.ability.more

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.container.databinding.ItemAbilityMoreEditViewBinding
import com.calverex.smart.space.container.ext.setSpaceIconFont
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.space.container.view.ClearEditText

class AbilityMoreEditViewHolder(private val binding: ItemAbilityMoreEditViewBinding) : RecyclerView.ViewHolder(binding.root){

    fun bind(model: AbilityMoreEditUIModel) {
        binding.edtView.isVisible = model.isEdit
        binding.clView.isVisible = !model.isEdit
        // Falls back to an empty string when viewData or its text is null; with null viewData the
        // watcher below has nowhere to store edits.
        val text = model.ability.viewData?.text ?: ""
        if (model.isEdit) {
            binding.edtView.run {
                val watcher = object : TextWatcher {

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        s?.let {
                            SpaceLogUtil.i("updateAbility>>>addTextChangedListener>>> instanceId:${model.ability.instanceId} text:${it} viewData:${model.ability.viewData}")
                            // Edits go straight into the ability model that was bound, so the
                            // change is visible to anything else holding that model.
                            model.ability.viewData?.text = it.toString()
                        }
                    }
                }
                // 初始化状态：不可编辑
                isFocusable = false                // 禁止获取焦点
                isFocusableInTouchMode = true      // 允许触摸时获取焦点

                // 点击时切换为可编辑状态
                setOnClickListener {
                    // A click makes the field focusable and requests focus, so editing starts only
                    // after the user taps it.
                    isFocusable = true
                    isFocusableInTouchMode = true
                    requestFocus()
                }
                SpaceLogUtil.i("updateAbility>>>edtView>>>setText instanceId:${model.ability.instanceId} text:${this.text} viewData:${model.ability.viewData}")
                // 移除旧的监听器
                val oldWatcher = tag as? TextWatcher
                // The old watcher must be detached before setText; otherwise setText would fire it
                // and write this row's text into the previously bound model.
                oldWatcher?.let {
                    removeTextChangedListener(it)
                }

                // 设置文本
                setText(text)
                defaultText = text
                // 添加新的监听器
                addTextChangedListener(watcher)
                // The new watcher is added after setText so that filling the field does not echo
                // back into the model; the tag keeps it for the next bind.
                tag = watcher
            }
        } else {
            // 重置为非编辑模式
            binding.edtView.run {
                // 重置为非编辑模式
                clearFocus()
                // 移除旧的监听器
                val watcher = tag as? TextWatcher
                // The tag still holds the watcher after removal, so a later edit-mode bind removes
                // it again, which is a no-op for a listener that is not attached.
                watcher?.let {
                    removeTextChangedListener(it)
                }
            }
            binding.tvView.text = text
            val abilityValue = model.ability.abilityValue
            when(model.ability.viewData?.viewCode) {
                "EnumDisplay" -> {
                    // The value is matched as a string against subList keys, so an abilityValue of
                    // 2 selects the entry whose key is "2"; no match gives a null icon and an
                    // empty unit.
                    val selectKey = abilityValue?.toString()
                    val selectSubList = model.ability.viewData?.subList?.find { it.key == selectKey }
                    binding.tvIconFont.setSpaceIconFont(selectSubList?.icon)
                    binding.tvUnit.text = selectSubList?.text ?: ""
                }

                "ValueDisplay" -> {
                    when(model.ability.dataTypeSpec){
                        is DataTypeSpec.ValueDataTypeSpec -> {
                            // Int values show the formatted abilityUnitValue; any other value is
                            // shown with toString, and a null value shows "null".
                            if (abilityValue is Int) {
                                binding.tvUnit.text = model.ability.abilityUnitValue
                            }else {
                                binding.tvUnit.text = abilityValue.toString()
                            }
                        }
                        else -> {
                            binding.tvUnit.text = abilityValue.toString()
                        }
                    }

                    binding.tvIconFont.setSpaceIconFont(model.ability.viewData?.icon)
                }

                else -> {
                    // Any other view code clears the icon and unit so that a recycled row keeps
                    // nothing from its previous item.
                    binding.tvIconFont.setSpaceIconFont(null)
                    binding.tvUnit.text = ""
                }
            }
        }
    }
}
