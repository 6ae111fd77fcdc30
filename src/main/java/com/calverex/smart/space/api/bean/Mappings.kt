package com.calverex.smart.space.api.bean

import java.io.Serializable

/**
 * How an ability maps onto its devices: the data points it sets (ability2Dp), those it is read from
 * (dp2Ability) and the cloud service it calls instead (ability2Service).
 */
data class Mappings(
    val ability2Dp: List<Ability2Dp>? = null,
    val dp2Ability: Dp2Ability? = null,
    val ability2Service: Ability2Service? = null,
) : Serializable {
    fun deepCopy(): Mappings = copy(
        ability2Dp = ability2Dp?.map { it.copy() },
        dp2Ability = dp2Ability?.let { it.copy(watch = it.watch?.map { watch -> watch.copy() }) },
        ability2Service = ability2Service?.let { it.copy(params = it.params?.map { param -> param.copy() }) },
    )
}

/** A data point the ability sets: functionJsonStr turns the ability's value (under paramKey) into the dp's value. */
data class Ability2Dp(
    val devId: String? = null,
    val dpCode: String? = null,
    val dpId: Int? = null,
    val functionJsonStr: String? = null,
    val paramKey: String? = null,
    val pid: String? = null,
) : Serializable

/** The data points the ability is read from (watch) and how their values give its value (statusJsonStr). */
data class Dp2Ability(
    val statusJsonStr: String? = null,
    val watch: List<Watch>? = null,
) : Serializable

/** A data point an ability watches. */
data class Watch(
    val devId: String? = null,
    val dpCode: String? = null,
    val dpId: Int? = null,
    val paramKey: String? = null,
    val pid: String? = null,
) : Serializable

/** The cloud service (API name and version) an ability calls, with its parameters. */
data class Ability2Service(
    val serviceKey: String? = null,
    val version: String? = null,
    val params: List<Ability2ServiceParams>? = null,
) : Serializable

/** A parameter of an ability's service: its name, type (value, boolean, string), value expression and default. */
data class Ability2ServiceParams(
    val param: String? = null,
    val paramType: String? = null,
    val paramVal: String? = null,
    val defaultVal: Any? = null,
) : Serializable
