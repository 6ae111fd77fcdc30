/*
 * Hosts a CertificationWebFragment and passes the launch intent's extras to it as fragment
 * arguments. On recreation the fragment already in the container is reused; otherwise a new one is
 * built from the intent. The activity registers on the ThingSdk event bus while alive; a
 * WebPageCloseEventModel whose page tag matches the fragment finishes it, and every finish posts a
 * QueryCertificationEventModel. The back key is routed to the fragment.
 */
package com.calverex.smart.sim.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.jsbridge.event.WebPageCloseEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sim.R;
import com.calverex.smart.sim.event.QueryCertificationEventModel;
import com.calverex.stencil.base.activity.BaseActivity;

public class CertificationWebViewActivity extends BaseActivity {
    /**
     * Static, so it holds the creation time of the most recently created instance across all
     * instances.
     */
    public static long start_act;
    private CertificationWebFragment mWebViewFragment;

    private void initView() {
        start_act = System.currentTimeMillis();
        // Registration happens before the early return below so both paths register, balancing the
        // unregister in onDestroy.
        ThingSdk.getEventBus().register(this);
        setContentView(R.layout.zalrivex_activity_certification_web);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager has already restored the fragment; reusing it
        // avoids stacking a second WebView in the same container.
        if (fragmentManager.findFragmentById(R.id.web_container) instanceof CertificationWebFragment) {
            mWebViewFragment = (CertificationWebFragment) fragmentManager.findFragmentById(R.id.web_container);
            return;
        }
        mWebViewFragment = new CertificationWebFragment();
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        // The intent's data Uri takes precedence over the "Uri" extra.
        String uri = intent.getData() != null ? intent.getData().toString() : intent.getStringExtra("Uri");
        bundle.putString("Uri", uri);
        // Absent boolean extras default to true and leftMenuId to -1, so a bare intent keeps these
        // features on.
        bundle.putBoolean("Login", intent.getBooleanExtra("Login", true));
        // "_thing_navTitle" wins when non-empty; otherwise "Title" is used, which may be null.
        bundle.putString("Title", TextUtils.isEmpty(intent.getStringExtra("_thing_navTitle")) ? intent.getStringExtra("Title") : intent.getStringExtra("_thing_navTitle"));
        bundle.putBoolean("enableResetTitle", intent.getBooleanExtra("enableResetTitle", true));
        bundle.putBoolean("enableRightMenu", intent.getBooleanExtra("enableRightMenu", true));
        bundle.putBoolean("Toolbar", intent.getBooleanExtra("Toolbar", true));
        bundle.putBoolean("enableLeftArea", intent.getBooleanExtra("enableLeftArea", true));
        bundle.putBoolean("enablePageLoading", intent.getBooleanExtra("enablePageLoading", true));
        bundle.putString("transition_type", intent.getStringExtra("transition_type"));
        bundle.putInt("leftMenuId", intent.getIntExtra("leftMenuId", -1));
        mWebViewFragment.setArguments(bundle);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.web_container, mWebViewFragment);
        transaction.commit();
    }

    @Override
    public String getPageName() {
        return "WebVerifyActivity";
    }

    /**
     * Reads the same "Login" extra with the same default of true that initView passes to the
     * fragment.
     */
    @Override
    public boolean needLogin() {
        Intent intent = getIntent();
        return intent.getBooleanExtra("Login", true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThingSdk.getEventBus().unregister(this);
    }

    public void onEvent(WebPageCloseEventModel event) {
        // Only a close event carrying this fragment's page tag finishes the activity; events for
        // other web pages are ignored.
        if (event != null && mWebViewFragment != null && event.getPageTag().equals(mWebViewFragment.getPageTag())) {
            finish();
        }
    }

    @Override
    public void finish() {
        // The event is posted after super.finish, so every finishing path, including onEvent,
        // sends it.
        super.finish();
        ThingSdk.getEventBus().post(new QueryCertificationEventModel());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While finishing, keys get default handling instead of reaching the fragment.
        if (isFinishing())
            return super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key's result is whatever the fragment's onBackPressed returns, after it has
            // released pending chooser callbacks.
            return mWebViewFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }
}
