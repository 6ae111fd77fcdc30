/*
 * Drives the crop view manager, the loading view manager and RNFusedLocationModule straight from
 * the test, with ReactTestHost supplying React contexts and recording JavaScript calls in jsCalls.
 * The crop tests lay a view out at 1920 x 1080, set a grid frame with setCropImgPoint, drag with
 * touch events and read the frame back as an onCropResult receiveEvent. The location test checks
 * the refusal without permission, then a position taken from a last-known GPS fix. The loading
 * tests follow the dialog's isShowing.
 */
package com.braderix.cropiwa

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.braderix.cropiwa.react.ReactCropViewManager
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrrngeolocationservice.react.RNFusedLocationModule
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The crop view (JS YRImageCrop), the loading view (JS YRXLoading) and the geolocation module (JS RNFusedLocation) as JavaScript uses them. */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNViewsAndModulesTest {

    @Test
    fun dragOfTheCropFrameComesBackAsGridCells() {
        val app = RuntimeEnvironment.getApplication()
        val manager = ReactCropViewManager()
        // Tag 7 must come back as the first argument of receiveEvent, which is how the event is
        // tied to this view.
        val view = manager.createView(7, ThemedReactContext(ReactTestHost.newContext(app), app), null, null, JSResponderHandler())
        // Measuring and laying out at exactly 1920 x 1080 gives the sizes from which the per-cell
        // pixel counts in the comment below follow.
        view.measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1920, 1080)
        val commands = manager.commandsMap!!
        // a 16 x 9 grid, cells 2..10 across and 1..6 down: 128 px per cell across, 135 down
        manager.receiveCommand(view, commands.getValue("setCropImgPoint").toString(),
            JavaOnlyArray.of(JavaOnlyMap.of("hMaxSteps", 16, "vMaxSteps", 9, "lx", 2, "ly", 1, "rx", 10, "ry", 6)))

        val time = SystemClock.uptimeMillis()
        // The touch starts at (600, 500), inside the frame. Across, 600 / 128 falls in cell 4 of
        // 2..10; down, 500 / 135 falls in cell 3 of 1..6.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 600f, 500f, 0))
        // A 128 px move right is exactly one cell, and the expected result shifts both edges. lx
        // and rx each grow by one while ly and ry stay, so 2, 1, 10, 6 becomes 3, 1, 11, 6.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 728f, 500f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 728f, 500f, 0))
        // getCropImgPoint answers through a receiveEvent call, not a return value, so the answer
        // is looked up in jsCalls.
        manager.receiveCommand(view, commands.getValue("getCropImgPoint").toString(), null)

        // single fails unless exactly one receiveEvent call was recorded.
        val event = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
        assertEquals(7, event.args[0])
        assertEquals("onCropResult", event.args[1])
        val cells = event.args[2] as Map<*, *>
        assertEquals(listOf(3, 1, 11, 6), listOf(cells["lx"], cells["ly"], cells["rx"], cells["ry"]))
    }

    @Test
    fun twoCropViewsEachAnswerWithTheirOwnFrame() {
        val app = RuntimeEnvironment.getApplication()
        val manager = ReactCropViewManager()
        val context = ThemedReactContext(ReactTestHost.newContext(app), app)
        val commands = manager.commandsMap!!
        // Both views share one manager and one context and start from the same frame, so only
        // their drags differ.
        val views = listOf(7, 8).map { tag ->
            manager.createView(tag, context, null, null, JSResponderHandler()).apply {
                measure(View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1920, 1080)
                manager.receiveCommand(this, commands.getValue("setCropImgPoint").toString(),
                    JavaOnlyArray.of(JavaOnlyMap.of("hMaxSteps", 16, "vMaxSteps", 9, "lx", 2, "ly", 1, "rx", 10, "ry", 6)))
            }
        }
        // the first frame is dragged one cell right, then the second one cell down
        for ((view, dx, dy) in listOf(Triple(views[0], 128f, 0f), Triple(views[1], 0f, 135f))) {
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 600f, 500f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 600f + dx, 500f + dy, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 600f + dx, 500f + dy, 0))
        }
        // Only view 7 is asked. Its frame moved one cell right. The second view's 135 px move down
        // must not show in it, so ly and ry stay 1 and 6.
        manager.receiveCommand(views[0], commands.getValue("getCropImgPoint").toString(), null)

        val event = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
        assertEquals(7, event.args[0])
        val cells = event.args[2] as Map<*, *>
        assertEquals(listOf(3, 1, 11, 6), listOf(cells["lx"], cells["ly"], cells["rx"], cells["ry"]))
    }

    @Test
    fun currentPositionAndPermissionRefusal() {
        val app = RuntimeEnvironment.getApplication()
        val module = RNFusedLocationModule(ReactTestHost.newContext(app))
        val answers = mutableListOf<Pair<String, Any?>>()
        val ok = Callback { args -> answers.add("ok" to ReactTestHost.plain(args[0])) }
        val fail = Callback { args -> answers.add("error" to ReactTestHost.plain(args[0])) }

        // No location permission has been granted yet, so the last answer must be the error
        // callback with code 1 and that message.
        module.getCurrentPosition(JavaOnlyMap.of("enableHighAccuracy", true), ok, fail)
        assertEquals("error" to mapOf("code" to 1, "message" to "Location permission not granted."), answers.last())

        // Granting fine location, enabling the GPS provider and setting a fix stamped with the
        // current time give the second request something to answer with.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 48.85; longitude = 2.35; accuracy = 5f; time = System.currentTimeMillis()
        })
        // maximumAge of 60000 ms allows a cached fix up to a minute old, which the fix set just
        // before satisfies.
        module.getCurrentPosition(JavaOnlyMap.of("enableHighAccuracy", true, "maximumAge", 60000.0), ok, fail)
        val (kind, position) = answers.last()
        assertEquals("ok", kind)
        val coords = (position as Map<*, *>)["coords"] as Map<*, *>
        // The coordinates are compared within 1e-9, so they must come back as set.
        assertEquals(48.85, coords["latitude"] as Double, 1e-9)
        assertEquals(2.35, coords["longitude"] as Double, 1e-9)
    }

    @Test
    fun loadingViewShowsAndHidesItsDialog() {
        val app = RuntimeEnvironment.getApplication()
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val reactContext = ReactTestHost.newContext(app)
        // onHostResume gives the React context a current activity, the one the loading dialog is
        // expected to appear over.
        reactContext.onHostResume(activity)
        val manager = com.braderix.yrxloading.react.YRXReactLoadingManager(reactContext)
        val view = manager.createView(9, ThemedReactContext(reactContext, activity), null, null, JSResponderHandler())
        // isShow true opens a YRLoadingDialog. Hiding then goes through isShowLoading directly,
        // not through a command.
        manager.receiveCommand(view, manager.commandsMap!!.getValue("setLoadingisShow").toString(),
            JavaOnlyArray.of(JavaOnlyMap.of("isShow", true, "timeout", 0)))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertEquals(com.braderix.yrxloading.react.view.YRLoadingDialog::class.java, dialog.javaClass)
        assertEquals(true, dialog.isShowing)
        manager.isShowLoading(view, false)
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun hidingOneLoadingViewKeepsTheOthersAutoHide() {
        val app = RuntimeEnvironment.getApplication()
        val activity = org.robolectric.Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val reactContext = ReactTestHost.newContext(app)
        reactContext.onHostResume(activity)
        val manager = com.braderix.yrxloading.react.YRXReactLoadingManager(reactContext)
        val first = manager.createView(9, ThemedReactContext(reactContext, activity), null, null, JSResponderHandler())
        val second = manager.createView(10, ThemedReactContext(reactContext, activity), null, null, JSResponderHandler())
        // Only the first view is shown, with timeout 1. The second view is hidden before that
        // timeout has had a chance to run.
        manager.receiveCommand(first, manager.commandsMap!!.getValue("setLoadingisShow").toString(),
            JavaOnlyArray.of(JavaOnlyMap.of("isShow", true, "timeout", 1)))
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        manager.isShowLoading(second, false)
        // Idling the main looper for 2 s lets the first view's timeout fire. The dialog must be
        // hidden afterwards, so hiding the other view must leave that timeout in place.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        assertEquals(false, dialog.isShowing)
    }
}
