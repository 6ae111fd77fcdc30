package com.braderix.xuser.ui.repository

import kotlinx.coroutines.flow.FlowCollector

/*
 * 刷新Token请求流异常回调
 */
suspend fun FlowCollector<Boolean>.refreshTokenCatcher(
    throwable: Throwable
) {
    this.emit(false)
}
