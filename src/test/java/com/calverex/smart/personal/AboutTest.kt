/*
 * Robolectric tests of the About page and of the app-upgrade check. The h2000dp qualifier makes
 * the screen tall, and the row lookups need that room because they only see the list's attached
 * children. Each page is opened by routing "about" from a fresh host and building AboutActivity
 * from the started intent; rows are then found by their cell-type tag. AboutMarketPack holds the
 * market links that PackConfig reads; a test that sets them empties them again in finally. The
 * cloud's appRelease decides what the upgrade check offers, and removing the user's sessions makes
 * the cloud refuse the check.
 */
package com.calverex.smart.personal

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import org.junit.Assert.assertEquals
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
import standin.smartcloud.SmartCloudStandIn

/** about: the page's cells from its asset (the app's version, the hotline for a Chinese account); the app-upgrade check a panel the app can't show starts, and the check-for-updates row's (a refused check offers no version). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "h2000dp")
class AboutTest {

    /**
     * Returns the first non-null value, polling every 20 ms on the calling thread; check throws
     * IllegalStateException after 15 s.
     */
    private fun <T> waitFor(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Clears queued starts first, so the nextStartedActivity call after routing returns the About
     * page's intent.
     */
    private fun SmartProgram.host(): Activity = onMain {
        shadowOf(app).clearNextStartedActivities()
        Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun theAboutPageShowsTheAppsVersion() {
        SmartProgram().use { p ->
            // An account from mainland China (country code 86): the page offers the customer hotline.
            p.requestAsync("yrcx://yrxtuya/login", mapOf("countryCode" to "86", "uid" to "user-about"))
            // Routing runs on the main thread; the intent it starts is popped and AboutActivity is
            // built from it.
            val page = p.onMain {
                UrlRouter.execute(UrlRouter.makeBuilder(p.host(), "about"))
                val intent = shadowOf(p.app).nextStartedActivity ?: error("about started nothing")
                Robolectric.buildActivity(com.calverex.smart.personal.about.activity.AboutActivity::class.java, intent).setup().get()
            }
            // Maps each attached row to its String cell-type tag, dropping untagged rows, and
            // retries until both the version and hotline rows are present.
            val rows = waitFor("the version row") {
                p.onMain {
                    val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.about_list)!!
                    (0 until list.childCount).map { list.getChildAt(it) }.mapNotNull { row ->
                        (row.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) as? String)?.let { it to row }
                    }.toMap<String, View>().takeIf { "personal_about_current_version" in it && "personal_about_consumer_hotline" in it }
                }
            }
            assertEquals("About", p.onMain { page.title.toString() })
            // The current-version row's subtitle must show "1.0", the version the upgrade tests
            // also expect to be posted.
            assertEquals("1.0", p.onMain {
                rows.getValue("personal_about_current_version").findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString()
            })
            // The rate-us row is expected even without a market.
            assertTrue(rows.keys.toString(), "personal_about_rate_us" in rows)
            // No app market in the app's pack: no "check for updates" row.
            assertTrue(rows.keys.toString(), "personal_about_check_version" !in rows)
            // Country code 86 is what brings the hotline row with this number.
            assertEquals("400-000-0000", p.onMain {
                rows.getValue("personal_about_consumer_hotline").findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString()
            })
        }
    }

    /** The pack names the app market of the region (outside China "INT"): the row opens its page for this app. */
    @Test
    fun checkForUpdatesOpensTheRegionsAppMarket() {
        // JSON of links by region; this user logs in without a country code and the INT link is
        // expected, with %s filled by the package name.
        AboutMarketPack.app_market_urls = """{"CN":"https://127.0.0.1/cn-market","INT":"https://127.0.0.1/market/details?id=%s"}"""
        try {
            SmartProgram().use { p ->
                p.login("user-market")
                val page = p.onMain {
                    UrlRouter.execute(UrlRouter.makeBuilder(p.host(), "about"))
                    val intent = shadowOf(p.app).nextStartedActivity ?: error("about started nothing")
                    Robolectric.buildActivity(com.calverex.smart.personal.about.activity.AboutActivity::class.java, intent).setup().get()
                }
                val row = waitFor("the check-for-updates row") {
                    p.onMain {
                        val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.about_list)!!
                        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                            it.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) == "personal_about_check_version"
                        }
                    }
                }
                assertEquals("Check for updates", p.onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_title)!!.text.toString() })
                // Clears the queue so that only starts caused by the tap are scanned.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); row.performClick() }
                val opened = waitFor("the market page") {
                    // Pops started intents until a VIEW one appears; any others are discarded.
                    p.onMain { generateSequence { shadowOf(p.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
                }
                assertEquals("https://127.0.0.1/market/details?id=${p.app.packageName}", opened.dataString)
            }
        } finally {
            // Emptied in finally so later tests find no market link.
            AboutMarketPack.app_market_urls = ""
        }
    }

    /** The cloud offers a newer version of the app: the row shows it, and a tap opens its upgrade dialog whose "Update now" opens the download. */
    @Test
    fun checkForUpdatesShowsTheNewerVersionTheCloudOffers() {
        // Only the INT link is given; the row still appears.
        AboutMarketPack.app_market_urls = """{"INT":"https://127.0.0.1/market/details?id=%s"}"""
        try {
            SmartProgram().use { p ->
                p.login("user-newer")
                // The cloud now offers version 1.2.0 with its title, text and download URL.
                p.cloud.appRelease = SmartCloudStandIn.AppRelease("1.2.0", 1, "New version", "Faster", "https://127.0.0.1/app-1.2.0.apk")
                val page = p.onMain {
                    UrlRouter.execute(UrlRouter.makeBuilder(p.host(), "about"))
                    val intent = shadowOf(p.app).nextStartedActivity ?: error("about started nothing")
                    Robolectric.buildActivity(com.calverex.smart.personal.about.activity.AboutActivity::class.java, intent).setup().get()
                }
                // The row counts only once its subtitle shows the offered "1.2.0".
                val row = waitFor("the newer version on the row") {
                    p.onMain {
                        val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.about_list)!!
                        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                            it.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) == "personal_about_check_version" &&
                                it.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString() == "1.2.0"
                        }
                    }
                }
                // The latest upgrade request must post the app's own version "1.0".
                assertEquals("1.0", p.cloud.received.last { it.api == "thing.m.app.version.upgrade" }.postData.getString("version"))
                assertEquals("Check for updates", p.onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_title)!!.text.toString() })
                p.onMain { row.performClick() }
                // Takes the latest dialog only while it is showing, cast to AlertDialog.
                val dialog = waitFor("the upgrade dialog") { p.onMain { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } as AlertDialog? } }
                assertEquals("Later", p.onMain { dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString() })
                // The positive button must open the release's download URL as a VIEW intent.
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
                val opened = waitFor("the download page") {
                    p.onMain { generateSequence { shadowOf(p.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
                }
                assertEquals("https://127.0.0.1/app-1.2.0.apk", opened.dataString)
            }
        } finally {
            AboutMarketPack.app_market_urls = ""
        }
    }

    /** The cloud refuses the check (the app's session ended there): the row offers no version, and a tap opens the market as with none. */
    @Test
    fun aRefusedUpgradeCheckOffersNoVersion() {
        AboutMarketPack.app_market_urls = """{"INT":"https://127.0.0.1/market/details?id=%s"}"""
        try {
            SmartProgram().use { p ->
                p.login("user-refused")
                p.cloud.appRelease = SmartCloudStandIn.AppRelease("1.2.0", 1, "New version", "Faster", "https://127.0.0.1/app-1.2.0.apk")
                // Removes every cloud session mapped to this user, under the cloud's lock, so the
                // upgrade check is refused.
                synchronized(p.cloud) { p.cloud.sessions.values.removeAll { it == "user-refused" } }
                val page = p.onMain {
                    UrlRouter.execute(UrlRouter.makeBuilder(p.host(), "about"))
                    val intent = shadowOf(p.app).nextStartedActivity ?: error("about started nothing")
                    Robolectric.buildActivity(com.calverex.smart.personal.about.activity.AboutActivity::class.java, intent).setup().get()
                }
                // Waits until the upgrade request reached the cloud; the 300 ms sleep then leaves
                // time for the refusal to reach the page before the row is read.
                waitFor("the check refused") { p.cloud.received.firstOrNull { it.api == "thing.m.app.version.upgrade" } }
                Thread.sleep(300)
                val row = waitFor("the check-for-updates row") {
                    p.onMain {
                        val list = page.findViewById<RecyclerView>(com.calverex.smart.personal.setting.plug.R.id.about_list)!!
                        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
                            it.getTag(com.calverex.smart.personal.archer.R.id.thing_archer_view_cell_type) == "personal_about_check_version"
                        }
                    }
                }
                // A refused check leaves the subtitle empty, and the tap falls back to the market
                // link.
                assertEquals("", p.onMain { row.findViewById<TextView>(com.calverex.smart.uispecs.R.id.menu_list_sub_title)!!.text.toString() })
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); row.performClick() }
                val opened = waitFor("the market page") {
                    p.onMain { generateSequence { shadowOf(p.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
                }
                assertEquals("https://127.0.0.1/market/details?id=${p.app.packageName}", opened.dataString)
            }
        } finally {
            AboutMarketPack.app_market_urls = ""
        }
    }

    /** The app pack's app-market links by region, as a pack's config class holds them. */
    object AboutMarketPack {
        @JvmField var app_market_urls = ""
        /**
         * Runs when the object is first touched, which is the first assignment to app_market_urls,
         * so registration precedes the page's use of the links.
         */
        init { com.calverex.smart.thingpackconfig.PackConfig.addValueDelegate(AboutMarketPack::class.java) }
    }

    /** A device whose native panel this app doesn't have: the app asks the cloud for a newer version of itself. */
    @Test
    fun aPanelTheAppCantShowStartsTheUpgradeCheck() {
        SmartProgram().use { p ->
            p.login("user-upgrade")
            val home = p.cloud.addHome("user-upgrade", "Home")
            // A product with a native ("NA") panel, and two devices of it, so each of the two
            // clicks below uses a device not clicked before.
            p.cloud.addProduct("yrx_pet_feeder", "feederpanel_1.0", "NA")
            p.cloud.addDevice(home.homeId, "feeder-1", "Feeder", "yrx_pet_feeder", mapOf("1" to false))
            p.cloud.addDevice(home.homeId, "feeder-2", "Feeder 2", "yrx_pet_feeder", mapOf("1" to false))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("tuya")))

            // Remembers the dialog showing before the click and waits for a different showing one,
            // so the second call cannot return the first dialog; host() also clears queued starts.
            fun clickAndWaitForDialog(devId: String): AlertDialog {
                val before = p.onMain { ShadowDialog.getLatestDialog() }
                p.host()
                p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to devId))
                return waitFor("the upgrade dialog") { p.onMain { ShadowDialog.getLatestDialog()?.takeIf { it !== before && it.isShowing } as AlertDialog? } }
            }

            // No newer version on offer: the notice has one button only.
            val none = clickAndWaitForDialog("feeder-1")
            // The check triggered by the click posts the app's version "1.0".
            assertEquals("1.0", p.cloud.received.last { it.api == "thing.m.app.version.upgrade" }.postData.getString("version"))
            // With nothing newer on offer, the negative button is either absent or not visible;
            // the positive one dismisses the notice.
            assertNull(p.onMain { none.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.visibility == View.VISIBLE } })
            p.onMain { none.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }

            // A newer one: "Upgrade now" opens its download address.
            p.cloud.appRelease = SmartCloudStandIn.AppRelease("1.2.0", 1, "New version", "Faster", "https://127.0.0.1/app-1.2.0.apk")
            val newer = clickAndWaitForDialog("feeder-2")
            // The newer-version dialog has a negative button labelled "Not now".
            assertEquals("Not now", p.onMain { newer.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString() })
            p.onMain { shadowOf(p.app).clearNextStartedActivities(); newer.getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
            // Tapping "Upgrade now" must open the release URL as a VIEW intent.
            val opened = waitFor("the download page") {
                p.onMain { generateSequence { shadowOf(p.app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW } }
            }
            assertEquals("https://127.0.0.1/app-1.2.0.apk", opened.dataString)
        }
    }
}
