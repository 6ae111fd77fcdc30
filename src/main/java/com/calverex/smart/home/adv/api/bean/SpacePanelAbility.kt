/*
 * Holds one ability of a space panel as nullable fields: its instance, device and data point, its
 * parent and child instances, and the mappings and view data that tie it to data points, services
 * and its display.
 */
package com.calverex.smart.home.adv.api.bean

/** An ability of a space panel: its instance and the device it belongs to. */
class SpacePanelAbility {
    var instanceId: String? = null
    var devId: String? = null
    var abilityCategory: String? = null
    var abilityCode: String? = null
    var abilityName: String? = null
    var abilityType: String? = null
    var accessMode: String? = null
    var children: List<String>? = null
    var dataTypeSpec: String? = null
    var defaultValue: String? = null
    var implementationMethod: Int? = null
    var dpId: Int? = null
    var group: Boolean? = null
    var mappings: SpacePanelMappings? = null
    var parentId: String? = null
    var pid: String? = null
    var spacePanelId: Long? = null
    var viewData: SpacePanelViewData? = null
}
