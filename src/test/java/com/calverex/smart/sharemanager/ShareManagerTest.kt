/*
 * Opens an invited member's page through the router, the way the member list does. It re-invites
 * from that page by the share sheet's Copy entry, then checks that the clipboard holds the home
 * name and the cloud's invitation code. Each UI step runs on the main thread through p.onMain, and
 * waitFor polls for what that step produces before the next one begins.
 */
package com.calverex.smart.sharemanager

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.familymember.activity.FamilyMemberActivity
import com.calverex.smart.family.main.view.R
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The app's share manager (AbsShareManager) as the family pages reach it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class ShareManagerTest {

    /**
     * Checks the condition every 20 ms. It throws IllegalStateException naming what after 15 s of
     * wall-clock time.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun reInvitingAMemberByCopyPutsTheCloudsInvitationOnTheClipboard() = SmartProgram().use { p ->
        p.login("sm-owner")
        val home = p.cloud.addHome("sm-owner", "Barn")
        p.cloud.member(home, "sm-owner")
        val invited = p.cloud.addMember(home.homeId, "sm-guest", 0, false)
        // an invited member's page, as the member list opens it: the invitation's id, the viewer's role
        val extras = Bundle().apply {
            putString("homeId", home.homeId.toString()); putString("memberId", invited.memberId.toString()); putString("name", "Guest")
            putString("role", "0"); putString("userRole", "2"); putString("dealStatus", "1"); putString("invitationId", invited.memberId.toString())
        }
        p.onMain {
            // Clearing the started-activity queue makes nextStartedActivity return only what this
            // route starts.
            shadowOf(p.app).clearNextStartedActivities()
            UrlRouter.execute(UrlRouter.makeBuilder(Robolectric.buildActivity(Activity::class.java).setup().get(), "not_in_member_info", extras))
        }
        var started: android.content.Intent? = null
        waitFor("the member page") { started = p.onMain { shadowOf(p.app).nextStartedActivity }; started != null }
        // The member page is built from the very intent the route started, so it gets the extras
        // as routed.
        val controller = p.onMain { Robolectric.buildActivity(FamilyMemberActivity::class.java, started).setup() }
        val page = controller.get()
        p.onMain { page.onInviteAgain() }
        var copy: android.view.View? = null
        // The Copy row is found by its label, which must equal the app's thing_copy string, among
        // the share list's laid-out children in the latest ThingCommonDialog. The result is null
        // until the dialog is shown and its rows exist.
        waitFor("the share sheet's Copy") {
            copy = p.onMain {
                (ShadowDialog.getLatestDialog() as? ThingCommonDialog)?.findViewById<RecyclerView>(R.id.rcvShareWay)?.let { list ->
                    (0 until list.childCount).map(list::getChildAt).firstOrNull {
                        it.findViewById<TextView>(com.calverex.smart.sharemanager.ui.R.id.tv_share_name)?.text == page.getString(com.calverex.smart.base.R.string.thing_copy)
                    }
                }
            }
            copy != null
        }
        p.onMain { copy!!.performClick() }
        val clipboard = p.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Waits only for the "Barn: " prefix. The exact text, the home name followed by the
        // invitation's code, is asserted next.
        waitFor("the invitation on the clipboard") { p.onMain { clipboard.primaryClip?.getItemAt(0)?.text?.toString() }?.startsWith("Barn: ") == true }
        assertEquals("Barn: ${invited.code}", p.onMain { clipboard.primaryClip!!.getItemAt(0).text.toString() })
        p.onMain { controller.pause().stop().destroy() }
        // The use block must give Unit, so the expression-bodied test compiles to a void method as
        // JUnit needs.
        Unit
    }
}
