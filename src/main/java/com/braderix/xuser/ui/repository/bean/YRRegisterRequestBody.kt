/*
 * Carries registration details; app_version is read from AppUtilManager each time an instance is
 * built without it, and device_type defaults to 1.
 */
package com.braderix.xuser.ui.repository.bean

import com.braderix.yrapputil.AppUtilManager

data class YRRegisterRequestBody(
    var account: String = "",
    var password: String = "",
    var country: String = "",
    var code: String = "",
    var app_version: String = AppUtilManager.instance.getVersionName(),
    var device_type: Int = 1
)
