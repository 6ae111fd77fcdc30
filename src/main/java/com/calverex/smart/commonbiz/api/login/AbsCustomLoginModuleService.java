package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** A login module that replaces the default sign-in page. */
public abstract class AbsCustomLoginModuleService extends MicroService {
    public abstract void goLogin(Context context, Bundle bundle);
}
