package com.calverex.smart.personal.icon.choose.model

/** The built-in avatars the user chooses from. */
interface IPersonalIconViewModel {
    fun getAvatarList()
}
