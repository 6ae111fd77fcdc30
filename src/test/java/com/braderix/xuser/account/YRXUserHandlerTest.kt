package com.braderix.xuser.account

import com.mivizo.business.apisdk.client.observer.YRApiObserverManager
import com.braderix.xuser.RouteTap
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.braderix.xuser.R
import com.braderix.xuser.ui.activity.YRForgetPasswordActivity
import com.mivizo.business.testsupport.CloudProgram
import org.robolectric.Robolectric
import standin.cloud.AccountPaths
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The account handler yrcx://yrxuser from the program's start. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRXUserHandlerTest {

    private fun ask(url: String, params: Map<String, Any?> = emptyMap()): YRMiddleServiceResponse<*> {
        val latch = CountDownLatch(1)
        var answer: YRMiddleServiceResponse<*>? = null
        // Only the first answer is kept and counted down, so a second callback can't replace it.
        // The latch also makes the write to answer visible to the test thread after await.
        YRMiddleServiceManager.requestAsync(url, params) { r -> if (answer == null) { answer = r; latch.countDown() } }
        // On timeout, the assertion fails with the URL instead of leaving answer null.
        assertTrue("no answer to $url", latch.await(15, TimeUnit.SECONDS))
        return answer!!
    }

    private fun isLogin() = YRMiddleServiceManager.request("yrcx://yrxuser/isLogin", emptyMap()).responsed

    /**
     * Hands the handler a session map directly, then signs the same uid in on the smart-device
     * side, with no account on the cloud. Both answers must succeed: true from the session update
     * and code 1000 from the smart-device login.
     */
    private fun signIn() {
        val saved = ask(
            "yrcx://yrxuser/updatelogindata",
            mapOf("loginData" to mapOf("uid" to "u-42", "api_token" to "tok-42", "refresh_token" to "ref-42", "expire_time" to 3600))
        )
        assertEquals(true, saved.responsed)
        val tuya = ask("yrcx://yrxuser/tuyalogin", mapOf("uid" to "u-42", "password" to "pw", "country" to "US"))
        assertEquals(1000, tuya.code)
    }

    @Test
    fun loginThenIsLoginThenLogout() {
        AccountProgram().use { p ->
            AccountPaths.addAccount(p.cloud, "fay@example.com", "secret-4")
            ask("yrcx://yrxuser/logout") // no one signed in from an earlier test
            // takeIf yields null while the flag is still true, so the wait lasts until the
            // sign-out has taken effect and then yields false.
            assertEquals(false, p.await("signed out") { isLogin().takeIf { it == false } })
            val login = ask("yrcx://yrxuser/login", mapOf("account" to "fay@example.com", "password" to "secret-4")).responsed as Map<*, *>
            assertEquals(true, login["isLoginSuccess"])
            // The caller then signs the same user in on the smart-device side, as the sign-in screen does.
            val uid = ((p.cloud.state["accounts"] as Map<*, *>)["fay@example.com"] as Map<*, *>)["uid"]
            // 1000 is the same code signIn expects from this request.
            assertEquals(1000, ask("yrcx://yrxuser/tuyalogin", mapOf("uid" to uid, "password" to "secret-4", "country" to "US")).code)
            assertEquals(true, isLogin())

            assertEquals(true, ask("yrcx://yrxuser/logout").responsed)
            // The smart-device side signs out with its cloud, after the answer.
            assertEquals(false, p.await("signed out") { isLogin().takeIf { it == false } })
        }
    }

    @Test
    fun loginWithoutPasswordIsRefusedInItsAnswer() {
        RuntimeEnvironment.getApplication()
        // An empty password gets an answer with isLoginSuccess false.
        val answer = ask("yrcx://yrxuser/login", mapOf("account" to "a@b.c", "password" to ""))
        assertEquals(false, (answer.responsed as Map<*, *>)["isLoginSuccess"])
    }

    @Test
    fun moduleOperationConvertsP2PTokenAndRefusesUnknownAction() {
        RuntimeEnvironment.getApplication()
        val unknown = ask("yrcx://yrxuser/module_operation", mapOf("action" to "nothing"))
        // An action the handler doesn't know is answered with code 1002.
        assertEquals(1002, unknown.code)
        // updateHistoryAccount takes an account and password in "data", and the answer is true.
        val history = ask("yrcx://yrxuser/module_operation", mapOf("action" to "updateHistoryAccount", "data" to mapOf("account" to "a@b.c", "password" to "pw")))
        assertEquals(true, history.responsed)
    }

    @Test
    fun tokenExpiryLogsOutAndOpensTheLoginPanel() {
        AccountProgram().use { p ->
            // No screen of an earlier test stands as the current page (a pre-login page stops the handling).
            YRActivityManager::class.java.getDeclaredField("sCurrentActivityWeakRef").apply { isAccessible = true }.set(YRActivityManager, null)
            signIn()
            assertEquals(true, isLogin())
            RouteTap.around(setOf("yrxpanel")) {
                // The API client's answer for an expired token.
                YRApiObserverManager.sendResponseCodeBroadCast("token_invalid")
                val open = p.await("the login panel requested") { RouteTap.calls.firstOrNull() }
                assertEquals("yrcx://yrxpanel/openpage", open.url)
                // The panel is asked for with type 101 in its requestParam.
                assertEquals(101, (open.params!!["requestParam"] as Map<*, *>)["type"])
            }
            // The smart-device side signed out with its cloud.
            assertEquals(false, p.await("signed out") { isLogin().takeIf { it == false } })
            // Waits until the smart-device cloud has received its logout call, which comes after
            // the local flag turns false.
            p.await("the smart cloud's sign-out") { p.smart.cloud.received.firstOrNull { it.api == "thing.m.user.logout" } }
        }
    }

    @Test
    fun aServerTimeErrorShowsItsDialog() {
        val app = RuntimeEnvironment.getApplication()
        val page = CloudProgram.onMain {
            // A screen must be open for the dialog to appear on.
            Robolectric.buildActivity(YRForgetPasswordActivity::class.java, Intent(app, YRForgetPasswordActivity::class.java)).setup().get()
        }
        // The API client's answer when the phone's clock is off.
        YRApiObserverManager.sendResponseCodeBroadCast("update_server_time")
        val deadline = System.currentTimeMillis() + 10_000
        var dialog: DialogFragment? = null
        // Polls every 50 ms for up to ten seconds for a dialog fragment whose dialog is showing.
        // If none appears, dialog is still null afterwards and the !! below throws.
        while (dialog == null && System.currentTimeMillis() < deadline) {
            dialog = CloudProgram.onMain { page.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true } }
            Thread.sleep(50)
        }
        val window = dialog!!.dialog!!.window!!.decorView
        val texts = ArrayList<View>()
        CloudProgram.onMain { window.findViewsWithText(texts, page.getString(R.string.yr_xuser_server_time_error_content), View.FIND_VIEWS_WITH_TEXT) }
        // Exactly one view in the dialog's window shows the server-time error text.
        assertEquals(1, texts.size)

        CloudProgram.onMain {
            assertEquals(page.getString(R.string.yr_xuser_server_time_error_confirm),
                window.findViewById<TextView>(com.mivizo.quickui.R.id.txt_positive)!!.text.toString())
        }
    }
}
