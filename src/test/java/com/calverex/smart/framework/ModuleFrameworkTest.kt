/*
 * Checks service lookup by interface name. The framework's class cache maps the name to a class,
 * and both MicroContext and its service manager return an instance of that class. A name no class
 * is declared for gives null and an error log. The SmartProgram is opened only so the framework is
 * set up; the tests never use its handle.
 */
package com.calverex.smart.framework

import android.util.Log
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.framework.config.ModuleConfigClazzCache
import com.calverex.smart.panelapi.AbsPanelReloadService
import com.calverex.smart.panelcaller.PanelCallerSilentUpdateManager
import com.calverex.smart.panelcaller.api.AbsPanelSilentUpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/** Lookups through the module framework reach the classes the tree declares with its annotations. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ModuleFrameworkTest {

    @Test
    fun aServiceInterfaceResolvesToTheClassItsAnnotationDeclares() {
        SmartProgram().use {
            val name = AbsPanelSilentUpdateService::class.java.name
            // serviceMap is keyed by the interface's fully qualified class name.
            assertEquals(PanelCallerSilentUpdateManager::class.java, ModuleConfigClazzCache.getInstance().serviceMap[name])
            val service = MicroContext.findServiceByInterface<AbsPanelSilentUpdateService>(name)
            assertTrue(service is PanelCallerSilentUpdateManager)
            // assertSame shows that both lookups return one shared instance rather than a new one
            // each time.
            assertSame(service, MicroContext.getServiceManager().findServiceByInterface<Any>(name))
        }
    }

    @Test
    fun aServiceNothingDeclaresReachesTheWrappersFallback() {
        SmartProgram().use {
            ShadowLog.clear()
            // A name with no declared class yields null rather than an exception.
            assertNull(MicroContext.findServiceByInterface<Any>(AbsPanelReloadService::class.java.name))
            // The error entry's message is exactly the interface name that was looked up.
            assertTrue(ShadowLog.getLogsForTag("service not implement")
                .any { it.type == Log.ERROR && it.msg == AbsPanelReloadService::class.java.name })
        }
    }
}
