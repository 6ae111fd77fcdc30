package com.calverex.smart.jsbridge.base.webview;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calverex.smart.jsbridge.R;

/**
 * Asks before a page outside the app's allow list opens (interceptUrl): continuing opens it in the
 * hybrid browser, back leaves it.
 */
public class WebInterceptActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thing_web_intercept);
        final String url = getIntent().getStringExtra("interceptUrl");
        ((TextView) findViewById(R.id.thing_web_url_intercept_tip2)).setText(url);
        findViewById(R.id.thing_web_url_iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.thing_web_url_intercept_confirm).setOnClickListener(v -> {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("Uri", url));
            finish();
        });
    }
}
