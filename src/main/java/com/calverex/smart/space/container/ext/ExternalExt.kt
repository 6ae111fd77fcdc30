/*
 * Converts the panel-side beans from the home API into the space API beans, one trans() extension
 * per source type. Each converter copies its scalar fields and calls the matching trans() on
 * nested objects and lists. Converting a SpacePanelInfo therefore walks two paths: template to
 * areas to layout abilities, and abilities to mappings and view data down to their leaves.
 * Nullable nested objects and lists stay null rather than becoming empty. The functions keep no
 * state, so they can be called in any order.
 */
package com.calverex.smart.space.container.ext

import com.calverex.smart.home.adv.api.bean.SpacePanelAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2Dp
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2Service
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility2ServiceParams
import com.calverex.smart.home.adv.api.bean.SpacePanelArea
import com.calverex.smart.home.adv.api.bean.SpacePanelDp2Ability
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelLayoutAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelMappings
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelSubList
import com.calverex.smart.home.adv.api.bean.SpacePanelTemplate
import com.calverex.smart.home.adv.api.bean.SpacePanelViewData
import com.calverex.smart.home.adv.api.bean.SpacePanelWatch
import com.calverex.smart.space.api.bean.Ability
import com.calverex.smart.space.api.bean.Ability2Dp
import com.calverex.smart.space.api.bean.Ability2Service
import com.calverex.smart.space.api.bean.Ability2ServiceParams
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.Dp2Ability
import com.calverex.smart.space.api.bean.LayoutAbility
import com.calverex.smart.space.api.bean.LinkAgeRule
import com.calverex.smart.space.api.bean.Mappings
import com.calverex.smart.space.api.bean.SpaceBean
import com.calverex.smart.space.api.bean.SubList
import com.calverex.smart.space.api.bean.Template
import com.calverex.smart.space.api.bean.ViewData
import com.calverex.smart.space.api.bean.Watch

/**
 * Builds a SpaceBean from the panel's own ability list and template; the numeric spacePanelId
 * becomes a string, and a null id gives a null spaceId.
 */
fun SpacePanelInfo.trans(): SpaceBean {
    val abilities = abilities?.map { it.trans() }
    val template = template?.trans()
    val order = order
    val ownerId = ownerId
    val ownerType = ownerType
    val spaceId = spacePanelId?.toString()
    val roomId = roomId
    val spaceName = spacePanelName
    val version = version
    return SpaceBean(
        abilities = abilities,
        template = template,
        order = order,
        ownerId = ownerId,
        ownerType = ownerType,
        spaceId = spaceId,
        roomId = roomId,
        spaceName = spaceName,
        version = version
    )
}

/**
 * Same conversion as trans(), but the abilities come from the argument and the receiver's own
 * ability list is ignored; a null argument yields null abilities even if the panel has some.
 */
fun SpacePanelInfo.transWithAbilities(abilities: List<SpacePanelAbility>?): SpaceBean {
    // Inside this initializer, abilities refers to the parameter, which shadows the receiver
    // property of the same name.
    val abilities = abilities?.map { it.trans() }
    val template = template?.trans()
    val order = order
    val ownerId = ownerId
    val ownerType = ownerType
    val spaceId = spacePanelId?.toString()
    val roomId = roomId
    val spaceName = spacePanelName
    val version = version
    return SpaceBean(
        abilities = abilities,
        template = template,
        order = order,
        ownerId = ownerId,
        ownerType = ownerType,
        spaceId = spaceId,
        roomId = roomId,
        spaceName = spaceName,
        version = version
    )
}

fun SpacePanelTemplate.trans(): Template {
    val templateCode = spaceTemplateCode
    val templateName = spaceTemplateName
    // Unlike the other lists in this file, areas is mapped without a safe call.
    val areas = areas.map { it.trans() }
    return Template(
        templateCode = templateCode,
        templateName = templateName,
        areas = areas
    )
}

fun SpacePanelArea.trans(): Area {
    val code = areaCode
    val name = areaName
    val abilities = abilities?.map { it.trans() }
    // The arguments are positional, and the third constructor argument is always null here.
    return Area(
        code,
        name,
        null,
        abilities
    )
}

/**
 * Copies only the instance id and its index within the layout.
 */
fun SpacePanelLayoutAbility.trans(): LayoutAbility {
    return LayoutAbility(
        instantId = instantId,
        index = index
    )
}

/**
 * Mostly a field-for-field copy; only mappings and viewData are converted recursively, while
 * children and dataTypeSpec are passed through unchanged.
 */
