/*
 * Implements the WeChat plugin operations on top of the WeChat open SDK and the social login
 * module. Binding hands off to the social login instance and maps its success, error and cancel
 * results onto the callbacks. Opening a mini program builds a launch request from MiniApp and
 * sends it. Support is true only when the WeChat package is installed and the social login list
 * for the current region contains the WeChat entry.
 */
package com.calverex.smart.plugin.tuniwechatmanager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.country.select.api.service.CountrySelectService;
import com.calverex.smart.country.select.api.service.ICountrySelectService;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tuniwechatmanager.bean.MiniApp;
import com.calverex.smart.plugin.tuniwechatmanager.bean.WechatSupport;
import com.calverex.smart.social.login_base.keyutils.WechatLoginKeyUtils;
import com.calverex.smart.social.utils.SocialDataUtils;
import com.calverex.smart.social.utils.beans.SocialBean;
import com.calverex.smart.sociallogin_api.IThingWechatLogin;
import com.calverex.smart.sociallogin_api.callback.IThingSocialLoginListener;
import com.calverex.smart.socialloginmanager.SocialLoginPluginManager;
import com.calverex.stencil.utils.CountryUtils;

public class TUNIWechatManager extends ThingBaseUniPlugin implements ITUNIWechatManagerSpec {
    public TUNIWechatManager(TUNIContext context) {
        super(context);
    }

    private boolean doesWechatAppInstall(Context context){
        // Any lookup failure, including a package that is not installed, is swallowed and counted
        // as not installed.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("com.tencent.mm",
                    16384);
            return info != null;
        }catch (Exception ignored){
        }

        return false;
    }

    @Override
    @WorkerThread
    public void bindWechat(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {

        IThingWechatLogin wechatLogin = SocialLoginPluginManager.getWechatLoginInstance();
        if (wechatLogin != null) {
            // The country code and app key come from the current context, and results arrive later
            // through the listener, so this method returns before either callback fires.
            wechatLogin.wechatLogin(getActivity(), CountryUtils.getCountryNumberCode(getContext()), WechatLoginKeyUtils.getWxKey(), true, new IThingSocialLoginListener() {
                @Override
                public void onSuccess() {
                    TUNIResultUtil.success(success);
                }

                @Override
                public void onError(String code, String msg) {
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, code, msg);
                }
                @Override
                public void onCancel() {
                    // A cancel goes to fail with INTERNAL_ERROR and the message cancel, the same
                    // error code used for login errors.
                    TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "cancel");
                }
            });
        }else {
            // With no social login instance, binding is unavailable and this is reported at once
            // on the fail path.
            TUNIResultUtil.error(fail, TUNIPluginError.INTERNAL_ERROR, "Wechat login is not supported");
        }
    }

    @Override
    public void gotoWechatMiniApp(@NonNull MiniApp miniApp, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        // Success is reported once the launch request has been handed to the SDK; fail is never
        // called from here.
        gotoWechatMiniApp(miniApp);
        TUNIResultUtil.success(success);
    }

    @Override
    public void isSupportWechat(ITUNIChannelCallback<ThingPluginResult<WechatSupport>> success, ITUNIChannelCallback<ThingPluginResult> fail) {
        WechatSupport wechatSupport = new WechatSupport();
        // The check runs on the calling thread and always ends in success, carrying false instead
        // of an error when WeChat cannot be used.
        wechatSupport.isSupport = isSupportWechat();

        TUNIResultUtil.success(success, wechatSupport);
    }



    private void gotoWechatMiniApp(@NonNull MiniApp miniApp) {
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), WechatLoginKeyUtils.getWxKey());
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

        // 填小程序原始id
        req.userName = miniApp.miniAppId;

        // An empty or null path leaves the request's path at its default.
        if (!TextUtils.isEmpty(miniApp.path)) {
            req.path = miniApp.path;
        }
        req.miniprogramType = miniApp.miniProgramType;

        api.sendReq(req);
    }

    private boolean isSupportWechat() {
        if (!doesWechatAppInstall(getContext())) {
            return false;
        }

        ICountrySelectService iCountrySelectService = (CountrySelectService) MicroContext.findServiceByInterface(CountrySelectService.class.getName());
        // Without the country service the region counts as outside China, which selects the
        // non-China social login list.
        boolean inChina = iCountrySelectService != null && iCountrySelectService.isChina(getContext());
        for (SocialBean socialBean : SocialDataUtils.initSocialLogin(inChina)) {
            if ("social_wechat".equals(socialBean.getTag())) {
                return true;
            }
        }

        return false;
    }
}
