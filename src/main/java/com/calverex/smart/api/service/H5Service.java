package com.calverex.smart.api.service;

import android.content.Context;
import android.os.Bundle;

/** Opens a web page in the app's web container. */
public abstract class H5Service extends MicroService {
    public abstract void execute(Context context, String url, Bundle extras);

    public abstract void execute(Context context, String url);
}
