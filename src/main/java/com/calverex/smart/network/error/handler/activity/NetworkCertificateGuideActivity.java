/*
 * Static guide screen for certificate problems: it inflates its layout, sets up the toolbar with
 * the guide title, no title-bar line and a back arrow, and reports needLogin false.
 */
package com.calverex.smart.network.error.handler.activity;

import android.os.Bundle;

import com.calverex.smart.network.error.handler.R;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * 证书问题的引导页面
 */
public class NetworkCertificateGuideActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_activity_certificate_guide);
        initToolbar();
        hideTitleBarLine();
        setTitle(R.string.network_disconnect_guide_page_title);
        initView();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Only the back arrow is set here; everything else on the screen comes from the layout.
     */
    private void initView() {
        setDisplayHomeAsUpEnabled();
    }
}
