/*
 * Checks the language debug pages reached through UrlRouter. multilingual_debug lists English,
 * Deutsch and Français and marks the chosen one, and the update pages show the strings kept in
 * Constant.getDebugService().updateStringResource. Each page is built from the intent popped off
 * the application's started-activity queue, with its class loaded by name. A pick is followed
 * through the cloud's userLanguages, the app's locale and a restart intent carrying
 * FLAG_ACTIVITY_CLEAR_TASK. The developer test drives the header tip's clickable span and reads
 * back the saved_language_locale storage key.
 */
package com.calverex.smart.multilingual

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.multilingual.utils.Constant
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

/**
 * multilingual_debug: the languages the app offers listed; a pick becomes the app language the account reports to the cloud, the app's locale, and the app starts again.
 * lang_update_resource: the downloaded string updates, one row a language; a row opens specific_lang_resource, its strings.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class MultilingualTest {

    /**
     * Picking Français sends fr_FR to the cloud for user-lang, checks that row, sets the app
     * locale to France and restarts the app from its splash activity.
     */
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
                // Each row gives its language name and whether its check image is shown; isShown
                // is also false when a parent is hidden.
                rows().map { it.findViewById<TextView>(R.id.tv_lang_name)!!.text.toString() to it.findViewById<android.view.View>(R.id.iv_lang_check)!!.isShown }
            }
            assertEquals("Language debug mode", p.onMain { page.title.toString() })
            // No row is checked before a pick.
            assertEquals(listOf("English" to false, "Deutsch" to false, "Français" to false), shown())

            // Row 2 is Français, the rows being English, Deutsch, Français in that order.
            p.onMain { rows()[2].performClick() }
            // One deadline covers both waits below, the cloud report and the restart.
            val end = System.currentTimeMillis() + 15000
            // The cloud's record is polled because the report can reach it after the click
            // returns.
            while (p.cloud.userLanguages["user-lang"] != "fr_FR") {
                check(System.currentTimeMillis() < end) { "timed out; the cloud keeps ${p.cloud.userLanguages}" }
                Thread.sleep(20)
            }
            assertEquals(listOf("English" to false, "Deutsch" to false, "Français" to true), shown())
            // The language is given to the app, which starts again from its launcher.
            var restart: Intent? = null
            while (restart == null) {
                check(System.currentTimeMillis() < end) { "the app did not start again" }
                // Intents are popped one at a time, and only one with FLAG_ACTIVITY_CLEAR_TASK
                // ends the loop; others are dropped.
                restart = p.onMain { shadowOf(p.app).nextStartedActivity }?.takeIf { it.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 }
                Thread.sleep(20)
            }
            assertEquals("com.braderix.xuser.ui.activity.YRSplashActivity", restart?.component?.className)
            // locales[0] is the first locale of the app resources' configuration, which must now
            // be France.
            assertEquals(Locale.FRANCE, p.onMain { p.app.resources.configuration.locales[0] })
            p.onMain { page.finish() }
        }
    }

    /**
     * With enableLangDebug set to 1 in the user's extras and a language saved, the header tip ends
     * in a Back to release span whose click clears saved_language_locale.
     */
    @Test
    fun aDeveloperLeavesTheDebugModeFromTheHeadersTip() {
        SmartProgram().use { p ->
            p.login("user-lang-dev")
            // The extras are set on the signed-in user held by the user plugin, before the page is
            // opened.
            com.calverex.sdk.core.PluginManager.service(com.calverex.smart.interior.api.IThingUserPlugin::class.java)
                .userInstance.user.extras = hashMapOf<String, Any>("enableLangDebug" to 1)
            // The saved value has the form name&&language&&country.
            com.calverex.smart.android.base.database.StorageHelper.setStringValue("saved_language_locale", "Français&&fr&&FR")
            val page = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity::class.java).setup().get(), "multilingual_debug"))
                val intent = shadowOf(p.app).nextStartedActivity ?: error("multilingual_debug started nothing")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            // the header's tip ends with its tappable "Back to release"
            p.onMain {
                val tip = page.findViewById<RecyclerView>(R.id.rv_multi_lang)!!.getChildAt(0).findViewById<TextView>(R.id.tv_tips)!!
                // The text must be Spanned so its ClickableSpan can be found; single() requires
                // exactly one span.
                val text = tip.text as android.text.Spanned
                assertEquals(page.getString(R.string.thing_debug_language_tips) + "Back to release", text.toString())
                // onClick is called directly with the tip view, with no touch event.
                text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java).single().onClick(tip)
            }
            // The default - tells a missing key apart from one written empty, and empty is what
            // the click must leave.
            assertEquals("", com.calverex.smart.android.base.database.StorageHelper.getStringValue("saved_language_locale", "-"))
            p.onMain { page.finish() }
        }
    }

    /**
     * Routing with the application as context must still start LanguageDebugActivity; only the
     * intent is checked, with no login and no page built.
     */
    @Test
    fun theLanguagePageOpensFromTheApplicationContext() {
        SmartProgram().use { p ->
            val intent = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                UrlRouter.execute(UrlRouter.makeBuilder(p.app, "multilingual_debug"))
                shadowOf(p.app).nextStartedActivity
            }
            assertEquals("com.calverex.smart.multilingual.activity.LanguageDebugActivity", intent?.component?.className)
        }
    }

    /**
     * Two German strings in updateStringResource show as one row, Deutsch with count 2, and
     * opening that row lists both key and text pairs.
     */
    @Test
    fun theUpdatedStringsAreListedByLanguageAndOpenOneLanguagesStrings() {
        SmartProgram().use { p ->
            p.login("user-lang-res")
            // What the string-update download keeps (language code -> key -> text); nothing in the app starts it.
            Constant.getDebugService().updateStringResource["de"] = linkedMapOf("thing_alert_confirm" to "Bestätigen", "got_it" to "Verstanden")
            // Pops the next started intent and builds that activity; the error names what should
            // have started it.
            fun started(what: String): Activity = p.onMain {
                val intent = shadowOf(p.app).nextStartedActivity ?: error("$what started nothing")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            // Polls until the recycler has rows or 15 seconds pass, then returns what is shown,
            // even an empty list, so the caller's assertion reports the failure.
            fun rows(page: Activity, list: Int): List<Pair<String, String>> {
                val end = System.currentTimeMillis() + 15000
                while (true) {
                    val shown = p.onMain {
                        val rv = page.findViewById<RecyclerView>(list)!!
                        (0 until rv.childCount).map { rv.getChildAt(it) }.map {
                            // Each row is title and subtitle: language name and string count on
                            // the updates page, key and text on the strings page.
                            it.findViewById<TextView>(R.id.menu_list_title)!!.text.toString() to
                                it.findViewById<TextView>(com.calverex.smart.uiadapter.R.id.menu_list_sub_title)!!.text.toString()
                        }
                    }
                    if (shown.isNotEmpty() || System.currentTimeMillis() > end) return shown
                    Thread.sleep(20)
                }
            }
            // The language debug page (whose language list names the rows) opens the update page, as after a download.
            p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity::class.java).setup().get(), "multilingual_debug"))
            }
            val debug = started("multilingual_debug")
            // lang_update_resource is routed with the debug page as its context.
            p.onMain { UrlRouter.execute(UrlRouter.makeBuilder(debug, "lang_update_resource")) }
            val updates = started("lang_update_resource")
            // The page is matched by simple class name only.
            assertEquals("ChageTermsActivity", updates.javaClass.simpleName)
            assertEquals("View updated strings", p.onMain { updates.title.toString() })
            assertEquals(listOf("Deutsch" to "2"), rows(updates, R.id.rv_chage_terms))

            p.onMain { updates.findViewById<RecyclerView>(R.id.rv_chage_terms)!!.getChildAt(0).performClick() }
            val strings = started("the Deutsch row")
            assertEquals("SpecificLangChangeActivity", strings.javaClass.simpleName)
            // The strings page title joins the language name and the string count with a hyphen.
            assertEquals("Deutsch-2", p.onMain { strings.title.toString() })
            // linkedMapOf keeps insertion order, and the rows must follow it.
            assertEquals(listOf("thing_alert_confirm" to "Bestätigen", "got_it" to "Verstanden"), rows(strings, R.id.rv_specific_lang))
            // The three pages are finished from the top of the stack down.
            p.onMain { listOf(strings, updates, debug).forEach { it.finish() } }
        }
    }
}
