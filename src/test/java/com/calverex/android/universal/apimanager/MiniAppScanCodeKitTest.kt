/*
 * Runs the scan-code kit's scanCode and showScanLogin calls under Robolectric through
 * TUNIApiManager.call or engineCall, with a plain host Activity wrapped in a MiniApp TUNIContext.
 * Robolectric only records the pages the kit starts, so nextStarted waits for each recorded Intent
 * and the test builds that page from it. The test then drives the page's views, typing, clicking
 * or returning a picked file. Each scanCode test collects the success or error callback in a
 * blocking queue and waits up to 20 seconds for it. The sign-in tests check the code in the answer
 * and the entries SmartProgram's cloud keeps in scanLoginTokens.
 */
package com.calverex.android.universal.apimanager

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.braderix.yrxtuya.SmartProgram
import com.calverex.android.universal.base.ITUNIChannelCallback
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniscancodemanager.R
import com.calverex.smart.plugin.tuniscancodemanager.activity.KeyboardInputActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.calverex.smart.multimedia.qrcode.R as QrR

/** The scan-code kit (scanCode, showScanLogin), called by its API names as a mini-app's engine calls it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class MiniAppScanCodeKitTest {

    /**
     * Polls the Robolectric shadow of the given activity on the main thread for the next page it
     * started, and returns the first Intent found. Reading nextStartedActivity takes that Intent
     * out of the shadow's record, so two calls in a row return two different starts.
     */
    private fun SmartProgram.nextStarted(from: Activity): Intent {
        // 400 tries with 50 ms sleeps wait about 20 seconds, the same limit the tests give the
        // callback queue, before the error below fails the test.
        repeat(400) {
            onMain { shadowOf(from).nextStartedActivity }?.let { return it }
            Thread.sleep(50)
        }
        error("no page started from $from")
    }

    @Test
    fun aCodeTypedOnTheScannersKeyboardPageIsTheScanResult() {
        SmartProgram().use { p ->
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            // The callbacks may run off the test thread, so answers go into a blocking queue that
            // the test reads later with a timeout. Each entry pairs the callback kind with its
            // argument, stringified and parsed as a JSON object.
            val answers = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
            // customTips should appear as the scanner's tip. keyboardBean's title should become
            // both the keyboard item's label and the typed-code page's title, and its actionText
            // should become that page's button text.
            val options = bean("tuniscancodemanager.bean.ScanCodeBean", "scanType" to listOf("qrCode"), "customTips" to "Scan the code on the box",
                "isShowActionTitle" to true, "isShowKeyboard" to true, "keyboardBean" to mapOf("title" to "Type the code", "actionText" to "Done"))
            p.onMain { TUNIApiManager.call(ctx, "TUNIScanCodeManager", "scanCode", options,
                ITUNIChannelCallback<Any> { answers.add("success" to JSON.parseObject(it.toString())) },
                ITUNIChannelCallback<Any> { answers.add("error" to JSON.parseObject(it.toString())) }) }

            // the scanner page opens with the tips and the album and keyboard items
            val scanIntent = p.nextStarted(host.get())
            assertEquals(BaseCaptureActivity::class.java.name, scanIntent.component?.className)
            // Robolectric does not launch the started page, so the test builds it from the
            // captured Intent, which carries the options the kit put there.
            val scanner = p.onMain { Robolectric.buildActivity(BaseCaptureActivity::class.java, scanIntent).setup() }
            val items = p.onMain {
                val page = scanner.get()
                assertEquals("Scan the code on the box", page.findViewById<TextView>(QrR.id.tv_tip)!!.text.toString())
                val rv = page.findViewById<RecyclerView>(QrR.id.rv_actions)!!
                // Measuring at 1080 px wide and at most 400 px tall, then laying out, makes the
                // RecyclerView create its item views so childCount and getChildAt see them.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
                rv.layout(0, 0, 1080, rv.measuredHeight)
                (0 until rv.childCount).map { rv.getChildAt(it) as ViewGroup }
                    .associateBy { it.findViewById<TextView>(QrR.id.tv_content)!!.text.toString() }
            }
            // associateBy keeps insertion order, so this checks both the labels and their order:
            // the album item first, then the keyboard item.
            assertEquals(listOf("Album", "Type the code"), items.keys.toList())

            // the keyboard item opens the typed-code page; the code typed there is the scan's result
            p.onMain { items.getValue("Type the code").performClick() }
            // The keyboard page is started from the scanner page, not from the host, so that is
            // the shadow polled.
            val typedIntent = p.nextStarted(scanner.get())
            val typed = p.onMain { Robolectric.buildActivity(KeyboardInputActivity::class.java, typedIntent).setup() }
            p.onMain {
                val page = typed.get()
                assertEquals("Type the code", page.findViewById<TextView>(R.id.tvInputTitle)!!.text.toString())
                val next = page.findViewById<TextView>(R.id.btn_next)!!
                // The button shows actionText and is disabled while the input is still empty.
                assertEquals("Done" to false, next.text.toString() to next.isEnabled)
                // The surrounding spaces are deliberate. The expected result below is
                // "SN-2048-77", so the typed code must come back trimmed.
                page.findViewById<EditText>(R.id.et_input)!!.setText(" SN-2048-77 ")
                next.performClick()
            }
            val answer = answers.poll(20, TimeUnit.SECONDS) ?: error("no answer to scanCode")
            // The scanned text is read from data.result in the success payload.
            assertEquals("success" to "SN-2048-77", answer.first to (answer.second["data"] as Map<*, *>)["result"])
            // After answering, both the typed-code page and the scanner page must be finishing.
            assertTrue(p.onMain { scanner.get().isFinishing && typed.get().isFinishing })
        }
    }

    /**
     * Native graphics mode gives Bitmaps real pixels, so the PNG written below holds the drawn QR
     * code for the kit to decode.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theQrCodeInAPictureChosenFromTheAlbumIsTheScanResult() {
        SmartProgram().use { p ->
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            val answers = LinkedBlockingQueue<Pair<String, Map<*, *>>>()
            p.onMain { TUNIApiManager.call(ctx, "TUNIScanCodeManager", "scanCode", bean("tuniscancodemanager.bean.ScanCodeBean", "scanType" to listOf("qrCode")),
                ITUNIChannelCallback<Any> { answers.add("success" to JSON.parseObject(it.toString())) },
                ITUNIChannelCallback<Any> { answers.add("error" to JSON.parseObject(it.toString())) }) }
            val scanIntent = p.nextStarted(host.get())
            val scanner = p.onMain { Robolectric.buildActivity(BaseCaptureActivity::class.java, scanIntent).setup() }

            // the album item opens the picture picker; the picture chosen holds a QR code drawn here
            val picker = p.onMain {
                val rv = scanner.get().findViewById<RecyclerView>(QrR.id.rv_actions)!!
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST))
                rv.layout(0, 0, 1080, rv.measuredHeight)
                // Without keyboard options the album item is the only action, at index 0.
                rv.getChildAt(0).performClick()
                // The kit must start the picker for a result. The recorded intent is kept so
                // receiveResult can answer that same request.
                shadowOf(scanner.get()).nextStartedActivityForResult.intent
            }
            assertEquals(Intent.ACTION_GET_CONTENT to "image/*", picker.action to picker.type)
            // Encodes the text as a 300 by 300 BitMatrix, one module cell per pixel.
            val matrix = QRCodeWriter().encode("DEV-QR-5521", BarcodeFormat.QR_CODE, 300, 300)
            // Index it runs row by row: x = it % 300, y = it / 300, so it = 301 is pixel (1, 1).
            // Set cells become opaque black and the rest become -1, opaque white.
            val picture = Bitmap.createBitmap(IntArray(300 * 300) { if (matrix[it % 300, it / 300]) 0xFF000000.toInt() else -1 }, 300, 300, Bitmap.Config.ARGB_8888)
            // The PNG goes into the app's cache dir so Uri.fromFile can hand it back as the chosen
            // picture.
            val file = File(p.app.cacheDir, "album-qr.png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            // Returns RESULT_OK with the file Uri to the scanner, as if that picture had been
            // chosen in the picker.
            p.onMain { shadowOf(scanner.get()).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file))) }

            val answer = answers.poll(20, TimeUnit.SECONDS) ?: error("no answer to scanCode")
            assertEquals("success" to "DEV-QR-5521", answer.first to (answer.second["data"] as Map<*, *>)["result"])
            // Only the scanner page is checked here, since no keyboard page was opened.
            assertTrue(p.onMain { scanner.get().isFinishing })
        }
    }

    @Test
    fun aScannedSignInCodeIsAuthorisedOnTheCloudByTheSignedInAccount() {
        SmartProgram().use { p ->
            p.login("u-scan-login")
            // A null entry for "tv-7f3a" sets up a sign-in code the cloud knows, with no account
            // attached yet.
            p.cloud.scanLoginTokens["tv-7f3a"] = null
            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            val (kind, result) = engineCall(ctx, "TUNIScanCodeManager", "showScanLogin", bean("tuniscancodemanager.bean.ScanLoginBean", "content" to "tv-7f3a"))
            // A success callback with data.code 0 means the sign-in was authorised.
            assertEquals("success" to 0, kind to (result["data"] as Map<*, *>)["code"])
            // The code's entry now holds the signed-in user's id.
            assertEquals("u-scan-login", p.cloud.scanLoginTokens["tv-7f3a"])
        }
    }

    @Test
    fun scanWithoutAPageAndASignInCodeTheCloudNeverShowedAreRefused() {
        SmartProgram().use { p ->
            p.login("u-scan-errors")
            // The context wraps the Application instead of an Activity, so scanCode has no page to
            // start the scanner from.
            val noPage = TUNIContext(p.app, TUNIChannelType.MiniApp)
            val scan = engineCall(noPage, "TUNIScanCodeManager", "scanCode", bean("tuniscancodemanager.bean.ScanCodeBean", "scanType" to listOf("barCode")))
            assertEquals("error" to TUNIPluginError.ACTIVITY_IS_INVALID.code, scan.first to scan.second["errorCode"])

            val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            val ctx = TUNIContext(host.get(), TUNIChannelType.MiniApp)
            val (kind, result) = engineCall(ctx, "TUNIScanCodeManager", "showScanLogin", bean("tuniscancodemanager.bean.ScanLoginBean", "content" to "never-shown"))
            // An unknown sign-in code still arrives on the success callback, but with data.code 1.
            // It must also leave scanLoginTokens empty, with no entry added for it.
            assertEquals("success" to 1, kind to (result["data"] as Map<*, *>)["code"])
            assertEquals(emptyMap<String, String?>(), p.cloud.scanLoginTokens)
        }
    }
}
