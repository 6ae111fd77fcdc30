package com.calverex.smart.space.container.ability.more

/** The more-edit page shows the abilities (NORMAL) or lets their names be edited (EDIT). */
enum class AbilityMoreEditType {
    NORMAL,
    EDIT,
}
