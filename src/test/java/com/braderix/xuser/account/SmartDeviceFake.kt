package com.braderix.xuser.account

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse

/**
 * Test double for the smart-device bridge `yrcx://yrxtuya` (another part's module) with the three
 * calls the account code makes: login (remembers who logged in), islogin, logout.
 */
class SmartDeviceFake : YRMiddleService() {
    companion object {
        @Volatile var loggedInUid: String? = null
        fun install() {
            loggedInUid = null
            YRMiddleServiceManager.registerServiceClass("yrxtuya", SmartDeviceFake::class.java.name, "test double")
        }
    }

    override fun registerSelf(application: Application?) = Unit

    override fun request(protocol: Map<String, String>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> =
        when (protocol?.get("YRMiddleServiceFunctionName")) {
            "islogin" -> okResponse(loggedInUid != null)
            else -> errorNoFunctionResponse()
        }

    override fun requestAsync(protocol: Map<String, String>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        when (protocol?.get("YRMiddleServiceFunctionName")) {
            "login" -> {
                loggedInUid = parameters?.get("uid") as? String
                listener?.onCall(okResponse(true))
            }
            "logout" -> {
                loggedInUid = null
                listener?.onCall(okResponse(true))
            }
            else -> listener?.onCall(request(protocol, parameters))
        }
    }

    override fun listening(protocol: Map<String, String>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        listener?.onCall(errorNoFunctionResponse())
    }
}
