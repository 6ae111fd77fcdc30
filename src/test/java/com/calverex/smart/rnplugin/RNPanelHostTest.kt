/*
 * Builds an RN panel host's native modules and view managers from its package list, leaving out
 * React Native's MainReactPackage, and calls them as a bundle would. Each test runs inside a
 * SmartProgram with its cloud and a fresh ReactApplicationContext from ReactTestHost. Modules
 * answer through Answer callbacks or promises, and their events are read back from
 * ReactTestHost.jsCalls. Views are measured, laid out and drawn to bitmaps under native graphics
 * so that their pixels can be checked. rnPlugInCurrentHome and panelManagerOf set up the shared
 * preconditions, and waitFor polls on the main thread while moving its looper clock on. A context
 * resumed on an activity is destroyed in a finally block.
 */
package com.calverex.smart.rnplugin

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.provider.MediaStore
import android.graphics.Bitmap
import android.media.AudioManager
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowArguments
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowSoLoader
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.braderix.yrxtuya.SmartProgram
import com.calverex.reactnativesweeper.view.pointMap.PinchImageView
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panel.base.event.PanelOrientationEventModel
import com.calverex.smart.panel.react_native.ui.ThingRCTSmartPanelHDActivity
import com.calverex.smart.sdk.ThingSdk
import com.calverex.basic.split.LargeScreen
import android.view.Gravity
import com.calverex.smart.panel.base.event.ZigbeeConfigData
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment
import com.calverex.smart.panel.react_native.ui.ThingReactFragment
import com.calverex.smart.panel.react_native.delegate.ThingReactNativeDelegate
import com.calverex.smart.reactnative.preload.MultiJsLoaderManager
import com.calverex.smart.paneltab.api.AbsPanelTabEntranceService
import com.calverex.smart.reactnative.bean.ThingBundleInfo
import com.calverex.smart.reactnative.nativehost.ThingReactNativeHost
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.rnplugin.trctavsmanager.TRCTAVSManager
import com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager.TRCTCameraMessageMediaPlayerManager
import com.calverex.smart.rnplugin.trctbleextdevicemanager.TRCTBleExtDeviceManager
import com.calverex.smart.rnplugin.trctcurvechartview.TRCTCurveChartView
import com.calverex.smart.rnplugin.trctdevicemultimanager.TRCTDeviceMultiManager
import com.calverex.smart.rnplugin.trctfilemanager.TRCTFileManager
import com.calverex.smart.rnplugin.trctcameraaudiomanager.ITRCTCameraAudioManagerSpec
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.CopyOnWriteArrayList
import com.calverex.smart.rnplugin.trctgidmanager.TRCTGIDManager
import com.calverex.smart.rnplugin.trcthealthcentermanager.TRCTHealthCenterManager
import com.calverex.smart.rnplugin.trctlinechartview.TRCTLineChartView
import com.calverex.smart.rnplugin.trctmultilinechartview.TRCTMultiLineChartView
import com.calverex.smart.rnplugin.trctmusicmanager.TRCTMusicManager
import com.calverex.smart.rnplugin.trctnavmanager.TRCTNavManager
import com.calverex.smart.rnplugin.trctnewtopbar.TRCTNewTopBar
import com.calverex.smart.rnplugin.trctnumberpicker.TRCTNumberPicker
import com.calverex.smart.rnplugin.trctpicker.TRCTPicker
import com.calverex.smart.rnplugin.trctpointmap.TRCTPointMap
import com.calverex.smart.rnplugin.trctvisionmap.TRCTVisionMap
import com.calverex.smart.rnplugin.trctlasermap.TRCTLaserMap
import com.calverex.smart.rnplugin.trctlocalalarmmanager.TRCTLocalAlarmManager
import android.app.AlarmManager
import org.robolectric.shadows.ShadowAlarmManager
import com.calverex.smart.rnplugin.trctroutegatewaymanager.TRCTRouteGatewayManager
import com.calverex.smart.rnplugin.trctthememanager.TRCTThemeManager
import com.calverex.smart.rnplugin.trctthingcameraplayer.TRCTThingCameraPlayer
import com.calverex.smart.rnplugin.trcttopbar.TRCTTopBar
import com.calverex.smart.theme.core.extension.AppUiMode
import com.calverex.stencil.component.media.MusicPlayService
import com.calverex.smart.rnplugin.trctusermanager.TRCTUserManager
import com.calverex.smart.rnplugin.trctbeaconscanadvmanager.TRCTBeaconScanAdvManager
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.TRCTPublicBLEBeaconManager
import com.calverex.smart.rnplugin.trctpublicblelockmanager.TRCTPublicBLELockManager
import com.calverex.smart.rnplugin.trctofficialgeofencemanager.TRCTOfficialGeofenceManager
import com.calverex.smart.rnplugin.trctsensorsdbmanager.TRCTSensorsDBManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import android.app.NotificationManager
import android.location.LocationManager
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.calverex.smart.rnplugin.trctdigitalfunbitmapview.TRCTDigitalFunBitmapView
import com.calverex.smart.rnplugin.trctvolumemanager.TRCTVolumeManager
import com.calverex.smart.rnplugin.trctgesturelockviewmanager.TRCTGestureLockViewManager
import com.calverex.smart.rnplugin.trctcountryselectmanager.TRCTCountrySelectManager
import com.calverex.smart.country.select.activity.CountryListActivity
import com.calverex.smart.rnplugin.trctzigbeeeventmanager.TRCTZigbeeEventManager
import com.calverex.smart.rnplugin.trctpanelmanager.TRCTPanelManager
import com.calverex.smart.rnplugin.trctpublicmanager.TRCTPublicManager
import android.os.BatteryManager
import com.calverex.smart.rnplugin.trctspeakermanager.TRCTSpeakerManager
import com.calverex.smart.rnplugin.trctqqwebview.TRCTQQWebView
import com.tencent.ai.tvs.env.EnvManager
import com.tencent.ai.tvs.web.TVSWebView
import com.tencent.ai.tvs.web.tms.TMSWebView
import com.tencent.ai.tvs.LoginProxy
import com.tencent.ai.tvs.core.account.QQLoginActivity
import standin.smartcloud.SmartCloudStandIn.Device
import standin.voice.SignInAppStandIn
import standin.voice.VoiceCloudStandIn
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.shell.MainReactPackage
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.ReactStylesDiffMap
import com.facebook.react.uimanager.ThemedReactContext
import com.alibaba.fastjson.JSON
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/** An RN panel's host: its package list from PlatformPluginManager, the modules it makes, called as a bundle would. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class RNPanelHostTest {

    /** The panel host's native modules by the names the bundle calls them. */
    private fun SmartProgram.panelModules(context: ReactApplicationContext = ReactTestHost.newContext(app)): Map<String, NativeModule> {
        // A fresh host is built on each call, so every call makes new module instances for the
        // given context.
        val host = ThingReactNativeHost(app, false, Bundle(), ThingBundleInfo())
        // associateBy keeps the last module when two modules share a name.
        return host.packages.filter { it !is MainReactPackage }.flatMap { it.createNativeModules(context) }.associateBy { it.name }
    }

    /**
     * Keeps every argument of every call, each turned into plain values by ReactTestHost.plain; an
     * empty list means the callback has not run yet.
     */
    private class Answer : Callback {
        val args = mutableListOf<Any?>()
        override fun invoke(vararg args: Any?) { this.args.addAll(args.map(ReactTestHost::plain)) }
    }

    @Test
    fun thePanelHostListsTheModuleGroupsAndTheirModulesAnswer() {
        SmartProgram().use { p ->
            p.login("user-rn")
            val modules = p.panelModules()
            // The key set is the failure message, so a missing name shows which modules the host
            // did make.
            assertTrue(modules.keys.toString(), modules.keys.containsAll(listOf("TYRCTUserManager", "TYRCTBleExtDeviceManager", "TYRCTVolumeManager")))

            val user = Answer()
            (modules["TYRCTUserManager"] as TRCTUserManager).getUserInfo(user, Answer())
            assertEquals(listOf(mapOf("temporaryUser" to false)), user.args)
        }
    }

    /**
     * The Bluetooth extension module answers for a lock the app has loaded and refuses a devId it
     * has never seen.
     */
    @Test
    fun aDeviceModuleAnswersADeviceTheAppKnowsAndRefusesAnUnknownOne() {
        SmartProgram().use { p ->
            p.login("user-ble")
            val home = p.cloud.addHome("user-ble", "Home")
            p.cloud.addDevice(home.homeId, "lock-1", "Door lock", "yrx_lock", mapOf("1" to false))
            // Asking the app for its lock list brings lock-1 into the app's device data before the
            // module is made.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("lock")))
            val ble = p.panelModules()["TYRCTBleExtDeviceManager"] as TRCTBleExtDeviceManager

            val ok = Answer(); val failed = Answer()
            ble.isExtModuleIn("lock-1", ok, failed)
            // lock-1 is known but has no extension module, so the success callback gets false.
            assertEquals(listOf(false), ok.args)

            val unknown = Answer()
            ble.bleOnlineStatus("no-such-device", Answer(), unknown)
            // An unknown devId is refused on the failure callback with code 1001 and "device is
            // null".
            assertEquals(listOf(mapOf("code" to 1001, "msg" to "device is null")), unknown.args)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePointMapDrawsTheCleanedPointsItsPropsGive() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app) // the host does this as React Native starts
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            // The view manager is found by the name the bundle uses; single throws if the host
            // makes none, or more than one.
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTPointMap" } as TRCTPointMap
            val view = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // The size and grid props come in one update and the data in a second, as two
                    // separate prop batches.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("width", 40.0, "height", 40.0, "radius", 2.0, "space", 1.0)))
                    // The second point's colour is transparent, so its cell must stay empty.
                    val points = JavaOnlyArray.of(JavaOnlyMap.of("x", 3, "y", 4, "color", "#FF0000"), JavaOnlyMap.of("x", 5, "y", 5, "color", "transparent"))
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("data", points)))
                }
            }
            // A cell is radius * 2 + space = 5 pixels: (3, 4) is drawn red at (15, 20); a transparent point draws nothing.
            val image = p.onMain { view.findViewById<PinchImageView>(com.calverex.smart.rnplugin.trctpointmap.R.id.iv_point_map)!!.drawable as LayerDrawable }
            // Layer 1 of the map's LayerDrawable holds the bitmap of the drawn points.
            val points = (image.getDrawable(1) as BitmapDrawable).bitmap
            assertEquals(40, points.width)
            assertEquals(Color.RED, points.getPixel(15, 20))
            // The transparent point at (5, 5) falls at 5 × 5 = 25 pixels on each axis, and the
            // pixel there has zero alpha.
            assertEquals(0, Color.alpha(points.getPixel(25, 25)))
        }
    }

    /** The bundle clears the map's marker and pile icons: the map takes the cleared props. */
    @Test
    fun thePointMapTakesItsIconsCleared() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTPointMap" } as TRCTPointMap
            // The test passes as long as setting both icons to null throws nothing; nothing else
            // is checked.
            p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("markerIcon", null, "pileIcon", null)))
                }
            }
        }
    }

    /** A marker icon that comes before the robot's position draws no marker until the position comes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun thePointMapDrawsItsMarkerOnlyAtTheRobotsPosition() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTPointMap" } as TRCTPointMap
            val view = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // A cell is 2 × 2 + 1 = 5 px. One red point is given before any icon.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("width", 40.0, "height", 40.0, "radius", 2.0, "space", 1.0)))
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("data", JavaOnlyArray.of(JavaOnlyMap.of("x", 3, "y", 4, "color", "#FF0000")))))
                }
            }
            // The icon as the markerIcon prop hands it over once loaded: 20 px, red.
            fun markerLayer() = ((view.findViewById<PinchImageView>(com.calverex.smart.rnplugin.trctpointmap.R.id.iv_point_map)!!.drawable as LayerDrawable).getDrawable(3) as BitmapDrawable).bitmap
            // Layer 3 of the map's drawable is the marker layer. The icon is set on the view
            // directly, in the form the markerIcon prop would hand it over.
            val before = p.onMain {
                view.setMarkerIcon(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) })
                markerLayer()
            }
            // Until currentPos comes, the marker layer stays clear at (2, 2).
            assertEquals(0, Color.alpha(before.getPixel(2, 2)))
            // At the robot's cell (4, 4) the icon is centred on (20, 20).
            val after = p.onMain {
                // currentPos (4, 4) maps to 4 × 5 = 20 px on each axis, so the 20 px icon spans
                // 10..30: it covers (20, 20) but not (2, 2).
                manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("currentPos", JavaOnlyMap.of("x", 4, "y", 4))))
                markerLayer()
            }
            assertEquals(Color.RED, after.getPixel(20, 20))
            assertEquals(0, Color.alpha(after.getPixel(2, 2)))
        }
    }

    /** A zoom the panel asks for before it gives the radius is applied once the radius comes: the asked-for cell at the centre, twice as large. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theVisionMapZoomsAsAskedBeforeItHadItsRadius() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTVisionMap" } as TRCTVisionMap
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // Exactly 200 px each way; every measure of this view uses this spec.
                val exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY)
                val view = p.onMain {
                    manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                        // The view is attached to a real activity's content before its props come.
                        page.get().setContentView(it, ViewGroup.LayoutParams(200, 200))
                        it.measure(exactly, exactly)
                        it.layout(0, 0, 200, 200)
                        val seen = JavaOnlyArray.of(JavaOnlyMap.of("x", 2, "y", 2, "color", "#FF0000"), JavaOnlyMap.of("x", 10, "y", 10, "color", "#00FF00"))
                        // The props come in three batches in this order: the seen points, then the
                        // zoom on cell (2, 2) at scale 2, then the radius. The zoom therefore
                        // arrives before the radius it depends on.
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("globalData", seen)))
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("scale", JavaOnlyMap.of("scale", 2.0, "x", 2, "y", 2))))
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("radius", 5.0)))
                    }
                }
                // A map cell is 10 px: the red dot seen at (2, 2) moves from (20, 20) to the centre, its radius 5 px grown to 10.
                val image = p.waitFor {
                    // Each poll measures, lays out and draws the view again. It returns the bitmap
                    // only once its centre pixel is red, and null otherwise, which keeps waitFor
                    // waiting.
                    view.measure(exactly, exactly)
                    view.layout(0, 0, 200, 200)
                    Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }.takeIf { it.getPixel(100, 100) == Color.RED }
                }
                // waitFor gives null after 15 s; this check turns that into a failure message.
                checkNotNull(image) { "the zoom asked for was not applied" }
                // The dot's radius has doubled from 5 to 10 px, so a pixel 7 px right of the
                // centre is still inside it.
                assertEquals(Color.RED, image.getPixel(107, 100))
                // The place where the red dot sat before the zoom is now empty.
                assertEquals(0, Color.alpha(image.getPixel(20, 20)))
            } finally {
                // The activity is paused, stopped and destroyed even when an assertion fails.
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theVisionMapDrawsTheMapItIsGivenAndReportsItsNoGoZoneBack() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTVisionMap" } as TRCTVisionMap
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                val view = p.onMain {
                    manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                        page.get().setContentView(it, ViewGroup.LayoutParams(200, 200))
                        // A radius of 5 makes a map cell 10 px, the dot's diameter: cell (2, 2)
                        // lands at (20, 20) and cell (10, 10) at (100, 100).
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("radius", 5.0)))
                        val seen = JavaOnlyArray.of(JavaOnlyMap.of("x", 2, "y", 2, "color", "#FF0000"), JavaOnlyMap.of("x", 10, "y", 10, "color", "#00FF00"))
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("globalData", seen)))
                        // The zone colour is set before the zone data; blue is the colour checked
                        // for the zone below.
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("virtualAreaColor", "#0000FF")))
                        // One zone: a square from cell (12, 4) to cell (16, 8), given as floats.
                        val zone = JavaOnlyArray.of(JavaOnlyArray.of(JavaOnlyMap.of("x", 12.0, "y", 4.0), JavaOnlyMap.of("x", 16.0, "y", 4.0),
                            JavaOnlyMap.of("x", 16.0, "y", 8.0), JavaOnlyMap.of("x", 12.0, "y", 8.0)))
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("virtualAreaData", zone)))
                    }
                }
                // A map cell is the dot's diameter, 10 px: the red dot seen at (2, 2) is drawn at (20, 20), the green one at (100, 100).
                val image = p.onMain {
                    view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
                    view.layout(0, 0, 200, 200)
                    Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
                }
                assertEquals(Color.RED, image.getPixel(20, 20))
                assertEquals(Color.GREEN, image.getPixel(100, 100))
                // (60, 20) is cell (6, 2), where no point was given, so it stays transparent.
                assertEquals(0, Color.alpha(image.getPixel(60, 20)))
                // The no-go zone is on the map's zone layer and reads back in map cells, as the panel sent it.
                assertEquals(Color.BLUE, image.getPixel(140, 60))
                // The zone spans cells 12..16 by 4..8, which is pixels 120..160 by 40..80, so
                // (140, 60) above is blue. The zone's points are read back in map cells and
                // rounded before they are compared.
                val zones = p.onMain { view.forbiddenZonePoint }
                assertEquals(listOf(listOf(12f to 4f, 16f to 4f, 16f to 8f, 12f to 8f)), zones.map { z -> z.map { Math.round(it.x).toFloat() to Math.round(it.y).toFloat() } })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /**
     * Two vision maps on one panel: a tap on the second, in recharge-point state and edit mode, puts the recharge point
     * on that map. (No code of the program sets a map's state; the test sets it on the state manager.)
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTapOnTheSecondVisionMapInRechargePointEditPutsThePointOnThatMap() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTVisionMap" } as TRCTVisionMap
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // Two maps are stacked in a vertical LinearLayout, each 200 × 200 px. Each gets
                // radius 5, one red point at (2, 2) and an appointIcon prop.
                val maps = p.onMain {
                    val column = android.widget.LinearLayout(page.get()).apply { orientation = android.widget.LinearLayout.VERTICAL }
                    page.get().setContentView(column)
                    (0..1).map {
                        manager.createViewInstance(ThemedReactContext(context, p.app)).also { map ->
                            column.addView(map, android.widget.LinearLayout.LayoutParams(200, 200))
                            manager.updateProperties(map, ReactStylesDiffMap(JavaOnlyMap.of("radius", 5.0)))
                            manager.updateProperties(map, ReactStylesDiffMap(JavaOnlyMap.of("globalData", JavaOnlyArray.of(JavaOnlyMap.of("x", 2, "y", 2, "color", "#FF0000")))))
                            manager.updateProperties(map, ReactStylesDiffMap(JavaOnlyMap.of("appointIcon", "")))
                        }
                    }
                }
                val second = maps[1]
                // Both maps must report isInitMap before the state is set, or the tap could come
                // before a map has its data.
                checkNotNull(p.waitFor { maps.all { it.isInitMap }.takeIf { it } }) { "the maps did not take their data" }
                p.onMain {
                    // The state is set for the second map's mapId only, on the state manager that
                    // both maps share; edit mode is then switched on for that map alone.
                    com.calverex.reactnativesweeper.manager.SweeperMapStateManager.getInstance().setState(false, second.mapId, 1)
                    manager.updateProperties(second, ReactStylesDiffMap(JavaOnlyMap.of("edit", true)))
                    val down = SystemClock.uptimeMillis()
                    // A tap at (60, 80): a down and an up at the same spot, 50 ms apart.
                    second.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 60f, 80f, 0))
                    second.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 60f, 80f, 0))
                }
                // waitFor gives null if no point appears within 15 s; the check below reports
                // that.
                val point = p.waitFor { second.appointIv.currentPoint }
                checkNotNull(point) { "the tapped map shows no recharge point" }
                // The recharge point sits where the finger touched, in the map view's pixels.
                assertEquals(60f to 80f, point.x to point.y)
                // The first map, which was never put in that state, shows no point.
                assertEquals(null, p.onMain { maps[0].appointIv.currentPoint })
                // Read back by its map, the point is that map's.
                assertNotNull(p.onMain { com.calverex.reactnativesweeper.manager.SweeperMapStateManager.getInstance().getAppointInfo(second.mapId).data[0].points })
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun aLocalAlarmThePanelSetsRingsAtItsTimeAndTheBundleHearsIt() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val alarms = p.panelModules(context)["TYRCTLocalAlarmManager"] as TRCTLocalAlarmManager
            // The main looper is idled before jsCalls is cleared, so events queued while the
            // module was made are not counted.
            p.onMain { shadowOf(Looper.getMainLooper()).idle() }
            ReactTestHost.jsCalls.clear()
            // One minute ahead. notifyTime goes over as a double, the form numbers take across the
            // bridge.
            val at = System.currentTimeMillis() + 60_000
            val alarm = JavaOnlyMap.of("id", "wake", "name", "Wake up", "content", "Coffee", "notifyTime", at.toDouble(), "isPush", 1, "isPause", 0)
            val alarmManager = p.app.getSystemService(AlarmManager::class.java)
            try {
                // Without the exact-alarm permission the panel is refused and nothing is set.
                ShadowAlarmManager.setCanScheduleExactAlarms(false)
                // The refusal is the plain string "no permission" on the failure callback.
                val refused = Answer()
                alarms.addAlarm(alarm, Answer(), refused)
                assertEquals(listOf("no permission"), refused.args)
                // peekNextScheduledAlarm leaves the shadow's alarm list as it is; null means no
                // alarm was set.
                assertEquals(null, shadowOf(alarmManager).peekNextScheduledAlarm())

                ShadowAlarmManager.setCanScheduleExactAlarms(true)
                alarms.addAlarm(alarm, Answer(), Answer())
                // nextScheduledAlarm takes the alarm off the shadow's list; its trigger time must
                // equal notifyTime to the millisecond.
                val next = shadowOf(alarmManager).nextScheduledAlarm!!
                assertEquals(at, next.triggerAtTime)
                // Sends the alarm's PendingIntent as the system would at its time, then idles the
                // main looper so that the receiver runs.
                p.onMain { next.operation!!.send(); shadowOf(Looper.getMainLooper()).idle() }
                // Each panel module made in this process listens on the alarm bus; this panel's bundle is told too.
                val calls = ReactTestHost.jsCalls.map { it.toString() }
                assertTrue(calls.toString(), calls.any { it.startsWith("RCTDeviceEventEmitter.emit[thing_panel_alarm_notify, {name=Wake up, content=Coffee,") && it.contains("id=wake") })
                // The notification's title and text come from the alarm's name and content.
                val notifications = shadowOf(p.app.getSystemService(NotificationManager::class.java)).allNotifications
                assertTrue(notifications.any { shadowOf(it).contentTitle == "Wake up" && shadowOf(it).contentText == "Coffee" })
            } finally {
                // The host is destroyed, which ends the context's lifecycle, even when an
                // assertion fails.
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun theTopBarShowsItsPropsAndTellsTheBundleOfATap() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTNewTopBar" } as TRCTNewTopBar
            val bar = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // centerText becomes the bar's title and rightText labels its right button.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("centerText", "Vacuum", "rightText", "Edit")))
                    // The right button is clicked in the same main-thread block that set the
                    // props.
                    it.findViewById<View>(com.calverex.smart.rnplugin.trctnewtopbar.R.id.right_button)!!.performClick()
                }
            }
            assertEquals("Vacuum", p.onMain { bar.findViewById<TextView>(com.calverex.smart.rnplugin.trctnewtopbar.R.id.title)!!.text.toString() })
            // single requires exactly one receiveEvent call: the tap, and none for the prop
            // updates.
            val tap = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
            // The event goes to the view's id as topChange, with clickedAction rightBtn.
            assertEquals(listOf(bar.id, "topChange", mapOf("clickedAction" to "rightBtn")), tap.args)
        }
    }

    @Test
    fun aZigbeeConfigChangeOnTheSdkBusReachesASubscribedBundle() {
        SmartProgram().use { p ->
            val zigbee = p.panelModules()["TYRCTZigbeeEventManager"] as TRCTZigbeeEventManager
            // Subscribes before the first post. The finally block unsubscribes, so the second post
            // comes after that.
            zigbee.subscribeZigbeeConfigData()
            try {
                ThingSmartSdk.getEventBus().post(ZigbeeConfigData())
            } finally {
                zigbee.unsubscribeZigbeeConfigData()
            }
            ThingSmartSdk.getEventBus().post(ZigbeeConfigData())
            // The whole call list must be this one event with a null payload; the post made after
            // unsubscribing adds nothing.
            assertEquals(listOf("RCTDeviceEventEmitter.emit[zigbeeConfigDataChange, null]"), ReactTestHost.jsCalls.map { it.toString() })
        }
    }

    /** Waits (up to 15 s) until [probe] gives a value, the main looper's clock going on meanwhile (delayed posts run). */
    private fun <T> SmartProgram.waitFor(probe: () -> T?): T? {
        // At most 15 s of real time.
        val end = System.currentTimeMillis() + 15000
        while (System.currentTimeMillis() < end) {
            // The probe runs on the main thread, so it may read views. At the deadline the loop
            // returns null, so callers add their own check or error.
            onMain(probe)?.let { return it }
            // Each round lets 20 ms of main-looper time run, so delayed posts fire while real time
            // passes.
            onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
            Thread.sleep(20)
        }
        return null
    }

    /** [uid] signed in, in a home holding the RN plug [devId] and chosen as on the home page: the panel caller opens RN panels there. */
    private fun SmartProgram.rnPlugInCurrentHome(uid: String, devId: String, files: Map<String, String> = emptyMap(), meta: Map<String, Any?> = emptyMap()) {
        // files becomes the product's panel package. With the default empty map, the tests below
        // expect the panel's loading-failed title; a bundle file gives the cloud a package to
        // keep.
        cloud.addProduct("yrx_plug", "rnplug_1.0", "RN", files)
        login(uid)
        val home = cloud.addHome(uid, "Home")
        cloud.addDevice(home.homeId, devId, "RN plug", "yrx_plug", mapOf("1" to false), meta = meta)
        // Requesting the plug list loads the device into the app's device data.
        requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
        // Runs on the main thread, through the relation service found by its interface name.
        onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(home.homeId, "Home") }
    }

    @Test
    fun aDevicesRNPanelOpensOnItsScreenWhichReportsThePackageTheCloudHasNot() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("user-rn", "rn-1")
            // Clears the activities started so far, then sets up a plain activity in the
            // foreground to open the panel from.
            p.onMain { shadowOf(p.app).clearNextStartedActivities(); Robolectric.buildActivity(Activity::class.java).setup() }

            // A click on the device, as the home page sends it.
            p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "rn-1"))
            val seen = mutableListOf<String>()
            // Each poll takes the next started activity and records its text for the failure
            // message. It returns the activity only if it is the RN panel activity.
            val intent = p.waitFor { shadowOf(p.app).nextStartedActivity?.also { seen += it.toString() }?.takeIf { it.component?.className == ThingRCTSmartPanelActivity::class.java.name } }
                ?: error("no RN panel opened: $seen ${p.cloud.received.map { it.api }}")
            assertEquals("rn-1", intent.getStringExtra("devId"))
            // uiid is "rnplug", the same uiId that the later s.m.ui.upgrade request sends.
            assertEquals("rnplug", intent.getStringExtra("uiid"))

            // The panel activity is started from the intent the caller built.
            val panel = p.onMain { Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, intent).setup().get() }
            val error = p.waitFor { panel.findViewById<TextView>(com.calverex.smart.panel.react_native.R.id.panel_exception_title)?.text?.toString() }
            assertEquals("Loading failed, please try again later(10010)", error)
            val apis = p.cloud.received.map { it.api }
            // Both requests must have been sent, the i18n one first. If s.m.ui.upgrade is missing,
            // indexOf gives -1, the range 0 until -1 is empty, and the assertion fails.
            assertTrue(apis.toString(), apis.indexOf("thing.m.i18n.get") in 0 until apis.indexOf("s.m.ui.upgrade"))
            // The last upgrade request names rnplug.
            assertEquals("rnplug", p.cloud.received.last { it.api == "s.m.ui.upgrade" }.postData.getString("uiId"))
        }
    }

    /** On a tablet the panel opens in a phone-shaped window at the top of the screen, turned on the panel's orientation event. */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun aTabletOpensTheRNPanelInItsHDWindowWhichTurnsWithThePanel() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("user-pad", "rn-pad")
            p.onMain { shadowOf(p.app).clearNextStartedActivities(); Robolectric.buildActivity(Activity::class.java).setup() }
            p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "rn-pad"))
            // At this screen size the caller starts the HD panel activity rather than the phone
            // one.
            val intent = p.waitFor { shadowOf(p.app).nextStartedActivity?.takeIf { it.component?.className == ThingRCTSmartPanelHDActivity::class.java.name } }
                ?: error("no HD panel opened")
            val panel = p.onMain { Robolectric.buildActivity(ThingRCTSmartPanelHDActivity::class.java, intent).setup().get() }
            val error = p.waitFor { panel.findViewById<TextView>(com.calverex.smart.panel.react_native.R.id.panel_exception_title)?.text?.toString() }
            assertEquals("Loading failed, please try again later(10010)", error)

            // The safe area's width must be 9/16 of its height: a height of 1600 px gives 1600 × 9
            // / 16 = 900 px.
            val (width, height) = p.onMain { LargeScreen.getSafeAreaSize(panel)!!.let { it[0] to it[1] } }
            assertEquals(height * 9 / 16, width)
            fun window() = p.onMain { panel.window.attributes.let { Triple(it.width, it.height, it.gravity) } }
            // The window takes that size and sits at the top, centred across.
            assertEquals(Triple(width, height, Gravity.TOP or Gravity.CENTER_HORIZONTAL), window())
            // An orientation event with value 1 is posted on the SDK bus, then the looper is idled
            // so the event is handled.
            p.onMain { ThingSdk.getEventBus().post(PanelOrientationEventModel(1)); shadowOf(Looper.getMainLooper()).idle() }
            // Width and height swap and the window moves to the centre.
            assertEquals(Triple(height, width, Gravity.CENTER), window())
        }
    }

    /** The panel's lifecycle reaches the Bluetooth business through the lifecycle service: its Bluetooth plug is linked while it is open. */
    @Test
    @Config(instrumentedPackages = ["com.facebook.soloader"], shadows = [ShadowSoLoader::class, ShadowArguments::class])
    fun anRNPanelWhosePackageTheCloudKeepsLinksItsBluetoothDeviceWhileOpen() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("u-rnble", "plug-ble", mapOf("index.android.bundle" to "// the plug's panel"),
                mapOf("linkType" to "ble", "mac" to "AA:BB:CC:DD:EE:02"))
            p.onMain { shadowOf(p.app).clearNextStartedActivities(); Robolectric.buildActivity(Activity::class.java).setup() }
            // A phone with Bluetooth LE, the location permission granted (else the panel caller asks for it first).
            shadowOf(p.app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
            shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
            p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "plug-ble"))
            val seen = mutableListOf<String>()
            val intent = p.waitFor { shadowOf(p.app).nextStartedActivity?.also { seen += it.toString() }?.takeIf { it.component?.className == ThingRCTSmartPanelActivity::class.java.name } }
                ?: error("no RN panel opened: $seen ${p.cloud.received.map { it.api }}")
            // Read before the panel opens: the plug is not yet locally online.
            val ble = ThingHomeSdk.getBleManager()
            assertFalse(ble.isBleLocalOnline("plug-ble"))

            // On a phone an activity's context has its display (the panel reads its rotation); Robolectric gives one when asked.
            System.setProperty("robolectric.createActivityContexts", "true")
            // try/finally clears the property even when setup throws.
            val panel = try { p.onMain { Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, intent).setup() } }
                finally { System.clearProperty("robolectric.createActivityContexts") }
            // The plug must come online while the panel is open.
            assertEquals(true, p.waitFor { ble.isBleLocalOnline("plug-ble").takeIf { it } })
            p.onMain { panel.pause().stop().destroy() }
            // Once the panel is paused, stopped and destroyed, the plug is no longer locally
            // online.
            assertFalse(ble.isBleLocalOnline("plug-ble"))
        }
    }

    /**
     * A panel whose package the cloud keeps stays open with its React delegate, the host's loader on the unpacked bundle;
     * the host then starts its React instance, whose JS engine (a native library) is not on the JVM.
     */
    @Test
    @Config(instrumentedPackages = ["com.facebook.soloader"], shadows = [ShadowSoLoader::class, ShadowArguments::class])
    fun anRNPanelWhosePackageTheCloudKeepsStaysOpenOnItsUnpackedBundle() {
        // Collects whatever the create_react_context thread throws. An uncaught exception from any
        // other thread goes on to the handler that was installed before.
        val engine = LinkedBlockingQueue<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> if (t.name == "create_react_context") engine.put(e) else before?.uncaughtException(t, e) }
        try {
            SmartProgram().use { p ->
                p.rnPlugInCurrentHome("u-rnkept", "rn-kept", mapOf("index.android.bundle" to "// the kept panel"))
                p.onMain { shadowOf(p.app).clearNextStartedActivities(); Robolectric.buildActivity(Activity::class.java).setup() }
                p.requestAsync("yrcx://yrxtuya/click_event", mapOf("uuid" to "rn-kept"))
                val intent = p.waitFor { shadowOf(p.app).nextStartedActivity?.takeIf { it.component?.className == ThingRCTSmartPanelActivity::class.java.name } }
                    ?: error("no RN panel opened: ${p.cloud.received.map { it.api }}")
                // Set just for the panel's setup, as in the previous test, and cleared in finally.
                System.setProperty("robolectric.createActivityContexts", "true")
                val panel = try { p.onMain { Robolectric.buildActivity(ThingRCTSmartPanelActivity::class.java, intent).setup().get() } }
                    finally { System.clearProperty("robolectric.createActivityContexts") }
                // The panel's only fragment is the container. Its child tagged ThingReactFragment
                // counts only once it has a view.
                val react = p.waitFor { (panel.supportFragmentManager.fragments.single() as ThingPanelContainerFragment).childFragmentManager
                    .findFragmentByTag("ThingReactFragment")?.takeIf { it.view != null } as ThingReactFragment? } ?: error("no React fragment")

                assertFalse(p.onMain { panel.isFinishing })
                val delegate = react.delegate as ThingReactNativeDelegate
                // The delegate's launch options carry the device inside a devInfo bundle.
                assertEquals("rn-kept", delegate.launchOptions!!.getBundle("devInfo")!!.getString("devId"))
                // The loader is looked up by the panel_required_id argument that the React
                // fragment was given.
                val loader = MultiJsLoaderManager.getInstance().getJsLoaderManager(react.requireArguments().getString("panel_required_id"))!!
                val host = loader.getReactNativeHost(p.app)
                // The same host instance, not merely an equal one.
                assertTrue(delegate.reactNativeHost === host)
                // The host's bundle file holds exactly the text of the cloud's package, so the
                // package was unpacked to disk.
                assertEquals("// the kept panel", File(host.jsBundleFile!!).readText())
                // Waits up to 15 s for the engine thread's failure; a null result fails the next
                // assertion.
                val failed = engine.poll(15, TimeUnit.SECONDS)
                // The failure must be an UnsatisfiedLinkError whose message names JSCExecutor.
                assertTrue("$failed", failed is UnsatisfiedLinkError && "JSCExecutor" in failed.message.orEmpty())
            }
        } finally {
            // The previous handler is restored whatever happened.
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun aPanelTabShowsTheDevicesRNPanelInItsContainer() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("user-tab", "rn-tab")
            val tab = p.onMain {
                // The entrance comes from the panel tab service. Its fragment is added with
                // commitNow, so its view exists before shiftPanel is called.
                val entrance = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelTabEntranceService>(AbsPanelTabEntranceService::class.java.name).createPanelTabEntrance()
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, entrance.getEntranceFragment()).commitNow()
                // A switch naming neither a device nor a group is refused on the tab's own status view.
                entrance.shiftPanel()
                assertEquals("deviceId or groupId must have one!!!", entrance.getEntranceFragment().requireView()
                    .findViewById<TextView>(com.calverex.smart.panelcaller.R.id.paneltab_exception_content)?.text?.toString())
                // The switch to the device's panel.
                entrance.shiftPanel("rn-tab")
                entrance.getEntranceFragment()
            }
            // The tab's container holds the RN panel container, which asks for the panel's package and reports the cloud keeps none.
            val error = p.waitFor { tab.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<TextView>(com.calverex.smart.panel.react_native.R.id.panel_exception_title)?.text?.toString() }
            // If this fails, the APIs the cloud received are printed.
            assertEquals(p.cloud.received.map { it.api }.toString(), "Loading failed, please try again later(10010)", error)
            // The tab holds exactly one child fragment.
            assertTrue(tab.childFragmentManager.fragments.single() is ThingPanelContainerFragment)
            assertEquals("rnplug", p.cloud.received.last { it.api == "s.m.ui.upgrade" }.postData.getString("uiId"))
        }
    }

    /** A tab whose view is made again (detached, then attached): a refused switch shows on the new view. */
    @Test
    fun aPanelTabWhoseViewIsMadeAgainShowsItsStatusOnTheNewView() {
        SmartProgram().use { p ->
            p.onMain {
                val entrance = MicroServiceManager.getInstance().findServiceByInterface<AbsPanelTabEntranceService>(AbsPanelTabEntranceService::class.java.name).createPanelTabEntrance()
                val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
                val tab = entrance.getEntranceFragment()
                // commitNow adds the tab at once, so its first view exists before the first
                // refused switch.
                host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
                entrance.shiftPanel()
                // Detaching and then attaching with commitNow drops the tab's view and makes a new
                // one.
                host.supportFragmentManager.beginTransaction().detach(tab).commitNow()
                host.supportFragmentManager.beginTransaction().attach(tab).commitNow()
                // The second refused switch must show on the new view, which is read through
                // requireView.
                entrance.shiftPanel()
                assertEquals("deviceId or groupId must have one!!!", tab.requireView()
                    .findViewById<TextView>(com.calverex.smart.panelcaller.R.id.paneltab_exception_content)?.text?.toString())
            }
        }
    }

    @Test
    fun theHealthModuleKeepsAPanelsReadingAndReadsItBackFromTheHealthStore() {
        SmartProgram().use { p ->
            p.login("user-health")
            val health = p.panelModules()["TYRCTHealthCenterManager"] as TRCTHealthCenterManager
            // Calls requestApi and blocks for up to 20 s. A success gives the first argument as a
            // string; a failure gives "failed" followed by the arguments, so a failed call shows
            // up in the assertion.
            fun ask(api: String, vararg data: Any): String? {
                val latch = CountDownLatch(1)
                var answer: String? = null
                health.requestApi(api, JavaOnlyMap.of(*data), { args -> answer = args[0] as String?; latch.countDown() }, { args -> answer = "failed ${args.toList()}"; latch.countDown() })
                check(latch.await(20, TimeUnit.SECONDS)) { "no answer to $api" }
                return answer
            }
            // 08:00 local time on a fixed day, in epoch milliseconds.
            val morning = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, 10, 8, 0) }.timeInMillis
            // One blood pressure reading for user m1 from device bp1, sent as a JSON string.
            ask("home.m.health.bpg.data.add", "dataInfo", JSON.toJSONString(mapOf("time" to morning, "userId" to "m1", "devId" to "bp1", "sys" to 150, "dia" to 96, "pulse" to 70)))
            // The day's means are kept after the report is answered: ask until the day is there.
            var days: String? = null
            // Up to 50 asks, 100 ms apart (about 5 s), over a span reaching one day either side of
            // the reading.
            for (i in 1..50) {
                days = ask("home.m.health.bpg.data.days", "userId", "m1", "devId", "bp1", "startTime", morning - 86_400_000, "endTime", morning + 86_400_000)
                if (days != "[]") break else Thread.sleep(100)
            }
            // The day list holds the start of that day: 08:00 minus 8 × 3 600 000 ms is local
            // midnight.
            assertEquals(listOf(morning - 8 * 3_600_000), JSON.parseArray(days, Long::class.java))

            val status = Answer()
            health.getHealthConnectStatus(status)
            assertEquals(listOf(-1), status.args) // the tree has no Health Connect service
        }
    }

    @Test
    fun aPanelsBroadcastReachesOnlyThePanelRegisteredForItsId() {
        SmartProgram().use { p ->
            val receiverContext = ReactTestHost.newContext(p.app)
            val receiver = p.panelModules(receiverContext)["TYRCTNavManager"] as TRCTNavManager
            // jsCalls is cleared once both contexts exist, so only later events count.
            val sender = p.panelModules(ReactTestHost.newContext(p.app).also { ReactTestHost.jsCalls.clear() })["TYRCTNavManager"] as TRCTNavManager
            // Only the receiver is initialized and resumed on an activity; the sender is neither.
            receiver.initialize()
            p.onMain { receiverContext.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            // The receiver listens for the id "lamp" only.
            receiver.broadcastReceiverRegister("lamp")
            try {
                sender.broadcastMessage("fan", Arguments.createMap().apply { putBoolean("on", false) })
                sender.broadcastMessage("lamp", Arguments.createMap().apply { putBoolean("on", true) })
            } finally {
                p.onMain { receiverContext.onHostDestroy() }
            }
            // Exactly one event: the lamp message with its map. The fan message reached no one.
            assertEquals(listOf("RCTDeviceEventEmitter.emit[receiveBroadcast, {on=true}]"), ReactTestHost.jsCalls.map { it.toString() })
        }
    }

    @Test
    fun theGidModuleAnswersTheCurrentHomeAndTellsTheBundleOfAShift() {
        SmartProgram().use { p ->
            p.login("user-gid")
            val home = p.cloud.addHome("user-gid", "Home")
            val cabin = p.cloud.addHome("user-gid", "Cabin")
            val relation = p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name) }
            p.onMain { relation.shiftCurrentRelation(home.homeId, "Home") }
            val context = ReactTestHost.newContext(p.app)
            val gid = p.panelModules(context)["TYRCTGIDManager"] as TRCTGIDManager
            // initialize comes before the resume, in the order the host follows.
            gid.initialize()
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            try {
                val answer = Answer()
                gid.getCurrentGid(answer, Answer())
                // The gid is the current home's id as a string.
                assertEquals(listOf(mapOf("gid" to "${home.homeId}")), answer.args)
                // Shifts to the cabin while the module is still live.
                p.onMain { relation.shiftCurrentRelation(cabin.homeId, "Cabin") }
            } finally {
                p.onMain { context.onHostDestroy() }
            }
            // The only recorded call is gidChanged with the cabin's id; getCurrentGid emitted
            // nothing.
            assertEquals(listOf("RCTDeviceEventEmitter.emit[gidChanged, {gid=${cabin.homeId}}]"), ReactTestHost.jsCalls.map { it.toString() })
        }
    }

    @Test
    fun theThemeModuleGivesTheBundleTheAppsDarkModeSetting() {
        SmartProgram().use { p ->
            val theme = p.panelModules()["TYRCTThemeManager"] as TRCTThemeManager
            // Reads themeType from the single map that readThemeData answers with.
            val themeType = { Answer().also { theme.readThemeData(it, Answer()) }.args.single().let { (it as Map<*, *>)["themeType"] } }
            // The app's dark mode setting as AppUiMode keeps it (1 dark, 3 following the system, which shows day here).
            val setting = { mode: Int -> p.app.getSharedPreferences("thing_theme", 0).edit().putInt("thing_theme_app_ui_mode", mode).commit() }
            // commit writes synchronously, so the next read sees the new mode.
            setting(AppUiMode.MODE_DARK)
            assertEquals(2, themeType())
            setting(AppUiMode.MODE_FOLLOW_SYSTEM)
            assertEquals(1, themeType())
        }
    }

    @Test
    fun theRouteGatewayModuleAsksThePanelsDeviceForItsClients() {
        SmartProgram().use { p ->
            p.login("user-route")
            val home = p.cloud.addHome("user-route", "Home")
            p.cloud.addDevice(home.homeId, "router-1", "Router", "yrx_router", mapOf("1" to true))
            val context = ReactTestHost.newContext(p.app)
            val route = p.panelModules(context)["TYRCTRouteGatewayManager"] as TRCTRouteGatewayManager
            route.initialize()
            // The activity's intent is the only place the router's devId is given to the module.
            val panel = Intent().putExtra("devId", "router-1")
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java, panel).setup().get()) }
            try {
                route.queryRouteDeviceList("routerOnlineList")
                // waitFor idles the main looper until the cloud holds a device message. If none
                // comes, the error lists the APIs that were called.
                val sent = p.waitFor { p.cloud.deviceMessages.firstOrNull() } ?: error("nothing sent: ${p.cloud.received.map { it.api }}")
                // The message's devId, the number sent with it and its data. The data is copied
                // into a HashMap so that its text reads {reqType=routerOnlineList}.
                assertEquals("router-1 64 {reqType=routerOnlineList}", "${sent.first} ${sent.second} ${HashMap(sent.third)}")
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun theVoiceAssistantSignInTellsTheBundleTheAppHasNoSignInModule() {
        SmartProgram().use { p ->
            val avs = p.panelModules()["TYRCTAVSManager"] as TRCTAVSManager
            val ok = Answer(); val failed = Answer()
            avs.avsCompanionLogin(JavaOnlyMap.of("productId", "yrx_speaker", "serialNumber", "sn-1", "codeChallenge", "c1"), ok, failed)
            assertEquals(listOf<Any?>(), ok.args)
            // The failure callback names the missing sign-in module; the success callback stays
            // empty.
            assertEquals(listOf("avs Login module not contain!"), failed.args)
        }
    }

    @Test
    fun theNumberPickerShowsTheLabelsAndChoiceItsPropsGive() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTNumberPicker" } as TRCTNumberPicker
            val picker = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // Three labels, value 2 and no wrap, all inside one values map.
                    val values = JavaOnlyMap.of("displayedValues", JavaOnlyArray.of("Low", "Mid", "High"), "value", 2, "wrapSelectorWheel", false)
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("values", values)))
                }
            }
            assertEquals(listOf("Low", "Mid", "High"), p.onMain { picker.displayedValues.toList() })
            // maxValue is the last index: three labels give 3 − 1 = 2.
            assertEquals(2, p.onMain { picker.maxValue })
            // value 2 selects "High".
            assertEquals(2, p.onMain { picker.value })
            assertFalse(p.onMain { picker.wrapSelectorWheel })
        }
    }

    @Test
    fun theTopBarTitlesThePanelsDeviceAndTakesTheBundlesTitle() {
        SmartProgram().use { p ->
            p.login("user-bar")
            val home = p.cloud.addHome("user-bar", "Home")
            p.cloud.addDevice(home.homeId, "plug-9", "Desk plug", "yrx_plug", mapOf("1" to false))
            // Loads the plug into the app's device data, so that the bar can find its name.
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val context = ReactTestHost.newContext(p.app)
            // The activity carries the devId extra and is resumed on the context, as the panel's
            // activity.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "plug-9")).setup().get() }
            p.onMain { context.onHostResume(panel) }
            try {
                val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
                val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTTopBar" } as TRCTTopBar
                val bar = p.onMain {
                    // The panel's views live in its AppCompat-themed activity.
                    manager.createViewInstance(ThemedReactContext(context, ContextThemeWrapper(panel, androidx.appcompat.R.style.Theme_AppCompat_Light))).also {
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("showRightMenu", true)))
                    }
                }
                // Before any title prop, the bar shows the device's name.
                assertEquals("Desk plug", p.onMain { bar.title.toString() })
                // With showRightMenu, the menu holds exactly one item, action_default.
                assertEquals(listOf(com.calverex.smart.rnplugin.trcttopbar.R.id.action_default), p.onMain { (0 until bar.menu.size()).map { bar.menu.getItem(it).itemId } })
                // A device's panel (type 4) takes the title the bundle gives.
                p.onMain { manager.updateProperties(bar, ReactStylesDiffMap(JavaOnlyMap.of("title", "Lamp by the desk"))) }
                assertEquals("Lamp by the desk", p.onMain { bar.title.toString() })
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    /** Back from the more page with exit asked, a panel brought up from a tab stays open. */
    @Test
    fun theTopBarKeepsATabsPanelOpenWhenTheMorePageAsksToExit() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            // The intent carries isTab true as well as a devId.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "plug-8").putExtra("isTab", true)).setup().get() }
            p.onMain { context.onHostResume(panel) }
            try {
                val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
                val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTTopBar" } as TRCTTopBar
                // Only the view is made before the result comes; no props are set.
                p.onMain { manager.createViewInstance(ThemedReactContext(context, ContextThemeWrapper(panel, androidx.appcompat.R.style.Theme_AppCompat_Light))) }
                // A result with extra_result_need_exit true under request code 1092, handed on
                // through the context in the way React Native passes activity results.
                p.onMain { context.onActivityResult(panel, 1092, Activity.RESULT_OK, Intent().putExtra("extra_result_need_exit", true)) }
                // The tab's panel is not finishing afterwards.
                assertFalse(panel.isFinishing)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun theCameraPlayersShowThePanelCamerasVideoTellATapAndTurnAndZoomAMessageClip() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java, Intent().putExtra("devId", "cam-1")).setup().get() }
            p.onMain { context.onHostResume(panel) }
            try {
                val managers = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages
                    .filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                // Exactly one TRCTThingCameraPlayer among the host's view managers.
                val player = managers.filterIsInstance<TRCTThingCameraPlayer>().single()
                // The player is clicked once, as soon as it is made.
                val video = p.onMain { player.createViewInstance(ThemedReactContext(context, panel)).also { it.performClick() } }
                // The panel's camera (its devId) gets the player's video surface; a tap goes to the bundle.
                assertTrue(p.onMain { video.createdView() } is IRegistorIOTCListener)
                // The click is the only recorded call.
                assertEquals(listOf("RCTDeviceEventEmitter.emit[didTapVideoView, null]"), ReactTestHost.jsCalls.map { it.toString() })

                val message = managers.single { it.name == "TYRCTCameraMessageMediaPlayerManager" } as TRCTCameraMessageMediaPlayerManager
                val clip = p.onMain {
                    message.createViewInstance(ThemedReactContext(context, panel)).also {
                        // rotateZ 90 and doubleClick are set; the two clicks that follow make a
                        // double tap.
                        message.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("rotateZ", 90.0, "doubleClick", true)))
                        it.performClick(); it.performClick()
                    }
                }
                val surface = p.onMain { clip.createdView() as View }
                assertEquals(90f, surface.rotation)
                // The double tap scales the surface to 2.
                assertEquals(2f, surface.scaleX)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun theMultiDeviceModulePublishesToEachDeviceAndTellsTheBundleOfTheRegisteredOnesReports() {
        SmartProgram().use { p ->
            p.login("user-multi")
            val home = p.cloud.addHome("user-multi", "Home")
            p.cloud.addDevice(home.homeId, "plug-a", "Plug A", "yrx_plug", mapOf("1" to false))
            p.cloud.addDevice(home.homeId, "plug-b", "Plug B", "yrx_plug", mapOf("1" to false))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val service = MicroServiceManager.getInstance().findServiceByInterface<AbsDeviceService>(AbsDeviceService::class.java.name)
            listOf("plug-a", "plug-b").forEach { service.update(ThingHomeSdk.getDataInstance().getDeviceBean(it)) } // as the home's device list does
            val multi = p.panelModules()["TYRCTDeviceMultiManager"] as TRCTDeviceMultiManager
            // Only plug-a is registered for status reports.
            multi.registerDeviceListStatus(JavaOnlyArray.of("plug-a"), Answer())
            try {
                val done = CountDownLatch(1)
                val on = { devId: String -> JavaOnlyMap.of("devId", devId, "dps", JavaOnlyMap.of("1", true)) }
                // One call for both devices; its success callback counts the latch down.
                multi.putDpWithList(JavaOnlyArray.of(on("plug-a"), on("plug-b")), Callback { done.countDown() }, Answer())
                // Gives true once the latch reaches zero and null before that, while the looper
                // keeps running.
                assertTrue(p.waitFor { true.takeIf { done.count == 0L } } == true)
                // Both devices have dp 1 set on the cloud, registered or not.
                assertEquals(listOf(true, true), listOf("plug-a", "plug-b").map { p.cloud.devices[it]!!.dps["1"] })
                // Only the registered device's report reaches the bundle.
                val told = { ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "onDevInfoUpdate" }.map { (it.args[1] as Map<*, *>)["devId"] } }
                assertEquals(setOf("plug-a"), p.waitFor { told().toSet().takeIf { it.isNotEmpty() } })
            } finally {
                // Unregistered whatever happened.
                multi.unRegisterDeviceListStatus(JavaOnlyArray.of("plug-a"), Answer())
            }
        }
    }

    @Test
    fun theFileModuleUploadsAPanelsFileToTheCloudStorageAndTellsTheBundleItsKey() {
        SmartProgram().use { p ->
            p.login("user-file")
            val home = p.cloud.addHome("user-file", "Home")
            p.cloud.addDevice(home.homeId, "plug-f", "Desk plug", "yrx_plug")
            val file = File(p.app.cacheDir, "schedule.txt").apply { writeText("on at 7") }
            val files = p.panelModules()["TYRCTFileManager"] as TRCTFileManager
            val answer = Answer()
            // uploadFile answers at once, with the taskId that later events carry.
            files.uploadFile(JavaOnlyMap.of("devId", "plug-f", "fileName", file.path, "contentType", "text/plain", "bizType", "schedule"), answer)
            val taskId = (answer.args.single() as Map<*, *>)["taskId"]
            // The bundle hears of the upload's end (code 0) with the cloud's key of the file; the cloud holds the file under it.
            val end = p.waitFor {
                // The latest onUploadProgress event whose code is not 1. The !! fails the test if
                // none comes within 15 s.
                ReactTestHost.jsCalls.map { it.args }.lastOrNull { it[0] == "onUploadProgress" && (it[1] as Map<*, *>)["code"] != 1 }?.get(1) as Map<*, *>?
            }!!
            assertEquals(listOf(0, taskId), listOf(end["code"], end["taskId"]))
            val key = ((end["success"] as Map<*, *>)["extras"] as Map<*, *>)["cloudKey"]
            // The key leads through panelFiles to the cloud's file id, and through uploads to the
            // stored bytes; getValue throws if either lookup misses.
            assertEquals("on at 7", String(p.cloud.uploads.getValue(p.cloud.panelFiles.getValue(key as String))))
        }
    }

    /**
     * A camera panel's audio clip: put to the cloud through the audio module, listed with the address and key the cloud
     * keeps for it, and played from the cloud's copy, downloaded from that address and decrypted with that key.
     */
    @Test
    fun theCameraAudioModulePlaysTheCloudsCopyOfAClipItUploaded() {
        SmartProgram().use { p ->
            p.login("u-audio")
            p.cloud.addDevice(p.cloud.addHome("u-audio", "Home").homeId, "cam-1", "Door camera", "yrx_cam")
            // A panel module resumed for cam-1, whose apiRNRequest lists the clips.
            val (context, panel) = p.panelManagerOf("cam-1")
            val audio = p.panelModules(context)["TYRCTCameraAudioManager"] as ITRCTCameraAudioManagerSpec
            try {
                // The payload of the latest emit call named name, or null.
                fun event(name: String) = synchronized(ReactTestHost.jsCalls) {
                    ReactTestHost.jsCalls.lastOrNull { it.method == "emit" && it.args[0] == name }?.args?.get(1) as Map<*, *>?
                }
                // 1600 bytes counting 0..49 over and over, so the copy that comes back can be
                // compared byte for byte.
                val clip = File(p.app.cacheDir, "hello.wav").apply { writeBytes(ByteArray(1600) { (it % 50).toByte() }) }
                audio.upload(clip.path, "cam-1", "doorbell_voice", "Hello")
                // uploadResult must report success.
                assertEquals(true, p.waitFor { event("uploadResult") }!!["success"])

                val listed = Answer()
                // postData as the bridge's map gives it to the module: a plain map
                panel.apiRNRequest(JavaOnlyMap.of("a", "m.ipc.audio.file.by.pid.get", "postData", mapOf("code" to "doorbell_voice")), listed, Answer())
                // The answer is a JSON string; the first item of its audioInfoVOList is the clip.
                val item = JSON.parseObject(p.waitFor { listed.args.firstOrNull() } as String).getJSONArray("audioInfoVOList").getJSONObject(0)
                // The listed address is the one that uploadResult reported.
                assertEquals(event("uploadResult")!!["url"], item.getString("url"))

                // Every player reports a 60 s duration, so preparing any source succeeds.
                ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
                val players = CopyOnWriteArrayList<ShadowMediaPlayer>()
                // Keeps the shadow of each player the module makes.
                ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
                // Playback starts on the main thread, with the listed url and the key from the
                // item's encryption object.
                p.onMain { audio.startPlaying(item.getString("url"), item.getJSONObject("encryption").getString("key"), Answer(), Answer()) }
                assertEquals(mapOf("success" to true, "errMsg" to "", "errCode" to 0), p.waitFor { event("downloadResult") })
                // The player plays the decrypted copy, which holds the clip as recorded.
                val played = File(p.app.cacheDir, "audio_decrypt").listFiles()!!.single()
                // The decrypted file matches the recorded clip exactly.
                assertTrue(played.readBytes().contentEquals(clip.readBytes()))
                // The module made exactly one player, and its source is the decrypted file's path.
                assertEquals(DataSource.toDataSource(played.absolutePath), players.single().dataSource)
                // The player must reach STARTED.
                assertEquals(ShadowMediaPlayer.State.STARTED, p.waitFor { players.single().state.takeIf { it == ShadowMediaPlayer.State.STARTED } })
            } finally {
                p.onMain { context.onHostDestroy() }
                p.onMain { audio.stopPlaying() } // its progress timer stops with it
            }
        }
    }

    @Test
    fun theCameraAudioModuleTellsTheBundleTheAppWentToTheBackground() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            // The modules are made only for what making them does; the map is not kept.
            p.panelModules(context)
            // The activity is set up and resumed on the context.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().also { context.onHostResume(it.get()) } }
            try {
                // Pausing and then stopping the activity sends the app to the background.
                p.onMain { panel.pause().stop() }
                val told = ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "enterPhoneBackground" }.map { it.args[1] }
                // Exactly one enterPhoneBackground event, with isForeground false.
                assertEquals(listOf(mapOf("isForeground" to false)), told)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun theFileModuleOpensThePickerAndGivesTheBundleThePickedFilesPathAndSize() {
        SmartProgram().use { p ->
            shadowOf(p.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val context = ReactTestHost.newContext(p.app)
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }
            p.onMain { context.onHostResume(panel) }
            try {
                val files = p.panelModules(context)["TYRCTFileManager"] as TRCTFileManager
                val picked = Answer()
                // Called on the main thread; the panel activity starts the picker for a result.
                p.onMain { files.openLocalFileWithTypes(4, false, picked) }
                // The picker is the activity's next activity started for a result; its request
                // code is passed back below.
                val picker = p.onMain { shadowOf(panel).nextStartedActivityForResult }
                assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(picker.intent.action, picker.intent.type))
                val photo = File(p.app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(2048)) }
                // The result carries a file URI and goes through the context, as React Native
                // passes activity results on.
                p.onMain { context.onActivityResult(panel, picker.requestCode, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo))) }
                // The answer gives the file's path and its size of 2048 as a double.
                assertEquals(listOf(mapOf("path" to photo.path, "fileSize" to 2048.0)), picked.args)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    /** The phone's media store as its provider answers: one piece of music. */
    class PhoneMusic : ContentProvider() {
        /**
         * Returning true marks the provider as created.
         */
        override fun onCreate() = true
        /**
         * Ignores the URI, selection and sort. It returns a cursor with the caller's projection
         * and one row of three values, which must line up with the columns asked for.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf("Morning", "The Lamps", "/sdcard/Music/morning.mp3")) }
        /**
         * The other operations answer nothing and change nothing; the module only queries.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun theMusicModuleListsThePhonesMusicFromItsPlayerService() {
        SmartProgram().use { p ->
            shadowOf(p.app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
            // Registered under MediaStore's authority, so media queries reach PhoneMusic.
            Robolectric.buildContentProvider(PhoneMusic::class.java).create(MediaStore.AUTHORITY)
            // Robolectric binds a service only to the binder a test names: the player service's own.
            val player = p.onMain { Robolectric.buildService(MusicPlayService::class.java).create() }
            // A bind to MusicPlayService gets the binder of the service created above.
            shadowOf(p.app).setComponentNameAndServiceForBindService(ComponentName(p.app, MusicPlayService::class.java), player.get().onBind(null))
            val context = ReactTestHost.newContext(p.app)
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            try {
                val list = Answer()
                // The module is made for this context and asked for the list on the main thread.
                p.onMain { (p.panelModules(context)["TYRCTMusicManager"] as TRCTMusicManager).getMusicList(list, Answer()) }
                // The answer gives the row's name and author; the file path is not part of it.
                assertEquals(listOf(mapOf("data" to listOf(mapOf("name" to "Morning", "author" to "The Lamps")))), p.waitFor { list.args.takeIf { it.isNotEmpty() } })
            } finally {
                // The context and the player service are both destroyed.
                p.onMain { context.onHostDestroy(); player.destroy() }
            }
        }
    }

    @Test
    fun theMusicModuleTurnsTheMicrophonesSoundIntoColoursForTheBundle() {
        SmartProgram().use { p ->
            shadowOf(p.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
            ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource { // the microphone hears a loud square tone
                override fun readInShortArray(audioData: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                    // A square wave: four samples at +12000, then four at −12000. Every sample
                    // asked for is filled, and all of them are reported as read.
                    for (i in 0 until size) audioData[offset + i] = (if (i % 8 < 4) 12000 else -12000).toShort()
                    return size
                }
            })
            val context = ReactTestHost.newContext(p.app)
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            val music = p.panelModules(context)["TYRCTMusicManager"] as TRCTMusicManager
            try {
                val started = Answer()
                music.startVoice(started, Answer())
                // startVoice answers THING_SUCCESS synchronously.
                assertEquals(listOf(mapOf("result" to "THING_SUCCESS")), started.args)
                // The first audioRgbChange payload; the !! fails the test if none comes within 15
                // s.
                val colour = p.waitFor {
                    ReactTestHost.jsCalls.firstOrNull { it.method == "emit" && it.args[0] == "audioRgbChange" }?.args?.get(1) as Map<*, *>?
                }!!
                // A loud tone must give a positive dB.
                assertTrue(colour.toString(), colour["dB"] as Int > 0)
            } finally {
                // Stops the voice, destroys the context and clears the audio source, so later
                // tests get none of this tone.
                music.stopVoice(Answer(), Answer())
                p.onMain { context.onHostDestroy() }
                ShadowAudioRecord.clearSource()
            }
        }
    }

    @Test
    fun thePickerShowsItsItemsAndTellsTheBundleTheOneDraggedTo() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTPicker" } as TRCTPicker
            val picker = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // Four items, no loop and a text size of 16.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("items", JavaOnlyArray.of("10", "20", "30", "40"), "loop", false, "textSize", 16.0)))
                    // The selected index is set in a second update.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("selectedIndex", 1)))
                }
            }
            // selectedItem holds the index, 1.
            assertEquals(1, p.onMain { picker.selectedItem })
            // The finger lifts two rows higher: the wheel settles two items on and the bundle is told that index.
            p.onMain {
                // A row is twice the text size in scaled pixels: at scaledDensity 1 that is 16 × 2
                // = 32 px, so the finger rises 64 px.
                val row = picker.resources.displayMetrics.scaledDensity * 16f * 2f
                val t = SystemClock.uptimeMillis()
                // Down at (50, 300) and up 50 ms later, two rows higher; onTouchEvent is called
                // directly, not through dispatch.
                picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 300f, 0))
                picker.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50f, 300f - 2 * row, 0))
            }
            val change = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
            // 1 + 2 = 3 is the index the bundle is told, in one topChange event.
            assertEquals(listOf(picker.id, "topChange", mapOf("newIndex" to 3)), change.args)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theCurveChartDrawsEachTemperatureInTheColourOfItsBand() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTCurveChartView" } as TRCTCurveChartView
            val chart = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // Celsius, with two points, 36.5 and 39.0. Each band has its own colour: green
                    // for normal, red for high, blue for low.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of(
                        "isCentigrade", true, "xAxisWidth", 300.0, "yAxisHeight", 200.0, "xAxisIntervalNum", 1,
                        "xAxisTitleArray", JavaOnlyArray.of("Mon", "Tue"), "pointArray", JavaOnlyArray.of("36.5", "39.0"),
                        "normalPointTextColor", "#00FF00", "highFeverPointTextColor", "#FF0000", "lowFeverPointTextColor", "#0000FF")))
                }
            }
            val drawn = p.onMain {
                // Measured and laid out at 600 × 600 px, then drawn into a bitmap.
                chart.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
                chart.layout(0, 0, 600, 600)
                Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).also { chart.draw(Canvas(it)) }
            }
            // The set of every colour found in the bitmap.
            val colours = IntArray(600 * 600).also { drawn.getPixels(it, 0, 600, 0, 0, 600, 600) }.toSet()
            // 36.5 is a normal temperature, 39.0 a high fever; no point is a low fever.
            assertTrue(Color.GREEN in colours)
            assertTrue(Color.RED in colours)
            assertFalse(Color.BLUE in colours)
        }
    }

    /** Lays a chart out at 600 x 400 dp and draws it; the colour at (x, y) in dp. */
    private fun SmartProgram.drawn(chart: View): (Int, Int) -> Int = onMain {
        // d is the density; sizes are given in dp, multiplied by d and truncated to whole pixels.
        val d = chart.resources.displayMetrics.density
        val w = (600 * d).toInt(); val h = (400 * d).toInt()
        chart.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        chart.layout(0, 0, w, h)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also { chart.draw(Canvas(it)) }
        // Reads convert dp to pixels the same way: at density 2, (90, 144) reads pixel (180, 288).
        val at: (Int, Int) -> Int = { x, y -> bitmap.getPixel((x * d).toInt(), (y * d).toInt()) }
        // The bitmap is drawn once, here; every read through the returned function uses it.
        at
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLineChartPlacesEachValueOnItsScaleAndShadesUnderTheLine() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTLineChartView" } as TRCTLineChartView
            val chart = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // y from 0 to 100 in 5 steps, 200 dp tall, with columns 100 dp wide. The
                    // points are 20 and 80, in red, with an opaque blue shade.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of(
                        "yAxisMax", 100.0, "yAxisNum", 5, "yAxisHeight", 200.0, "xAxisWidth", 100.0,
                        "xAxisTitleArray", JavaOnlyArray.of("Mon", "Tue"), "pointArray", JavaOnlyArray.of("20", "80"),
                        "pointColor", "#FF0000", "shadowColor", "#0000FF", "shadowColorOpacity", 1.0)))
                }
            }
            val at = p.drawn(chart)
            // The y axis takes 40 dp, a column 100 dp; the plot runs from 16 dp (100) down to 176 dp (0).
            assertEquals(Color.RED, at(90, 144))   // 20 in the first column
            // From 176 dp at 0 to 16 dp at 100 is 1.6 dp a unit, so 20 sits at 176 − 32 = 144 dp
            // and 80 at 176 − 128 = 48 dp. Column centres are 40 + 50 = 90 dp and 190 dp.
            assertEquals(Color.RED, at(190, 48))   // 80 in the second
            // The line from (90, 144) to (190, 48) passes x 140 at y 96, so (140, 150) lies below
            // it, in the shade.
            assertEquals(Color.BLUE, at(140, 150)) // under the line
            // (140, 60) lies above the line, where nothing is drawn.
            assertEquals(0, Color.alpha(at(140, 60))) // above it
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMultiLineChartDrawsEachLineInItsColourOnTheYLabelsScale() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTMultiLineChartView" } as TRCTMultiLineChartView
            val chart = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // The props as the host's property updater sets them; the style's size as the view manager
                    // passes it on after each update (from the layout node, which needs the native layout engine).
                    manager.setDataList(it, JavaOnlyMap.of("in", JavaOnlyArray.of("20", "30"), "out", JavaOnlyArray.of("10", "40")))
                    // Line colours are keyed like the data: "in" is red and "out" is blue.
                    manager.setLineColors(it, JavaOnlyMap.of("in", "#FF0000", "out", "#0000FF"))
                    // The labels run 0, 25, 50, so the top of the scale is 50.
                    manager.setYAxisTitleArray(it, JavaOnlyArray.of("0", "25", "50"))
                    manager.setXAxisTitleArray(it, JavaOnlyArray.of("1h", "2h"))
                    manager.setXTextFontSize(it, 12f)
                    // Each column is 100 dp wide.
                    manager.setXAxisPerWidth(it, 100f)
                    // The axis sizes are set on the view directly, in the way the manager passes
                    // the style's size on.
                    it.setXAxisWidth(300f)
                    it.setYAxisHeight(200f)
                }
            }
            val at = p.drawn(chart)
            // The plot runs from 16 dp (50) down to 176 dp (0): 20 sits at 112 dp, 10 at 144 dp, in the first column.
            assertEquals(Color.RED, at(90, 112))
            // 160 dp for 0..50 is 3.2 dp a unit, so 20 sits at 176 − 64 = 112 dp and 10 at 176 −
            // 32 = 144 dp.
            assertEquals(Color.BLUE, at(90, 144))
        }
    }

    /** Before any panel is shown, the bundle asks the volume module for the music stream's steps and is answered. */
    @Test
    fun theVolumeModuleAnswersTheMaxVolumeWithNoPanelShown() {
        SmartProgram().use { p ->
            val volume = p.panelModules(ReactTestHost.newContext(p.app))["TYRCTVolumeManager"] as TRCTVolumeManager
            val max = Answer()
            volume.getMaxVolume(max)
            // The device's own number of steps for the music stream.
            val steps = p.app.getSystemService(AudioManager::class.java)!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            // The answer comes synchronously, with the steps as a double.
            assertEquals(listOf(mapOf("volume" to steps.toDouble())), max.args)
        }
    }

    @Test
    fun theVolumeModuleSetsTheMusicVolumeAndTellsTheBundleOfAMusicVolumeChange() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val volume = p.panelModules(context)["TYRCTVolumeManager"] as TRCTVolumeManager
            p.onMain {
                volume.initialize() // as the host does for each module; its resume registers the module's receiver
                context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get())
            }
            // 7.9 goes in.
            volume.changeVolume(7.9f)
            val current = Answer()
            volume.getCurrentVolume(current)
            // It reads back as 7.0: the 7.9 given ends up as the whole step 7.
            assertEquals(listOf(mapOf("volume" to 7.0)), current.args)

            // The system tells of volume changes: the ring stream's is not the bundle's concern, the music stream's is.
            p.onMain {
                // A volume broadcast for the ring stream, then one for the music stream, then an
                // idle so the receiver runs.
                for (stream in listOf(AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC)) {
                    p.app.sendBroadcast(Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", stream))
                }
                shadowOf(Looper.getMainLooper()).idle()
            }
            // A single event, for the music stream, with volumeAfter 7.0; changeVolume itself
            // emitted nothing.
            assertEquals(listOf("RCTDeviceEventEmitter.emit[volumeChanged, {volumeAfter=7.0}]"), ReactTestHost.jsCalls.map { it.toString() })
        }
    }

    @Test
    fun theGestureLockTellsTheBundleOfTheNodesAGestureDrewThrough() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTGestureLockViewManager" } as TRCTGestureLockViewManager
            val lock = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // The stroke must pass nodes 0, 1 and 2, at least three of them.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("password", "012", "minDrawableCount", 3)))
                    // Laid out at 300 × 300 px, so each of the nine nodes sits in a 100 px cell.
                    it.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
                    it.layout(0, 0, 300, 300)
                    it.draw(Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888))) // shown before a finger touches it
                }
            }
            // Nodes sit in 100 px cells, numbered 0-8 row by row: a stroke along the top row passes 0, 1 and 2.
            p.onMain {
                // The touches go to the drawing layer inside the view's content.
                val drawl = lock.content.drawl
                // Down at x 50, moves to x 150 and x 250, then up at x 250, all at y 50: the
                // centres of the top row's cells.
                for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_UP to 250f)) {
                    drawl.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))
                }
            }
            // Exactly one receiveEvent call.
            val end = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
            assertEquals(listOf(lock.id, "onGestureEnd", mapOf("password" to "012")), end.args)
        }
    }

    @Test
    fun theGestureLockForgetsAStrokeTheSystemCancelled() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val manager = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo()).packages.filter { it !is MainReactPackage }
                .flatMap { it.createViewManagers(context) }.single { it.name == "TYRCTGestureLockViewManager" } as TRCTGestureLockViewManager
            val lock = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("password", "012", "minDrawableCount", 3)))
                    it.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
                    it.layout(0, 0, 300, 300)
                    it.draw(Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)))
                }
            }
            // A stroke over nodes 0 and 1 that the system takes away, then a stroke along the top row.
            p.onMain {
                val drawl = lock.content.drawl
                // Down, a move over node 1 and a cancel; then a full stroke over the top row.
                for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_CANCEL to 150f,
                        MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 150f, MotionEvent.ACTION_MOVE to 250f, MotionEvent.ACTION_UP to 250f)) {
                    drawl.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 50f, 0))
                }
            }
            // There is still exactly one event, so the cancelled stroke sent nothing.
            val end = ReactTestHost.jsCalls.single { it.method == "receiveEvent" }
            // The password is "012", so no node from the cancelled stroke was carried into the
            // second one.
            assertEquals(listOf(lock.id, "onGestureEnd", mapOf("password" to "012")), end.args)
        }
    }

    @Test
    fun theCountryModuleOpensTheCountryListAndGivesTheBundleTheCountryPicked() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val countries = p.panelModules(context)["TYRCTCountrySelectManager"] as TRCTCountrySelectManager
            // The activity is set up and resumed on the context before show is called.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get().also { context.onHostResume(it) } }
            val picked = Answer()
            // Called on the main thread; the country list is started for a result from the panel.
            p.onMain { countries.show(picked) }
            // The next activity started for a result, or an error if there is none.
            val page = p.onMain { shadowOf(panel).nextStartedActivityForResult } ?: error("the country list did not open")
            assertEquals(CountryListActivity::class.java.name, page.intent.component?.className)
            // The country list is started with request code 1036.
            assertEquals(1036, page.requestCode)

            // The page's answer, handed on by the host as React Native does with an activity's results.
            val answer = Intent().putExtra("PHONE_CODE", "33").putExtra("COUNTRY_NAME", "France")
            p.onMain { context.onActivityResult(panel, page.requestCode, Activity.RESULT_OK, answer) }
            // The answer carries the phone code and the country name from the result's extras.
            assertEquals(listOf(mapOf("code" to "33", "name" to "France")), picked.args)
        }
    }

    @Test
    fun theCountryModuleAnswersThePickOnceAndNotAnotherPagesResult() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val countries = p.panelModules(context)["TYRCTCountrySelectManager"] as TRCTCountrySelectManager
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get().also { context.onHostResume(it) } }
            val answers = mutableListOf<List<Any?>>()
            // Records every call of the callback, so that the answers can be counted.
            p.onMain { countries.show(Callback { args -> answers.add(args.map(ReactTestHost::plain)) }) }
            val page = p.onMain { shadowOf(panel).nextStartedActivityForResult } ?: error("the country list did not open")
            // Another page the panel opened answers first.
            p.onMain { context.onActivityResult(panel, 7, Activity.RESULT_OK, Intent()) }
            // Then the country list's own answer, under its own request code.
            val answer = Intent().putExtra("PHONE_CODE", "33").putExtra("COUNTRY_NAME", "France")
            p.onMain { context.onActivityResult(panel, page.requestCode, Activity.RESULT_OK, answer) }
            // Exactly one answer, with the picked country; the result for request code 7 gave
            // none.
            assertEquals(listOf(listOf(mapOf("code" to "33", "name" to "France"))), answers)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLedViewDrawsEachCellInItsColourAcrossItsWidth() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTDigitalFunBitmapView" } as TRCTDigitalFunBitmapView
            val led = p.onMain {
                manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                    // Cells of 10 × 10 dp with square corners.
                    manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("elementWidth", 10.0, "elementHeight", 10.0, "elementBorderRadius", 0.0,
                        // rows as the native array from the bundle hands them on: lists of colour strings
                        "bitmapColorDataMap", JavaOnlyArray.from(listOf(arrayListOf("#FF0000", "#00FF00"), arrayListOf("#0000FF", "#FFFFFF"))))))
                }
            }
            // One cell in pixels at this density.
            val cell = p.onMain { (10 * led.resources.displayMetrics.density).toInt() }
            // The view is ten cells wide and ten tall, far more than the two columns given.
            val size = cell * 10
            val drawn = p.onMain {
                led.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
                led.layout(0, 0, size, size)
                Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).also { led.draw(Canvas(it)) }
            }
            // Two cells a row: the first at the left edge, the second at the right one; the space between stays empty.
            assertEquals(Color.RED, drawn.getPixel(cell / 2, cell / 2))
            // The second cell of a row is drawn against the right edge.
            assertEquals(Color.GREEN, drawn.getPixel(size - cell / 2, cell / 2))
            // The rows spread over the view's height in the same way: the second row is drawn
            // against the bottom edge.
            assertEquals(Color.BLUE, drawn.getPixel(cell / 2, size - cell / 2))
            assertEquals(Color.WHITE, drawn.getPixel(size - cell / 2, size - cell / 2))
            // The middle of the view, between the cells, stays transparent.
            assertEquals(0, Color.alpha(drawn.getPixel(size / 2, size / 2)))
        }
    }

    /** An empty grid from the bundle clears the LED view. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLedViewTakesAnEmptyGridAndDrawsNothing() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTDigitalFunBitmapView" } as TRCTDigitalFunBitmapView
            val drawn = p.onMain {
                val led = manager.createViewInstance(ThemedReactContext(context, p.app))
                // One red cell comes first, so there is something to clear.
                manager.updateProperties(led, ReactStylesDiffMap(JavaOnlyMap.of("bitmapColorDataMap", JavaOnlyArray.from(listOf(arrayListOf("#FF0000"))))))
                // Then an empty array.
                manager.updateProperties(led, ReactStylesDiffMap(JavaOnlyMap.of("bitmapColorDataMap", JavaOnlyArray())))
                led.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
                led.layout(0, 0, 100, 100)
                Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).also { led.draw(Canvas(it)) }
            }
            // Where the red cell would have been drawn, nothing is.
            assertEquals(0, Color.alpha(drawn.getPixel(5, 5)))
        }
    }

    @Test
    fun theBeaconModuleHasThePhoneHearTheBeaconUntilTheBundleStopsIt() {
        SmartProgram().use { p ->
            p.login("u-beacon")
            val home = p.cloud.addHome("u-beacon", "Home")
            // The beacon has linkType ble and a mac, and is never linked.
            p.cloud.addDevice(home.homeId, "beacon-1", "Beacon light", "yrx_plug", meta = mapOf("linkType" to "ble", "mac" to "AA:BB:CC:DD:EE:03"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // The adapter must be enabled for a scan to start.
            shadowOf(adapter).setEnabled(true)
            val beacon = p.panelModules()["TYRCTBeaconScanAdvManager"] as TRCTBeaconScanAdvManager
            // Reads the RSSI synchronously: heard must be set before readBleRssi returns, or the
            // !! throws.
            fun rssi(): Pair<Boolean, Int> {
                var heard: Pair<Boolean, Int>? = null
                ThingHomeSdk.getBleManager().readBleRssi("beacon-1") { ok, rssi -> heard = ok to rssi }
                return heard!!
            }

            val started = Answer()
            // startScanShareBeacon answers true at once.
            beacon.startScanShareBeacon("beacon-1", started, Answer())
            assertEquals(listOf(true), started.args)
            // The radio hears the beacon's advertisement: the beacon, never linked, is heard at its strength.
            val scan = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
            // One advertisement from the beacon's mac, at −58 dBm.
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:03"), null, -58, 0))
            assertEquals(true to -58, rssi())

            val stopped = Answer()
            beacon.stopScanShareBeacon("beacon-1", stopped, Answer())
            assertEquals(listOf(true), stopped.args)
            // Stopping removes the scan callback.
            assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
            // Once the scan has stopped, the read fails and gives 0.
            assertEquals(false to 0, rssi())
        }
    }

    /** The panel module of a panel opened (as the panel caller starts one) for [devId], resumed on its activity. */
    private fun SmartProgram.panelManagerOf(devId: String): Pair<ReactApplicationContext, TRCTPanelManager> {
        val context = ReactTestHost.newContext(app)
        val panel = panelModules(context)["TYRCTPanelManager"] as TRCTPanelManager
        // initialize comes before the resume, in the order the host follows.
        panel.initialize()
        // devId, uiid and uiVERSION, the extras the panel caller puts in a panel's intent.
        val start = Intent().putExtra("devId", devId).putExtra("uiid", "rnplug").putExtra("uiVERSION", "1.0")
        onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java, start).setup().get()) }
        // The context is returned so that the caller can destroy it.
        return context to panel
    }

    /**
     * dps alternate keys and values; they become the command map, next to option 0.
     */
    private fun command(vararg dps: Any) = JavaOnlyMap.of("command", JavaOnlyMap.of(*dps), "option", 0)

    @Test
    fun thePanelModuleGivesTheBundleItsDeviceAndPutsItsDataPointsOnTheDevice() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("user-panel", "plug-p")
            val (context, panel) = p.panelManagerOf("plug-p")
            try {
                val info = Answer()
                // Empty options.
                panel.getDevInfo(JavaOnlyMap(), info)
                val dev = info.args.single() as Map<*, *>
                // The module answers with the device's id, its name and its product ui,
                // rnplug_1.0.
                assertEquals(listOf("plug-p", "RN plug", "rnplug_1.0"), listOf(dev["devId"], dev["name"], dev["ui"]))

                val ok = Answer()
                val failed = Answer()
                // Sets dp 1 to true on the panel's device.
                panel.putDpData(command("1", true), ok, failed)
                // The success callback answers THING_SUCCESS.
                assertEquals(listOf(mapOf("result" to "THING_SUCCESS")), p.waitFor { ok.args.takeIf { it.isNotEmpty() } })
                // The cloud holds the new value.
                assertEquals(true, p.cloud.devices["plug-p"]!!.dps["1"])
                // The device's report reaches the bundle as the module's event.
                val told = ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "dpDataChange" }.map { it.args[1] }
                // Exactly one dpDataChange event, carrying dp 1 as true.
                assertEquals(listOf(mapOf("1" to true)), told)
                assertTrue(failed.args.isEmpty())
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun thePanelModuleTellsTheBundleTheCloudRefusedAnUnknownDevicesDataPoints() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("user-ghost", "plug-g")
            // The panel is opened for ghost-1, which no home holds.
            val (context, panel) = p.panelManagerOf("ghost-1")
            try {
                val ok = Answer()
                val failed = Answer()
                panel.putDpData(command("1", true), ok, failed)
                // The failure answer names the unknown device.
                val error = p.waitFor { failed.args.firstOrNull() } as Map<*, *>
                assertEquals(mapOf("error" to "no device ghost-1"), error)
                assertTrue(ok.args.isEmpty())
                // Nothing was emitted to the bundle for the refused device.
                assertFalse(ReactTestHost.jsCalls.any { it.method == "emit" && it.args[0] == "dpDataChange" })
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun theSpeakerModuleSignsTheVoiceServiceInWithTheAccountsQQSignIn() {
        SmartProgram().use { p ->
            p.login("user-speaker")
            // The voice cloud runs for this block and is closed after it.
            VoiceCloudStandIn().start().use { voice ->
                voice.pointAppAt(p.app)
                val context = ReactTestHost.newContext(p.app)
                val speaker = p.panelModules(context)["TYRCTSpeakerManager"] as TRCTSpeakerManager
                // The context is resumed on an activity before any token is asked for.
                p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
                // A pair naming the callback that answered, ok or failed, with its first argument.
                fun token(): Pair<String, Any?> {
                    val ok = Answer()
                    val failed = Answer()
                    speaker.getAuthToken(ok, failed)
                    return p.waitFor { ok.args.firstOrNull()?.let { "ok" to it } ?: failed.args.firstOrNull()?.let { "failed" to it } }!!
                }
                // No QQ sign-in on the account: the cloud says so.
                assertEquals("failed" to "QQ_NOT_BOUND", token())
                // A QQ token the QQ sign-in never issued is not verified by the voice cloud: no token for the bundle.
                p.cloud.qqSignIns["user-speaker"] = "qq-open-7" to "qq-token-7"
                // ok with an empty map: the bundle gets no token.
                assertEquals("ok" to emptyMap<String, Any?>(), token())
                // Issued: the voice service signs the QQ account in and the bundle gets its token.
                voice.qqTokens["qq-open-7"] = "qq-token-7"
                // The token and the openId come back together.
                assertEquals("ok" to mapOf("accessToken" to "qq-token-7", "openId" to "qq-open-7"), token())
                // The voice SDK's account now holds that openId.
                assertEquals("qq-open-7", LoginProxy.getInstance().accountInfoManager.accountInfo.openID)
            }
        }
    }

    /** Signing in to QQ Music again leaves the module one listener for the activity's results, not one a try. */
    @Test
    fun theSpeakerModuleKeepsOneResultListenerOverQQMusicSignIns() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val speaker = p.panelModules(context)["TYRCTSpeakerManager"] as TRCTSpeakerManager
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            p.onMain { context.onHostResume(page.get()) }
            try {
                // ReactContext's private listener collection, read by reflection so the listeners
                // can be counted.
                val field = com.facebook.react.bridge.ReactContext::class.java.getDeclaredField("mActivityEventListeners").apply { isAccessible = true }
                fun listeners() = (field.get(context) as Collection<*>).size
                // The count before any sign-in.
                val before = listeners()
                // Three sign-ins, each made on the main thread.
                repeat(3) { p.onMain { speaker.doQQMusicLogin("", Answer(), Answer()) } }
                // Exactly one listener more than before.
                assertEquals(before + 1, listeners())
            } finally {
                p.onMain { context.onHostDestroy(); page.pause().stop().destroy() }
            }
        }
    }

    @Test
    fun theQQWebViewSetsUpTheVoiceSignInAndOpensTheSpeakersMusicPageOnceItHasTheDevice() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTQQWebView" } as TRCTQQWebView
            // Made on the main thread; making the view sets up the voice SDK's sign-in.
            val view = p.onMain { manager.createViewInstance(ThemedReactContext(context, p.app)) }
            // registerApp: the voice SDK's sign-in is set up for the app.
            assertTrue(LoginProxy.getInstance().context != null)
            // The view's TVSWebView, found by its id.
            val web = p.onMain { view.findViewById<TVSWebView>(com.calverex.smart.rnplugin.trctqqwebview.R.id.tvsWebView)!! }
            // Its first child is the TMSWebView page, whose url is read below.
            val page = p.onMain { web.getChildAt(0) as TMSWebView }
            // Only the product id: no page yet.
            p.onMain { manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("pid", "speaker-pid"))) }
            // With only the product id, the page loads nothing.
            assertEquals(null, page.url)
            p.onMain { manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("dsn", "dsn-0042"))) }
            // Once the device's dsn comes, the page loads the music control address under the user
            // centre's base URL.
            assertEquals(EnvManager.getInstance().userCenterBaseUrl + "/v2m/musicControl", page.url)
            // The controller holds both values.
            assertEquals(listOf("speaker-pid", "dsn-0042"), web.controller.device.let { listOf(it.productID, it.dsn) })
        }
    }

    /** A second speaker page given its product before its device waits for its own device, not the first page's. */
    @Test
    fun aSecondQQWebViewWaitsForItsOwnDevice() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTQQWebView" } as TRCTQQWebView
            val first = p.onMain { manager.createViewInstance(ThemedReactContext(context, p.app)) }
            // The first view gets both props in one update.
            p.onMain { manager.updateProperties(first, ReactStylesDiffMap(JavaOnlyMap.of("pid", "speaker-pid", "dsn", "dsn-0042"))) }
            val second = p.onMain { manager.createViewInstance(ThemedReactContext(context, p.app)) }
            val web = p.onMain { second.findViewById<TVSWebView>(com.calverex.smart.rnplugin.trctqqwebview.R.id.tvsWebView)!! }
            p.onMain { manager.updateProperties(second, ReactStylesDiffMap(JavaOnlyMap.of("pid", "speaker-pid"))) }
            // The second view loads no page, even though the first already had its dsn.
            assertEquals(null, p.onMain { (web.getChildAt(0) as TMSWebView).url })
            p.onMain { manager.updateProperties(second, ReactStylesDiffMap(JavaOnlyMap.of("dsn", "dsn-0043"))) }
            // The second view waits for, and takes, its own dsn.
            assertEquals("dsn-0043", web.controller.device.dsn)
        }
    }

    @Test
    fun theQQPagesLoginButtonSignsTheUserInThroughTheVoiceSDKWhichThenAsksToBindTheSpeaker() {
        SmartProgram().use { p ->
            VoiceCloudStandIn().start().use { voice ->
                voice.pointAppAt(p.app)
                val context = ReactTestHost.newContext(p.app)
                val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
                val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                    .single { it.name == "TYRCTQQWebView" } as TRCTQQWebView
                val view = p.onMain { manager.createViewInstance(ThemedReactContext(context, p.app)) }
                // The sign-in app signs in as user qq-open-9.
                val signInApp = SignInAppStandIn(voice).apply { user = SignInAppStandIn.User("qq-open-9") }
                // Set on the voice SDK here; the finally block sets it back to null.
                LoginProxy.getInstance().setSignInApp(signInApp)
                try {
                    p.onMain { manager.updateProperties(view, ReactStylesDiffMap(JavaOnlyMap.of("pid", "speaker-pid", "dsn", "dsn-0042"))) }
                    val page = p.onMain { view.findViewById<TVSWebView>(com.calverex.smart.rnplugin.trctqqwebview.R.id.tvsWebView)!!.getChildAt(0) as TMSWebView }
                    // The page's QQ login button: its bridge call (answered once the page shows the voice service's address)
                    // reaches the voice SDK, which opens the QQ sign-in.
                    p.waitFor { p.onMain { (page as android.webkit.WebView).url } }
                    // The page's bridge call for qqlogin, passed as a prompt; true means the page
                    // handled it.
                    assertTrue(p.onMain { page.handleBridgeUrl("prompt", "tmsjsbridge://[\"DDApi.qqlogin\",{\"callback\":\"onLogin\",\"id\":\"1\"}]") })
                    // The activity the call started.
                    val started = p.onMain { shadowOf(p.app).nextStartedActivity }
                    assertEquals(QQLoginActivity::class.java.name, started?.component?.className)
                    // The login activity is created from that intent.
                    p.onMain { Robolectric.buildActivity(QQLoginActivity::class.java, started).create() }
                    // The account's openID becomes qq-open-9.
                    assertEquals("qq-open-9", p.waitFor { LoginProxy.getInstance().accountInfoManager.accountInfo.openID.takeIf { it == "qq-open-9" } })
                    // Exactly one sign-in request starting "qq:".
                    assertEquals(1, signInApp.requests.count { it.startsWith("qq:") })
                    // Signed in, the page asks the cloud whose the speaker is and, bound to no one, asks to bind it to the user.
                    assertTrue(p.waitFor { true.takeIf { "DobbyAcctMap.setPushMapInfoEx" in voice.received } } == true)
                    // Exactly these two account calls, in this order: the lookup of the speaker's
                    // owner, then the binding.
                    assertEquals(listOf("DobbyAcctMap.getBoundAcctByPushInfo", "DobbyAcctMap.setPushMapInfoEx"),
                        voice.received.filter { it.startsWith("DobbyAcctMap.") })
                } finally {
                    LoginProxy.getInstance().setSignInApp(null)
                    // The view is destroyed in finally.
                    p.onMain { view.onDestroy() }
                }
            }
        }
    }

    @Test
    fun thePanelModuleListsTheHomesRoomsAndPutsItsDeviceInOne() {
        SmartProgram().use { p ->
            p.cloud.addProduct("yrx_plug", "rnplug_1.0", "RN", emptyMap())
            p.login("user-rooms")
            val home = p.cloud.addHome("user-rooms", "Home")
            p.cloud.addDevice(home.homeId, "plug-r", "RN plug", "yrx_plug", mapOf("1" to false))
            // An empty Kitchen room in the home.
            val kitchen = p.cloud.addRoom(home.homeId, "Kitchen")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            // The home is made current, on the main thread.
            p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(home.homeId, "Home") }
            val (context, panel) = p.panelManagerOf("plug-r")
            try {
                val rooms = Answer()
                panel.getRoomsInCurrentHome(rooms, Answer())
                // One room, with its id as a string.
                assertEquals(listOf(listOf(mapOf("roomId" to "${kitchen.roomId}", "name" to "Kitchen"))), rooms.args)

                val moved = Answer()
                val failed = Answer()
                panel.addDeviceToRoom("${kitchen.roomId}", "plug-r", moved, failed)
                // Waits until either callback has answered or the cloud shows the device in the
                // room.
                assertTrue(p.waitFor { true.takeIf { moved.args.isNotEmpty() || failed.args.isNotEmpty() || p.cloud.rooms[kitchen.roomId]!!.devIds.contains("plug-r") } } == true)
                assertTrue(failed.args.toString(), failed.args.isEmpty())
                // The room holds exactly plug-r.
                assertEquals(listOf("plug-r"), p.cloud.rooms[kitchen.roomId]!!.devIds)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    /** A room id that is no number: the bundle is told the device was not put in a room. */
    @Test
    fun thePanelModuleTellsTheBundleARoomIdThatIsNoNumberIsRefused() {
        SmartProgram().use { p ->
            val (context, panel) = p.panelManagerOf("plug-r")
            try {
                val failed = Answer()
                // No user is signed in; a room id that is not a number is refused.
                panel.addDeviceToRoom("kitchen", "plug-r", Answer(), failed)
                // The failure callback gets exactly one argument.
                assertEquals(1, failed.args.size)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun aDevicePutInARoomByThePanelJoinsTheDevicesTheRoomHolds() {
        SmartProgram().use { p ->
            p.cloud.addProduct("yrx_plug", "rnplug_1.0", "RN", emptyMap())
            p.login("user-rooms2")
            val home = p.cloud.addHome("user-rooms2", "Home")
            p.cloud.addDevice(home.homeId, "plug-r", "RN plug", "yrx_plug", mapOf("1" to false))
            p.cloud.addDevice(home.homeId, "lamp-k", "Kitchen lamp", "yrx_plug", mapOf("1" to false))
            // The kitchen holds lamp-k from the start.
            val kitchen = p.cloud.addRoom(home.homeId, "Kitchen", "lamp-k")
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            p.onMain { MicroServiceManager.getInstance().findServiceByInterface<AbsRelationService>(AbsRelationService::class.java.name).shiftCurrentRelation(home.homeId, "Home") }
            val (context, panel) = p.panelManagerOf("plug-r")
            try {
                val moved = Answer()
                val failed = Answer()
                panel.addDeviceToRoom("${kitchen.roomId}", "plug-r", moved, failed)
                // Waits until the failure callback answers or the cloud shows plug-r in the room.
                assertTrue(p.waitFor { true.takeIf { failed.args.isNotEmpty() || p.cloud.rooms[kitchen.roomId]!!.devIds.contains("plug-r") } } == true)
                assertTrue(failed.args.toString(), failed.args.isEmpty())
                // the lamp the kitchen held stays in it
                assertEquals(listOf("lamp-k", "plug-r"), p.cloud.rooms[kitchen.roomId]!!.devIds)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun aGatewaysPanelPairsItsSubDevicesAndTellsTheBundleOfEachNewOne() {
        SmartProgram().use { p ->
            p.rnPlugInCurrentHome("user-gw", "gw-1")
            // The gateway's home id, read from the SDK's device data.
            val homeId = ThingHomeSdk.getDataInstance().getDeviceBean("gw-1").homeId
            // sub-0 already belongs to gw-1 before pairing starts.
            p.cloud.addDevice(homeId, "sub-0", "Old sensor", "yrx_plug", meta = mapOf("parentId" to "gw-1"))
            p.requestAsync("yrcx://yrxtuya/gettuyalist", mapOf("category" to listOf("plug")))
            val (context, panel) = p.panelManagerOf("gw-1")
            try {
                // Pairing starts on the main thread.
                p.onMain { panel.activeSubDeviceWithGwId("gw-1", Answer(), Answer()) }
                // A device that joins the gateway now: the bundle is told of it; the one it had is not told again.
                p.cloud.waitingSubDevices.getOrPut("gw-1") { mutableListOf() } += Device("sub-1", "Door sensor", "yrx_plug", 0L)
                // The devIds of all activatorDidReceiveDevice events.
                val told = { ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "activatorDidReceiveDevice" }.map { (it.args[1] as Map<*, *>)["devId"] } }
                assertEquals(listOf("sub-1"), p.waitFor { told().takeIf { it.isNotEmpty() } })
                // Stops pairing.
                p.onMain { panel.stopActiveSubDeviceWithGwId("gw-1") }
                // sub-2 joins only after pairing has stopped.
                p.cloud.waitingSubDevices.getValue("gw-1") += Device("sub-2", "Late sensor", "yrx_plug", 0L)
                // Lets 5 s of main-looper time run, so any delayed work gets its chance.
                p.onMain { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)) }
                // sub-1 is still the only device the bundle was told of.
                assertEquals(listOf("sub-1"), told())
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun thePublicModuleTellsTheBundleThePhonesBatteryAsTheSystemBroadcastsIt() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            val public = p.panelModules(context)["TYRCTPublicManager"] as TRCTPublicManager
            // The activity is set up and resumed on the context.
            val panel = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get().also { context.onHostResume(it) } }
            try {
                public.battery(Answer()) // has the panel's presenter listen to the battery broadcasts
                p.onMain {
                    // Level 40 on a scale of 50 is 40 × 100 / 50 = 80 percent, while charging.
                    panel.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
                        .putExtra(BatteryManager.EXTRA_SCALE, 50).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING))
                }
                val deadline = System.currentTimeMillis() + 10_000
                var percent: Any? = null
                // Asks until the answer is 80 or 10 s have passed. The empty onMain waits for the
                // main thread once per round, so a queued broadcast can be handled between asks.
                while (percent != 80 && System.currentTimeMillis() < deadline) {
                    p.onMain { }
                    percent = Answer().also { public.battery(it) }.args.single()
                }
                assertEquals(80, percent)
                // The charging status from the same broadcast.
                assertEquals(listOf(true), Answer().also { public.deviceIsCharging(it) }.args)
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    /**
     * A beacon tag of the current home gets a fence once the beacon module runs: the bundle sets its band, and the
     * phone hearing the tag weakly (gone away) turns the tag's fence switch off on the cloud, tells the bundle and
     * shows the leave notification, and the phone's next location goes on the tag's track; heard strongly again (come
     * back), the switch turns on.
     */
    @Test
    fun theBeaconFenceModuleTurnsTheTagsFenceSwitchAsThePhoneLeavesAndComesBack() {
        SmartProgram().use { p ->
            p.login("u-fence")
            val home = p.cloud.addHome("u-fence", "Home")
            // Schema dp 1 is geofence_switch, a bool, which starts at true; the meta gives the
            // tag's mac, uuid and bluetoothCapability.
            p.cloud.addDevice(home.homeId, "tag-1", "Key tag", "yrx_tag", mapOf("1" to true),
                schema = """[{"id":1,"code":"geofence_switch","mode":"rw","type":"obj","property":{"type":"bool"}}]""",
                meta = mapOf("linkType" to "ble", "mac" to "AA:BB:CC:DD:EE:07", "uuid" to "tag-uuid-1", "bluetoothCapability" to 4))
            val adapter = BluetoothAdapter.getDefaultAdapter()
            shadowOf(adapter).setEnabled(true)
            // Fine and coarse location are granted and GPS is turned on, so that a location can be
            // had later.
            shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            p.onMain { shadowOf(p.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
            val context = ReactTestHost.newContext(p.app)
            val fence = p.panelModules(context)["TYRCTPublicBLEBeaconManager"] as TRCTPublicBLEBeaconManager
            // initialize comes before the resume, in the order the host follows.
            fence.initialize()
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            try {
                // the home shown: its devices reach the fences, which listen for the tag
                val family = MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
                // The home is made current on the main thread.
                p.onMain { family.shiftCurrentFamily(home.homeId, "Home") }
                val loaded = CountDownLatch(1)
                // Errors are ignored here; only the 20 s check below fails the test.
                family.getHomeDetail(object : IThingHomeResultCallback {
                    override fun onSuccess(bean: HomeBean) = loaded.countDown()
                    override fun onError(errorCode: String?, errorMsg: String?) {}
                }, false)
                check(loaded.await(20, TimeUnit.SECONDS)) { "no home detail" }
                // The tag's capability is reported as true.
                assertEquals(listOf(true), Answer().also { fence.bluetoothCapabilityOfBLEBeacon("tag-1", it) }.args)
                val scanner = adapter.bluetoothLeScanner
                // Waits until a scan callback has been registered for the tag.
                checkNotNull(p.waitFor { shadowOf(scanner).scanCallbacks.takeIf { it.isNotEmpty() } }) { "the tag is not listened for" }

                val written = Answer()
                // RSSI −70, with approach and leave events and the leave notice switched on.
                fence.writeBeaconFenceConfig(JavaOnlyMap.of("devId", "tag-1", "beaconFenceRssi", -70, "isOpenEventWhenApproachingBeaconFence", true,
                    "isOpenEventWhenLeaveBeaconFence", true, "isOpenNotifyWhenLeaveBeaconFence", true), written, Answer())
                // The write answers true.
                assertEquals(listOf(true), p.waitFor { written.args.takeIf { it.isNotEmpty() } })
                // Reading the config back gives the same four values.
                assertEquals(listOf(mapOf("beaconFenceRssi" to -70, "isOpenEventWhenApproachingBeaconFence" to true,
                    "isOpenEventWhenLeaveBeaconFence" to true, "isOpenNotifyWhenLeaveBeaconFence" to true)),
                    Answer().also { fence.readBeaconFenceConfig("tag-1", it, Answer()) }.args)

                /** The tag heard at [rssi] every 100 ms, [times] times at most, until [until] holds. */
                fun heardAt(rssi: Int, times: Int = 150, until: () -> Boolean): Boolean {
                    // Each round hands one fresh advertisement to every scan callback, then checks
                    // until. The function returns true as soon as until holds, and false after
                    // times rounds.
                    repeat(times) {
                        // Each advertisement is stamped with the current elapsed-realtime clock.
                        val advert = ScanResult(adapter.getRemoteDevice("AA:BB:CC:DD:EE:07"), null, rssi, SystemClock.elapsedRealtimeNanos())
                        // The callbacks are copied first, so one added or removed during the loop
                        // does not disturb it.
                        shadowOf(scanner).scanCallbacks.toList().forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, advert) }
                        if (until()) return true
                        Thread.sleep(100)
                    }
                    return false
                }
                // Within the band (-75..-65) nothing changes; below it, the phone has left.
                assertFalse(heardAt(-72, times = 20) { p.cloud.devices["tag-1"]!!.dps["1"] == false })
                // After 20 rounds (about 2 s) at −72, inside the band, the switch stayed on. Heard
                // at −90, below the band, it must turn off on the cloud.
                assertTrue("the fence switch stays on", heardAt(-90) { p.cloud.devices["tag-1"]!!.dps["1"] == false })
                val told = ReactTestHost.jsCalls.filter { it.method == "emit" && it.args[0] == "postNotifyWhenLeaveBeaconFence" }.map { it.args[1] }
                // The first leave notice names the tag.
                assertEquals(mapOf("text" to "You have left Key tag"), told.first())
                val shown = shadowOf(p.app.getSystemService(NotificationManager::class.java)).allNotifications
                // The same text is shown as a notification.
                assertTrue(shown.any { shadowOf(it).contentText == "You have left Key tag" })
                // where the phone was when it left: the phone's next location, put on the tag's track
                val here = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.25; longitude = 120.5; time = System.currentTimeMillis() }
                // Simulated on the main thread, as the phone's next GPS fix.
                p.onMain { shadowOf(p.app.getSystemService(LocationManager::class.java)).simulateLocation(here) }
                // Tracks keep the longitude, then the latitude, as strings; distinct folds
                // repeated entries into one.
                assertEquals(listOf<Pair<String?, String?>>("120.5" to "30.25"), p.waitFor { p.cloud.deviceTracks["tag-1"]?.toList()?.takeIf { it.isNotEmpty() } }?.distinct())

                // Heard at −50, above the band, the switch turns back on.
                assertTrue("the fence switch stays off", heardAt(-50) { p.cloud.devices["tag-1"]!!.dps["1"] == true })
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    @Test
    fun thePublicModuleShowsTheMallDotForAProductTheMallSellsGoodsForInTheAccountsCountry() {
        SmartProgram().use { p ->
            p.login("u-mall")
            // The mall's goods that the cloud keeps under "1" include yrx_vacuum.
            p.cloud.mallGoods["1"] = mutableSetOf("yrx_vacuum")
            val public = p.panelModules()["TYRCTPublicManager"] as TRCTPublicManager
            val dot = Answer()
            // Asked for yrx_vacuum with "0" as its second argument.
            public.getRedPointVisibleForProduct("yrx_vacuum", "0", dot)
            assertEquals(listOf(true), p.waitFor { dot.args.takeIf { it.isNotEmpty() } })
        }
    }

    @Test
    fun thePublicModuleAnswersNoMallDotForAProductTheMallDoesNotSell() {
        SmartProgram().use { p ->
            p.login("u-mall-none")
            p.cloud.mallGoods["1"] = mutableSetOf("yrx_vacuum")
            val public = p.panelModules()["TYRCTPublicManager"] as TRCTPublicManager
            val dot = Answer()
            // yrx_lamp is not in the goods set.
            public.getRedPointVisibleForProduct("yrx_lamp", "0", dot)
            assertEquals(listOf(false), p.waitFor { dot.args.takeIf { it.isNotEmpty() } })
        }
    }

    /** The lock module asks the app's near-unlock service whether geofences are offered, and refuses an update with no fence or past twenty. */
    @Test
    fun theLockModuleAsksTheNearUnlockServiceAndKeepsAnUpdateWithinTheFenceLimit() {
        SmartProgram().use { p ->
            p.login("u-lock")
            val lock = p.panelModules()["TYRCTPublicBLELockManager"] as TRCTPublicBLELockManager
            // The near-unlock service reports that geofences are offered.
            assertEquals(listOf(true), Answer().also { lock.checkBLELockSupported(it, Answer()) }.args)

            val none = Answer()
            // An empty fence list is refused with 1005 INVALID_PARAM.
            lock.updateGeofenceForBLELock(JavaOnlyMap.of("devId", "lock-1", "registerGeofenceInfo", JavaOnlyArray()), Answer(), none)
            assertEquals(listOf(mapOf("code" to 1005, "msg" to "INVALID_PARAM")), none.args)
            // 21 fences, f1 to f21, all at the same place.
            val fences = JavaOnlyArray.from((1..21).map { JavaOnlyMap.of("entityId", "f$it", "geotitle", "Home", "longitude", 120.5, "latitude", 30.25, "radius", 200, "type", 0) })
            val tooMany = Answer()
            lock.updateGeofenceForBLELock(JavaOnlyMap.of("devId", "lock-1", "registerGeofenceInfo", fences), Answer(), tooMany)
            // One over the limit of twenty is refused with 1004 GEOFENCE_REACH_LIMIT.
            assertEquals(listOf(mapOf("code" to 1004, "msg" to "GEOFENCE_REACH_LIMIT")), tooMany.args)
        }
    }

    /**
     * A fence the lock module adds is watched over the phone's location: the phone inside it, the bundle is told the
     * fence was entered. Without the location permission the fence is refused.
     */
    @Test
    fun theLockModulesFencesAreWatchedOverThePhonesLocation() {
        SmartProgram().use { p ->
            p.login("u-lock-fence")
            val lock = p.panelModules()["TYRCTPublicBLELockManager"] as TRCTPublicBLELockManager
            // Fence f1, with a radius of 200 m, switched on.
            val fence = JavaOnlyMap.of("devId", "lock-1", "entityId", "f1", "geotitle", "Home", "longitude", 120.5, "latitude", 30.25,
                "radius", 200, "type", 0, "status", true)
            val refused = Answer()
            // No location permission has been granted yet.
            lock.addGeofenceForBLELock(fence, Answer(), refused)
            assertEquals(listOf(mapOf("code" to 1003, "msg" to "LOCATION_PERMISSION_ERROR")), refused.args)

            shadowOf(p.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val locations = p.app.getSystemService(LocationManager::class.java)
            // GPS is turned on, on the main thread.
            p.onMain { shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true) }
            val added = Answer()
            lock.addGeofenceForBLELock(fence, added, Answer())
            // The fence is added.
            assertEquals(listOf(true), added.args)

            // about 100 m north of the fence's centre, within its 200 m
            val here = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.2509; longitude = 120.5; time = System.currentTimeMillis() }
            p.onMain { shadowOf(locations).simulateLocation(here) }
            // The names of all emit calls, once there is at least one.
            val told = p.waitFor { ReactTestHost.jsCalls.filter { it.method == "emit" }.map { it.args[0] }.takeIf { it.isNotEmpty() } }
            // Exactly one emit call, geofenceEnter.
            assertEquals(listOf("geofenceEnter"), told)
        }
    }

    /** A panel keeps its sensor samples in the user's store and reads a span back in runs, split where the samples break off for over two hours. */
    @Test
    fun theSensorStoreKeepsAPanelsSamplesAndReadsASpanBackInRuns() {
        SmartProgram().use { p ->
            p.login("u-sensor")
            val context = ReactTestHost.newContext(p.app)
            val sensors = p.panelModules(context)["TYTRCTSensorsDBManager"] as TRCTSensorsDBManager
            p.onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
            try {
                // t is in epoch milliseconds.
                val t = 1_700_000_000_000L
                val hour = 3_600_000L
                // Samples go in with their timestamp as a double.
                fun sample(at: Long, value: Double) = JavaOnlyMap.of("timestamp", at.toDouble(), "value", value, "dpId", 1)
                // Rows come back with their timestamp as a string.
                fun row(at: Long, value: Double) = mapOf("timestamp" to at.toString(), "value" to value, "dpId" to 1)
                val kept = Answer()
                // Four samples, at t, t + 1 min, t + 3 h and t + 10 h.
                sensors.insertData("u-sensor", JavaOnlyArray.of(sample(t, 21.5), sample(t + 60_000, 22.0), sample(t + 3 * hour, 23.5), sample(t + 10 * hour, 30.0)), kept)
                assertEquals(true, p.waitFor { kept.args.firstOrNull() })

                val read = Answer()
                // The span t..t + 4 h leaves out the t + 10 h sample. From t + 1 min to t + 3 h is
                // 2 h 59 min, more than two hours, so the span splits into two runs: the first two
                // samples, then the third.
                sensors.queryData("u-sensor", JavaOnlyMap.of("startTime", t.toDouble(), "endTime", (t + 4 * hour).toDouble()), read)
                assertEquals(listOf(listOf(row(t, 21.5), row(t + 60_000, 22.0)), listOf(row(t + 3 * hour, 23.5))), p.waitFor { read.args.firstOrNull() })
            } finally {
                p.onMain { context.onHostDestroy() }
            }
        }
    }

    /** The sensor module with an activity attached, for [block]. */
    private fun SmartProgram.withSensors(block: (TRCTSensorsDBManager) -> Unit) {
        val context = ReactTestHost.newContext(app)
        val sensors = panelModules(context)["TYTRCTSensorsDBManager"] as TRCTSensorsDBManager
        onMain { context.onHostResume(Robolectric.buildActivity(Activity::class.java).setup().get()) }
        // The context is destroyed even when block throws.
        try { block(sensors) } finally { onMain { context.onHostDestroy() } }
    }

    /** Calls for one user keep using the one store opened for that user. */
    @Test
    fun theSensorStoreOpensAUsersStoreOnce() {
        SmartProgram().use { p ->
            p.login("u-sensor-2")
            p.withSensors { sensors ->
                val store = TRCTSensorsDBManager::class.java.getDeclaredField("dataBase").apply { isAccessible = true }
                // The first insert opens the user's store.
                val kept = Answer()
                sensors.insertData("u-sensor-2", JavaOnlyArray.of(JavaOnlyMap.of("timestamp", 1_700_000_000_000.0, "value", 1.0, "dpId", 1)), kept)
                assertEquals(true, p.waitFor { kept.args.firstOrNull() })
                // The store object behind the private dataBase field, read by reflection.
                val first = store.get(sensors)
                val read = Answer()
                // The span 0..0 still gets an answer.
                sensors.queryData("u-sensor-2", JavaOnlyMap.of("startTime", 0.0, "endTime", 0.0), read)
                assertNotNull(p.waitFor { read.args.firstOrNull() })
                // The same store instance as after the insert.
                assertTrue(first === store.get(sensors))
            }
        }
    }

    /** A span read is answered once, even when samples are kept after it. */
    @Test
    fun aSensorSpanReadIsAnsweredOnceThoughSamplesFollow() {
        SmartProgram().use { p ->
            p.login("u-sensor-3")
            p.withSensors { sensors ->
                val t = 1_700_000_000_000L
                val read = Answer()
                // The span read comes first, covering one minute from t.
                sensors.queryData("u-sensor-3", JavaOnlyMap.of("startTime", t.toDouble(), "endTime", (t + 60_000).toDouble()), read)
                assertNotNull(p.waitFor { read.args.firstOrNull() })
                val kept = Answer()
                // Then a sample inside that span is kept.
                sensors.insertData("u-sensor-3", JavaOnlyArray.of(JavaOnlyMap.of("timestamp", t.toDouble(), "value", 1.0, "dpId", 1)), kept)
                assertEquals(true, p.waitFor { kept.args.firstOrNull() })
                // the store tells its readers of the change at once: a second answer would come now
                Thread.sleep(1000)
                // Still exactly one answer.
                assertEquals(1, read.args.size)
            }
        }
    }

    /** A store the app cannot open (one a newer app version left) answers the span read with false. */
    @Test
    fun aSensorSpanReadOfAStoreThatCannotOpenAnswersFalse() {
        SmartProgram().use { p ->
            p.login("u-sensor-4")
            // A database file at getDatabasePath of the user id, set to version 2 and closed at
            // once.
            android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(p.app.getDatabasePath("u-sensor-4").apply { parentFile!!.mkdirs() }, null)
                .apply { version = 2; close() }
            p.withSensors { sensors ->
                val read = Answer()
                sensors.queryData("u-sensor-4", JavaOnlyMap.of("startTime", 1.0, "endTime", 2.0), read)
                // The span read answers false.
                assertEquals(false, p.waitFor { read.args.firstOrNull() })
            }
        }
    }

    /**
     * The laser map draws the map the panel sends (its cells' colours fitted into the view), the robot's path from
     * the map's origin, and its no-go zone, which reads back in map units.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLaserMapDrawsItsMapPathAndNoGoZone() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTLaserMap" } as TRCTLaserMap
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // 10 x 10 grey cells, (5, 5) red; the origin at cell (2, 2)
                val cells = IntArray(100) { if (it == 55) Color.RED else Color.GRAY }
                val view = p.onMain {
                    manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                        page.get().setContentView(it, ViewGroup.LayoutParams(200, 200))
                        // The path is drawn in yellow and zones in blue.
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("pathColor", "#FFFF00", "virtualAreaColor", "#0000FF")))
                        // data holds the cells row by row as a JSON int array, so index 55 is row
                        // 5, column 5; the origin is cell (2, 2).
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("mapData", JavaOnlyMap.of(
                            "origin", JavaOnlyMap.of("x", 2.0, "y", 2.0), "width", 10, "height", 10, "data", JSON.toJSONString(cells)))))
                        // The path runs from (0, 0) to (3, 0), in map units from the origin.
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("pathData", "[{\"x\":0,\"y\":0},{\"x\":3,\"y\":0}]")))
                        // One zone, the square from (1, 1) to (3, 3).
                        val zone = JavaOnlyArray.of(JavaOnlyArray.of(JavaOnlyMap.of("x", 1.0, "y", 1.0), JavaOnlyMap.of("x", 3.0, "y", 1.0),
                            JavaOnlyMap.of("x", 3.0, "y", 3.0), JavaOnlyMap.of("x", 1.0, "y", 3.0)))
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("virtualAreaData", zone)))
                    }
                }
                // Waits until the zones read back are not empty.
                val zones = p.waitFor { view.forbiddenZonePoint?.takeIf { it.isNotEmpty() } }
                // Rounded, the zone reads back in the same map units it was sent in.
                assertEquals(listOf(listOf(1f to 1f, 3f to 1f, 3f to 3f, 1f to 3f)), zones!!.map { z -> z.map { Math.round(it.x).toFloat() to Math.round(it.y).toFloat() } })
                // A cell is 20 px: the red cell at (110, 110), the path along y 40 from x 40 to 100, the zone over 60..100.
                val image = p.onMain {
                    view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
                    view.layout(0, 0, 200, 200)
                    Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
                }
                // With 20 px cells, cell (5, 5) spans 100..120, so its centre is 110. The path
                // lies at y (0 + 2) × 20 = 40, from x 40 to (3 + 2) × 20 = 100. The zone, (1..3) +
                // 2, covers 60..100.
                assertEquals(Color.RED, image.getPixel(110, 110))
                // Cell (7, 7) is one of the grey ones.
                assertEquals(Color.GRAY, image.getPixel(150, 150))
                assertEquals(Color.YELLOW, image.getPixel(70, 40))
                assertEquals(Color.BLUE, image.getPixel(80, 80))
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /** The laser map labels each room of the map it is given: the room's properties at the centre of its cells. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theLaserMapLabelsItsRooms() {
        SmartProgram().use { p ->
            val context = ReactTestHost.newContext(p.app)
            DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(p.app)
            val host = ThingReactNativeHost(p.app, false, Bundle(), ThingBundleInfo())
            val manager = host.packages.filter { it !is MainReactPackage }.flatMap { it.createViewManagers(context) }
                .single { it.name == "TYRCTLaserMap" } as TRCTLaserMap
            val page = p.onMain { Robolectric.buildActivity(Activity::class.java).setup() }
            try {
                // 10 x 10 cells: the kitchen on the left half, the bath on the right
                val kitchen = Color.rgb(0, 170, 0)
                // Columns 0 to 4 are the kitchen's colour.
                val cells = IntArray(100) { if (it % 10 < 5) kitchen else Color.rgb(0, 0, 170) }
                // Each room has one colour for both states, and one text property holding its
                // name.
                fun room(name: String, color: String) = mapOf("name" to name, "normalColor" to color, "highlightColor" to color,
                    "roomProperty" to listOf(mapOf("propertyType" to "text", "value" to name)))
                // Rooms are keyed "1" and "2" in JSON.
                val rooms = JSON.toJSONString(mapOf("1" to room("Kitchen", "#00AA00"), "2" to room("Bath", "#0000AA")))
                val view = p.onMain {
                    manager.createViewInstance(ThemedReactContext(context, p.app)).also {
                        page.get().setContentView(it, ViewGroup.LayoutParams(200, 200))
                        manager.updateProperties(it, ReactStylesDiffMap(JavaOnlyMap.of("mapData", JavaOnlyMap.of("origin", JavaOnlyMap.of("x", 0.0, "y", 0.0),
                            "width", 10, "height", 10, "data", JSON.toJSONString(cells), "roomInfo", rooms))))
                    }
                }
                // Waits until the map reports isInitMap.
                checkNotNull(p.waitFor { view.isInitMap.takeIf { it } }) { "no map drawn" }
                val image = p.onMain {
                    view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
                    view.layout(0, 0, 200, 200)
                    Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
                }
                // A cell is 20 px: each room's label, a white bar with its text in black, at its cells' centre (50, 100) and (150, 100).
                assertEquals(kitchen, image.getPixel(50, 40))
                // (50, 40) shows the kitchen's own colour, away from its label.
                for (x in listOf(50, 150)) {
                    // The label's white bar covers y 92.
                    assertEquals(Color.WHITE, image.getPixel(x, 92))
                    // Within a 51 × 15 px box under the bar, some pixel is dark, its red, green
                    // and blue summing below 150: the label's text.
                    assertTrue((x - 25..x + 25).any { i -> (94..108).any { j -> image.getPixel(i, j).let { Color.red(it) + Color.green(it) + Color.blue(it) < 150 } } })
                }
            } finally {
                p.onMain { page.pause().stop().destroy() }
            }
        }
    }

    /** The geofence module keeps the fences a panel registers, swaps them in an update, and refuses a fence without its id. */
    @Test
    fun theGeofenceModuleKeepsThePanelsFencesAndSwapsThemInAnUpdate() {
        SmartProgram().use { p ->
            p.login("u-geo")
            val geo = p.panelModules()["TYRCTOfficialGeofenceManager"] as TRCTOfficialGeofenceManager
            // A fence with every field, keyed by entityId.
            fun fence(id: String) = JavaOnlyMap.of("entityId", id, "geotitle", "Home", "longitude", 120.5, "latitude", 30.25, "radius", 200, "type", 0)
            val registered = Answer()
            // registerGeofence answers true at once.
            geo.registerGeofence(JavaOnlyMap.of("geofenceInfo", fence("f1")), registered, Answer())
            assertEquals(listOf(true), registered.args)

            val updated = Answer()
            // The update drops f1 and adds f2 and f3.
            geo.updateGeofence(JavaOnlyMap.of("unregisterGeofenceInfo", JavaOnlyArray.of(fence("f1")),
                "registerGeofenceInfo", JavaOnlyArray.of(fence("f2"), fence("f3"))), updated, Answer())
            assertEquals(true, p.waitFor { updated.args.firstOrNull() })
            // The fences are kept in the official_geofences preferences, one key per entityId, so
            // only f2 and f3 remain.
            assertEquals(setOf("f2", "f3"), p.app.getSharedPreferences("official_geofences", android.content.Context.MODE_PRIVATE).all.keys)

            val refused = Answer()
            // A fence without an entityId is refused with 1005 INVALID_PARAM.
            geo.registerGeofence(JavaOnlyMap.of("geofenceInfo", JavaOnlyMap.of("geotitle", "No id", "longitude", 1.0, "latitude", 1.0, "radius", 100)), Answer(), refused)
            assertEquals(listOf(mapOf("code" to 1005, "msg" to "INVALID_PARAM")), refused.args)
        }
    }

    /** With the twenty fences the phone keeps, a panel can still unregister one and so free its slot. */
    @Test
    fun theGeofenceModuleUnregistersAFenceAtTheLimit() {
        SmartProgram().use { p ->
            p.login("u-geo-full")
            val geo = p.panelModules()["TYRCTOfficialGeofenceManager"] as TRCTOfficialGeofenceManager
            fun fence(id: String) = JavaOnlyMap.of("entityId", id, "geotitle", "Home", "longitude", 120.5, "latitude", 30.25, "radius", 200, "type", 0)
            (1..20).forEach { geo.registerGeofence(JavaOnlyMap.of("geofenceInfo", fence("f$it")), Answer(), Answer()) }
            val full = Answer()
            // A 21st fence is refused with 1004 GEOFENCE_REACH_LIMIT.
            geo.registerGeofence(JavaOnlyMap.of("geofenceInfo", fence("f21")), Answer(), full)
            assertEquals(listOf(mapOf("code" to 1004, "msg" to "GEOFENCE_REACH_LIMIT")), full.args)

            val unregistered = Answer()
            // Unregistering is still allowed at the limit.
            geo.unregisterGeofence(JavaOnlyMap.of("geofenceInfo", fence("f1")), unregistered, Answer())
            assertEquals(listOf(true), unregistered.args)
            // 19 fences remain.
            assertEquals(19, p.app.getSharedPreferences("official_geofences", android.content.Context.MODE_PRIVATE).all.size)
        }
    }
}
