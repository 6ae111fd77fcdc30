/*
 * Holds one device ability as shown in the UI: its identity, current value and unit, nested child
 * abilities, data type spec, mappings and view data. Several value fields are var, so deepCopy
 * gives a copy whose lists are rebuilt and whose nested objects come from their own deepCopy
 * calls.
 */
package com.calverex.smart.space.api.model

import com.calverex.smart.space.api.bean.DataTypeSpec
import com.calverex.smart.space.api.bean.ImplementationMethodType
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.ViewData
import java.io.Serializable

data class AbilityUIModel(
    val abilityCategory: String?,

    val abilityCode: String?,

    val abilityName: String?,

    var abilityValue: Any?,

    var abilityUnitValue: String?,

    val children: List<String>?,

    var childrenAbilities: List<AbilityUIModel>?,

    val dataTypeSpec: DataTypeSpec?,

    var defaultValue: String?,

    val implementationMethod: Int? = ImplementationMethodType.DEFAULT.getTypeValue(),

    val devId: String?,

    val dpId: Int?,

    val group: Boolean,

    val instanceId: String?,

    val mappings: Mappings?,

    val viewData: ViewData?
) : Serializable {
    fun deepCopy(): AbilityUIModel {
        // Child abilities are copied recursively through deepCopy; if the copied data type spec is
        // not a DataTypeSpec, the safe cast leaves that field null.
        return copy(
            children = children?.toList(),
            childrenAbilities = childrenAbilities?.map { it.deepCopy() }?.toMutableList(),
            dataTypeSpec = dataTypeSpec?.deepCopy() as? DataTypeSpec,
            mappings = mappings?.deepCopy(),
            viewData = viewData?.deepCopy())
    }

    override fun toString(): String {
        // Nested child abilities print through their own toString, so deep trees give long
        // strings.
        return "AbilityUIModel(abilityCategory=$abilityCategory, abilityCode=$abilityCode, abilityName=" +
            "$abilityName, abilityValue=$abilityValue abilityUnitValue=$abilityUnitValue" +
            ", children=$children, childrenAbilities=$childrenAbilities, dataTypeSpec=" +
            "$dataTypeSpec, defaultValue=$defaultValue, implementationMethod=$implementationMethod" +
            ", devId=$devId, dpId=$dpId, group=$group, instanceId=$instanceId" +
            ", mappings=$mappings, viewData=$viewData)"
    }
}
