package com.braderix.xuser.ui.viewmodel

import android.app.Application
import com.braderix.manager.YRCXSDKConfigure
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Answers yrcx://yrxtuya/islogin for the Tuya module, which is not in the build. */
class TuyaLoginTestService : YRMiddleService() {
    companion object { @Volatile var loggedIn: Boolean? = null }

    override fun registerSelf(application: Application?) =
        YRMiddleServiceManager.registerServiceClass("yrxtuya", TuyaLoginTestService::class.java.name, "test")

    override fun request(protocol: MutableMap<String, String>?, parameters: MutableMap<String, Any>?): YRMiddleServiceResponse<*> =
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable("islogin", protocol)) okResponse(loggedIn) else errorNoFunctionResponse()

    override fun requestAsync(protocol: Map<String, String>?, parameters: Map<String, Any>?, listener: YRMiddleServiceListener?) {
        listener?.onCall(errorNoFunctionResponse())
    }

    override fun listening(protocol: Map<String?, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
        listener?.onCall(errorNoFunctionResponse())
    }
}

/** The app state the splash routes by (1 main page, 3 default panel, other 101 panel), after YRApplication has started (MMKV and the router set up). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRSplashViewModelTest {

    private fun state(): Int {
        var result = -1
        YRSplashViewModel().checkSplashState { result = it }
        return result
    }

    @Test
    fun stateFollowsStoredLoginAndFirstStart() {
        TuyaLoginTestService().registerSelf(null)
        try {
            assertEquals("fresh install: REGISTER_REQUIRED", 3, state())
            XUserConfigureManager.setAppIsStarted2(true)
            assertEquals("started before, no login: LOGIN_REQUIRED", 2, state())
            // The session as the business module hands it to YRCXSDKConfigure's listener.
            YRCXSDKConfigure.updateFromJson("""{"token_uid_paramters":{"uid":"4711","api-token":"tok"}}""")
            assertEquals("token stored, Tuya not logged in", 2, state())
            TuyaLoginTestService.loggedIn = true
            assertEquals("login ready: TOKEN_AVAILABLE", 1, state())
            YRCXSDKConfigure.clearAll()
            assertEquals("after logout", 2, state())
        } finally {
            TuyaLoginTestService.loggedIn = null
            YRCXSDKConfigure.clearAll()
            XUserConfigureManager.setAppIsStarted2(false)
        }
    }
}
