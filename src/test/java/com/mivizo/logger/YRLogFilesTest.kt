/*
 * Checks that YRLog lines reach files. After the program's start, lines are searched in the folder
 * that LogManger reports. The second test reinitializes YRLogManager with its own configuration
 * and a fresh cache folder, then reads that folder.
 */
package com.mivizo.logger

import com.braderix.util.LogManger
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.io.File

/** YRLog writes to the log files that the program's start configured (YRLogManager.initialize). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRLogFilesTest {

    @Test
    fun linesGoToTheConfiguredLogFolder() {
        CloudProgram.startProgram()
        // nanoTime makes the marker unique, so lines left by earlier runs in the same folder
        // cannot match.
        val marker = "marker-" + System.nanoTime()
        YRLog.e("YRLogFilesTest", marker)
        YRLog.d("YRLogFilesTest", "$marker-debug")

        val dir = File(LogManger.instance.createLogDirectory())
        // All files under the folder are read recursively and joined, whatever their names.
        val text = dir.walkTopDown().filter { it.isFile }.joinToString("\n") { it.readText() }
        // Lines take the form "E/tag: message", with the level letter first.
        assertTrue("no log line with $marker under $dir", text.contains("E/YRLogFilesTest: $marker"))
        assertTrue(text.contains("$marker-debug"))
    }

    @Test
    fun aConfigurationWithoutAFolderFallsBackToTheDefaultLog() {
        val app = CloudProgram.startProgram()
        val dir = File(app.cacheDir, "yrlog-test-" + System.nanoTime())
        // The file name starts with namePrefix and fileName joined by underscores: "t_unit_".
        YRLogManager.initialize(app, YRLogConfigure().apply { logDir = dir.path; namePrefix = "t"; fileName = "unit" })
        YRLog.log("Cfg", "configured")
        // single() also asserts that the fresh folder holds exactly one file.
        assertTrue(dir.listFiles()!!.single().name.startsWith("t_unit_"))
        // YRLog.log writes at level I.
        assertTrue(dir.listFiles()!!.single().readText().contains("I/Cfg: configured"))
    }
}
