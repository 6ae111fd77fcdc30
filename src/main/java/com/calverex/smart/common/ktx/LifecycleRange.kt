package com.calverex.smart.common.ktx

/** The pair of lifecycle events between which `simple` keeps a registration. */
enum class LifecycleRange {
    CREATE_DESTROY, RESUME_PAUSE, START_STOP
}
