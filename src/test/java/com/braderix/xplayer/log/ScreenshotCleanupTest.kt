package com.braderix.xplayer.log

import com.braderix.xplayer.base.XpConfigureManager
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The live screen's screenshot cleanup (StorgeSpaceHelper.deleteSingleShotFile): each device's screenshot folder keeps
 * its three newest files, and the cleanup runs at most once in 30 days.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ScreenshotCleanupTest {

    private fun shots(dir: File, vararg ages: Int): List<String> = ages.map { age ->
        File(dir, "shot-$age.jpg").apply { writeText("x"); setLastModified(System.currentTimeMillis() - age * 60_000L) }.name
    }

    private fun names(dir: File) = dir.list()!!.sorted()

    @Test
    fun eachDevicesNewestThreeScreenshotsStayAndASecondRunWithin30DaysDoesNothing() {
        CloudProgram.startProgram()
        // The helper read its folder under the Application of the first class that used it (an object outlives a test's Application).
        val root = File(ReflectionHelpers.getStaticField<String>(StorgeSpaceHelper::class.java, "screenShotSavePath"))
        val cam1 = File(root, "cam-1").apply { mkdirs() }
        val cam2 = File(root, "cam-2").apply { mkdirs() }
        shots(cam1, 1, 5, 3, 9, 7)
        shots(cam2, 4, 2)
        XpConfigureManager.checkScreenShotTime = 0L

        StorgeSpaceHelper.deleteSingleShotFile()
        val deadline = System.currentTimeMillis() + 10_000
        while (cam1.list()!!.size > 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)

        assertEquals(listOf("shot-1.jpg", "shot-3.jpg", "shot-5.jpg"), names(cam1))
        assertEquals(listOf("shot-2.jpg", "shot-4.jpg"), names(cam2))
        assertNotEquals(0L, XpConfigureManager.checkScreenShotTime)

        shots(cam1, 11, 12)
        StorgeSpaceHelper.deleteSingleShotFile()
        Thread.sleep(500)
        assertEquals(5, cam1.list()!!.size)
    }
}
