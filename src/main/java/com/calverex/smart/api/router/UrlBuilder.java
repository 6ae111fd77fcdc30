package com.calverex.smart.api.router;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * One route request: the context to start from, the target (a route name such as "panel_h5", or
 * a url "scheme://target?a=b" whose query becomes params), the extras and the request code.
 */
public class UrlBuilder {
    public Context context;
    public String target;
    public Bundle params = new Bundle();
    public int requestCode = -1;
    public String originUrl;

    public UrlBuilder(Context context, String url) {
        this.context = context;
        this.originUrl = url;
        this.target = url;
        if (url != null && url.contains("://")) {
            Uri uri = Uri.parse(url);
            this.target = uri.getHost();
            for (String name : uri.getQueryParameterNames()) {
                params.putString(name, uri.getQueryParameter(name));
            }
        }
    }

    public UrlBuilder putString(String key, String value) {
        params.putString(key, value);
        return this;
    }

    public UrlBuilder putExtras(Bundle bundle) {
        if (bundle != null) params.putAll(bundle);
        return this;
    }

    public UrlBuilder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public String toString() {
        return "UrlBuilder{target=" + target + ", params=" + params + ", requestCode=" + requestCode + "}";
    }
}
