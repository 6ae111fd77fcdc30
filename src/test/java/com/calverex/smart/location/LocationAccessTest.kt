/*
 * Exercises two location flows after a login. The first is the location_access_settings page,
 * reached through UrlRouter. The second is the precise-location request made through
 * LocationRequireService from MicroServiceManager. A device's choice is kept in PreferencesUtil
 * under location-dimensionKey- followed by the device id, as the string true or false; tests write
 * that key before acting and read it back afterwards. Lists and dialogs are polled every 20 ms for
 * up to 15 seconds, since they can appear after the call that causes them returns. Permission
 * requests are captured by an IPermissionRequireBridge lambda, and answers are fed back through
 * onRequestPermissionsResult on the object the service returns.
 */
package com.calverex.smart.location

import android.Manifest
import android.app.Activity
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.listener.IPermissionRequireBridge
import com.calverex.listener.LocationImmediateListener
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.location.api.IPluginLocationManagerService
import com.calverex.smart.location.ui.LocationPermissionDialog
import com.calverex.smart.location.ui.R
import com.calverex.smart.widget.common.cell.ThingCommonCell
import com.calverex.stencil.location.LocationRequireService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The precise-location permission dialog a device asks for; location_access_settings: a device's precise-location choice shown, changed and kept, the caller told of the change. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class LocationAccessTest {

    /**
     * The stored false makes Do not allow the checked row. Choosing precise location flips it to
     * true and moves the check, the device detail's service then reads true, and leaving the page
     * reports RESULT_OK.
     */
    @Test
    fun aDevicesLocationAccessIsChangedAndKept() {
        SmartProgram().use { p ->
            p.login("user-location")
            // The key ends with the dev_id passed to the route; writing false before the page
            // opens fixes which row starts checked.
            PreferencesUtil.set("location-dimensionKey-dev-loc", "false")
            val page = p.onMain {
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                // setRequestCode(3) starts the page for a result, which is what makes the
                // resultCode checked at the end meaningful.
                UrlRouter.execute(UrlRouter.makeBuilder(host, "location_access_settings", Bundle().apply { putString("dev_id", "dev-loc") }).setRequestCode(3))
                // The route's intent lands in the application's queue; the page class is loaded
                // from its component name, so the test depends on no page type.
                val intent = shadowOf(p.app).nextStartedActivity ?: error("location_access_settings started nothing")
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            }
            // Finds each row's ThingCommonCell by id among the recycler's laid-out children; only
            // rows currently attached are counted.
            fun cells(): List<ThingCommonCell> = p.onMain {
                val list = page.findViewById<RecyclerView>(R.id.recycler_location_access_settings)!!
                (0 until list.childCount).map { list.getChildAt(it).findViewById<ThingCommonCell>(R.id.commoncell_location_auth)!! }
            }
            // A row counts as checked when its cell has an info function button image; each pair
            // is the title and that flag.
            fun shown(): List<Pair<String, Boolean>> = p.onMain { cells().map { it.title.toString() to (it.infoFunctionButtonImage != null) } }
            // Compares the whole list on each poll, so both titles and both checks must match at
            // once; on timeout the message shows the last list seen.
            fun waitFor(expected: List<Pair<String, Boolean>>) {
                val end = System.currentTimeMillis() + 15000
                while (shown() != expected) {
                    check(System.currentTimeMillis() < end) { "timed out; shown ${shown()}" }
                    Thread.sleep(20)
                }
            }
            assertEquals("Location Access", p.onMain { page.title.toString() })
            waitFor(listOf("Do not allow" to true, "Allow precise location" to false))

            // Row 1 is Allow precise location. The preference is read with no wait, so the click
            // must write it before returning, while the redraw of the list is awaited.
            p.onMain { cells()[1].performClick() }
            assertEquals("true", PreferencesUtil.getString("location-dimensionKey-dev-loc"))
            waitFor(listOf("Do not allow" to false, "Allow precise location" to true))
            // The device detail's service reads the choice the page kept.
            assertEquals("true", MicroServiceManager.getInstance()
                .findServiceByInterface<IPluginLocationManagerService>(IPluginLocationManagerService::class.java.name).getDeviceLocationStatus("dev-loc"))

            p.onMain { page.onBackPressed() }
            // The result the page sets when left is what a caller started with request code 3
            // would receive.
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        }
    }

    /**
     * With GPS on and nothing stored for dev-lamp, the request shows LocationPermissionDialog
     * headed by the subject; the positive button stores true and asks for both location
     * permissions under request code 0x1003.
     */
    @Test
    fun aDeviceAskingForPreciseLocationGetsTheDialogAndAllowingAsksForThePermissions() {
        SmartProgram().use { p ->
            p.login("user-location")
            // GPS is enabled on the shadowed LocationManager, so a disabled provider plays no part
            // here.
            shadowOf(p.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            // Each permission request is recorded as its permission list paired with its request
            // code.
            val asked = mutableListOf<Pair<List<String>, Int>>()
            val service = MicroServiceManager.getInstance().findServiceByInterface<LocationRequireService>(LocationRequireService::class.java.name)
            p.onMain {
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                // subject fills the dialog's heading and dev_id picks the preference key the
                // choice is stored under.
                service.requirePreciseLocationImmediate(host, mutableMapOf<String, Any>("dev_id" to "dev-lamp", "subject" to "Garden Lamp"),
                    IPermissionRequireBridge { _, permissions, code -> asked += permissions.toList() to code },
                    LocationImmediateListener { _, _ -> })
            }
            val end = System.currentTimeMillis() + 15000
            // Polls until the latest dialog is a LocationPermissionDialog, so an earlier dialog of
            // another type does not end the wait.
            while (p.onMain { ShadowDialog.getLatestDialog() } !is LocationPermissionDialog) {
                check(System.currentTimeMillis() < end) { "timed out waiting for the permission dialog" }
                Thread.sleep(20)
            }
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as LocationPermissionDialog }
            assertEquals("Garden Lamp wants to use your precise location",
                p.onMain { dialog.findViewById<TextView>(R.id.tv_location_subject)!!.text.toString() })

            p.onMain { dialog.findViewById<View>(R.id.btn_location_positive)!!.performClick() }
            assertEquals("true", PreferencesUtil.getString("location-dimensionKey-dev-lamp"))
            // Exactly one request is expected, with coarse before fine; a second request or
            // another order fails the equality.
            assertEquals(listOf(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION) to 0x1003), asked)
        }
    }

    /**
     * With true already stored for dev-gate, the test waits for no dialog, only for the permission
     * request; when both permissions are denied, the listener gets a single 0.0, 0.0 pair.
     */
    @Test
    fun aLocationPermissionRefusedForGoodEndsTheRequestWithNoLocation() {
        SmartProgram().use { p ->
            p.login("user-location")
            shadowOf(p.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            PreferencesUtil.set("location-dimensionKey-dev-gate", "true")
            val asked = java.util.concurrent.CountDownLatch(1)
            val results = mutableListOf<Pair<Double, Double>>()
            val service = MicroServiceManager.getInstance().findServiceByInterface<LocationRequireService>(LocationRequireService::class.java.name)
            // The returned object takes the permission answer; !! fails the test if the service
            // returns null.
            val aware = p.onMain {
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                service.requirePreciseLocationImmediate(host, mutableMapOf<String, Any>("dev_id" to "dev-gate", "subject" to "Gate"),
                    IPermissionRequireBridge { _, _, _ -> asked.countDown() },
                    LocationImmediateListener { lng, lat -> results += lng to lat })!!
            }
            // The latch is counted down from the bridge, so the test blocks for up to 15 seconds
            // until the request has been made and only then answers it.
            assertEquals(true, asked.await(15, java.util.concurrent.TimeUnit.SECONDS))
            // both refused, with no rationale left to show
            val denied = android.content.pm.PackageManager.PERMISSION_DENIED
            // Answers with the same request code, 0x1003, that the previous test saw requested.
            p.onMain { aware.onRequestPermissionsResult(0x1003,
                arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(denied, denied)) }
            // Each pair holds longitude first, as the listener receives lng then lat; a second
            // callback fails the equality.
            assertEquals(listOf(0.0 to 0.0), results)
        }
    }
}
