/*
 * Checks the personal-info page: its rows are read from the cloud account and its edits are
 * written back. Each test signs in a seeded user, opens the page through the personal_info route,
 * then waits on both a cloud map and a row's shown subtitle. openPersonalInfo turns the routed
 * Intent into a PersonalInfoActivity, rows keys the list's children by cell type, subtitle reads a
 * row's value text and renameTo drives the edit dialog. The time-zone test hands the chooser's
 * result back by hand, and one avatar test recreates the page while the chooser is open.
 */
package com.calverex.smart.personal

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.personal.account.info.plug.activity.PersonalInfoActivity
import com.calverex.smart.personal.timezone.activity.ChooseTimeZoneActivity
import standin.smartcloud.SmartCloudStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** personal_info: the Archer list of the account's information, its nickname, time zone and temperature unit read from and saved to the cloud. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PersonalInfoTest {

    /**
     * Same polling as in the other tests: every 20 ms for up to 15 seconds, then an
     * IllegalStateException naming the wait.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Clears started intents, routes from a bare host Activity and builds the started Intent as a
     * PersonalInfoActivity, failing if the route started nothing.
     */
    private fun SmartProgram.openPersonalInfo(): PersonalInfoActivity = onMain {
        shadowOf(app).clearNextStartedActivities()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(host, "personal_info"))
        val intent = shadowOf(app).nextStartedActivity ?: error("personal_info started nothing")
        Robolectric.buildActivity(PersonalInfoActivity::class.java, intent).setup().get()
    }

    /** The rows the list shows, by the cell type the asset names them with. */
    private fun SmartProgram.rows(page: Activity): Map<String, View> = onMain {
        // Only laid-out children are seen, and children without a String tag drop out.
        val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.recycler_view)!!
        (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
            (row.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) as? String)?.let { it to row }
        }.toMap()
    }

    /**
     * Throws if the row has no subtitle view.
     */
    private fun SmartProgram.subtitle(row: View) =
        onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString() }

    /**
     * Clicks the row and finds the first EditText, depth first, from the window's decor view of
     * the dialog that opened. It then types the name and presses the positive button, all in one
     * main-thread step.
     */
    private fun SmartProgram.renameTo(row: View, name: String) = onMain {
        row.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        fun find(view: View): EditText? = view as? EditText ?: (view as? ViewGroup)?.let { g ->
            (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theNicknameIsShownFromTheAccountAndARenameIsSavedOnTheCloud() {
        SmartProgram().use { p ->
            p.login("user-nick")
            val page = p.openPersonalInfo()
            waitFor("the list's rows") { "personal_account_info_nick" in p.rows(page) }
            // Exactly these six cell types, so an extra or missing row fails the set comparison.
            assertEquals(setOf("personal_account_info_empty", "personal_account_info_avatar", "personal_account_info_nick", "personal_account_info_timezone", "personal_account_info_unit", "personal_account_info_account"),
                p.rows(page).keys)
            // The account made at sign-in carries its id as its nickname, and the row shows that.
            assertEquals("user-nick", p.subtitle(p.rows(page).getValue("personal_account_info_nick")))

            p.renameTo(p.rows(page).getValue("personal_account_info_nick"), "Ann")
            waitFor("the new nickname on the cloud") { p.cloud.accounts.getValue("user-nick").nickName == "Ann" }
            waitFor("the new nickname on screen") { p.subtitle(p.rows(page).getValue("personal_account_info_nick")) == "Ann" }
        }
    }

    @Test
    fun anEmptyNicknameIsRefusedAndTheOldOneStays() {
        SmartProgram().use { p ->
            p.login("user-empty")
            val page = p.openPersonalInfo()
            waitFor("the list's rows") { "personal_account_info_nick" in p.rows(page) }
            // Whatever dialog was latest before the rename is kept, so the wait below ignores it
            // and only a newer dialog counts.
            val editor = p.onMain { ShadowDialog.getLatestDialog() }
            p.renameTo(p.rows(page).getValue("personal_account_info_nick"), "")
            waitFor("the cloud's refusal shown") {
                p.onMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it !== editor }?.let { shadowOf(it).message } }
                    ?.toString() == "nickname empty"
            }
            // The cloud refused, so neither the account's nickname nor the row changed.
            assertEquals("user-empty", p.cloud.accounts.getValue("user-empty").nickName)
            assertEquals("user-empty", p.subtitle(p.rows(page).getValue("personal_account_info_nick")))
        }
    }

    @Test
    fun theTimeZoneIsShownFromTheAccountAndAPickIsSavedOnTheCloud() {
        SmartProgram().use { p ->
            p.cloud.timezones += listOf(SmartCloudStandIn.Timezone("Asia/Shanghai", "GMT+8 Shanghai"),
                SmartCloudStandIn.Timezone("Europe/Paris", "GMT+1 Paris"))
            p.cloud.userTimezones["user-tz"] = "Asia/Shanghai"
            p.login("user-tz")
            val page = p.openPersonalInfo()
            fun shown() = p.rows(page)["personal_account_info_timezone"]?.let { p.subtitle(it) }
            waitFor("the account's time zone") { shown() == "GMT+8 Shanghai" }

            // The row opens the time-zone page; a pick there is saved on the cloud and the row shows it.
            val started = p.onMain {
                shadowOf(page).clearNextStartedActivities()
                p.rows(page).getValue("personal_account_info_timezone").performClick()
                // The row starts the chooser for a result, and the request code is checked next.
                shadowOf(page).nextStartedActivityForResult
            }
            assertEquals(4, started.requestCode)
            val chooser = p.onMain { Robolectric.buildActivity(ChooseTimeZoneActivity::class.java, started.intent).setup().get() }
            val list = p.onMain { chooser.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.recycler_timezone)!! }
            // Two children once both cloud zones are listed, and the second one is Europe/Paris.
            waitFor("the cloud's time zones") { p.onMain { list.childCount } == 2 }
            p.onMain { list.getChildAt(1).performClick() }
            waitFor("the pick on the cloud") { p.cloud.userTimezones["user-tz"] == "Europe/Paris" }
            waitFor("the page closed") { p.onMain { chooser.isFinishing } }
            assertEquals(Activity.RESULT_OK, p.onMain { shadowOf(chooser).resultCode })
            // The chooser is a separately built activity, so its RESULT_OK reaches the page only
            // when handed over here. The row is expected to update only after that.
            p.onMain { shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, null) }
            waitFor("the new time zone on screen") { shown() == "GMT+1 Paris" }
        }
    }

    @Test
    fun aTemperatureUnitPickedIsSavedOnTheAccount() {
        SmartProgram().use { p ->
            p.login("user-unit")
            val page = p.openPersonalInfo()
            fun shown() = p.rows(page)["personal_account_info_unit"]?.let { p.subtitle(it) }
            // The row first shows the first unit's sign. Picking item 1 in the dialog stores 2 on
            // the cloud and shows the other sign.
            waitFor("the unit row") { shown() == "\u2103" }
            p.onMain {
                p.rows(page).getValue("personal_account_info_unit").performClick()
                shadowOf(ShadowDialog.getLatestDialog() as AlertDialog).clickOnItem(1)
            }
            waitFor("the unit on the cloud") { p.cloud.userTempUnits["user-unit"] == 2 }
            waitFor("the new unit on screen") { shown() == "\u2109" }
        }
    }

    @Test
    fun aBuiltInAvatarChosenBecomesTheAccountsHeadPicture() {
        SmartProgram().use { p ->
            // The cloud's built-in avatars, served from the stand-in's own host.
            val host = p.cloud.baseUrl.removePrefix("http://").trimEnd('/')
            p.cloud.defaultAvatars += listOf(SmartCloudStandIn.Avatar(host, "/avatar/cat.png"), SmartCloudStandIn.Avatar(host, "/avatar/dog.png"))
            p.login("user-avatar")
            val page = p.openPersonalInfo()
            waitFor("the avatar row") { "personal_account_info_avatar" in p.rows(page) }
            p.onMain { p.rows(page).getValue("personal_account_info_avatar").performClick() }
            // The chooser is a fragment tagged choose, and its view is looked up afresh on each
            // call.
            fun chooser() = p.onMain { page.supportFragmentManager.findFragmentByTag("choose")?.view }
            waitFor("the avatar chooser") { chooser() != null }
            val list = p.onMain { chooser()!!.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.rvList)!! }
            waitFor("the cloud's avatars") { p.onMain { list.childCount } == 2 }
            // Selects the second avatar, dog.png, before the confirm button is pressed.
            p.onMain { list.getChildAt(1).performClick() }
            p.onMain { chooser()!!.findViewById<View>(com.calverex.smart.personal.setting.plug.R.id.tvConfirm)!!.performClick() }
            waitFor("the head picture on the cloud") { p.cloud.accounts.getValue("user-avatar").headPic == "https://$host/avatar/dog.png" }
        }
    }

    /** The page made again with the avatar chooser open (as on a rotation): the avatar confirmed in the chooser the fragment manager made again still becomes the head picture. */
    @Test
    fun anAvatarConfirmedAfterThePageIsMadeAgainBecomesTheAccountsHeadPicture() {
        SmartProgram().use { p ->
            val host = p.cloud.baseUrl.removePrefix("http://").trimEnd('/')
            p.cloud.defaultAvatars += listOf(SmartCloudStandIn.Avatar(host, "/avatar/cat.png"), SmartCloudStandIn.Avatar(host, "/avatar/dog.png"))
            p.login("user-avatar-again")
            // The controller is kept, not only the activity, so the page can be recreated.
            // controller.get() then returns the new activity.
            val controller = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity::class.java).setup().get(), "personal_info"))
                Robolectric.buildActivity(PersonalInfoActivity::class.java, shadowOf(p.app).nextStartedActivity ?: error("personal_info started nothing")).setup()
            }
            waitFor("the avatar row") { "personal_account_info_avatar" in p.rows(controller.get()) }
            p.onMain { p.rows(controller.get()).getValue("personal_account_info_avatar").performClick() }
            fun chooser() = p.onMain { controller.get().supportFragmentManager.findFragmentByTag("choose")?.view }
            waitFor("the avatar chooser") { chooser() != null }
            // recreate destroys and rebuilds the activity. chooser() reads from controller.get(),
            // so it finds the restored fragment on the new page.
            p.onMain { controller.recreate() }
            waitFor("the avatar chooser made again") { chooser() != null }
            // The list is looked up after the rebuild, so the restored chooser's own list is used.
            val list = p.onMain { chooser()!!.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.rvList)!! }
            waitFor("the cloud's avatars") { p.onMain { list.childCount } == 2 }
            p.onMain { list.getChildAt(1).performClick() }
            p.onMain { chooser()!!.findViewById<View>(com.calverex.smart.personal.setting.plug.R.id.tvConfirm)!!.performClick() }
            waitFor("the head picture on the cloud") { p.cloud.accounts.getValue("user-avatar-again").headPic == "https://$host/avatar/dog.png" }
        }
    }
}
