package com.calverex.smart.multilingual

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.setting.plug.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.util.Locale

/** multilingual_debug: the languages the app offers listed; a pick becomes the app language the account reports to the cloud, the app's locale, and the app starts again. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class MultilingualTest {

    @Test
    fun aLanguagePickedIsReportedAsTheAppLanguage() {
        SmartProgram().use { p ->
            p.login("user-lang")
            val page = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                UrlRouter.execute(UrlRouter.makeBuilder(host, "multilingual_debug"))
                val intent = shadowOf(p.app).nextStartedActivity ?: error("multilingual_debug started nothing")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            fun rows() = p.onMain {
                val list = page.findViewById<RecyclerView>(R.id.rv_multi_lang)!!
                (0 until list.childCount).map { list.getChildAt(it) }
            }
            fun shown() = p.onMain {
                rows().map { it.findViewById<TextView>(R.id.tv_lang_name)!!.text.toString() to it.findViewById<android.view.View>(R.id.iv_lang_check)!!.isShown }
            }
            assertEquals("Language debug mode", p.onMain { page.title.toString() })
            assertEquals(listOf("English" to false, "Deutsch" to false, "Français" to false), shown())

            p.onMain { rows()[2].performClick() }
            val end = System.currentTimeMillis() + 15000
            while (p.cloud.userLanguages["user-lang"] != "fr_FR") {
                check(System.currentTimeMillis() < end) { "timed out; the cloud keeps ${p.cloud.userLanguages}" }
                Thread.sleep(20)
            }
            assertEquals(listOf("English" to false, "Deutsch" to false, "Français" to true), shown())
            // The language is given to the app, which starts again from its launcher.
            var restart: Intent? = null
            while (restart == null) {
                check(System.currentTimeMillis() < end) { "the app did not start again" }
                restart = p.onMain { shadowOf(p.app).nextStartedActivity }?.takeIf { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
                Thread.sleep(20)
            }
            assertEquals("com.braderix.xuser.ui.activity.YRSplashActivity", restart?.component?.className)
            assertEquals(Locale.FRANCE, p.onMain { p.app.resources.configuration.locales[0] })
            p.onMain { page.finish() }
        }
    }
}
