/*
 * Checks what the near-unlock service, found through MicroContext, answers about the build and the
 * phone. The answer helper turns each callback into one string. The test asks about BLE lock
 * support, then twice about system services, and installs the maps package between those two asks.
 */
package com.calverex.smart.nearunlock

import android.content.pm.PackageInfo
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.nearunlockapi.NearUnlockService
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The near-unlock service (looked up as panels do) answers what the build and the phone support, in its order of checks. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class NearUnlockServiceTest {

    /**
     * The string stays "none" if neither callback ran before ask returned, because it is read
     * right after the call. A success reads "ok <result>" and a failure "<code> <msg>".
     */
    private fun answer(ask: (NearUnlockStatusCallBack) -> Unit): String {
        var answer = "none"
        ask(object : NearUnlockStatusCallBack {
            override fun onSuc(result: Boolean) { answer = "ok $result" }
            override fun onFail(code: Int, msg: String) { answer = "$code $msg" }
        })
        return answer
    }

    @Test
    fun theServiceAnswersTheBuildsSupportThenTheMissingMapThenTheMissingPermission() {
        SmartProgram().use { p ->
            val service = MicroContext.findServiceByInterface<NearUnlockService>(NearUnlockService::class.java.name)
            assertEquals("ok true", answer { service.checkBLELockSupported(it) })
            assertEquals("1006 GOOGLE_MAP_KEY_NOT_EXIST", answer { service.checkSystemServices(null, it) })
            // Once the maps package is installed, the next check gets past 1006, so the expected
            // 1003 comes from the check that follows it.
            shadowOf(p.app.packageManager).installPackage(PackageInfo().apply { packageName = "com.google.android.apps.maps" })
            assertEquals("1003 LOCATION_PERMISSION_ERROR", answer { service.checkSystemServices(null, it) })
        }
    }
}
