package com.calverex.smart.space.container.ability.edit

/** What the ability edit page lets the user change ([EditExtraParams.editType] by name): the name alone, or name and icon. */
enum class EditType {
    ONLY_NAME,
    ALL,
}
