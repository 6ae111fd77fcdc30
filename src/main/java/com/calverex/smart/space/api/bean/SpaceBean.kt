package com.calverex.smart.space.api.bean

import java.io.Serializable

/** A space (a room's panel) as the page uses it: its abilities, the template placing them, its room and name. */
data class SpaceBean(
    val abilities: List<Ability>? = null,
    val template: Template? = null,
    val order: Int? = null,
    val ownerId: String? = null,
    val ownerType: Int? = null,
    val spaceId: String? = null,
    val roomId: Long? = null,
    val spaceName: String? = null,
    val version: String? = null,
) : Serializable

/** A space's template: its areas (standard, envir, video). */
data class Template(
    val templateCode: String? = null,
    val templateName: String? = null,
    val areas: List<Area>? = null,
) : Serializable

/** An area of a space's template and the abilities placed in it. */
data class Area(
    val areaCode: String? = null,
    val areaName: String? = null,
    val order: Int? = null,
    val abilities: List<LayoutAbility>? = null,
) : Serializable

/** An ability instance's place in an area. */
data class LayoutAbility(
    val instantId: String? = null,
    val index: Int? = null,
) : Serializable

/**
 * An ability of a space: what it is (category, code, name, type, value spec and default), the device or
 * group it acts on (devId, dpId, group), how it maps onto them and how it is shown.
 */
data class Ability(
    val abilityCategory: String? = null,
    val abilityCode: String? = null,
    val abilityName: String? = null,
    val abilityType: String? = null,
    val accessMode: String? = null,
    val children: List<String>? = null,
    val dataTypeSpec: String? = null,
    val defaultValue: String? = null,
    val implementationMethod: Int? = null,
    val devId: String? = null,
    val dpId: Int? = null,
    val group: Boolean? = null,
    val instanceId: String? = null,
    val mappings: Mappings? = null,
    val parentId: String? = null,
    val pid: String? = null,
    val spaceId: String? = null,
    val viewData: ViewData? = null,
) : Serializable

/** A scene (linkage rule) of a space: its id, name, code, colour, icon and background. */
data class LinkAgeRule(
    val id: String? = null,
    val name: String? = null,
    val code: String? = null,
    val displayColor: String? = null,
    val coverIcon: String? = null,
    val background: String? = null,
    val hasTimer: Boolean? = null,
) : Serializable
