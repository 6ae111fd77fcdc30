package com.calverex.smart.scene.lib.service.ext

import com.calverex.smart.scene.api.service.IExtService

/** The scene SDK's ext service: it holds nothing to release. */
object ExtService : IExtService {
    override fun onDestroy() {
    }
}
