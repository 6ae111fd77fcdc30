/*
 * Sends three session-bound cloud calls, each carrying the home id as gid through the shared
 * request helper; opening also posts pwd. Results come back on the given listener, parsed as a
 * FamilyPermissionBean or a Boolean.
 */
package com.calverex.smart.family.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.family.bean.FamilyPermissionBean

/** A home's permission mode on the cloud: read it, open it (with the owner's password when the type asks) or close it. */
class FamilyPermissionBusiness : Business() {

    fun getFamilyPermissionType(gid: Long, listener: ResultListener<FamilyPermissionBean?>) {
        asyncRequest(request(API_PERMISSION_GET, gid), FamilyPermissionBean::class.java, listener)
    }

    fun verifyFamilyPermission(gid: Long, pwd: String, listener: ResultListener<Boolean?>) {
        val request = request(API_PERMISSION_OPEN, gid)
        request.putPostData("pwd", pwd)
        // javaObjectType picks java.lang.Boolean, the boxed class, where Boolean::class.java would
        // be the primitive boolean class.
        asyncRequest(request, Boolean::class.javaObjectType, listener)
    }

    fun closeFamilyPermission(gid: Long, listener: ResultListener<Boolean?>) {
        asyncRequest(request(API_PERMISSION_CLOSE, gid), Boolean::class.javaObjectType, listener)
    }

    /**
     * Every call needs a logged-in session and the home id as gid, so each method starts from
     * here.
     */
    private fun request(api: String, gid: Long): ThingApiParams = ApiParams(api, "1.0").apply {
        setSessionRequire(true)
        putPostData("gid", gid)
    }

    companion object {
        private const val API_PERMISSION_GET = "m.life.group.permission.get"
        private const val API_PERMISSION_OPEN = "m.life.group.permission.open"
        private const val API_PERMISSION_CLOSE = "m.life.group.permission.close"
    }
}
