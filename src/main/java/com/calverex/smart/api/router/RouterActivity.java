package com.calverex.smart.api.router;

import android.app.Activity;
import android.os.Bundle;

/**
 * Takes the router action ({@code com.calverex.smart.action.router}) that notifications and pushes
 * send: routes its {@code url} extra with its {@code params} bundle, then closes.
 */
public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            UrlRouter.execute(UrlRouter.makeBuilder(this, url, getIntent().getBundleExtra("params")));
        }
        finish();
    }
}
