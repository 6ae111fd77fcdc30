/*
 * Runs one BaseActivity subclass through Robolectric's lifecycle with the test body off the main
 * thread. It checks that the activity is in ActivityStack after setup and gone after destroy. It
 * also checks that the negative button of the dialog opened by showRationaleAndRequest reaches
 * cancelPermission.
 */
package com.braderix.appcore

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.test.platform.app.InstrumentationRegistry
import com.braderix.appcore.base.ui.ActivityStack
import com.braderix.appcore.base.ui.BaseActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** appcore's base screen: it stands in the stack while alive, and asks again for a permission through its dialog. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class BaseActivityTest {

    class Screen : BaseActivity() {
        var cancelled = false
        override fun cancelPermission() {
            cancelled = true
        }
    }

    /**
     * runCatching carries either the block's result or its exception back out of runOnMainSync,
     * and getOrThrow rethrows the exception on the test thread.
     */
    private fun <T> onMain(block: () -> T): T {
        var result: Result<T>? = null
        InstrumentationRegistry.getInstrumentation().runOnMainSync { result = runCatching(block) }
        return result!!.getOrThrow()
    }

    @Test
    fun standsInTheStackAndAsksAgain() {
        val controller = onMain { Robolectric.buildActivity(Screen::class.java).setup() }
        val screen = controller.get()
        assertTrue(ActivityStack.getInstance().getActivities().contains(screen))

        onMain { screen.showRationaleAndRequest(7, listOf(android.Manifest.permission.CAMERA)) }
        val dialog = onMain { ShadowDialog.getLatestDialog() as AlertDialog }
        assertTrue(onMain { dialog.isShowing })
        onMain { dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        // The click may post further work. Waiting for idle, then running an empty block on the
        // main thread, lets that work run before cancelled is read.
        InstrumentationRegistry.getInstrumentation().waitForIdleSync()
        onMain { }
        assertTrue(screen.cancelled)

        onMain { controller.pause().stop().destroy() }
        assertFalse(ActivityStack.getInstance().getActivities().contains(screen))
    }
}
