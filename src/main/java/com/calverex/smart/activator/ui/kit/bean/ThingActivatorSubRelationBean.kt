/*
 * Immutable id and name pair, compared and hashed by both fields.
 */
package com.calverex.smart.activator.ui.kit.bean

data class ThingActivatorSubRelationBean(
    val id: Long,
    val name: String
)
