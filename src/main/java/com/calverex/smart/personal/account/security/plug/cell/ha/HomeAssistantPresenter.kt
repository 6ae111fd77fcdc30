/*
 * Fetches Home Assistant authorization info through a personal account core and passes the result
 * to the view. Success forwards the returned bean, which may itself be null, and failure sends
 * null, so the view always gets an answer.
 */
package com.calverex.smart.personal.account.security.plug.cell.ha

import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.core.api.IPersonalAccountCore
import com.calverex.smart.personal.core.bean.HomeAssistantBean

class HomeAssistantPresenter constructor(val iView: HomeAssistantContract.IView) :
    HomeAssistantContract.IPresenter {
    /**
     * Each presenter gets its own core instance, which onDestroy releases.
     */
    private val mPersonalAccountCore: IPersonalAccountCore =
        PersonalCore.newPersonalAccountCore()

    override fun onDestroy() {
        mPersonalAccountCore.onDestroy()
    }

    /**
     * Every call starts a new request, and nothing here cancels or orders requests that overlap.
     */
    override fun requestHAList() {
        mPersonalAccountCore.getHomeAssistantInfo(object : Business.ResultListener<HomeAssistantBean> {
            override fun onFailure(
                bizResponse: BusinessResponse?,
                bizResult: HomeAssistantBean?,
                apiName: String?
            ) {
                // Failures clear the view's data instead of keeping the previous result, so the
                // cell hides after a failed refresh.
                iView.updateHA(null)
            }

            override fun onSuccess(
                bizResponse: BusinessResponse?,
                bizResult: HomeAssistantBean?,
                apiName: String?
            ) {
                iView.updateHA(bizResult)
            }
        })
    }
}
