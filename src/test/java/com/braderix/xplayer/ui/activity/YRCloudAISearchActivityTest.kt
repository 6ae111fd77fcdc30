/*
 * Opens YRCloudAISearchActivity the way its caller does, with deviceId and isOwner extras, after
 * filling the cloud with a device, a cloud pack and AI events. Each test types a word into the
 * header field and starts the search, either with the keyboard's Go action or with a hardware
 * Enter key pressed and released. It then polls until rv_event_list has rows. The checks cover the
 * row count, the keyword sent to msg/ai-device-list, the pack/info request for the device, the
 * saved search history, and that one Enter press sends one query.
 */
package com.braderix.xplayer.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.xplayer.R
import com.braderix.xplayer.base.XpConfigureManager
import com.braderix.xplayer.base.getSearchHistory
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.business.testsupport.CloudProgram.onMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.CameraSdkPaths
import standin.cloud.HomePaths

/** The cloud AI search, opened for a device as its caller opens it (deviceId, isOwner), searching the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRCloudAISearchActivityTest {

    /**
     * Polls up to 100 times, 100 ms apart, so about 10 s, running each probe through onMain. The
     * first non-null value is returned.
     */
    private fun <T : Any> waitFor(get: () -> T?): T {
        repeat(100) { onMain(get)?.let { return it }; Thread.sleep(100) }
        error("not there in 10 s")
    }

    @Test
    fun aSearchListsTheDevicesRecognisedEventsHoldingTheWordAndKeepsTheWord() {
        val cloud = CloudProgram.start()
        try {
            // Seconds, matching the end_time and device_time values given to the cloud.
            val now = System.currentTimeMillis() / 1000
            CameraSdkPaths.devices(cloud)["cam-1"] = linkedMapOf("uuid" to "cam-1", "name" to "Yard")
            // The pack ends one day (86400 s) after now, so the device has a current plan.
            HomePaths.packs(cloud)["cam-1"] = linkedMapOf("end_time" to now + 86400, "file_time" to 7, "status" to 1, "is_event" to 0)
            // Three events: two for cam-1 and one for cam-2. Only "A dog in the yard" belongs to
            // cam-1 and holds "dog", so the search is expected to list one row.
            cloud.state["ai.events"] = listOf(
                mapOf("uuid" to "cam-1", "device_time" to now - 3600, "files" to "", "ai_text" to "A dog in the yard", "ai_types" to emptyList<Int>()),
                mapOf("uuid" to "cam-1", "device_time" to now - 7200, "files" to "", "ai_text" to "A person at the door", "ai_types" to emptyList<Int>()),
                mapOf("uuid" to "cam-2", "device_time" to now - 600, "files" to "", "ai_text" to "Another dog", "ai_types" to emptyList<Int>()),
            )
            val app = CloudProgram.startProgram()
            // The Application returned by startProgram serves as the Intent's context, and the
            // extras match what the caller passes.
            val intent = Intent(app, YRCloudAISearchActivity::class.java).putExtra("deviceId", "cam-1").putExtra("isOwner", true)
            val screen = onMain { Robolectric.buildActivity(YRCloudAISearchActivity::class.java, intent).setup().get() }
            assertNotNull(screen.findViewById(R.id.search_header_bar))

            onMain {
                val field = screen.findViewById<TextView>(R.id.yr_xplayer_search_header_input)!!
                field.text = "dog"
                // the keyboard's Go key
                field.onEditorAction(EditorInfo.IME_ACTION_GO)
            }

            // takeIf { it > 0 } keeps waitFor polling while the list is empty or has no adapter,
            // then yields the first non-zero count.
            val rows = waitFor { screen.findViewById<RecyclerView>(R.id.rv_event_list)!!.adapter?.itemCount?.takeIf { it > 0 } }
            assertEquals(1, rows)
            // Takes the last list request, so the check applies to the search just made and not to
            // any earlier load.
            val query = cloud.received.last { it.path.endsWith("msg/ai-device-list") }
            assertEquals("dog", query.param("keyword"))
            assertTrue(cloud.received.any { it.path.endsWith("pack/info") && it.param("uuid") == "cam-1" })
            // The history is kept per device id, and after one search it holds just the searched
            // word.
            assertEquals(listOf("dog"), XpConfigureManager.getSearchHistory("cam-1"))
        } finally {
            cloud.close()
        }
    }

    @Test
    fun aHardwareEnterSearchesOnce() {
        val cloud = CloudProgram.start()
        try {
            val now = System.currentTimeMillis() / 1000
            CameraSdkPaths.devices(cloud)["cam-3"] = linkedMapOf("uuid" to "cam-3", "name" to "Hall")
            HomePaths.packs(cloud)["cam-3"] = linkedMapOf("end_time" to now + 86400, "file_time" to 7, "status" to 1, "is_event" to 0)
            cloud.state["ai.events"] = listOf(
                mapOf("uuid" to "cam-3", "device_time" to now - 3600, "files" to "", "ai_text" to "A cat on the stairs", "ai_types" to emptyList<Int>()),
            )
            val app = CloudProgram.startProgram()
            val intent = Intent(app, YRCloudAISearchActivity::class.java).putExtra("deviceId", "cam-3").putExtra("isOwner", true)
            val screen = onMain { Robolectric.buildActivity(YRCloudAISearchActivity::class.java, intent).setup().get() }

            onMain {
                val field = screen.findViewById<TextView>(R.id.yr_xplayer_search_header_input)!!
                field.text = "cat"
                // a hardware keyboard's Enter: the key goes down, then up
                field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                // Both the down and the up event are sent, as a real key press would send them.
                // The count check below expects one search, not one per event.
                field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
            }

            assertEquals(1, waitFor { screen.findViewById<RecyclerView>(R.id.rv_event_list)!!.adapter?.itemCount?.takeIf { it > 0 } })
            // The wait leaves time for any second query to reach the cloud before the requests are
            // counted.
            Thread.sleep(500)
            assertEquals(1, cloud.received.count { it.path.endsWith("msg/ai-device-list") && it.param("keyword") == "cat" })
        } finally {
            cloud.close()
        }
    }
}
