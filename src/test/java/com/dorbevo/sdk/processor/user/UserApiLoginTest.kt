/*
 * Drives UserApi sign-in, auto-login and two-factor login, plus a raw global request, against a
 * CloudStandIn. setUp starts the cloud and gives its rtc.ws_url the cloud's own address with a ws
 * scheme. It adds an account and a user record keyed by that account's uid, then clears
 * SDKGlobalData so no earlier sign-in remains. stop clears UserApi's local data and closes the
 * cloud. The tests compare what the SDK keeps in SDKGlobalData, ServerNodeService, UserInfoService
 * and YRApiConfigure with what the cloud recorded, including the exact order of requests.
 */
package com.dorbevo.sdk.processor.user

import com.dorbevo.common.base.SDKGlobalData
import com.dorbevo.sdk.api.WebApiRxHelper
import com.dorbevo.sdk.api.network.base.bean.BaseResponse
import com.dorbevo.sdk.api.network.base.bean.entity.LoginResult
import com.dorbevo.sdk.api.network.base.bean.request.ReportUserRequest
import com.dorbevo.sdk.db.dao.ServerNodeService
import com.dorbevo.sdk.db.dao.UserInfoService
import com.mivizo.business.apisdk.client.configure.YRApiConfigure
import com.mivizo.business.testsupport.CloudProgram
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import standin.cloud.AccountPaths
import standin.cloud.CameraSdkPaths
import standin.cloud.CloudStandIn

/** The camera SDK's account sign-in (UserApi.login) against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class UserApiLoginTest {

    private lateinit var cloud: CloudStandIn

    @Before
    fun setUp() {
        cloud = CloudProgram.start()
        cloud.state["rtc.ws_url"] = cloud.baseUrl.replace("http", "ws")
        AccountPaths.addAccount(cloud, "me@home", "secret")
        CameraSdkPaths.users(cloud)["me@home"] = linkedMapOf("account" to "me@home", "uid" to uid())
        SDKGlobalData.getInstance().clearData()
    }

    @After
    fun stop() {
        UserApi.getInstance().clearLocalData()
        cloud.close()
    }

    /**
     * Reads the uid that AccountPaths.addAccount put into the cloud state, so no test writes it
     * out; the casts throw if the account is absent.
     */
    private fun uid() = ((cloud.state["accounts"] as Map<*, *>)["me@home"] as Map<*, *>)["uid"].toString()

    /**
     * The arguments are positional; "push-1" is the value later checked as the push token in
     * SDKGlobalData and in the cloud's user record.
     */
    private fun report() = ReportUserRequest(1, 2, "push-1", "osaio", "US", 1f, "", "", "1.0", "1", "", "brand", "", "", "en", "", "")

    /**
     * login blocks on the Observable's first emission and casts it to the typed response.
     */
    @Suppress("UNCHECKED_CAST")
    private fun login(password: String) =
        UserApi.getInstance().login("me@home", password, "US", report()).toBlocking().first() as BaseResponse<LoginResult>

    @Test
    fun signingInKeepsTheAccountItsTokensAndItsServerAddresses() {
        val answer = login("secret")
        assertEquals(1000, answer.code)
        assertEquals(uid(), answer.data.uid)

        val global = SDKGlobalData.getInstance()
        assertEquals(listOf("me@home", uid(), answer.data.api_token, "push-1"), listOf(global.account, global.uid, global.token, global.pushToken))
        // the addresses the cloud gave: the SDK's, the server node kept for the account, the gateway's setting
        val server = cloud.baseUrl.trimEnd('/')
        assertEquals(server, global.webUrl)
        assertEquals(server, ServerNodeService.getInstance().queryByAccount("me@home").web)
        assertEquals(cloud.baseUrl, YRApiConfigure.getS3UrlValue())
        assertEquals("me@home", UserInfoService.getInstance().queryAutoLoginUser().account)
        // the user report went out under the new token
        assertEquals("push-1", CameraSdkPaths.users(cloud)["me@home"]!!["push_token"])
        // The user report comes last because it goes out under the token that the login returned.
        assertEquals(listOf("GET /global/time", "GET /account/get-baseurl", "POST /login/login", "POST /user/put"),
            cloud.received.map { "${it.method} ${it.path}" })
    }

    @Test
    fun signingInKeepsTheRegionTheCloudGave() {
        cloud.state["rtc.region"] = "eu"
        assertEquals(1000, login("secret").code)
        assertEquals("eu", YRApiConfigure.getRegionValue())
    }

    @Test
    fun anAutoLoginKeepsTheRefreshedTokensForTheNextStart() {
        assertEquals(1000, login("secret").code)
        // the cloud's tokens last two hours, so each start refreshes them with the refresh token kept
        val autoLogin = { UserApi.getInstance().autoLogin(RuntimeEnvironment.getApplication(), "me@home", false).toBlocking().first() }
        assertEquals(listOf(true, true), listOf(autoLogin(), autoLogin()))
        // After two refreshes, the stored auto-login user must hold the same refresh token as
        // memory, so each refreshed token was written back.
        assertEquals(SDKGlobalData.getInstance().refreshToken, UserInfoService.getInstance().queryAutoLoginUser().refreshToken)
    }

    @Test
    fun headersGivenToARequestReachTheCloud() {
        // single() below also proves that this one request was the only one sent.
        WebApiRxHelper.requestGetGlobal<Any>("global/time", emptyMap<String, Any>(), mapOf("X-Trace" to "t-1"), null, null).toBlocking().first()
        assertEquals("t-1", cloud.received.single().headers["X-Trace"])
    }

    @Test
    fun aWrongPasswordIsRefusedAndNothingIsKept() {
        val answer = login("wrong")
        assertEquals(1053, answer.code)
        // A refused login leaves the account as an empty string and stores no server node for it.
        assertEquals("", SDKGlobalData.getInstance().account)
        assertNull(ServerNodeService.getInstance().queryByAccount("me@home"))
        // The list stops at the login call, with no user report after it.
        assertEquals(listOf("GET /global/time", "GET /account/get-baseurl", "POST /login/login"),
            cloud.received.map { "${it.method} ${it.path}" })
    }

    @Test
    fun aTwoFactorLoginSignsInWithTheMailedCode() {
        // Adds the account with two-factor sign-in enabled.
        AccountPaths.addAccount(cloud, "me@home", "secret", twoAuth = true)
        // Seeds the cloud's codes with 4321 under the key for this account, the same code the test
        // then submits.
        cloud.state["codes"] = java.util.Collections.synchronizedMap(linkedMapOf<String, Any?>("auth:me@home" to "4321"))
        @Suppress("UNCHECKED_CAST")
        val answer = UserApi.getInstance().twoAuthLogin("me@home", "secret", "4321", "US", report()).toBlocking().first() as BaseResponse<LoginResult>
        assertEquals(1000, answer.code)
        assertEquals(listOf("me@home", uid()), listOf(SDKGlobalData.getInstance().account, SDKGlobalData.getInstance().uid))
        // single requires exactly one /login/two_auth request, and that request's code parameter
        // must be the submitted code.
        assertEquals("4321", cloud.received.single { it.path == "/login/two_auth" }.param("code"))
    }
}
