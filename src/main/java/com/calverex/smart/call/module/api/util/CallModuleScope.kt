package com.calverex.smart.call.module.api.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Where the call module's work runs: the main thread, one failure not ending the rest. */
val callModuleScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
