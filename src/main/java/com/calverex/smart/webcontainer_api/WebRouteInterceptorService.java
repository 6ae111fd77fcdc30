package com.calverex.smart.webcontainer_api;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/** Takes a URL before the web container opens it: interceptUrl says whether it wants it, executeUrl opens it. */
public abstract class WebRouteInterceptorService extends MicroService {
    public abstract boolean interceptUrl(Context context, String url, Bundle extras);

    public abstract boolean executeUrl(Context context, String url, Bundle extras);
}
