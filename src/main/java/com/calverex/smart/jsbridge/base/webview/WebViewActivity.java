package com.calverex.smart.jsbridge.base.webview;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.calverex.smart.jsbridge.R;

/**
 * The hybrid browser's page: it holds one WebViewFragment, handed the intent's extras (Uri, Title,
 * Toolbar, ...) as its arguments; back goes through the fragment (the page's history first).
 */
public class WebViewActivity extends AppCompatActivity {
    private WebViewFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_conatainer_ly);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.web_container);
        if (fragment instanceof WebViewFragment) {
            mFragment = (WebViewFragment) fragment;
        } else {
            mFragment = new WebViewFragment();
            Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
            // the activity's own back closes the page
            args.putBoolean("disableBackPressed", args.getBoolean("disableBackPressed", false));
            mFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.web_container, mFragment).commitNow();
        }
    }

    public WebViewFragment getWebViewFragment() {
        return mFragment;
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.onBackPressed() && !isFinishing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
