/*
 * Routes rtcCall with a JSON param and reads which targets the router logged as not implemented,
 * one entry per handler it tried to open.
 */
package com.calverex.smart.framework

import android.os.Bundle
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/** The rtcCall route hands a call message to the handler its category names. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class RtcCallRouteTest {

    /**
     * Clears the log before the program starts and routes on the main thread. It cuts each message
     * at "Bundle", so only the target name is compared; for example, rtcCall_CC followed by bundle
     * text gives rtcCall_CC.
     */
    private fun routed(param: String): List<String> {
        ShadowLog.clear()
        SmartProgram().use { p ->
            val bundle = Bundle().apply { putString("param", param) }
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(p.app, "rtcCall", bundle)) }
        }
        return ShadowLog.getLogsForTag("router not implement").map { it.msg.substringBefore("Bundle") }
    }

    @Test
    fun aCentralControlCallGoesToItsHandler() {
        // The dgnzk category selects the rtcCall_CC handler.
        assertEquals(listOf("rtcCall_CC"), routed("""{"extra":{"category":"dgnzk"}}"""))
    }

    @Test
    fun aCallOfAnotherCategoryIsDropped() {
        // An unhandled category logs no target, even when a bizType is given.
        assertEquals(emptyList<String>(), routed("""{"extra":{"category":"other","bizType":"ipc"}}"""))
    }
}
