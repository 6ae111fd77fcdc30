/*
 * Drives the country picker end to end: countries are put into the program's cloud, the country
 * service is asked to open its list from a plain host activity, and the intent it starts is built
 * into CountryListActivity. The test then polls the names the recycler shows until all three
 * arrive, types a search, taps the one remaining row and checks both the page's result extras and
 * the service's callback. Under Robolectric's INSTRUMENTATION_TEST looper mode the test body runs
 * off the main looper, so every view access goes through p.onMain.
 */
package com.calverex.smart.country

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.country.select.R
import com.calverex.smart.country.select.activity.CountryListActivity
import com.calverex.smart.country.select.api.bean.CountryRespBean
import com.calverex.smart.country.select.api.callback.IGotoCountryListCallback
import com.calverex.smart.country.select.api.service.CountrySelectService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import standin.smartcloud.SmartCloudStandIn

/** country_list, opened by the country service: the cloud's countries, the search box filtering them, a tap handing the country back to the caller and to the service's caller. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class CountryListTest {

    @Test
    fun aCountryFoundBySearchIsHandedBack() {
        SmartProgram().use { p ->
            p.login("user-country")
            listOf(Triple("DE", "49", "Germany"), Triple("FR", "33", "France"), Triple("IT", "39", "Italy"))
                .forEach { (abbr, code, name) -> p.cloud.countries += SmartCloudStandIn.Country(abbr, code, name) }
            // the country service opens the page, as its callers do, and hands them the country picked there
            val service = MicroServiceManager.getInstance().findServiceByInterface<CountrySelectService>(CountrySelectService::class.java.name)
            // Collects what the service's callback receives; the last assertion expects exactly
            // one entry, so a repeated callback would fail it.
            val picked = mutableListOf<CountryRespBean>()
            val page = p.onMain {
                // Cleared first so that nextStartedActivity returns the intent started by
                // gotoCountryListPage, not one left over from sign-in or setup.
                shadowOf(p.app).clearNextStartedActivities()
                val host = Robolectric.buildActivity(Activity::class.java).setup().get()
                service.gotoCountryListPage(host, null, IGotoCountryListCallback { picked += it })
                // gotoCountryListPage gets no request object here (null); the intent it started is
                // the only link from the service to the page built next.
                val intent = shadowOf(p.app).nextStartedActivity ?: error("country_list started nothing")
                Robolectric.buildActivity(CountryListActivity::class.java, intent).setup().get()
            }
            // Reads names from the recycler's attached child views, so only rows that are laid out
            // count; the tall h2000dp screen configured on the class leaves room for all three.
            fun names(): List<String> = p.onMain {
                val list = page.findViewById<RecyclerView>(R.id.country_recycler)!!
                (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.nameView)!!.text.toString() }
            }
            // Polls every 20 ms for up to 15 s because the cloud's countries arrive
            // asynchronously; the timeout message shows the names seen so far.
            val end = System.currentTimeMillis() + 15000
            while (names().size < 3) {
                check(System.currentTimeMillis() < end) { "timed out waiting for the countries; shown ${names()}" }
                Thread.sleep(20)
            }
            assertEquals(listOf("Germany", "France", "Italy"), names())

            // The check after this reads the rows at once, without polling, so the filter must
            // update the shown rows within this main-thread block.
            p.onMain { page.findViewById<EditText>(R.id.country_search)!!.setText("fra") }
            assertEquals(listOf("France"), names())

            p.onMain { page.findViewById<RecyclerView>(R.id.country_recycler)!!.getChildAt(0).performClick() }
            assertTrue(p.onMain { page.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
            // The page returns the dialing code and the name as extras; the same pair must also
            // reach the service's callback, checked last.
            assertEquals("33", shadowOf(page).resultIntent.getStringExtra("PHONE_CODE"))
            assertEquals("France", shadowOf(page).resultIntent.getStringExtra("COUNTRY_NAME"))
            assertEquals(listOf("33" to "France"), picked.map { it.c to it.n })
        }
    }
}
