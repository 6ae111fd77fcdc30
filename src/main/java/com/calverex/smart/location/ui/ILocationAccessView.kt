package com.calverex.smart.location.ui

import com.calverex.stencil.bean.MenuBean

/** The location-access page: shows the choices. */
interface ILocationAccessView {
    fun updateView(list: ArrayList<MenuBean>?)
}
