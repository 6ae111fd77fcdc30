package com.calverex.smart.device.list.api.dp.ui

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.device.list.api.ui.IDpController

/** Hands out the DP controller a page's cards act through. */
interface IDpControllerProvider {
    fun provideDpController(activity: FragmentActivity): IDpController
}
