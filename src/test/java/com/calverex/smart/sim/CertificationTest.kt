/*
 * Tests the certification web page. The route's Uri extra must start CertificationWebViewActivity,
 * whose web view loads that address. The page hands a captured photo to the file chooser, or null
 * when no camera app resolves. It grants camera capture only to the given address's origin, and
 * keeps one web fragment across recreation. Each test builds the activity on the main thread and
 * finds the web view as the first child of the thing_browser frame. It destroys the activity in
 * finally, so a failed assertion still tears the page down.
 */
package com.calverex.smart.sim

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.os.Bundle
import android.widget.FrameLayout
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.jsbridge.view.ThingWebview
import com.calverex.smart.sim.ui.CertificationWebFragment
import com.calverex.smart.sim.ui.CertificationWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** real_name_certification: the SIM card's certification page opens the web page at the address it is given. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class CertificationTest {

    @Test
    fun theRouteOpensTheCertificationWebPageAtItsAddress() = SmartProgram().use { p ->
        p.login("user-sim")
        val url = "https://cert.example.com/verify?iccid=8986001"
        val intent = p.onMain {
            shadowOf(p.app).clearNextStartedActivities()
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            UrlRouter.execute(UrlRouter.makeBuilder(host, "real_name_certification", Bundle().apply { putString("Uri", url) }))
            // error throws if the route started no activity. This makes a missing route fail here
            // and not as a null later.
            shadowOf(p.app).nextStartedActivity ?: error("real_name_certification started nothing")
        }
        assertEquals(CertificationWebViewActivity::class.java.name, intent.component!!.className)
        val page = p.onMain { Robolectric.buildActivity(CertificationWebViewActivity::class.java, intent).setup() }
        try {
            val web = p.onMain {
                page.get().findViewById<FrameLayout>(com.calverex.smart.jsbridge.R.id.thing_browser)!!.getChildAt(0)
            } as ThingWebview
            val end = System.currentTimeMillis() + 15000
            // Polls lastLoadedUrl for up to 15 s of wall-clock time. The load may come after setup
            // returns.
            while (p.onMain { shadowOf(web).lastLoadedUrl } == null) {
                check(System.currentTimeMillis() < end) { "timed out waiting for the page's load" }
                Thread.sleep(20)
            }
            val loaded = p.onMain { shadowOf(web).lastLoadedUrl }
            // startsWith lets text appended after the given address still pass. The loaded address
            // is the failure message.
            assertTrue(loaded, loaded.startsWith(url))
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun thePageGetsThePhotoTakenForItOrNothingWhenNoCameraCanTakeOne() = SmartProgram().use { p ->
        p.login("user-sim-photo")
        val intent = Intent(p.app, CertificationWebViewActivity::class.java).putExtra("Uri", "https://cert.example.com/verify")
        // Both permissions are granted up front, so the page's photo path does not stop for a
        // permission prompt.
        shadowOf(p.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val page = p.onMain { Robolectric.buildActivity(CertificationWebViewActivity::class.java, intent).setup() }
        try {
            val answers = mutableListOf<List<Uri>?>()
            fun choose() = p.onMain {
                val web = page.get().findViewById<FrameLayout>(com.calverex.smart.jsbridge.R.id.thing_browser)!!.getChildAt(0)
                // The chooser params ask for images with capture enabled. Each answer is recorded
                // as a list, or as null when the page answers with no photo.
                shadowOf(web as ThingWebview).webChromeClient!!.onShowFileChooser(web, ValueCallback { answers.add(it?.toList()) }, object : WebChromeClient.FileChooserParams() {
                    override fun getMode() = MODE_OPEN
                    override fun getAcceptTypes() = arrayOf("image/*")
                    override fun isCaptureEnabled() = true
                    override fun getTitle(): CharSequence? = null
                    override fun getFilenameHint(): String? = null
                    override fun createIntent() = Intent()
                })
            }
            choose()
            // No activity resolves ACTION_IMAGE_CAPTURE yet, so the page answers null at once.
            assertEquals(listOf<List<Uri>?>(null), answers)

            // With a resolvable capture activity, the second choose starts the camera for a
            // result.
            shadowOf(p.app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
                activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Capture" }
            })
            choose()
            // the camera wrote the photo to the file it was given and answers with an empty intent
            p.onMain {
                val camera = shadowOf(page.get()).nextStartedActivityForResult ?: error("no camera started")
                // The result intent is empty, so the page must answer with the file it handed the
                // camera, which here is named img.jpeg.
                shadowOf(page.get()).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
            }
            assertEquals("img.jpeg", answers.last()?.single()?.lastPathSegment)
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun theCameraGoesOnlyToThePageAtTheGivenAddress() = SmartProgram().use { p ->
        p.login("user-sim-media")
        val intent = Intent(p.app, CertificationWebViewActivity::class.java).putExtra("Uri", "https://cert.example.com/verify")
        val page = p.onMain { Robolectric.buildActivity(CertificationWebViewActivity::class.java, intent).setup() }
        try {
            val answers = mutableListOf<String>()
            fun ask(origin: String) = p.onMain {
                val web = page.get().findViewById<FrameLayout>(com.calverex.smart.jsbridge.R.id.thing_browser)!!.getChildAt(0)
                // Each request asks for video capture from the given origin. grant and deny each
                // record which one the page chose.
                shadowOf(web as ThingWebview).webChromeClient!!.onPermissionRequest(object : PermissionRequest() {
                    override fun getOrigin(): Uri = Uri.parse(origin)
                    override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
                    override fun grant(resources: Array<String>) { answers.add("granted $origin") }
                    override fun deny() { answers.add("denied $origin") }
                })
            }
            ask("https://cert.example.com/")
            // a page the certification page led to, on another site
            ask("https://www.example.org/")
            // Only the origin of the page's own address is granted. A page on another site is
            // denied.
            assertEquals(listOf("granted https://cert.example.com/", "denied https://www.example.org/"), answers)
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }
    }

    @Test
    fun theTurnedPageKeepsOneWebPage() = SmartProgram().use { p ->
        p.login("user-sim-turn")
        val intent = Intent(p.app, CertificationWebViewActivity::class.java).putExtra("Uri", "https://cert.example.com/verify")
        val page = p.onMain { Robolectric.buildActivity(CertificationWebViewActivity::class.java, intent).setup() }
        try {
            // recreate destroys and rebuilds the activity as on a configuration change. A count of
            // one shows the restored fragment is reused and no second one is added.
            p.onMain { page.recreate() }
            assertEquals(1, p.onMain { page.get().supportFragmentManager.fragments.count { it is CertificationWebFragment } })
        } finally {
            p.onMain { page.pause().stop().destroy() }
        }
    }
}
