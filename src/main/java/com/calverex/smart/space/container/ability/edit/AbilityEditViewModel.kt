/*
 * Holds the icon list for the edit screen as LiveData. loadData rebuilds the list from the
 * repository and marks the entry whose name equals the given icon. setSelectStatus replaces the
 * list with copies in which only items equal to the target are selected. selectedIcon returns the
 * first selected item, or null. Both writes use setValue, so they must run on the main thread.
 */
package com.calverex.smart.space.container.ability.edit

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.calverex.smart.space.container.ability.EditViewModel
import com.calverex.smart.space.container.repository.SpaceBusiness

import java.util.ArrayList

class AbilityEditViewModel(private val context: Context, private val repository: AbilityEditRepository,business: SpaceBusiness) : EditViewModel(business) {
    private val _mIconUIModels = MutableLiveData<List<AbilityEditIconUIModel>>()
    val iconUIModels: MutableLiveData<List<AbilityEditIconUIModel>>
        get() = _mIconUIModels



    val selectedIcon: AbilityEditIconUIModel?
        get() {
            return _mIconUIModels.value?.firstOrNull { it.isSelected }
        }

    fun loadData(icon: String?) {
        val collection = repository.getIconsMap(context).map { AbilityEditIconUIModel(it.key == icon, it.key, it.value) }
        _mIconUIModels.value = collection
    }

    fun setSelectStatus(target: AbilityEditIconUIModel) {
        val newData = ArrayList<AbilityEditIconUIModel>()
        _mIconUIModels.value?.forEach {
            // This is data-class equality, so the target must match a current item, including its
            // isSelected flag. A stale copy matches nothing and clears every selection.
            newData.add(it.copy(isSelected = it == target))
        }
        _mIconUIModels.value = newData
    }
}
