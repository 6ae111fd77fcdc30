package com.calverex.smart.framework

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowLog

/**
 * Sign-in and sign-out reach the login event service and, as global_user_event, the modules that
 * handle it; old route names reach their interceptor.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class LoginEventTest {

    @Test
    fun signingOutThroughTheBridgeRunsTheLoginEventServicesLogout() {
        SmartProgram().use { p ->
            p.login("u-events")
            // Clearing after sign-in leaves only what the sign-out logs.
            ShadowLog.clear()
            p.requestAsync("yrcx://yrxtuya/logout")
            // the service's logout goes to the sign-in layout (no page of the build declares it)
            assertTrue(ShadowLog.getLogsForTag("router not implement").any { it.msg.startsWith("socialLayout") })
            // The SDK's user instance reports signed out once the logout has run.
            assertFalse(ThingHomeSdk.getUserInstance().isLogin)
        }
    }

    @Test
    fun signingOutReachesNearUnlockWhichDropsTheInfoKeptForTheLocks() {
        SmartProgram().use { p ->
            // a lock whose geofence was entered: near unlock keeps its beacon uuid
            val kept = p.app.getSharedPreferences("near_unlock_info", Context.MODE_PRIVATE)
            // Because commit, unlike apply, writes before returning, the entry exists before
            // sign-in starts.
            kept.edit().putString("lock-1", "fda50693-a4e2-4fb1-afcf-c6eb07647825").commit()
            p.login("u-near")
            // Sign-in leaves the entry in place, so only sign-out can have removed it.
            assertEquals(setOf("lock-1"), kept.all.keys)
            p.requestAsync("yrcx://yrxtuya/logout")
            // The whole preference file must be empty afterwards, not just the lock-1 key.
            assertTrue(kept.all.isEmpty())
        }
    }

    @Test
    fun theAccountSignedInAfterASignOutIsNotGivenTheHomesOfTheOneBefore() {
        SmartProgram().use { p ->
            p.login("u-first")
            // The home is added to the cloud after sign-in, so the SDK holds it only once the two
            // queries below load it.
            val home = p.cloud.addHome("u-first", "First home")
            // There is one count per query, and errors do not count down, so a failing query makes
            // the await return false.
            val loaded = java.util.concurrent.CountDownLatch(2)
            ThingHomeSdk.getHomeManagerInstance().queryHomeList(object : com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback {
                override fun onSuccess(homeBeans: List<com.calverex.smart.home.sdk.bean.HomeBean>) = loaded.countDown()
                override fun onError(errorCode: String, error: String) {}
            })
            ThingHomeSdk.newHomeInstance(home.homeId).getHomeDetail(object : com.calverex.smart.home.sdk.callback.IThingHomeResultCallback {
                override fun onSuccess(bean: com.calverex.smart.home.sdk.bean.HomeBean) = loaded.countDown()
                override fun onError(errorCode: String, errorMsg: String) {}
            })
            assertTrue(loaded.await(10, java.util.concurrent.TimeUnit.SECONDS))
            // The data instance now caches the first account's home under its id.
            assertEquals("First home", ThingHomeSdk.getDataInstance().getHomeBean(home.homeId)?.name)
            p.requestAsync("yrcx://yrxtuya/logout")
            p.login("u-second")
            // A null result shows the cached home was not carried over to the second account.
            assertEquals(null, ThingHomeSdk.getDataInstance().getHomeBean(home.homeId))
        }
    }

    @Test
    fun anOldRouteNameIsRenamedByItsInterceptor() {
        SmartProgram().use { p ->
            ShadowLog.clear()
            // onMain runs the routing on the main thread, using the old name.
            p.onMain { UrlRouter.execute(p.app, "ty_google_binding") }
            val logs = ShadowLog.getLogsForTag("router not implement").map { it.msg }
            // Passing logs.toString() as the assertion message shows what the router did log if
            // the renamed target is missing.
            assertTrue(logs.toString(), logs.any { it.startsWith("thing_google_binding") })
        }
    }
}
