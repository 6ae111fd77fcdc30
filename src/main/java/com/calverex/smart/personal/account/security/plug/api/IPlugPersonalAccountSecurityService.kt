package com.calverex.smart.personal.account.security.plug.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

/**
 * use this interface to jump to personal account security page
 */
abstract class IPlugPersonalAccountSecurityService : MicroService() {
    /**
     * jump to personal account security page
     */
    abstract fun gotoAccountSecurity(context: Context)
}
