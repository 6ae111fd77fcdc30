package com.calverex.smart.commonbiz.api.family;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** An app's own handling of the family routes: answering true takes the route away from the family module. */
public abstract class AbsFamilyRedirectService extends MicroService {
    public abstract boolean redirect(Context context, String urlPath, Bundle bundle, int requestCode);
}
