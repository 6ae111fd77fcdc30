package com.calverex.smart.personal.setting.dark.model

import com.calverex.stencil.bean.MenuBean

/** The dark-mode page: the rows it shows. */
interface IDarkColorModeView {
    fun upDateView(list: List<MenuBean>?)
}