fun SpacePanelAbility.trans(): Ability {
    val abilityCategory = abilityCategory
    val abilityCode = abilityCode
    val abilityName = abilityName
    val abilityType = abilityType
    val accessMode = accessMode
    val children = children
    val dataTypeSpec = dataTypeSpec
    val defaultValue = defaultValue
    val implementationMethod = implementationMethod
    val devId = devId
    val dpId = dpId
    val group = group
    val instanceId = instanceId
    val mappings = mappings?.trans()
    val parentId = parentId
    val pid = pid
    // Stringified the same way as in SpacePanelInfo.trans(), so an ability and its space carry
    // matching id text.
    val spaceId = spacePanelId?.toString()
    val viewData = viewData?.trans()
    return Ability(
        abilityCategory = abilityCategory,
        abilityCode = abilityCode,
        abilityName = abilityName,
        abilityType = abilityType,
        accessMode = accessMode,
        children = children,
        dataTypeSpec = dataTypeSpec,
        defaultValue = defaultValue,
        implementationMethod = implementationMethod,
        devId = devId,
        dpId = dpId,
        group = group,
        instanceId = instanceId,
        mappings = mappings,
        parentId = parentId,
        pid = pid,
        spaceId = spaceId,
        viewData = viewData
    )
}

fun SpacePanelViewData.trans(): ViewData {
    val color = color
    val bgColor = bgColor
    val viewCode = viewCode
    val text = text
    val icon = icon
    val editable = editable
    // Only the sub-list needs conversion; the other view fields are copied as they are.
    val subList = subList?.map { it.trans() }
    return ViewData(
        bgColor = bgColor,
        color = color,
        editable = editable,
        icon = icon,
        subList = subList,
        text = text,
        viewCode = viewCode
    )
}

fun SpacePanelSubList.trans(): SubList {
    val key = key
    val text = text
    val editable = editable
    val icon = icon
    val color = color
    val bgColor = bgColor
    // The arguments are positional, so their order must match the SubList constructor: key, text,
    // editable, icon, color, bgColor.
    return SubList(key, text, editable, icon, color, bgColor)
}

fun SpacePanelMappings.trans(): Mappings {
    // ability2Dp is a list, while dp2Ability and ability2Service are single objects, each
    // converted only when present.
    val ability2Dp = ability2Dp?.map { it.trans() }
    val dp2Ability = dp2Ability?.trans()
    val ability2Service = ability2Service?.trans()
    return Mappings(
        ability2Dp = ability2Dp,
        dp2Ability = dp2Ability,
        ability2Service = ability2Service
    )
}

fun SpacePanelAbility2Dp.trans(): Ability2Dp {
    val id = devId
    val dpCode = dpCode
    val dpId = dpId
    // The function expression string is passed through unevaluated.
    val function = functionJsonStr
    val paramKey = paramKey
    val pid = pid
    return Ability2Dp(
        devId = id,
        dpCode = dpCode,
        dpId = dpId,
        functionJsonStr = function,
        paramKey = paramKey,
        pid = pid
    )
}

fun SpacePanelDp2Ability.trans(): Dp2Ability {
    val status = statusJsonStr
    // Each watched data point is converted on its own; the status expression string is copied
    // unchanged.
    val watch = watch?.map { it.trans() }
    return Dp2Ability(
        statusJsonStr = status,
        watch = watch
    )
}

fun SpacePanelWatch.trans(): Watch {
    val id = devId
    val dpCode = dpCode
    val dpId = dpId
    val paramKey = paramKey
    val pid = pid
    return Watch(
        devId = id,
        dpCode = dpCode,
        dpId = dpId,
        paramKey = paramKey,
        pid = pid
    )
}

fun SpacePanelAbility2Service.trans(): Ability2Service {
    val serviceKey = serviceKey
    val version = version
    // A null params list stays null, and an empty list stays empty.
    val params = params?.map { it.trans() }
    return Ability2Service(
        serviceKey = serviceKey,
        version = version,
        params = params
    )
}

fun SpacePanelAbility2ServiceParams.trans(): Ability2ServiceParams {
    // Only the field names differ: paramType, paramVal and defaultVal are copied as they are.
    val param = param
    val type = paramType
    val paramValue = paramVal
    val defaultValue = defaultVal
    return Ability2ServiceParams(
        param = param,
        paramType = type,
        paramVal = paramValue,
        defaultVal = defaultValue
    )
}

fun SpacePanelRuleInfo.trans(): LinkAgeRule {
    // Only ruleId, ruleName, icon and background are carried over; the three other positional
    // slots are passed as null.
    return LinkAgeRule(
        ruleId,
        ruleName,
        null,
        null,
        icon,
        background,
        null
    )
}
