package com.braderix.xuser.account

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.braderix.xuser.R
import com.braderix.xuser.RouteTap
import com.braderix.xuser.ui.activity.YRSignInActivity
import com.braderix.xuser.ui.activity.YRCountryListActivity
import com.braderix.xuser.ui.activity.YRSetPasswordActivity
import com.braderix.xuser.ui.activity.YRSignInAuthActivity
import com.braderix.xuser.ui.activity.YRVerifyCodeActivity
import com.dorbevo.common.bean.CountryViewBean
import com.mivizo.business.testsupport.CloudProgram
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.cloud.AccountPaths

/** The native sign-in screen against the cloud stand-in: the main page, the second-factor path, signing up with the picked country, its checks. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRSignInTest {
    private lateinit var p: AccountProgram

    @Before
    fun setUp() {
        p = AccountProgram()
    }

    @After
    fun tearDown() = p.close()

    /**
     * Fills both fields but does not press sign-in, so each test chooses when and how the request
     * is sent.
     */
    private fun signInScreen(email: String, password: String): YRSignInActivity {
        val screen = p.open(YRSignInActivity::class.java)
        p.onMain {
            screen.binding.yrSignInAccountEv.editText.setText(email)
            screen.binding.yrSignInPasswordEv.editText.setText(password)
        }
        return screen
    }

    /** Clicks [click] and gives the first yrcx:// request to the home module that follows. */
    private fun homeRequestAfter(click: () -> Unit): RouteTap.Call = RouteTap.around(setOf("yrxhome", "yrxpanel")) {
        p.onMain(click)
        p.await("the main page requested") { RouteTap.calls.firstOrNull { it.url.startsWith("yrcx://yrxhome/") } }
    }

    /**
     * Looks up the uid the cloud gave the account. If the email is unknown, the lookup is null and
     * the cast to Map fails.
     */
    private fun uid(email: String) = ((p.cloud.state["accounts"] as Map<*, *>)[email] as Map<*, *>)["uid"]

    @Test
    fun signingInOpensTheMainPage() {
        AccountPaths.addAccount(p.cloud, "ann@example.com", "secret-1")
        val screen = signInScreen("ann@example.com", "secret-1")
        // The binding's root must be the first child of the window's content view, meaning the
        // screen shows this binding's layout.
        assertSame(screen.binding.root, screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))

        val open = homeRequestAfter { screen.binding.yrSignInConfirmBtn.performClick() }
        assertEquals("yrcx://yrxhome/open_page", open.url)
        assertEquals("home_page", open.params!!["pageKey"])
        // single fails unless exactly one /login/login request arrived.
        val login = p.cloud.received.single { it.path == "/login/login" }
        // The password goes over the wire as AccountPaths.md5 of the typed text, not as typed.
        assertEquals((AccountPaths.md5("secret-1")), login.json().getString("password"))
        // The smart-device cloud signed the same user in, and the app counts itself logged in.
        assertEquals(uid("ann@example.com"), p.smart.cloud.received.last { it.api == "thing.m.user.uid.login" }.postData.getString("uid"))
        assertEquals(true, CloudProgram.request("yrcx://yrxuser/isLogin").responsed)
    }

    @Test
    fun hostsTheBaseUrlAnswersLeaveOutKeepTheirStoredValues() {
        AccountPaths.addAccount(p.cloud, "ida@example.com", "secret-6")
        // A DNS host stored earlier, and no WebSocket host yet, so the start after sign-in asks for the base URLs again.
        CloudProgram.request("yrcx://yrbusiness/setparamters", mapOf("dns_baseurl" to p.cloud.baseUrl, "ws_url" to ""))
        // This region's answers name no DNS or WebSocket host.
        val self = p.cloud.baseUrl.trimEnd('/')
        // Replaces the cloud's answer for this path with a map that has no DNS or WebSocket
        // entries.
        p.cloud.route("GET", "/account/get-baseurl") { _ ->
            mapOf("region" to "us", "web" to self, "s3" to self, "web_v3" to self, "p2p" to self)
        }
        val screen = signInScreen("ida@example.com", "secret-6")
        // yrxplayer is in the set so that its init call is recorded and can mark the end of the
        // start-up.
        RouteTap.around(setOf("yrxhome", "yrxpanel", "yrxplayer")) {
            p.onMain { screen.binding.yrSignInConfirmBtn.performClick() }
            // The player is started once the second answer is handled.
            p.await("the player started") { RouteTap.calls.firstOrNull { it.url == "yrcx://yrxplayer/init" } }
        }
        // Two base-URL requests are expected. The checks below then show that the missing keys
        // kept the values stored before: the DNS host stays at baseUrl and the WebSocket host
        // stays empty.
        assertEquals(2, p.cloud.received.count { it.path == "/account/get-baseurl" })
        val got = JSONObject(CloudProgram.request("yrcx://yrbusiness/getparamters").responsed as String)
        assertEquals(p.cloud.baseUrl, got.getString("dns_baseurl"))
        assertEquals("", got.getString("ws_url"))
        assertEquals("$self/", got.getString("weburl_v3"))
    }

    @Test
    fun aSignInThatNeedsTheMailedCodeCompletesOnTheAuthScreen() {
        // twoAuth = true makes this sign-in need a mailed code, so the password alone leads to the
        // auth screen.
        AccountPaths.addAccount(p.cloud, "bob@example.com", "secret-2", twoAuth = true)
        val screen = signInScreen("bob@example.com", "secret-2")
        p.onMain { screen.binding.yrSignInConfirmBtn.performClick() }
        val auth = p.follow(screen, YRSignInAuthActivity::class.java)
        assertEquals("bob@example.com", auth.binding.yrSignInAuthAccountContentTv.text.toString())

        val code = (p.cloud.state["codes"] as Map<*, *>)["auth:bob@example.com"].toString()
        // As on the verify screen, typing the code alone completes sign-in, with no button
        // pressed.
        val open = homeRequestAfter { auth.binding.yrSignInAuthCodeEv.setText(code) }
        assertEquals("home_page", open.params!!["pageKey"])
        assertEquals(code, p.cloud.received.single { it.path == "/login/two_auth" }.json().getString("code"))
        assertEquals(true, CloudProgram.request("yrcx://yrxuser/isLogin").responsed)
    }

    @Test
    fun signingUpThroughTheCodeAndPasswordScreensOpensTheMainPage() {
        val screen = p.open(YRSignInActivity::class.java)
        p.onMain {
            val signUpTab = ArrayList<View>()
            // The sign-up tab is found by its label text. single then demands exactly one match in
            // the tab bar.
            screen.binding.yrSignInLabelTabBar.findViewsWithText(signUpTab, screen.getString(R.string.yr_xuser_sign_up), View.FIND_VIEWS_WITH_TEXT)
            signUpTab.single().performClick()
            screen.binding.yrSignInRegisterAccountEv.editText.setText("gus@example.com")
            // The privacy box is ticked before confirming, as the sign-up form is filled by a
            // user.
            screen.binding.yrSignInRegisterPrivacyCb.isChecked = true
            screen.binding.yrSignInRegisterConfirmBtn.performClick()
        }
        // After the click, the sign-up container is still the visible part of the screen.
        assertEquals(View.VISIBLE, screen.binding.yrSignInRegisterContainer.visibility)
        val verify = p.follow(screen, YRVerifyCodeActivity::class.java)
        p.onMain { verify.binding.yrVerifyCodeCodeEv.setText((p.cloud.state["codes"] as Map<*, *>)["register:gus@example.com"].toString()) }
        val set = p.follow(verify, YRSetPasswordActivity::class.java)
        p.onMain {
            set.binding.yrSetPasswordPasswordEv.editText.setText("secret-5")
            set.binding.yrSetPasswordConfirmPasswordEv.editText.setText("secret-5")
        }
        val open = homeRequestAfter { set.binding.yrSetPasswordConfirmBtn.performClick() }
        assertEquals("home_page", open.params!!["pageKey"])
        assertEquals(AccountPaths.md5("secret-5"), ((p.cloud.state["accounts"] as Map<*, *>)["gus@example.com"] as Map<*, *>)["password"])
        assertEquals(true, CloudProgram.request("yrcx://yrxuser/isLogin").responsed)
    }

    @Test
    fun theCountryPickedFromTheListIsTheSignUpsCountry() {
        // Built with a controller kept by the test, so it can be paused and resumed later as if
        // the user came back from the list.
        val controller = p.onMain { Robolectric.buildActivity(YRSignInActivity::class.java, Intent(p.app, YRSignInActivity::class.java)).setup() }
        val screen = controller.get()
        p.onMain { screen.binding.yrSignInRegisterCountryEv.editText.performClick() }
        val list = p.follow(screen, YRCountryListActivity::class.java)
        // the whole list first, as a user sees it before typing
        p.await("the list shown") { list.binding.yrCountryListCountryRv.adapter?.takeIf { it.count > 1 } }
        p.onMain { list.binding.yrCountryListSearchEv.editText.setText("germany") }
        // Searching "germany" must narrow the list to exactly one row.
        p.await("the list searched") { list.binding.yrCountryListCountryRv.adapter?.takeIf { it.count == 1 } }
        val picked = p.onMain { list.binding.yrCountryListCountryRv.adapter.getItem(0) as CountryViewBean }
        // Fires the list's item-click handler for row 0, the only row left, and that must finish
        // the list screen.
        p.onMain { list.binding.yrCountryListCountryRv.performItemClick(null, 0, 0) }
        assertTrue(list.isFinishing)

        // Pausing and resuming the sign-in screen is when it shows the picked country in its
        // field.
        p.onMain { controller.pause().resume() }
        assertEquals(picked.countryName, screen.binding.yrSignInRegisterCountryEv.text)
        p.onMain {
            screen.binding.yrSignInRegisterAccountEv.editText.setText("hal@example.com")
            screen.binding.yrSignInRegisterPrivacyCb.isChecked = true
            screen.binding.yrSignInRegisterConfirmBtn.performClick()
        }
        p.follow(screen, YRVerifyCodeActivity::class.java)
        // The sign-up code request sends the picked country's number as "country".
        assertEquals(picked.number, p.cloud.received.single { it.path == "/register/send" }.json().getString("country"))
    }

    @Test
    fun anEmptyEmailKeepsSignInOffAndAnUnknownOneIsNamed() {
        // An empty email with a filled password leaves sign-in disabled.
        val screen = signInScreen("", "secret-3")
        assertFalse(screen.binding.yrSignInConfirmBtn.isEnabled)

        p.onMain { screen.binding.yrSignInAccountEv.editText.setText("nobody@example.com") }
        p.onMain { screen.binding.yrSignInPasswordEv.editText.setText("secret-3") }
        // Both fields are now non-empty, so the button is enabled even though this email has no
        // account.
        assertTrue(screen.binding.yrSignInConfirmBtn.isEnabled)
        p.onMain { screen.binding.yrSignInConfirmBtn.performClick() }
        val notRegistered = screen.getString(R.string.yr_xuser_error_email_not_register)
        p.await("the not-registered error") { p.shownTexts(screen).firstOrNull { it == notRegistered } }
        // The failed sign-in leaves the app logged out.
        assertEquals(false, CloudProgram.request("yrcx://yrxuser/isLogin").responsed)
    }
}
