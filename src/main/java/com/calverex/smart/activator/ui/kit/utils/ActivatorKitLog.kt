package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.android.common.utils.L

/** The activator UI kit's info log. */
fun hkLogi(msg: String) = L.i("activator_ui", msg)
