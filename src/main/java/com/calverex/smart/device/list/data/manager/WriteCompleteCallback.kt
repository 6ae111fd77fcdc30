/*
 * Receives the ACL sync statuses when a write completes.
 */
package com.calverex.smart.device.list.data.manager

import com.calverex.smart.device.list.api.bean.AclSyncStatus

internal interface WriteCompleteCallback {
    fun onWriteComplete(status: List<AclSyncStatus>)
}
