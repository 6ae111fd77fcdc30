/*
 * Checks the SDK's sign-in, token refresh, device binding, device settings and error answers
 * against a local cloud server and a sign-in app object whose user decides what a sign-in returns.
 * setUp starts the cloud, points the application at it, initialises LoginProxy and installs the
 * sign-in app, and tearDown closes the cloud. SDK calls with callbacks go through awaitAnswer,
 * which idles the main looper until the callback fires and fails after 15 seconds. Results are
 * checked against what the cloud recorded: the accounts it issued, the bindings it holds and the
 * codes it returns.
 */
package com.tencent.ai.tvs

import SmartService.AIPushMapInfoReq
import SmartService.AIPushMapInfoResp
import android.app.Application
import com.tencent.ai.tvs.base.wup.WupManager
import com.tencent.ai.tvs.core.account.TVSAccountInfo
import com.tencent.ai.tvs.core.account.QQLoginActivity
import com.tencent.ai.tvs.core.account.TVSAuthDelegate
import com.tencent.ai.tvs.core.binding.api.WupBindingApi
import com.tencent.ai.tvs.core.common.TVSCallback
import com.tencent.ai.tvs.core.common.TVSCallback1
import com.tencent.ai.tvs.core.common.TVSDevice
import com.tencent.ai.tvs.core.common.TVSDeviceBindType
import com.tencent.ai.tvs.env.ELoginPlatform
import com.tencent.ai.tvs.tskm.TVSTSKM
import com.tencent.ai.tvs.tskm.internal.ThirdPartyAuthBridge
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import qrom.component.wup.dispatch.WupDispatcher
import standin.voice.SignInAppStandIn
import standin.voice.VoiceCloudStandIn

