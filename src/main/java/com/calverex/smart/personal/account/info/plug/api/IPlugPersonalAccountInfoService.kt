/*
 * Service contract for opening the personal account info page from a Context.
 */
package com.calverex.smart.personal.account.info.plug.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

abstract class IPlugPersonalAccountInfoService: MicroService() {
    abstract fun gotoPersonalAccountInfo(context: Context)
}
