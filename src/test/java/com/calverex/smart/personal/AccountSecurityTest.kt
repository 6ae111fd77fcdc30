/*
 * Drives the account-and-safety pages of the running program under Robolectric and checks both the
 * screens and what the program's cloud, reached as p.cloud, records. Each test builds a
 * SmartProgram, seeds the cloud's maps for one user and signs in. It then opens a page through
 * UrlRouter and turns the Intent that route starts into a real activity. Pages are read through
 * rows and devices, which key list children by cell-type tag or by a name text. Every wait goes
 * through waitFor, which polls from the test thread while the main looper runs on its own thread
 * in this looper mode. Some tests reset the shared MultiTerminalDataManager data or the
 * GesturePack flag before or after use.
 */
package com.calverex.smart.personal

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.account.security.plug.manager.MultiTerminalDataManager
import com.calverex.smart.personal.setting.plug.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** account_and_safety: the account's rows from the asset, its user code copied; the password row's route, or its bind-email dialog without an email; delete account's web page; the social account it signed up with; the voice platforms it authorized; a linked cloud app unlinked; the signed-in devices listed from the cloud; another device logged out after the password is verified, a wrong one refused. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class AccountSecurityTest {

    /**
     * Polls the condition every 20 ms for at most 15 seconds and then fails with an
     * IllegalStateException naming what was awaited. Because the main looper has its own thread
     * here, sleeping on the test thread lets the page and its cloud calls keep running.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            // The deadline is checked only after the condition has come back false, so a condition
            // that is already true returns at once.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Opens a route from a host page as the cells do; the page it starts. */
    private fun SmartProgram.open(route: String, bundle: Bundle? = null, from: Activity? = null): Activity = onMain {
        // Clears the queue of started intents first, so nextStartedActivity below returns the page
        // this route started and not one left from an earlier step.
        shadowOf(app).clearNextStartedActivities()
        // Without a from page, the route runs from a fresh bare Activity. Passing one lets one
        // page start the next, as the logout page is started from the devices page.
        val host = from ?: Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, route, bundle ?: Bundle()))
        // A route that starts no activity fails here with the route's name, rather than later with
        // a null.
        val intent = shadowOf(app).nextStartedActivity ?: error("$route started nothing")
        // The started component's class is loaded by name and taken through setup with the same
        // Intent, so the page sees the extras the router put on it.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /**
     * Maps each laid-out list child to the cell type tagged on it. Children without a String tag
     * are dropped, and of two rows with one type only the later is kept. Only children the
     * RecyclerView has laid out are seen, which is why the class asks for a screen 2000dp tall.
     */
    private fun SmartProgram.rows(page: Activity): Map<String, View> = onMain {
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            (row.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) as? String)?.let { it to row }
        }.toMap()
    }

    /** The device names the signed-in devices list shows, with their rows. */
    private fun SmartProgram.devices(page: Activity, nameId: Int): Map<String, View> = onMain {
        // Keys rows by the text of the view that nameId names, so the same helper reads the
        // devices page (tv_title_delegate) and the logout page (tv_device). Rows lacking that view
        // are skipped, and equal names collapse into one entry.
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            row.findViewById<TextView>(nameId)?.let { it.text.toString() to row }
        }.toMap()
    }

    @Test
    fun theAccountsRowsAreListedAndAnotherDeviceIsLoggedOutWithThePassword() {
        // The device data in MultiTerminalDataManager is cleared before the sign-in, so the lists
        // below come from this test's cloud. use closes the program when the block ends, even
        // after a failed assertion.
        SmartProgram().use { p ->
            MultiTerminalDataManager.clearData()
            p.cloud.userEmails["user-sec"] = "owner@example.com"
            p.cloud.userCodes["user-sec"] = "k3y9q"
            p.login("user-sec")
            // addSession returns the key the tablet's session is stored under in p.cloud.sessions,
            // and that key is checked at the end. The sign-in adds a session of its own, so the
            // user now has two.
            val tablet = p.cloud.addSession("user-sec", "tablet-1", "Tablet X", "Android 14")
            val page = p.open("account_and_safety")
            // Waits for the multi-terminal row and only then reads all rows once, because the rows
            // are filled in after the page starts.
            waitFor("the account's rows") { "personal_account_security_multi_terminal_login" in p.rows(page) }
            val rows = p.rows(page)
            // An email is bound: its row, not the bind-email one (no phone and no country service: no phone rows).
            assertTrue(rows.keys.toString(), rows.keys.containsAll(listOf("personal_account_security_email",
                "personal_account_security_password", "personal_account_security_close")))
            assertFalse("personal_account_security_bind_email" in rows || "personal_account_security_mobile" in rows)
            // The account's user code, copied on a long press.
            val code = p.onMain { rows.getValue("personal_account_security_user_code").findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!! }
            // The user code seeded on the cloud is shown as the row's subtitle.
            assertEquals("k3y9q", p.onMain { code.text.toString() })
            p.onMain { code.performLongClick() }
            // After the long press, the clipboard's first item holds the same code.
            assertEquals("k3y9q", p.onMain { p.app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString() })

            // The row starts the devices page itself rather than through open, so its Intent is
            // taken from the queue and built the way open does it.
            p.onMain { rows.getValue("personal_account_security_multi_terminal_login").performClick() }
            val devices = p.onMain {
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the signed-in devices page was not started")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            // Waits until exactly two rows are listed: the tablet and the session that the sign-in
            // made.
            waitFor("both devices listed") { "Tablet X" in p.devices(devices, R.id.tv_title_delegate) && p.devices(devices, R.id.tv_title_delegate).size == 2 }

            // The verify page hands the account's password to the logout page.
            val passwd = p.cloud.accounts.getValue("user-sec").passwd
            // The devices page is passed as from, so the route starts from it, and the account's
            // real password goes under the key password.
            val logout = p.open("multi_terminal_logout", Bundle().apply { putString("password", passwd) }, devices)
            // The logout page first gets a logout code from the cloud. The list is touched only
            // once that code exists and the tablet is shown.
            waitFor("the logout code and the list") { p.cloud.logoutCodes["user-sec"] != null && "Tablet X" in p.devices(logout, R.id.tv_device) }
            // Tapping the tablet's remove icon opens a confirm dialog, and its positive button
            // sends the logout.
            p.onMain { p.devices(logout, R.id.tv_device).getValue("Tablet X").findViewById<View>(R.id.iv_remove)!!.performClick() }
            p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // in on the sessions map checks its keys, so this waits until the tablet's session key
            // is gone on the cloud.
            waitFor("the tablet's session ended on the cloud") { tablet !in p.cloud.sessions }
            waitFor("the tablet gone from the list") { "Tablet X" !in p.devices(logout, R.id.tv_device) }
            // sessions maps session keys to user ids, so a value still equal to user-sec shows
            // that this device's own session was kept.
            assertTrue("user-sec" in p.cloud.sessions.values)
        }
    }

    /**
     * The logout page is opened with a wrong password and no from page. The cloud's refusal is
     * shown as a dialog, no logout code is issued and both sessions stay.
     */
    @Test
    fun aWrongPasswordIsRefusedAndNoLogoutCodeIsIssued() {
        SmartProgram().use { p ->
            MultiTerminalDataManager.clearData()
            p.login("user-wrong")
            p.cloud.addSession("user-wrong", "tablet-2", "Tablet Y", "Android 14")
            val logout = p.open("multi_terminal_logout", Bundle().apply { putString("password", "not-the-password") })
            // Polls the latest dialog's message. as? keeps the wait going while no AlertDialog is
            // up yet.
            waitFor("the cloud's refusal shown") {
                p.onMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { shadowOf(it).message } }?.toString() == "password wrong"
            }
            waitFor("the devices still listed") { "Tablet Y" in p.devices(logout, R.id.tv_device) }
            assertNull(p.cloud.logoutCodes["user-wrong"])
            // Two sessions: the one the sign-in made and the tablet's.
            assertEquals(2, p.cloud.sessions.values.count { it == "user-wrong" })
        }
    }

    /** The routes the program has no page for, as its start logs them (target and parameters). */
    private fun unservedRoutes() = ShadowLog.getLogsForTag("router not implement").map { it.msg }

    /** The password pages are the cloud's Flutter pages, in no file of the app: the row asks for the change-password route. */
    @Test
    fun thePasswordRowAsksForTheChangePasswordPage() {
        // An email is bound here, so a tap on the password row goes straight to its route. That
        // route has no page in the app, so the test reads the router's not-implemented log for it.
        SmartProgram().use { p ->
            p.cloud.userEmails["user-pw"] = "pw@example.com"
            p.login("user-pw")
            val page = p.open("account_and_safety")
            waitFor("the password row") { "personal_account_security_password" in p.rows(page) }
            p.onMain { p.rows(page).getValue("personal_account_security_password").performClick() }
            // The logged entry starts with modifyPassword and carries viewType=2 among its
            // parameters.
            waitFor("the change-password route") { unservedRoutes().any { it.startsWith("modifyPassword") && "viewType=2" in it } }
        }
    }

    /** No email and no phone: the password row asks to bind an email first, and "Bind now" asks for the binding route. */
    @Test
    fun withoutAnEmailThePasswordRowAsksToBindOneFirst() {
        // No email is seeded for this user, so the bind-email row is listed and the password row
        // shows a dialog instead of routing.
        SmartProgram().use { p ->
            p.login("user-noemail")
            val page = p.open("account_and_safety")
            waitFor("the password and bind-email rows") { p.rows(page).keys.containsAll(listOf("personal_account_security_password", "personal_account_security_bind_email")) }
            p.onMain { p.rows(page).getValue("personal_account_security_password").performClick() }
            // The dialog is read right after the click without a wait, so the code expects the
            // click to show it at once.
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            assertEquals("Bind an email first", p.onMain { shadowOf(dialog).title.toString() })
            assertEquals("Your account has no email bound. Bind one to change the password.", p.onMain { shadowOf(dialog).message.toString() })
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The positive button logs the completeInformation route with viewType=3 and an email
            // parameter.
            waitFor("the bind-email route") { unservedRoutes().any { it.startsWith("completeInformation") && "viewType=3" in it && "email=" in it } }
        }
    }

    /** Deleting the account: log_off opens the cloud's web page for it (its address from the cloud's faq domains). */
    @Test
    fun deleteAccountOpensTheCloudsLogOffPage() {
        // Seeds the faq domains with the logoff address that the delete-account row is expected to
        // open.
        SmartProgram().use { p ->
            p.cloud.appDomains["faq"] = mutableMapOf("logoff" to "https://help.example.com/faq/logoff")
            // The wildcard host is added before sign-in, so the allow list fetched at sign-in
            // includes it.
            p.cloud.webAllowedHosts += "*.example.com"
            p.login("user-close")
            // The sign-in fetches the web container's allow list (the cloud's own pages open without asking).
            waitFor("the allow list") { com.calverex.smart.jsbridge.utils.WhiteListDataManageUtils.getCurrentWhiteListData().include != null }
            val page = p.open("account_and_safety")
            waitFor("the delete-account row") { "personal_account_security_close" in p.rows(page) }
            // The intent queue is cleared in the same main-thread step as the tap, so only what
            // the tap started is queued.
            p.onMain { shadowOf(p.app).clearNextStartedActivities(); p.rows(page).getValue("personal_account_security_close").performClick() }
            var web: android.content.Intent? = null
            waitFor("the web page") {
                // Drains the started-intents queue until it finds an intent for WebViewActivity.
                // Other starts are skipped, and the sequence stops at the first null, leaving web
                // null for the next poll.
                web = p.onMain { generateSequence { shadowOf(p.app).nextStartedActivity }.firstOrNull {
                    it.component?.className == com.calverex.smart.jsbridge.base.webview.WebViewActivity::class.java.name } }
                web != null
            }
            // The address reaches the web view under the Uri extra, unchanged from the faq domains
            // entry.
            assertEquals("https://help.example.com/faq/logoff", web!!.getStringExtra("Uri"))
        }
    }

    /**
     * Signs in through the login request with countryCode 33 instead of login, and the region row
     * names the country for that code.
     */
    @Test
    fun theRegionRowNamesTheCountryOfTheAccountsCode() {
        SmartProgram().use { p ->
            p.requestAsync("yrcx://yrxtuya/login", mapOf("countryCode" to "33", "uid" to "user-region"))
            val page = p.open("account_and_safety")
            waitFor("the region row") { "personal_account_security_region" in p.rows(page) }
            assertEquals("France", p.onMain {
                p.rows(page).getValue("personal_account_security_region").findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString()
            })
        }
    }

    /**
     * With the cloud offering two-step verification, turning the row's switch on saves 1 in
     * userMfa. The switch is then checked again to confirm it still shows on after the save.
     */
    @Test
    fun twoStepVerificationTurnedOnIsKeptOnTheAccount() {
        SmartProgram().use { p ->
            p.cloud.mfaOffered = true
            p.cloud.userEmails["user-mfa"] = "mfa@example.com"
            p.login("user-mfa")
            val page = p.open("account_and_safety")
            waitFor("the two-step verification row") { "personal_account_security_login_verify" in p.rows(page) }
            val switch = p.onMain { p.rows(page).getValue("personal_account_security_login_verify").findViewById<android.widget.CompoundButton>(com.calverex.smart.uispecs.R.id.sb_subtitle)!! }
            assertFalse(p.onMain { switch.isChecked })
            p.onMain { switch.isChecked = true }
            waitFor("the choice kept on the cloud") { p.cloud.userMfa["user-mfa"] == 1 }
            waitFor("the switch on") { p.onMain { switch.isChecked } }
        }
    }

    /** The app pack's gesture password flag, as a pack's config class holds it. */
    object GesturePack {
        @JvmField var is_gesture_support = false
        /**
         * An object's init runs on its first access, so the assignment in the gesture test
         * registers this class with PackConfig before the program signs in.
         */
        init { com.calverex.smart.thingpackconfig.PackConfig.addValueDelegate(GesturePack::class.java) }
    }

    /**
     * Gesture support is on and a gesture password is set but not enabled. Turning the row's
     * switch on must save true under setting_gesture_password.
     */
    @Test
    fun theGesturePasswordSwitchTurnsTheCheckOn() {
        SmartProgram().use { p ->
            GesturePack.is_gesture_support = true
            // The finally block resets the flag and both preferences even when an assertion fails,
            // so later tests find them off.
            try {
                p.login("user-gesture")
                // Both preferences are written after sign-in and before the page opens.
                PreferencesUtil.set("setting_set_gesture_password", true)
                PreferencesUtil.set("setting_gesture_password", false)
                val page = p.open("account_and_safety")
                waitFor("the gesture row") { "personal_account_security_gesture" in p.rows(page) }
                // No fingerprint or service-area module: their rows stay hidden.
                assertFalse("personal_account_security_finger_login" in p.rows(page) || "personal_account_security_switch_area" in p.rows(page))
                // Depth-first search for the first CompoundButton under a view, the view itself
                // included. It returns null when there is none.
                fun find(v: View): android.widget.CompoundButton? = v as? android.widget.CompoundButton
                    ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
                // Waits for a switch inside the gesture row, not only for the row itself.
                waitFor("the gesture switch") { p.onMain { find(p.rows(page).getValue("personal_account_security_gesture")) } != null }
                val switch = p.onMain { find(p.rows(page).getValue("personal_account_security_gesture"))!! }
                assertFalse(p.onMain { switch.isChecked })
                p.onMain { switch.isChecked = true }
                // The preference is read right after the change with no wait, so the switch must
                // write it in the same main-thread step.
                assertTrue(PreferencesUtil.getBoolean("setting_gesture_password"))
            } finally {
                GesturePack.is_gesture_support = false
                PreferencesUtil.set("setting_set_gesture_password", false)
                PreferencesUtil.set("setting_gesture_password", false)
            }
        }
    }

    /**
     * One seeded authorization time makes the row list the platform. The platform's page shows
     * that time as a date, and a confirmed unbind clears the user's entry on the cloud and closes
     * the page.
     */
    @Test
    fun aHomeAssistantAuthorizationIsShownAndRevoked() {
        SmartProgram().use { p ->
            val authorized = 1699963200000L // 2023-11-14, noon UTC
            // The seeded value is a list holding one authorization time for the user.
            p.cloud.homeAssistantAuths["user-ha"] = mutableListOf(authorized)
            p.login("user-ha")
            val page = p.open("account_and_safety")
            waitFor("the Home Assistant row") { "personal_account_security_ha_manage" in p.rows(page) }
            val author = p.onMain {
                // Depth-first search for the first RecyclerView under the row, which holds a
                // nested list of platforms.
                fun list(v: View): RecyclerView? = v as? RecyclerView
                    ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
                val rows = list(p.rows(page).getValue("personal_account_security_ha_manage"))!!
                // Picks the nested row whose title matches the platform's name. first throws if
                // none matches.
                val row = (0 until rows.childCount).map { rows.getChildAt(it) }
                    .first { it.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_title)?.text == "Home Assistant" }
                shadowOf(p.app).clearNextStartedActivities()
                row.performClick()
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the authorization page was not started")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            // The subtitle shows the seeded time as a dotted year.month.day date after the word
            // Authorized.
            assertEquals("Authorized on 2023.11.14", p.onMain { author.findViewById<TextView>(R.id.subTitle)!!.text.toString() })
            p.onMain { author.findViewById<View>(R.id.tvUnbind)!!.performClick() }
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // Unbinding removes the user's key from the map entirely, not only the time in its
            // list.
            waitFor("the authorization revoked on the cloud") { "user-ha" !in p.cloud.homeAssistantAuths }
            waitFor("the page closed") { p.onMain { author.isFinishing } }
        }
    }

    /** The text views under a view, by their text. */
    private fun texts(v: View): Map<String, TextView> = when (v) {
        is TextView -> mapOf(v.text.toString() to v)
        is android.view.ViewGroup -> (0 until v.childCount).fold(emptyMap()) { all, i -> all + texts(v.getChildAt(i)) }
        else -> emptyMap()
    }

    /** Taps the row a text is shown in (the nearest view with a click listener). */
    private fun tapRow(text: TextView) {
        // Climbs from the text view to the first view with a click listener, the text view itself
        // included. If no such ancestor exists, the cast of the parent fails.
        var v: View = text
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /**
     * Seeds one voice platform and two linked cloud apps. The authorize row lists the platform by
     * name, and unlinking one app from its page leaves only the other, on the cloud and on screen.
     */
    @Test
    fun theAuthorizedVoicePlatformIsListedAndALinkedCloudAppIsUnlinked() {
        SmartProgram().use { p ->
            p.cloud.userVoicePlatforms["user-capp"] = mutableListOf("Alexa")
            // linkedMapOf keeps the apps in this order, so capp-1 is the first app and capp-2 the
            // second.
            p.cloud.userCloudProjects["user-capp"] = linkedMapOf("capp-1" to "Garden app", "capp-2" to "Solar app")
            p.login("user-capp")
            val page = p.open("account_and_safety")
            waitFor("the voice platforms and cloud apps rows") {
                // Both rows must be present and show their texts. A missing row makes the check
                // false rather than throwing.
                p.rows(page).let { rows -> rows["personal_account_security_authorize_manage"]?.let { "Alexa" in p.onMain { texts(it) } } == true &&
                    rows["personal_account_security_cloud_project"]?.let { "Cloud apps" in p.onMain { texts(it) } } == true }
            }
            val projects = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                // The tap goes to the view that carries the listener for the Cloud apps text,
                // which tapRow finds.
                tapRow(texts(p.rows(page).getValue("personal_account_security_cloud_project")).getValue("Cloud apps"))
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the cloud apps page was not started")
                // The page class is named directly here rather than loaded from the Intent's
                // component.
                Robolectric.buildActivity(com.calverex.smart.personal.cloud.project.activity.CloudProjectListActivity::class.java, intent).setup().get()
            }
            val list = p.onMain { projects.findViewById<RecyclerView>(R.id.rv_cloud_project)!! }
            // texts maps every TextView under the list by its text, so both names among the keys
            // means both rows are bound.
            waitFor("both apps listed") { p.onMain { texts(list).keys.containsAll(listOf("Garden app", "Solar app")) } }
            p.onMain { tapRow(texts(list).getValue("Garden app")) }
            // The latest dialog is the unlink confirmation that the tap on the first app opened.
            p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The wait ends only when capp-2 is the user's sole remaining app, after capp-1 has
            // been unlinked on the cloud.
            waitFor("the app unlinked on the cloud") { p.cloud.userCloudProjects.getValue("user-capp").keys == setOf("capp-2") }
            waitFor("only the other app listed") { p.onMain { texts(list).keys.let { "Solar app" in it && "Garden app" !in it } } }
        }
    }

    /** Two linked cloud apps: the second one's row unlinks that app, not the first. */
    @Test
    fun theSecondLinkedCloudAppsRowUnlinksThatApp() {
        // Same set-up as the test above but with no voice platform, so the wait is for the cloud
        // apps row only.
        SmartProgram().use { p ->
            p.cloud.userCloudProjects["user-capp2"] = linkedMapOf("capp-1" to "Garden app", "capp-2" to "Solar app")
            p.login("user-capp2")
            val page = p.open("account_and_safety")
            waitFor("the cloud apps row") { p.rows(page)["personal_account_security_cloud_project"]?.let { "Cloud apps" in p.onMain { texts(it) } } == true }
            val projects = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                tapRow(texts(p.rows(page).getValue("personal_account_security_cloud_project")).getValue("Cloud apps"))
                Robolectric.buildActivity(com.calverex.smart.personal.cloud.project.activity.CloudProjectListActivity::class.java,
                    shadowOf(p.app).nextStartedActivity ?: error("the cloud apps page was not started")).setup().get()
            }
            val list = p.onMain { projects.findViewById<RecyclerView>(R.id.rv_cloud_project)!! }
            waitFor("both apps listed") { p.onMain { texts(list).keys.containsAll(listOf("Garden app", "Solar app")) } }
            p.onMain { tapRow(texts(list).getValue("Solar app")) }
            p.onMain { (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // Only capp-1 may remain, so an unlink sent for the first app instead of the tapped
            // one fails the wait.
            waitFor("the second app unlinked on the cloud") { p.cloud.userCloudProjects.getValue("user-capp2").keys == setOf("capp-1") }
        }
    }

    @Test
    fun theSocialAccountTheUserSignedUpWithIsShownLinked() {
        SmartProgram().use { p ->
            p.cloud.userSocialSignUps["user-fb"] = standin.smartcloud.SmartCloudStandIn.SocialSignUp(5, "Sam F.")
            p.login("user-fb")
            // Opened as other modules do: the account service looked up by its name.
            val page = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                // The service is looked up under a name that differs from its interface's class
                // name and then used as the account security service. !! fails the test if nothing
                // is registered under that name.
                com.calverex.smart.api.MicroContext.findServiceByInterface<com.calverex.smart.personal.account.security.plug.api.IPlugPersonalAccountSecurityService>(
                    "com.calverex.smart.personal.account.plug.api.IPlugPersonalAccountService")!!.gotoAccountSecurity(host)
                val intent = shadowOf(p.app).nextStartedActivity ?: error("the account page was not started")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            waitFor("the third-party accounts row") { p.rows(page)["personal_account_security_third_account"] != null }
            val texts = p.onMain { texts(p.rows(page).getValue("personal_account_security_third_account")).keys }
            // The keys' toString is the failure message, so a miss lists what the row did show.
            assertTrue(texts.toString(), texts.containsAll(listOf("Third-party accounts", "Facebook", "Sam F.")))
        }
    }
}
