package com.mivizo.quickui

import android.widget.TextView
import com.mivizo.business.testsupport.CloudProgram
import com.mivizo.quickui.awesomefont.FontViewPumpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** yrcx://yrwidget/setfontstyle puts the given font on the text of the screens shown. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRWidgetFontTest {

    @Test
    fun setFontStyleAppliesTheFontToShownText() {
        CloudProgram.startProgram()
        val answer = CloudProgram.request("yrcx://yrwidget/setfontstyle", mapOf("fontAssetsPath" to "fonts/Avenir.ttc"))
        assertEquals(1000, answer.code)
        // Here responsed is a map, not a JSON string as in the yrbusiness answers.
        assertEquals(mapOf("result" to true), answer.responsed)
        assertEquals("fonts/Avenir.ttc", FontViewPumpHelper.fontAssetsPath)
        // JUnit's assertNotNull returns nothing, so the typeface is read again after the check.
        val font = assertNotNull(FontViewPumpHelper.typeface).let { FontViewPumpHelper.typeface!! }

        // In INSTRUMENTATION_TEST mode activities are built on the main thread, hence onMain.
        val activity = CloudProgram.onMain {
            org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get().also {
                it.setContentView(TextView(it).apply { text = "hello" })
            }
        }
        CloudProgram.onMain { FontViewPumpHelper.applyTo(activity) }
        val label = CloudProgram.onMain {
            (activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView)
        }
        // assertSame requires the same instance, not merely an equal font.
        assertSame(font, label.typeface)
    }

    @Test
    fun anUnknownWidgetFunctionIsRefused() {
        CloudProgram.startProgram()
        assertEquals(1001, CloudProgram.request("yrcx://yrwidget/nosuch").code)
    }
}
