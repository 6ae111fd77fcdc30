package com.calverex.smart.personal.cloud.project.controller

import com.calverex.stencil.bean.MenuBean

/** The linked cloud projects page: shows the rows, or closes with RESULT_OK once none is left. */
interface ICloudProjectView {
    fun updateList(cloudProjectList: List<MenuBean>?)

    fun finishActivityToRefresh()
}
