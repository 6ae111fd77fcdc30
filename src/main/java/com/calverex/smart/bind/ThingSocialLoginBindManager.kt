/*
 * Starts Alexa and Google account binding by finding the matching service through
 * MicroServiceManager and handing it a callback object built with the activity, the caller's
 * callback and this manager. A single shared instance is exposed through the companion object.
 */
package com.calverex.smart.bind

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bind.api.IThingSocialLoginBindManager
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.social.auth.manager.api.alexa.AmazonLinkService
import com.calverex.smart.social.auth.manager.api.alexa.IThingAmazonLogin
import com.calverex.smart.social.auth.manager.api.google.GoogleFlipService
import java.util.Locale

class ThingSocialLoginBindManager : IThingSocialLoginBindManager {
    companion object {
        val instance: ThingSocialLoginBindManager = ThingSocialLoginBindManager()
    }

    private fun getNewUrl(url: String?, homeId: String?): String {
        url?.apply {
            val uriBuilder = Uri.parse(this).buildUpon()
            uriBuilder.appendQueryParameter("homeId", homeId)
                .appendQueryParameter("lang", Locale.getDefault().language)
            return uriBuilder.build().toString()
        }
        return ""
    }

    /**
     * The URL travels in the bundle under the key "Uri" to the route named "thingweb"; UrlRouter
     * decides which screen opens.
     */
    internal fun openUrlWithWebActivity(context: Activity, url: String?) {
        val bundle = Bundle()
        bundle.putString("Uri", url)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "thingweb", bundle))
    }

    override fun alexaBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>) {
        val amazonLinkService =
            MicroServiceManager.getInstance().findServiceByInterface<AmazonLinkService>(AmazonLinkService::class.java.name)
        // The same login instance goes both to supportAlexaFlip and into the callback, so the
        // callback works on the object that ran the check.
        val amazonLogin: IThingAmazonLogin = amazonLinkService.amazonLoginInstance
        amazonLogin.supportAlexaFlip(mActivity, AlexaBindCallback(amazonLogin, mActivity, callback, this))
    }

    override fun googleBind(mActivity: Activity, homeId: String, callback: IThingResultCallback<Boolean>) {
        val googleFlipService =
            MicroServiceManager.getInstance()
                .findServiceByInterface<GoogleFlipService>(GoogleFlipService::class.java.name)
        // The result of the support check arrives in GoogleBindCallback, which also holds this
        // manager.
        googleFlipService.isSupportBindGoogleFlip(GoogleBindCallback(mActivity, callback, this))
    }
}
