/*
 * Logs translator messages at info level under the DpTranslator tag.
 */
@file:JvmName("DpTranslatorKt")

package com.calverex.smart.device.list.data.translator

import com.calverex.smart.android.common.utils.L

fun translatorLog(msg: String) = L.i("DpTranslator", msg)
