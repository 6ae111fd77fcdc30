/*
 * Tests panel-info loading against the cloud from CloudProgram.start(), whose state["panels"] each
 * test fills. loadpanelinfo fetches panel/bind-version from it, and getpanelinfo answers one map
 * per requested uiid. YRXPanelInfoHelper keeps panelInfo and lastSaveTime as shared state, and
 * YRCXSDKConfigure holds configuration, so stop() closes the cloud and resets all three after
 * every test. Without that reset, a later test could see an earlier one's panels or token.
 */
package com.zalnorel.osaio

import com.braderix.manager.YRCXSDKConfigure
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CloudStandIn

/** yrcx://yrxpanel/loadpanelinfo and getpanelinfo against the cloud stand-in's panel/bind-version. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXPanelInfoTest {
    /**
     * Kept in a field so that stop() can close it even when a test fails midway.
     */
    private var cloud: CloudStandIn? = null

    @After
    fun stop() {
        cloud?.close()
        YRCXSDKConfigure.clearAll()
        // Resets to an empty map and 0 so the next test starts with no stored panel info.
        YRXPanelInfoHelper.panelInfo = mutableMapOf()
        YRXPanelInfoHelper.lastSaveTime = 0
    }

    @Test
    fun loadPanelInfoFetchesTheBoundVersionsAndGetPanelInfoReadsThem() {
        val cloud = CloudProgram.start().also { cloud = it }
        // The panels map is keyed by panel key, here app_home, and each entry carries the uiid
        // that getpanelinfo matches.
        cloud.state["panels"] = mapOf(
            "app_home" to mapOf("uiid" to "YRHomePannel", "url" to "${cloud.baseUrl}files/home.zip", "version" to "5.2.0", "md5" to "0f", "appPlatformVersion" to "4.1.0")
        )

        val loaded = CloudProgram.requestAsync("yrcx://yrxpanel/loadpanelinfo")
        assertEquals(1000, loaded.code)
        assertEquals(true, loaded.responsed)
        // single requires exactly one bind-version request. It must be a GET carrying the app's
        // version as the app_version query parameter.
        val call = cloud.received.single { it.path.endsWith("panel/bind-version") }
        assertEquals(YRXPanelInfoHelper.getAppVersion(), call.query["app_version"])
        assertEquals("GET", call.method)

        // This lookup uses the yrmainapp host, while the other tests use yrxpanel. Both answer a
        // list holding one map per requested uiid.
        val info = CloudProgram.requestAsync("yrcx://yrmainapp/getpanelinfo", mapOf("panelList" to listOf("YRHomePannel")))
        assertEquals(1000, info.code)
        val first = (info.responsed as List<*>).single() as Map<*, *>
        assertEquals("YRHomePannel", first["uiid"])
        assertEquals("5.2.0", first["version"])
        assertTrue((first["url"] as String).endsWith("files/home.zip"))
    }

    @Test
    fun theFirstPanelQueryAnswersWithTheCloudsVersion() {
        val cloud = CloudProgram.start().also { cloud = it }
        cloud.state["panels"] = mapOf("app_home" to mapOf("uiid" to "YRHomePannel", "url" to "${cloud.baseUrl}files/home.zip", "version" to "5.2.0"))
        // No loadpanelinfo call comes first here. With a uid and api token configured, the first
        // getpanelinfo must still answer the cloud's version 5.2.0.
        YRCXSDKConfigure.updateFromJson("""{"token_uid_paramters":{"uid":"4711","api-token":"tok"}}""")
        val info = CloudProgram.requestAsync("yrcx://yrxpanel/getpanelinfo", mapOf("panelList" to listOf("YRHomePannel")))
        assertEquals("5.2.0", ((info.responsed as List<*>).single() as Map<*, *>)["version"])
    }

    @Test
    fun anUnknownPanelGetsOnlyItsUiid() {
        val cloud = CloudProgram.start().also { cloud = it }
        cloud.state["panels"] = emptyMap<String, Any>()
        assertEquals(1000, CloudProgram.requestAsync("yrcx://yrxpanel/loadpanelinfo").code)
        val info = CloudProgram.requestAsync("yrcx://yrxpanel/getpanelinfo", mapOf("panelList" to listOf("NoSuchPannel")))
        // A uiid the cloud does not list gets a map holding only that uiid, with no version or
        // url.
        assertEquals(listOf(mapOf("uiid" to "NoSuchPannel")), info.responsed)
    }
}
