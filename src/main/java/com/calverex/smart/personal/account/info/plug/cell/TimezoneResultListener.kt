package com.calverex.smart.personal.account.info.plug.cell

import android.content.Context
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.personal.core.bean.TimezoneBean

/**
 * Passes the result of the time zone request to its cell. On success it stores the list and
 * rebinds the cell. On failure it shows an error tip if a context exists, and leaves the cell's
 * list as it was.
 */
class TimezoneResultListener(private val context: Context?, private val cell: PersonalInfoTimezoneCell) :
    Business.ResultListener<List<TimezoneBean>> {
    override fun onFailure(
        bizResponse: BusinessResponse?,
        bizResult: List<TimezoneBean>?,
        apiName: String?
    ) {
        context?.also {
            NetworkErrorHandler.showErrorTip(
                it,
                bizResponse?.errorCode,
                bizResponse?.errorMsg
            )
        }
    }

    override fun onSuccess(
        bizResponse: BusinessResponse?,
        bizResult: List<TimezoneBean>?,
        apiName: String?
    ) {
        // A null bizResult sets list back to null, so the row shows not set.
        cell.list = bizResult
        cell.containerControl.updateCell(cell)
    }
}
