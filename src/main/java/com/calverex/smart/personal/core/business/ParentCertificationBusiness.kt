/*
 * Requests the session user's parent authorization info with no post data, and delivers the reply,
 * parsed as ParentAuthorizeInfo, to the given callback.
 */
package com.calverex.smart.personal.core.business

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business

class ParentCertificationBusiness : Business() {
    fun checkChildCertification(callback: ResultListener<ParentAuthorizeInfo>) {
        val params = ApiParams("m.life.user.parent.authorization.info", "1.0")
        params.setSessionRequire(true)
        asyncRequest(params, ParentAuthorizeInfo::class.java, callback)
    }
}
