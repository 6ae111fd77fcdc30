/*
 * Turns SettingBusiness's multi-terminal login configuration request into IBooleanCallback calls:
 * success calls onSuccess, and failure passes the response's error code and message to onError.
 */
package unnamed

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.android.user.api.IBooleanCallback
import com.calverex.smart.personal.account.security.plug.business.SettingBusiness

internal object MultiTerminalServiceImpl {

    private val settingBusiness: SettingBusiness = SettingBusiness()

    fun getMultiterminalLoginConfiguration(callback: IBooleanCallback?) {
        settingBusiness.getMultiterminalLoginConfiguration(object : Business.ResultListener<Boolean> {
            override fun onSuccess(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                // The Boolean result is not passed on; the callback only learns that the request
                // succeeded.
                callback?.onSuccess()
            }

            override fun onFailure(bizResponse: BusinessResponse?, result: Boolean?, apiName: String?) {
                callback?.onError(bizResponse?.errorCode, bizResponse?.errorMsg)
            }
        })
    }

}
