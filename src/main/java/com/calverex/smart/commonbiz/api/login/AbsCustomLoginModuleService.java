package com.calverex.smart.commonbiz.api.login;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** An app's own login page, used in place of the default one when registered. */
public abstract class AbsCustomLoginModuleService extends MicroService {
    public abstract void goLogin(Context context, Bundle bundle);
}
