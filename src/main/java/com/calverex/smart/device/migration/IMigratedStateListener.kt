package com.calverex.smart.device.migration

import com.calverex.smart.device.migration.bean.MigrationInfo

/** Told of each change of a gateway migration's state (pushed by the gateway over the retained channel). */
interface IMigratedStateListener {
    fun onMigratedStateChange(info: MigrationInfo)
}
