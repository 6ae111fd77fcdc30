package com.braderix.xuser.ui.viewmodel

import com.braderix.manager.YRCXSDKConfigure
import com.braderix.xuser.account.AccountProgram
import com.braderix.xuser.ui.helper.XUserConfigureManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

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
        AccountProgram().use { p ->
            try {
                assertEquals("fresh install: REGISTER_REQUIRED", 3, state())
                XUserConfigureManager.setAppIsStarted2(true)
                assertEquals("started before, no login: LOGIN_REQUIRED", 2, state())
                // The session as the business module hands it to YRCXSDKConfigure's listener.
                YRCXSDKConfigure.updateFromJson("""{"token_uid_paramters":{"uid":"4711","api-token":"tok"}}""")
                assertEquals("token stored, smart-device side not signed in", 2, state())
                p.smart.login("4711")
                assertEquals("login ready: TOKEN_AVAILABLE", 1, state())
                YRCXSDKConfigure.clearAll()
                assertEquals("after logout", 2, state())
            } finally {
                YRCXSDKConfigure.clearAll()
                XUserConfigureManager.setAppIsStarted2(false)
            }
        }
    }

    @Test
    fun aSessionWithNullFlagsIsStillStored() {
        AccountProgram().use { p ->
            try {
                XUserConfigureManager.setAppIsStarted2(true)
                // The business module hands flags it does not know as JSON nulls.
                YRCXSDKConfigure.updateFromJson("""{"token_uid_paramters":{"uid":"4711","api-token":"tok"},"firstLogin":null,"isDebug":null}""")
                p.smart.login("4711")
                assertEquals("login ready: TOKEN_AVAILABLE", 1, state())
            } finally {
                YRCXSDKConfigure.clearAll()
                XUserConfigureManager.setAppIsStarted2(false)
            }
        }
    }
}
