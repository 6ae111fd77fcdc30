/*
 * Hosts the tab shell: on create it sets the root layout, builds the shell page into R.id.fl_main
 * and starts the tab launcher pipeline. After that it hands back presses and lifecycle callbacks
 * to that page.
 */
package com.calverex.smart.appshell.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.base.BaseFrameworkActivity;
import com.calverex.smart.api.start.PipeLineManager;
import com.calverex.smart.api.tab.BackPressObserver;
import com.calverex.smart.appshell.R;

public class AppShellActivity extends BaseFrameworkActivity {

    private static final String TAG = "AppShellActivity";

    protected AppShellPage mShellPage;

    public AppShellPage getShellPage() {
        return mShellPage;
    }

    /**
     * The factory picks a single or multi page from the tab config; turning the animation off here
     * overrides the setting the multi page reads in its constructor.
     */
    public void init() {
        mShellPage = AppShellPage.getAppshellPage(this, R.id.fl_main);
        mShellPage.setShowTabAnimation(false);
    }


    /**
     * Back is consumed only when the current fragment implements BackPressObserver and its
     * onBackPressed returns true; otherwise the default handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mShellPage != null
                && mShellPage.getCurrentFragment() instanceof BackPressObserver
                && ((BackPressObserver) mShellPage.getCurrentFragment()).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since the page looks up its container views by id in
        // it.
        setContentView(R.layout.appshell_activity_root);

        init();

        // The pipeline starts only after the shell page exists.
        PipeLineManager.startTabLauncherPipeLine();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each forwarded callback checks for null, because the page exists only once init has run.
        if (mShellPage != null) {
            mShellPage.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mShellPage != null) {
            mShellPage.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mShellPage != null) {
            mShellPage.onPause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (mShellPage != null) {
            mShellPage.onRestart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShellPage != null) {
            mShellPage.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mShellPage != null) {
            mShellPage.onStop();
        }
    }
}
