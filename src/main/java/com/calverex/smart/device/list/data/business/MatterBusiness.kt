/*
 * Asks the server for the ACL sync status of several devices through the Business network base,
 * delivering the parsed AclSyncStatus list asynchronously to the callback.
 */
package com.calverex.smart.device.list.data.business

import android.os.Handler

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.list.api.bean.AclSyncStatus

class MatterBusiness(handler: Handler) : Business(handler) {
    /**
     * thing.m.matter.device.acl.sync.list
     */
    fun getAclStatus(
        ids: List<String>,
        callback: ResultListener<ArrayList<AclSyncStatus>>
    ) {
        val api = ApiParams("thing.m.matter.device.acl.sync.list", "1.0")
        // All requested ids go in one call under the deviceIds post field.
        api.putPostData("deviceIds", ids)
        asyncArrayList(api, AclSyncStatus::class.java, callback)
    }
}
