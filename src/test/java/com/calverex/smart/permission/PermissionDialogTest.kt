/*
 * Robolectric tests of the permission sheet on the map page. openMapAndItsSheet resets the
 * process-wide ThingPermissionUI instance by reflection and turns location on with a simulated GPS
 * fix. It then starts the map page through its starter and waits until the sheet shows and lists
 * only "Location". allowAndAnswer taps the allow button and waits for the system permission
 * request, then answers it with grant or deny codes; for a grant it first grants the permissions
 * in the shadow application. Each test destroys the page at its end.
 */
package com.calverex.smart.permission

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.map.ui.ThingMapActivity
import com.calverex.smart.permission.ui.R
import com.calverex.smart.permission.ui.ThingPermissionUI
import com.calverex.smart.permission.ui.dialog.PermissionUIDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The permission sheet (ThingPermissionUI) a page shows for a permission the app lacks, here the map page's for location:
 *  "Allow access" asks the system; a grant closes the sheet and the page locates; a refusal for good brings the dialog whose
 *  "Go to Settings" opens the app's settings page. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PermissionDialogTest {

    /**
     * Each round idles the main looper on the main thread and then evaluates condition on the
     * calling thread; the idle result is discarded by let, and check throws after 15 s.
     */
    private fun SmartProgram.waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (onMain { shadowOf(Looper.getMainLooper()).idle() }.let { !condition() }) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** The map page opened by its starter, the phone's location on but not allowed to the app; its sheet shown. */
    private fun SmartProgram.openMapAndItsSheet(): Pair<ActivityController<ThingMapActivity>, PermissionUIDialog> {
        // The sheet is one object for the process; a page an earlier test's program left open (never destroyed) is let go.
        val ui = ThingPermissionUI.ThingPermissionUIInstance::class.java.getDeclaredField("instance").apply { isAccessible = true }.get(null) as ThingPermissionUI
        for ((name, value) in listOf("mContext" to null, "hasLimit" to false)) ThingPermissionUI::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ui, value)
        ui.onDestroy()
        val page = onMain {
            val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            // Location on and the GPS provider on, with a fresh fix at 52.52, 13.405; the first
            // test expects these coordinates on the map.
            manager.setLocationEnabled(true)
            manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.405; time = System.currentTimeMillis() })
            shadowOf(app).clearNextStartedActivities()
            // The starter runs from a throwaway host; the started intent is popped and the page
            // built from it, returning the controller so tests can later pause, stop and destroy
            // it.
            ThingMapStarter(Robolectric.buildActivity(Activity::class.java).setup().get()).setTitle("Home").start()
            val intent = shadowOf(app).nextStartedActivity ?: error("the map page was not started")
            Robolectric.buildActivity(ThingMapActivity::class.java, intent).setup()
        }
        // Waits until the latest dialog is a PermissionUIDialog that is showing.
        waitFor("the permission sheet") { onMain { (ShadowDialog.getLatestDialog() as? PermissionUIDialog)?.isShowing } == true }
        val sheet = onMain { ShadowDialog.getLatestDialog() as PermissionUIDialog }
        assertTrue(onMain { sheet.findViewById<TextView>(R.id.tv_title)!!.text.toString() }.endsWith(" needs these permissions"))
        // Reads only the list's attached child rows; exactly one, titled "Location", is expected.
        assertEquals(listOf("Location"), onMain {
            val list = sheet.findViewById<RecyclerView>(R.id.rc_per_list)!!
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.per_title)!!.text.toString() }
        })
        return page to sheet
    }

    /** Taps "Allow access": the system is asked for both location permissions; it answers with [granted]. */
    private fun SmartProgram.allowAndAnswer(page: ThingMapActivity, sheet: PermissionUIDialog, granted: Boolean) {
        onMain { sheet.findViewById<android.view.View>(R.id.btn_allow_access)!!.performClick() }
        // Filled inside the waitFor condition, which runs on the test thread, hence the var
        // outside it.
        var asked: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // The permission request arrives as an activity started for a result on the page.
        waitFor("the system asked") { asked = onMain { shadowOf(page).nextStartedActivityForResult }; asked != null }
        // The request must name exactly the fine and coarse location permissions.
        val names = asked!!.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(setOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), names.toSet())
        // Granting in the shadow application makes later permission checks report them as granted;
        // a refusal leaves them ungranted.
        if (granted) onMain { shadowOf(app).grantPermissions(*names) }
        onMain {
            // Result codes 0 and -1 are PackageManager's granted and denied values, one per
            // requested name.
            shadowOf(page).receiveResult(asked!!.intent, Activity.RESULT_OK, Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { if (granted) 0 else -1 }))
        }
    }

    @Test
    fun allowingTheLocationPermissionClosesTheSheetAndTheMapLocatesThePhone() {
        SmartProgram().use { p ->
            val (controller, sheet) = p.openMapAndItsSheet()
            val page = controller.get()
            p.allowAndAnswer(page, sheet, granted = true)
            // With the grant, the sheet must close.
            p.waitFor("the sheet closed") { p.onMain { !sheet.isShowing } }
            p.waitFor("the map at the phone's place") {
                // The map fragment tagged "map" shows a TextView; it must read the simulated fix
                // at five decimals and zoom 17.
                p.onMain { (page.supportFragmentManager.findFragmentByTag("map")?.view as? TextView)?.text?.toString() } == "52.52000, 13.40500 (zoom 17)"
            }
            // Destroys the page so that it is not left open for a later test.
            p.onMain { controller.pause().stop().destroy() }
        }
    }

    @Test
    fun aPermissionRefusedForGoodBringsTheDialogWhoseGoToSettingsOpensTheAppsSettings() {
        SmartProgram().use { p ->
            val (controller, sheet) = p.openMapAndItsSheet()
            val page = controller.get()
            p.allowAndAnswer(page, sheet, granted = false)
            // After a refusal the latest showing dialog must be an AlertDialog carrying the
            // settings message and a "Go to Settings" positive button.
            p.waitFor("the settings dialog") { p.onMain { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing } == true }
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            assertEquals("Location access is off. Turn it on in Settings.", p.onMain { shadowOf(dialog).message.toString() })
            assertEquals("Go to Settings", p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString() })
            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // The click starts the app-details settings page for this package, for a result on the
            // map page.
            val settings = p.onMain { shadowOf(page).nextStartedActivityForResult }
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
            assertEquals("package:${p.app.packageName}", settings.intent.dataString)
            p.onMain { controller.pause().stop().destroy() }
        }
    }
}
