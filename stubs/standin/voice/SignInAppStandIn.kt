/*
 * Stand-in for the third-party sign-in apps (WeChat, QQ), which are sign-in services: the user
 * signed in to the app is the one the test gives (null: the user cancels, and the sign-in is
 * refused). A WeChat sign-in answers a fresh single-use code, a QQ sign-in the user's open id and a
 * fresh access token; each is made known to the voice cloud stand-in (as the sign-in service's
 * server would check it for the voice cloud).
 */
package standin.voice

import android.app.Activity
import android.content.Intent
import com.tencent.ai.tvs.LoginProxy
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class SignInAppStandIn(private val cloud: VoiceCloudStandIn) : LoginProxy.SignInApp {
    data class User(val openId: String, val nickName: String = "", val unionId: String = "", val headImgUrl: String = "", val sex: Int = 0)

    /** The user signed in to the sign-in app; null makes every sign-in refused. */
    @Volatile var user: User? = null

    /** Each sign-in asked for: "wx:<appId>" or "qq:<appId>". */
    val requests: MutableList<String> = CopyOnWriteArrayList()

    override fun requestWXCode(appId: String?, callback: LoginProxy.SignInCallback) {
        requests.add("wx:$appId")
        val u = user ?: return callback.onRefused(LoginProxy.ERR_SIGN_IN_REFUSED)
        val code = UUID.randomUUID().toString()
        cloud.wxCodes[code] = VoiceCloudStandIn.WxUser(u.openId, u.unionId, u.nickName, u.headImgUrl, u.sex)
        callback.onSignedIn(code, null)
    }

    override fun requestQQLogin(activity: Activity?, appId: String?, callback: LoginProxy.SignInCallback) {
        requests.add("qq:$appId")
        val u = user ?: return callback.onRefused(LoginProxy.ERR_SIGN_IN_REFUSED)
        val token = UUID.randomUUID().toString()
        cloud.qqTokens[u.openId] = token
        callback.onSignedIn(u.openId, token)
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
