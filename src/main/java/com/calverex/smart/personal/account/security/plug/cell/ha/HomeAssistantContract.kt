/*
 * Links the view callback, which receives Home Assistant data or null, to the presenter's request
 * and teardown calls.
 */
package com.calverex.smart.personal.account.security.plug.cell.ha

import com.calverex.smart.personal.core.bean.HomeAssistantBean

interface HomeAssistantContract {
    interface IView {
        fun updateHA(homeAssistantBean: HomeAssistantBean?)
    }

    interface IPresenter {
        fun requestHAList()

        fun onDestroy()
    }
}
