package com.braderix.xplayer.ui.repository

/**
 * 请求响应成功
 */
const val MODEL_DEFINE_RET_CODE_SUCCESS = 0
