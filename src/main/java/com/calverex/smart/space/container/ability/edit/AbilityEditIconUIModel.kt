/*
 * Immutable row for one glyph: its name, its encoded unicode and its selection flag.
 */
package com.calverex.smart.space.container.ability.edit

data class AbilityEditIconUIModel(val isSelected: Boolean = false, val name: String, val unicode: String)
