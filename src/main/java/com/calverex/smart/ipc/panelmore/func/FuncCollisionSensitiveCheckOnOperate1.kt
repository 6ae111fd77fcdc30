package com.calverex.smart.ipc.panelmore.func

/** The collision sensitivity publish's answer to its page: the same as the other choice funcs' (PublishDpsCallback). */
typealias FuncCollisionSensitiveCheckOnOperate1 = PublishDpsCallback
