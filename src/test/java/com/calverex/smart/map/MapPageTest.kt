/*
 * Opens the map page through ThingMapStarter from a plain host activity and checks where the map
 * centres, how a location service that is off is handled, and what confirming hands back. phoneAt
 * sets up the phone on the shadowed LocationManager: permissions granted, location and GPS on or
 * off, and a simulated fix. openMap pops the started intent from the application's queue and
 * builds ThingMapActivity from it. The fragment tagged map shows its centre as text, which mapText
 * reads. waitFor idles the main looper before each check, so messages the page posted have run.
 */
package com.calverex.smart.map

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
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.map.starter.ThingMapStarter
import com.calverex.smart.map.bean.ThingMapResult
import com.calverex.smart.map.ui.MapActivity
import com.calverex.smart.map.ui.ThingMapActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The map page as ThingMapStarter opens it (route thing_map_tool_cmp), over the plain map stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MapPageTest {

    /**
     * Grants both location permissions, turns location on or off for the manager and the GPS
     * provider alike, then posts a GPS fix stamped with the current time.
     */
    private fun SmartProgram.phoneAt(lat: Double, lng: Double, locationOn: Boolean) = onMain {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setLocationEnabled(locationOn)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }

    /** The map page the starter asked for, built and shown. */
    private fun SmartProgram.openMap(setUp: (ThingMapStarter) -> Unit = {}): ThingMapActivity = onMain {
        // Clearing the queue first makes sure the intent read below is the one this start
        // produced.
        shadowOf(app).clearNextStartedActivities()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // setUp runs after setTitle and before start, so any option a test sets is in the started
        // intent.
        ThingMapStarter(host).setTitle("Home").also(setUp).start()
        val intent = shadowOf(app).nextStartedActivity ?: error("the map page was not started")
        assertEquals(ThingMapActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(ThingMapActivity::class.java, intent).setup().get()
    }

    /** The buttons laid over the map. */
    private fun SmartProgram.buttons(page: MapActivity) = onMain {
        // Only direct Button children of rl_content count, so a button nested deeper is not found.
        val content = page.findViewById<android.view.ViewGroup>(R.id.rl_content)!!
        (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<android.widget.Button>()
    }

    private fun SmartProgram.mapText(page: MapActivity) = onMain {
        // The map view is a TextView whose text reads lat, lng to five decimals followed by (zoom
        // n); the result is null if the fragment or its view is missing.
        page.supportFragmentManager.findFragmentByTag("map")?.view?.let { it as TextView }?.text?.toString()
    }

    /** Waits for [condition], letting the page's handler messages run. */
    private fun SmartProgram.waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        // idle runs first and the condition is checked after it, so each poll drains the main
        // looper's pending messages before looking.
        while (onMain { shadowOf(Looper.getMainLooper()).idle() }.let { !condition() }) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * With location on at 52.52, 13.405 the page locates by itself, and the map centres on the fix
     * at zoom 17.
     */
    @Test
    fun theStarterOpensTheMapPageWhoseMapMovesToThePhone() {
        SmartProgram().use { p ->
            p.phoneAt(52.52, 13.405, locationOn = true)
            val page = p.openMap()
            assertNotNull(p.onMain { page.findViewById(R.id.rl_content) })
            val map = p.onMain { page.supportFragmentManager.findFragmentByTag("map") }
            // The map fragment's view must sit directly in rl_map.
            assertEquals(R.id.rl_map, p.onMain { (map!!.view!!.parent as android.view.View).id })
            p.waitFor("the map at the phone's place") { p.mapText(page) == "52.52000, 13.40500 (zoom 17)" }
        }
    }

    /**
     * With location off, asking for the location shows a prompt while the map stays at the origin;
     * confirming opens the location settings for a result, and the result, once the service is on,
     * locates the phone.
     */
    @Test
    fun locatingWithTheLocationServiceOffAsksToTurnItOnAndLocatesOnTheWayBack() {
        SmartProgram().use { p ->
            p.phoneAt(48.8566, 2.3522, locationOn = false)
            val page = p.openMap()
            p.onMain { page.initiativeRequestCurrentLocation() }
            p.waitFor("the location service prompt") { p.onMain { ShadowDialog.getLatestDialog()?.isShowing == true } }
            val dialog = p.onMain { ShadowDialog.getLatestDialog() as AlertDialog }
            assertEquals(page.getString(R.string.location_permission_title), p.onMain { shadowOf(dialog).title.toString() })
            // Before any fix the map shows 0, 0 at zoom 17.
            assertEquals("0.00000, 0.00000 (zoom 17)", p.mapText(page))

            p.onMain { dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            val settings = p.onMain { shadowOf(page).nextStartedActivityForResult }
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.action)
            // The page starts settings with request code 223; receiveResult below passes the same
            // intent, so the result is matched to this request.
            assertEquals(223, settings.requestCode)

            // The service is turned on before the result comes back, as it would be after a visit
            // to settings.
            p.phoneAt(48.8566, 2.3522, locationOn = true)
            p.onMain { shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, Intent()) }
            p.waitFor("the map at the phone's place") { p.mapText(page) == "48.85660, 2.35220 (zoom 17)" }
        }
    }

    /**
     * Auto-locate is off and a place is given, so the map shows that place and the only overlay
     * button carries the set text. A click gives the callback one result and finishes the page
     * with RESULT_MAP, the place being in the lat, lng and address extras.
     */
    @Test
    fun confirmingHandsThePlaceAtTheMapsCentreToTheStartersCallbackAndAsResult10001() {
        SmartProgram().use { p ->
            val picked = mutableListOf<ThingMapResult>()
            // held here: a starter on a plain activity keeps its callback only weakly
            val callback = object : ThingMapStarter.Callback {
                override fun onLocationConfirm(result: ThingMapResult) { picked += result }
            }
            val page = p.openMap {
                // setAutoLocate(false) keeps the phone's own location from moving the map off the
                // place set here.
                it.setAutoLocate(false).setLocation(52.52, 13.405, "Alexanderplatz").setConfirmButtonText("Use this place")
                    .setCallback(callback)
            }
            p.waitFor("the map at the place given") { p.mapText(page) == "52.52000, 13.40500 (zoom 17)" }
            // single() also checks that the confirm button is the only overlay button.
            val confirm = p.buttons(page).single()
            assertEquals("Use this place", p.onMain { confirm.text.toString() })

            p.onMain { confirm.performClick() }
            assertEquals(1, picked.size)
            // Doubles are compared within 1e-9.
            assertEquals(52.52, picked[0].latitude, 1e-9)
            assertEquals(13.405, picked[0].longitude, 1e-9)
            assertEquals("Alexanderplatz", picked[0].address)
            assertEquals(ThingMapActivity.RESULT_MAP, p.onMain { shadowOf(page).resultCode })
            val data = p.onMain { shadowOf(page).resultIntent }
            assertEquals(52.52, data.getDoubleExtra("lat", 0.0), 1e-9)
            assertEquals(13.405, data.getDoubleExtra("lng", 0.0), 1e-9)
            assertEquals("Alexanderplatz", data.getStringExtra("address"))
            assertEquals(true, p.onMain { page.isFinishing })
            // Referencing callback here keeps it reachable until the test ends.
            assertNotNull(callback)
        }
    }

    @Test
    fun withoutAConfirmButtonThePageHandsNothingBack() {
        SmartProgram().use { p ->
            val page = p.openMap { it.setAutoLocate(false).showConfirmButton(false) }
            // showConfirmButton(false) leaves no overlay button at all, so nothing can be
            // confirmed.
            assertEquals(0, p.buttons(page).size)
        }
    }
}
