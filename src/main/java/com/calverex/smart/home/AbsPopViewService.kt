package com.calverex.smart.home

import com.calverex.smart.api.service.MicroService

/** The home page's pop-ups, started once the home's devices are loaded. */
abstract class AbsPopViewService : MicroService() {
    abstract fun start()

    /** Queues a pop-up; the queue shows them one at a time. */
    abstract fun addPopView(popView: IPopView)
}
