package com.calverex.smart.family.base.utils;

import android.content.Context;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.login.plug.api.AbsLoginPlugService;

/** The signed-in user as a temporary (guest) account, asked by the sign-in module's service. */
public class TemporaryUserUtils {
    private static AbsLoginPlugService loginService() {
        return MicroContext.getServiceManager().findServiceByInterface(AbsLoginPlugService.class.getName());
    }

    /** True when the user is a temporary account; false without a sign-in service. */
    public static boolean isTemporaryUser() {
        AbsLoginPlugService service = loginService();
        return service != null && service.isTemporaryUser();
    }

    /** Opens the sign-in module's page that turns the temporary account into a registered one. */
    public static void toCompleteUserInfo(Context context) {
        AbsLoginPlugService service = loginService();
        if (service != null) {
            service.gotoCompleteUserInfoViewController(context);
        }
    }
}
