/*
 * Carries out login and logout side effects and passes them on to registered callbacks. onLogin
 * and onLogout each broadcast 'global_user_event' with a login flag, start the matching pipeline
 * scenario and then notify each callback in registration order. onLogout also tears down the UI
 * download manager, routes to 'socialLayout' and removes the stored user. reLogin runs a full
 * logout, may show a session-expired toast, and then calls goLogin, which prefers a registered
 * custom login module service.
 */
package com.calverex.smart.commonbiz.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.user.api.IBaseUser;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.commonbiz.api.login.AbsCustomLoginModuleService;
import com.calverex.smart.commonbiz.api.login.AbsLoginEventService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.global.model.ThingUIDownloadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@ThingService("com.calverex.smart.commonbiz.api.login.AbsLoginEventService")
public class LoginEventServiceImpl extends AbsLoginEventService {
    private final static String TAG = "LoginEventServiceImpl";
    /**
     * Copy-on-write so callbacks may register or unregister, even from inside a callback, while a
     * notification loop is iterating.
     */
    private final List<LoginEventCallback> loginEventCallBackLists = new CopyOnWriteArrayList<>();

    @Override
    public void goLogin(Context context, Bundle bundle) {
        AbsCustomLoginModuleService service = MicroContext.findServiceByInterface(AbsCustomLoginModuleService.class.getName());
        //Default login interface
        if(service!=null){
            service.goLogin(context, bundle);
        }else {
            // With no custom login module, the built-in 'login_registerstyle1' route opens with
            // the given extras.
            UrlRouter.execute(new UrlBuilder(context, "login_registerstyle1").putExtras(bundle));
        }
    }

    @Override
    public void onLogin() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login",true);
        UrlRouter.sendEvent("global_user_event",bundle);

        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LoginPipelineScenarioType");
        for(LoginEventCallback callback:loginEventCallBackLists){
            callback.onLogin();
        }
    }

    @Override
    public void onLogout(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login",false);
        UrlRouter.sendEvent("global_user_event",bundle);
        PipeLineManager.startApplicationScenarioPipeLine("com.calverex.smart.commonbiz.api.login.LogoutPipelineScenarioType");
        ThingUIDownloadManager.getInstance().onDestroy();

        UrlRouter.execute(UrlRouter.makeBuilder(MicroContext.getApplication(), "socialLayout"));
        PluginManager.service(IBaseUser.class).removeUser();
        for(LoginEventCallback callback:loginEventCallBackLists){
            callback.onLogout();
        }
    }

    @Override
    public void reLogin(Context context) {
        L.logInLocal("session is invalidate");
        reLogin(context,true);
    }

    @Override
    public void registerLoginEventCallbacks(LoginEventCallback callback) {
        loginEventCallBackLists.add(callback);
    }

    @Override
    public void unregisterLoginEventCallbacks(LoginEventCallback callback) {
        loginEventCallBackLists.remove(callback);

    }

    @Override
    public void reLogin(Context context, boolean showDialog) {
        // Logout runs first so the user is removed and callbacks get onLogout before the login
        // screen opens.
        onLogout(context);
        L.logInLocal( "logout + tip"+showDialog);
        if (showDialog) {
            //toast
            ToastUtil.shortToast(context, R.string.login_session_expired);
        }
        // A null bundle is passed, so the login screen receives no extras.
        goLogin(context, null);
    }
}
