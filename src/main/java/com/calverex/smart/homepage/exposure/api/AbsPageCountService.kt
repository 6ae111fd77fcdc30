package com.calverex.smart.homepage.exposure.api

import com.calverex.smart.api.service.MicroService

/** Times how long a page takes from the user's tap (a process named by the caller). */
abstract class AbsPageCountService : MicroService() {
    abstract fun processStart(process: String)

    /** The process ended in an error (the page could not show what it was timing). */
    abstract fun processEndError(process: String)
}
