/*
 * Checks YRCXSDK.init against four configurations, each with one required value emptied. Every
 * case must throw NullPointerException and leave YRCXSDK.agent as it was before the call.
 */
package com.braderix

import android.app.Application
import com.braderix.manager.YRSDKConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** YRCXSDK.init refuses a configuration that lacks a required value, before it changes any state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YRCXSDKTest {

    @Test
    fun initRejectsConfigurationMissingARequiredValue() {
        val app = RuntimeEnvironment.getApplication()
        val before = YRCXSDK.agent
        // Each lambda empties exactly one of the four values that the apply block first fills, so
        // a failing case points at one setting. phoneCode is never cleared in any case.
        val missing = listOf<YRSDKConfigure.() -> Unit>(
            { userAgentPrefix = "" }, { baseUrl = "" }, { appId = "" }, { appSecret = "" })
        for ((i, clear) in missing.withIndex()) {
            val configure = YRSDKConfigure().apply {
                userAgentPrefix = "TEST_AGENT"; appId = "id"; appSecret = "secret"; baseUrl = "url"; phoneCode = "osaio"
                clear()
            }
            assertThrows("case $i", NullPointerException::class.java) { YRCXSDK.init(app, configure) }
            assertEquals("case $i", before, YRCXSDK.agent)
        }
    }
}
