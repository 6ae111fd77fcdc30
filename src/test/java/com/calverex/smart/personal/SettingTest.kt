package com.calverex.smart.personal

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.content.DialogInterface
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyScreensTest.WholeHousePack
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.personal.setting.plug.activity.DiyHomeModeActivity
import com.calverex.smart.personal.setting.plug.activity.MoreFeaturesActivity
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.StorageUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** setting: the settings list from its asset, its cells doing what they say (sound, the account's unit, cache clearing, logout); setting_diy_home_mode's switch row. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class SettingTest {

    /**
     * Polls on the test thread every 20 ms for up to 15 seconds and fails with the description
     * when time runs out. It never advances Robolectric's clock, so work posted with a delay needs
     * an explicit idleFor before waiting, as the cache and pad tests do.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            // The time is checked only after a failed condition, so a condition that already holds
            // passes even when the deadline has gone.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Recorded starts are cleared first, so nextStartedActivity returns the activity this route
     * started and not one left over from an earlier step.
     */
    private fun SmartProgram.open(route: String): Activity = onMain {
        shadowOf(app).clearNextStartedActivities()
        // A plain activity is enough as the router's context; it is only used to start the target.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, route))
        // A route that resolves to nothing fails here with the route named, instead of failing
        // later on a null intent.
        val intent = shadowOf(app).nextStartedActivity ?: error("$route started nothing")
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Only children the RecyclerView has laid out are read, so a row below the visible height is
     * missing. Rows without a String cell-type tag are dropped, and if two rows share a tag, toMap
     * keeps the later one.
     */
    private fun SmartProgram.rows(page: Activity): Map<String, View> = onMain {
        // The double-bang makes a page without this list fail at once, instead of returning an
        // empty map that waitFor would poll until it times out.
        val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            (row.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) as? String)?.let { it to row }
        }.toMap()
    }

    /**
     * Searches depth-first, the row itself included, and returns the first CompoundButton found; a
     * row without one throws on the double-bang.
     */
    private fun switchOf(row: View): CompoundButton {
        fun find(v: View): CompoundButton? = v as? CompoundButton
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(row)!!
    }

    /**
     * Reads the row's subtitle text on the main thread and throws if the row has no subtitle view.
     */
    private fun SmartProgram.subtitle(row: View) =
        onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString() }

    /**
     * The cache service keeps the directories it walks from its first use, and services outlive a
     * test's Application: drop it, so this Application gets its own, as at the program's start.
     */
    private fun cacheServiceMadeForThisApp() {
        // The field is private, so it is opened by reflection. The map is keyed by the interface's
        // class name, the same name the tests pass to findServiceByInterface.
        @Suppress("UNCHECKED_CAST")
        val services = MicroServiceManager::class.java.getDeclaredField("services").apply { isAccessible = true }
            .get(MicroServiceManager.getInstance()) as MutableMap<String, Any>
        services.remove(ClearCacheService::class.java.name)
    }

    @Test
    fun soundIsKeptTheCacheIsClearedAndLogoutEndsTheSessionOnTheCloud() {
        SmartProgram().use { p ->
            cacheServiceMadeForThisApp()
            p.login("user-setting")
            // 2 × 1024 × 1024 bytes is written into the deletable cache directory, which is what
            // the cache row later shows as "2.00M".
            val cached = File(StorageUtil.getThingDeletableCacheDirectory(), "clip.bin").apply { writeBytes(ByteArray(2 * 1024 * 1024)) }
            // The cloud's unit for this account is set before the page opens, so the unit row's
            // first request already sees it.
            p.cloud.userTempUnits["user-setting"] = 2
            val page = p.open("setting")
            // The logout row is waited for because the list fills after the page is built; the
            // other rows are read once it is there.
            waitFor("the logout row") { "personal_setting_logout" in p.rows(page) }
            // The unit row shows the account's unit as the cloud keeps it.
            waitFor("the account's unit") { p.rows(page)["personal_setting_unit"]?.let { p.subtitle(it) } == "\u2109" }
            assertTrue(p.rows(page).keys.containsAll(listOf("personal_setting_sound", "personal_setting_account_info")))
            // The language debug row is made with the page and always hidden.
            assertFalse("personal_setting_language" in p.rows(page))

            // Setting isChecked fires the row's change listener on the main thread, and the
            // preference read straight after expects the value to be written by the time the call
            // returns.
            p.onMain { switchOf(p.rows(page).getValue("personal_setting_sound")).isChecked = true }
            assertTrue(PreferencesUtil.getBoolean("setting_voice_state", false))

            // 2,097,152 bytes is shown as "2.00M", so the size is given in binary megabytes with
            // two decimals.
            assertEquals("2.00M", p.subtitle(p.rows(page).getValue("personal_setting_cache")))
            // The click starts the clearing, which the test then waits for by watching the file it
            // wrote disappear.
            p.onMain { p.rows(page).getValue("personal_setting_cache").performClick() }
            waitFor("the cache cleared") { !cached.exists() }
            // Advancing the main looper's clock by 900 ms lets the delayed size refresh run;
            // without it the subtitle would keep the old size and the wait below would time out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
            waitFor("the size shown again") { p.subtitle(p.rows(page).getValue("personal_setting_cache")) == "0KB" }
            assertEquals("Cache cleared", p.onMain { ShadowToast.getTextOfLatestToast() })

            // Logout first asks for confirmation; nothing reaches the cloud until the dialog's
            // positive button is pressed.
            p.onMain { p.rows(page).getValue("personal_setting_logout").performClick() }
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            assertEquals("Log out of this account?", p.onMain { shadowOf(dialog).message.toString() })
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The session map's values are user ids, so the session has ended once none of them
            // names this account.
            waitFor("the session ended on the cloud") { "user-setting" !in p.cloud.sessions.values }
            waitFor("the settings page closed") { p.onMain { page.isFinishing } }
        }
    }

    /** The DIY page's switch row, from the account's settings on the cloud: turned on, confirmed, saved on the cloud. */
    @Test
    fun theDiyHomeModePagesSwitchRowTurnsTheModeOn() {
        SmartProgram().use { p ->
            p.cloud.userConfigs["user-diy"] = mutableMapOf("whole_home_mode" to "0")
            p.login("user-diy")
            val page = p.open("setting_diy_home_mode")
            // The route's target class is checked by simple name, which makes a redirect to some
            // other page fail here.
            assertEquals("DiyHomeModeActivity", page.javaClass.simpleName)
            assertEquals("Smart home mode", p.onMain { page.title.toString() })
            waitFor("the switch row") { "personal_diyhome_mode_switch" in p.rows(page) }
            val row = p.rows(page).getValue("personal_diyhome_mode_switch")
            assertEquals("DIY home mode", p.onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_title)!!.text.toString() })
            val switch = switchOf(row)
            assertFalse(p.onMain { switch.isChecked })
            // The click does not change the mode straight away; it first opens a confirmation
            // dialog.
            p.onMain { switch.performClick() }
            // ThingCommonDialog is not an AlertDialog, so its OK button is found by text in the
            // window's views instead of through getButton.
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as com.calverex.smart.widget.common.dialog.ThingCommonDialog }
            // Searches depth-first for a TextView whose text is exactly "OK"; a dialog without one
            // leaves null, and the double-bang at the click fails.
            fun button(v: View): TextView? = (v as? TextView)?.takeIf { it.text.toString() == "OK" }
                ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
            p.onMain { button(dialog.window!!.decorView)!!.performClick() }
            waitFor("the mode saved on the cloud") { p.cloud.userConfigs["user-diy"]?.get("whole_home_mode") == "1" }
            waitFor("the dialog closed") { p.onMain { !dialog.isShowing } }
            // The switch reads checked only after the save and the dialog's closing have been
            // waited for.
            assertTrue(p.onMain { switch.isChecked })
        }
    }

    /** A rule the app keeps for the current home that is keyed by its property code alone (no entrance id) lets the DIY page open. */
    @Test
    fun theDiyHomeModePageOpensWhenAKeptRuleOfTheHomeHasNoEntranceId() {
        SmartProgram().use { p ->
            p.login("user-diy-rule")
            // A home exists only on the cloud until the family service is switched to it; after
            // the switch, its id is the current home that the kept rule is looked up under.
            val home = p.cloud.addHome("user-diy-rule", "Home")
            val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
            p.onMain { family.shiftCurrentFamily(home.homeId, "Home") }
            // The rule is stored under a key made of the fixed prefix and the home id; its JSON
            // gives a type and a property code with no entrance id.
            PreferencesUtil.set("BUSINESS_CONTROL_ENTRANCE_SP${home.homeId}",
                """[{"entranceType":1,"entrancePropertyCode":"diy_home","show":false}]""")
            // The page is opened only after the rule is stored, so the page's check sees the rule.
            val page = p.open("setting_diy_home_mode")
            assertEquals("DiyHomeModeActivity", page.javaClass.simpleName)
            waitFor("the switch row") { "personal_diyhome_mode_switch" in p.rows(page) }
        }
    }

    @Test
    fun thePadRowStoredOnIsTurnedOffAndTheAppStartsAgain() {
        SmartProgram().use { p ->
            p.login("user-pad")
            // Pad style is stored as on before the settings page is built, so the pad row is
            // listed and its switch starts checked.
            ThingSecurityPreferenceGlobalUtil.set("app_ui_style_pad", true)
            val page = p.open("setting")
            waitFor("the pad row") { "personal_setting_pad" in p.rows(page) }
            p.onMain {
                // Recorded starts are cleared inside the same main-thread block, so the only start
                // left is the one the switch triggers.
                shadowOf(p.app).clearNextStartedActivities()
                switchOf(p.rows(page).getValue("personal_setting_pad")).isChecked = false
            }
            // The stored style changes as the switch flips, before any restart happens.
            assertFalse(ThingSecurityPreferenceGlobalUtil.getBoolean("app_ui_style_pad"))
            // The restart is posted with a delay, so the clock is moved 1100 ms forward before the
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
            // The app starting again shows up as the splash activity being the next activity
            // started.
            assertEquals("com.braderix.xuser.ui.activity.YRSplashActivity",
                p.onMain { shadowOf(p.app).nextStartedActivity?.component?.className })
        }
    }

    @Test
    fun darkModePickedOnItsPageAndConfirmedBecomesTheAppsMode() {
        SmartProgram().use { p ->
            p.login("user-dark")
            val settings = p.open("setting")
            waitFor("the dark mode row") { "personal_setting_night_mode" in p.rows(settings) }
            // The row's subtitle gives the mode in effect before anything is picked.
            assertEquals("Off", p.subtitle(p.rows(settings).getValue("personal_setting_night_mode")))
            // The page is cast to BaseActivity so its toolBar can be read later to find the Save
            // action.
            val page = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                p.rows(settings).getValue("personal_setting_night_mode").performClick()
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the dark mode row started nothing")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get() as BaseActivity
            }
            // Only children that contain the select mark are choices; other children of the list
            // are skipped.
            fun rows(): List<View> = p.onMain {
                val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.recycler_dark_mode)!!
                (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(com.calverex.smart.personal.setting.plug.R.id.iv_select) != null }
            }
            // Each choice is reported as its title paired with whether its select mark is visible
            // on screen.
            fun choices() = p.onMain {
                rows().map { it.findViewById<TextView>(com.calverex.smart.personal.setting.plug.R.id.menu_list_title)!!.text.toString() to
                    it.findViewById<View>(com.calverex.smart.personal.setting.plug.R.id.iv_select)!!.isShown }
            }
            try {
                // The wait expects exactly two choices in this order, with only the first marked.
                waitFor("the light and dark choices") { choices() == listOf("Light mode" to true, "Dark mode" to false) }
                // The click picks the second choice; the waits compare the whole list, so a mark
                // left on the first choice also fails.
                p.onMain { rows()[1].performClick() }
                waitFor("dark checked") { choices() == listOf("Light mode" to false, "Dark mode" to true) }

                p.onMain {
                    val toolbar = page.toolBar
                    (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { (it as? TextView)?.text == "Save" }.performClick()
                }
                val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
                assertEquals("The app changes its look now. Continue?", p.onMain { shadowOf(dialog).message.toString() })
                // The app's mode is still the old one while the dialog is up, so picking a choice
                // and pressing Save change nothing until the user confirms.
                assertEquals(2, ThingTheme.getAppUiMode())
                // A new default night mode recreates every AppCompat page still registered, and pages of
                // earlier tests (their windows already closed) stay registered in this JVM: forget them all.
                p.onMain {
                    (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
                        .get(null) as MutableCollection<*>).clear()
                }
                p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
                // Confirming is asynchronous, so the new mode is waited for rather than read
                // straight away.
                waitFor("dark mode kept") { ThingTheme.getAppUiMode() == 1 }
            } finally {
                // setDefaultNightMode ignores MODE_NIGHT_UNSPECIFIED: put the JVM-wide default back as it was.
                p.onMain {
                    AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
                        .setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
                }
            }
        }
    }

    /**
     * The settings row opens the DIY page; there (the whole-house pack) the pay button offers the professional
     * mode the account has not paid for and opens the pay page the cloud names; the account stays unpaid.
     */
    @Test
    fun theDiyRowOpensThePageWhosePayButtonOpensThePayPageOfTheUnpaidMode() {
        // The WholeHousePack flags are static and outlive this test, so the finally block puts
        // them back even when an assertion fails.
        try {
            WholeHousePack.open_diyHome = true
            WholeHousePack.diyHomeMode = "2"
            SmartProgram().use { p ->
                p.cloud.userConfigs["user-diy-pay"] = mutableMapOf("whole_home_mode" to "1")
                p.login("user-diy-pay")
                val settings = p.open("setting")
                // The DIY row is listed only with the pack flags set above.
                waitFor("the DIY row") { "personal_setting_diyhome_switch" in p.rows(settings) }
                val row = p.rows(settings).getValue("personal_setting_diyhome_switch")
                assertEquals("Smart home mode", p.onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_title)!!.text.toString() })
                val page = p.onMain {
                    shadowOf(p.app).clearNextStartedActivities()
                    row.performClick()
                    val intent = shadowOf(p.app).nextStartedActivity ?: error("the DIY row started nothing")
                    assertEquals(DiyHomeModeActivity::class.java.name, intent.component!!.className)
                    // The controller is kept rather than the activity, so the page can be paused
                    // and resumed later; page.get() gives the activity when needed.
                    Robolectric.buildActivity(DiyHomeModeActivity::class.java, intent).setup()
                }
                // The red dot is checked as off once the DIY page has been opened from the row.
                assertFalse(PersonalCore.isDiyHomeRedDotShow())
                waitFor("the pay button") { "personal_diyhome_pay_button" in p.rows(page.get()) }
                // The button is looked up again on every call, because the list can rebind its
                // rows when the page resumes.
                fun pay() = p.rows(page.get()).getValue("personal_diyhome_pay_button")
                    .findViewById<TextView>(com.calverex.smart.personal.setting.plug.R.id.btn)!!
                assertEquals("Get Pro mode", p.onMain { pay().text.toString() })
                val web = p.onMain {
                    // Recorded starts are cleared first, so the intent read next is the one the
                    // pay button started.
                    shadowOf(p.app).clearNextStartedActivities()
                    pay().performClick()
                    shadowOf(p.app).nextStartedActivity ?: error("the pay button started nothing")
                }
                // The web container opens it, or first asks on its intercept page when the host is off its allow list.
                assertEquals(p.cloud.baseUrl.removeSuffix("/") + "/whole_home/pro_mode",
                    web.getStringExtra("Uri") ?: web.getStringExtra("interceptUrl"))
                // Back on the page: the cloud still answers unpaid, so the mode stays the unpaid one.
                p.onMain { page.pause().resume() }
                // The same label after resuming shows that the page asked again and still found
                // the account unpaid.
                assertEquals("Get Pro mode", p.onMain { pay().text.toString() })
                // The mode is checked both through PersonalCore and through the whole-house
                // service, and both must report the unpaid mode.
                assertFalse(PersonalCore.isPaid())
                assertFalse(MicroServiceManager.getInstance()
                    .findServiceByInterface<AbsWholeHouseService>(AbsWholeHouseService::class.java.name).isWholeHouseProMode)
            }
        } finally {
            // These resets run whether or not the test passed, so the next test sees the DIY flag
            // off and an empty mode.
            WholeHousePack.open_diyHome = false
            WholeHousePack.diyHomeMode = ""
        }
    }

    /** The settings list's "More features" row opens its page, listed from its own asset. */
    @Test
    fun theMoreFeaturesRowOpensItsPage() {
        SmartProgram().use { p ->
            p.login("user-more")
            // Like the other tests, it waits for the row because the settings list fills after the
            // page is built.
            val settings = p.open("setting")
            waitFor("the more features row") { "personal_setting_more_features" in p.rows(settings) }
            val row = p.rows(settings).getValue("personal_setting_more_features")
            assertEquals("More features", p.onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_title)!!.text.toString() })
            val page = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                row.performClick()
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the more features row started nothing")
                // The started class is checked before the page is built, so a route to some other
                // page fails with a clear mismatch.
                assertEquals(MoreFeaturesActivity::class.java.name, intent.component!!.className)
                Robolectric.buildActivity(MoreFeaturesActivity::class.java, intent).setup().get()
            }
            assertEquals("More features", p.onMain { page.title.toString() })
            // A non-null adapter shows that the page set up its list; the rows themselves are not
            // read here.
            assertTrue(p.onMain { page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.recycler_view)!!.adapter != null })
        }
    }
}
