/*
 * Checks that the family service's admin check refuses a plain member and lets the owner through.
 * enter signs in, switches the current family and blocks until its detail has loaded, so the role
 * is known before adminOnly runs the check on a throwaway activity. The member's refusal is read
 * from the text views of the latest dialog. The owner's run must leave no dialog at all.
 */
package com.calverex.smart.device.list

import android.app.Activity
import android.widget.TextView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * The device list's start step (DeviceListPipeline, run by the program's start) gives the family
 * service the list's role dialogs: an admin-only action of a plain member is refused with the
 * no-permission dialog, the owner's goes on.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceListRoleTest {

    private fun enter(p: SmartProgram, uid: String, homeId: Long) {
        p.login(uid)
        val family = serviceOf<AbsFamilyService>()!!
        p.onMain { family.shiftCurrentFamily(homeId, "Flat") }
        // Blocks for up to 20 s; an error completes the future exceptionally with the error code,
        // so get throws and fails the test.
        CompletableFuture<HomeBean>().also { f ->
            family.getHomeDetail(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { f.complete(bean) }
                override fun onError(errorCode: String?, errorMsg: String?) { f.completeExceptionally(AssertionError(errorCode)) }
            }, false)
        }.get(20, TimeUnit.SECONDS)
    }

    /** Runs an admin-only action; true when it ran. */
    private fun adminOnly(p: SmartProgram): Boolean = p.onMain {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Set only by the block handed to adminCheck, so true means the action ran before the
        // activity was finished.
        var ran = false
        serviceOf<AbsFamilyService>()!!.roleManager.adminCheck(activity) { ran = true }
        activity.finish()
        ran
    }

    @Test
    fun aMemberIsRefusedWithTheListsDialogAndTheOwnerGoesOn() = SmartProgram().use { p ->
        val home = p.cloud.addHome("list-owner", "Flat")
        p.cloud.addMember(home.homeId, "list-member", 0)

        enter(p, "list-member", home.homeId)
        assertFalse(adminOnly(p))
        // The refusal's dialog is read after adminOnly returns; its activity has been finished but
        // the dialog is still the latest one recorded.
        val dialog = ShadowDialog.getLatestDialog()!!
        val texts = p.onMain {
            val views = ArrayList<String>()
            // Walks the dialog's views depth first, collecting every TextView's text in layout
            // order; that is why the first entry is expected to be the title.
            fun walk(v: android.view.View) {
                if (v is TextView) views.add(v.text.toString())
                if (v is android.view.ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
            }
            walk(dialog.window!!.decorView)
            dialog.dismiss()
            views
        }
        assertEquals("No permission", texts.first())
        assertTrue(texts.contains("Ask an administrator of the home."))

        // Cleared so that the owner's check is judged on its own: a null latest dialog then means
        // that no dialog was shown after the reset.
        ShadowDialog.reset()
        enter(p, "list-owner", home.homeId)
        assertTrue(adminOnly(p))
        assertNull(ShadowDialog.getLatestDialog())
    }
}