/** Sign-in, device binding and device settings of the voice SDK against the voice cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceAccountTest {
    private lateinit var cloud: VoiceCloudStandIn
    private lateinit var signInApp: SignInAppStandIn
    /**
     * Read through getInstance() at each use rather than stored in a field.
     */
    private val proxy get() = LoginProxy.getInstance()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        cloud = VoiceCloudStandIn().start()
        cloud.pointAppAt(app)
        proxy.init(app, "wx-app-id", "qq-app-id", TVSAuthDelegate())
        signInApp = SignInAppStandIn(cloud)
        // The proxy gets its sign-in answers from signInApp, whose user field each test sets
        // before signing in.
        proxy.setSignInApp(signInApp)
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    /**
     * Folds both outcomes into one Int, 0 on success and the error code otherwise, so a test
     * compares a single value.
     */
    private fun callback(answer: (Int) -> Unit) = object : TVSCallback {
        override fun onSuccess() = answer(0)
        override fun onError(errCode: Int) = answer(errCode)
    }

    /**
     * Sets the user the sign-in app will report, then returns requestLogin's answer as 0 or an
     * error code.
     */
    private fun signIn(platform: ELoginPlatform, user: SignInAppStandIn.User): Int {
        signInApp.user = user
        return awaitAnswer { answer -> proxy.requestLogin(platform, null, callback(answer)) }
    }

    @Test
    fun signInYieldsTheVoiceServiceToken() {
        assertEquals(0, signIn(ELoginPlatform.WX, SignInAppStandIn.User("wx-open-1", nickName = "Ann")))

        val account = proxy.authDelegate.accountInfo
        // The cloud's record for this open ID holds the token and ID it issued, and the signed-in
        // account must carry those same values.
        val issued = cloud.accounts["wx-open-1"]!!
        assertEquals(ELoginPlatform.WX, account.platform)
        assertEquals("wx-open-1", account.openID)
        assertEquals(issued.accessToken, account.accessToken)
        assertEquals(issued.tvsId, account.tvsID)
        assertEquals("Ann", proxy.authDelegate.userInfo.nickName)

        // The token refresh gets a new access token from the cloud.
        assertEquals(0, awaitAnswer<Int> { answer -> proxy.requestTokenVerify(callback(answer)) })
        // Compared with the cloud's record read again after the refresh, not with issued.
        assertEquals(cloud.accounts["wx-open-1"]!!.accessToken, proxy.authDelegate.accountInfo.accessToken)
        assertTrue(issued.accessToken.isNotEmpty())
    }

    @Test
    fun qqSignInGoesThroughTheLoginActivity() {
        signInApp.user = SignInAppStandIn.User("qq-open-7")
        // Starting the sign-in launches QQLoginActivity. The test takes that intent from the
        // shadow application and creates the activity itself, which lets the sign-in finish and
        // the callback fire.
        val code = awaitAnswer<Int> { answer ->
            TVSAuthDelegate().tvsQQOpenLogin(callback(answer))
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(QQLoginActivity::class.java.name, started.component!!.className)
            Robolectric.buildActivity(QQLoginActivity::class.java, started).create()
        }
        assertEquals(0, code)
        // The sign-in app saw exactly one request, tagged with the QQ app id given to init in
        // setUp.
        assertEquals(listOf("qq:qq-app-id"), signInApp.requests)
        val account = proxy.authDelegate.accountInfo
        assertEquals(ELoginPlatform.QQOpen, account.platform)
        assertEquals("qq-open-7", account.openID)
        assertEquals(cloud.accounts["qq-open-7"]!!.tvsId, account.tvsID)
    }

    @Test
    fun eachQQSignInAnswersItsOwnCaller() {
        signInApp.user = SignInAppStandIn.User("qq-open-8")
        val code = awaitAnswer<Int> { answer ->
            TVSAuthDelegate().tvsQQOpenLogin(callback(answer))
            val first = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            TVSAuthDelegate().tvsQQOpenLogin(callback {})
            Robolectric.buildActivity(QQLoginActivity::class.java, first).create()
        }
        assertEquals(0, code)
    }

    @Test
    fun refusedSignInLeavesNoAccount() {
        // With no user the sign-in app refuses, so the proxy answers ERR_SIGN_IN_REFUSED and sets
        // no account platform.
        signInApp.user = null
        val code = awaitAnswer<Int> { answer -> proxy.requestLogin(ELoginPlatform.QQOpen, null, callback(answer)) }
        assertEquals(LoginProxy.ERR_SIGN_IN_REFUSED, code)
        assertNull(proxy.authDelegate.accountInfo.platform)

        // A QQ token the sign-in service never issued is refused by the voice cloud.
        val refused = awaitAnswer<Int> { answer -> proxy.tvsQQOpenVerify("qq-open-9", "forged", callback(answer)) }
        assertEquals(-233002, refused)
        assertNull(proxy.authDelegate.accountInfo.platform)
    }

    /**
     * One speaker used for binding, settings and the auth link; its dsn and name are what the
     * cloud and URI checks look for.
     */
    private fun speaker() = TVSDevice().apply {
        bindType = TVSDeviceBindType.TVS_SPEAKER
        pushID = "push-0042"
        pushIDExtra = ""
        productID = "speaker-app-key:speaker-token"
        dsn = "dsn-0042"
        guid = "guid-0042"
        deviceName = "Kitchen speaker"
    }

    @Test
    fun bindThenQueryTheBoundDevice() {
        assertEquals(0, signIn(ELoginPlatform.QQOpen, SignInAppStandIn.User("qq-open-1")))
        val api = WupBindingApi(proxy.authDelegate)
        val device = speaker()

        assertEquals(0, awaitAnswer<Int> { answer -> api.bindPushDevice(device, callback(answer)) })
        // single() also requires that the cloud holds exactly one binding.
        assertEquals("Kitchen speaker", cloud.bindings.values.single().deviceName)

        // The answer is either a TVSAccountInfo or an Int error code, hence Any; the cast fails
        // the test if an error came back.
        val bound = awaitAnswer<Any> { answer ->
            api.getBoundAccount(device, object : TVSCallback1<TVSAccountInfo> {
                override fun onSuccess(r1: TVSAccountInfo) = answer(r1)
                override fun onError(i: Int) = answer(i)
            })
        } as TVSAccountInfo
        assertEquals("qq-open-1", bound.openID)
        assertEquals(ELoginPlatform.QQOpen, bound.platform)

        // Device settings (alarms here) go through TSKM and come back from the cloud.
        val set = awaitAnswer<String> { answer ->
            TVSTSKM.requestUniAccess(device.productID, device.dsn, device.guid, "alarm", "set_alarm",
                JSONObject().put("07:30", "wake up").toString(), blobCallback(answer))
        }
        // The set call answers the stored settings, and the get call below must return the same
        // alarm, showing the cloud kept it.
        assertEquals("wake up", JSONObject(set).getString("07:30"))
        val got = awaitAnswer<String> { answer ->
            TVSTSKM.requestUniAccess(device.productID, device.dsn, device.guid, "alarm", "get_alarm", "", blobCallback(answer))
        }
        assertEquals("wake up", JSONObject(got).getString("07:30"))

        // Unbound, the device has no account any more: the cloud answers its error code.
        assertEquals(0, awaitAnswer<Int> { answer -> api.unbindPushDevice(device, callback(answer)) })
        val after = awaitAnswer<Any> { answer ->
            api.getBoundAccount(device, object : TVSCallback1<TVSAccountInfo> {
                override fun onSuccess(r1: TVSAccountInfo) = answer(r1)
                override fun onError(i: Int) = answer(i)
            })
        }
        // Once unbound, getBoundAccount answers an error code rather than an account.
        assertEquals(-11, after)
    }

    @Test
    fun cloudAuthRequestCarriesTheAccountAndDevice() {
        assertEquals(0, signIn(ELoginPlatform.QQOpen, SignInAppStandIn.User("qq-open-3")))
        // send starts an activity instead of answering a callback, so the result is read from the
        // intent the shadow application recorded.
        ThirdPartyAuthBridge().send(speaker(), "com.example.SpeakerActivity", "https://back.example/done")

        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The intent targets a fixed package with a dingdang URI. Its acct and devinfo query
        // parameters are JSON holding the signed-in open ID and the device's dsn.
        assertEquals("com.tencent.ai.dobby", intent.`package`)
        val uri = intent.data!!
        assertEquals("dingdang", uri.scheme)
        assertEquals("qq-open-3", JSONObject(uri.getQueryParameter("acct")!!).getString("acctopenid"))
        assertEquals("dsn-0042", JSONObject(uri.getQueryParameter("devinfo")!!).getString("devdsn"))
        assertEquals("https://back.example/done", uri.getQueryParameter("ddAuthRedirectUrl"))
    }

    /**
     * Turns an error into text such as "error -5", so a failed call makes the caller's JSON parse
     * throw.
     */
    private fun blobCallback(answer: (String) -> Unit) = object : TVSCallback1<String> {
        override fun onSuccess(r1: String) = answer(r1)
        override fun onError(i: Int) = answer("error $i")
    }

    @Test
    fun wupErrorAnswerReachesTheCaller() {
        // Sends a function the cloud does not have directly through WupManager; the code comes
        // back through onError.
        val code = awaitAnswer<Int> { answer ->
            WupManager().sendRequest("DobbyAcctMap", "noSuchFunction", "request", AIPushMapInfoReq(), "response",
                AIPushMapInfoResp(), object : WupManager.WupOneOneCallback<AIPushMapInfoResp> {
                    override fun onSuccess(resp: AIPushMapInfoResp) = answer(0)
                    override fun onError(errorCode: Int, errorMessage: String?) = answer(errorCode)
                })
        }
        assertEquals(-3, code)

        // Binding without a signed-in account fails before any request.
        val notSignedIn = awaitAnswer<Int> { answer -> WupBindingApi(proxy.authDelegate).bindPushDevice(speaker(), callback(answer)) }
        assertEquals(-233004, notSignedIn)

        // With the server setting cleared, the request cannot be sent.
        qrom.component.wup.WupSettings.setServerUrl(RuntimeEnvironment.getApplication(), "")
        val noServer = awaitAnswer<Int> { answer -> proxy.tvsQQOpenVerify("qq-open-1", "t", callback(answer)) }
        assertEquals(WupDispatcher.ERR_NO_SERVER, noServer)
    }
}
