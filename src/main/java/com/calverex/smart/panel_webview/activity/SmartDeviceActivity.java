/*
 * Shows a device's control panel as a web page inside the shared browser activity. onCreate builds
 * a SmartDevicePresenter, which reads the device from the intent and drives this view through
 * ISmartDeviceView calls: title, toolbar menu, full screen, toolbar color and device removal.
 * Tapping a toolbar menu item goes back to the presenter, which opens the "more" screen. Its
 * result either closes this page or renames it. The mFinish flag links finishActivity and
 * deviceExit, so the removal dialog is not shown once the page is closing.
 */
package com.calverex.smart.panel_webview.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.jsbridge.utils.ThingWebUtils;
import com.calverex.smart.panel_webview.R;
import com.calverex.smart.panel_webview.presenter.SmartDevicePresenter;
import com.calverex.smart.panel_webview.view.ISmartDeviceView;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.DialogUtil;
import com.calverex.stencil.base.activity.BrowserActivity;
import com.calverex.stencil.bean.GWDetailMenuBean;
import com.calverex.stencil.component.webview.BrowserHybridWebView;
import com.calverex.stencil.utils.PadUtil;
import com.calverex.stencil.utils.StorageUtil;
import com.calverex.stencil.utils.WebViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmartDeviceActivity extends BrowserActivity implements ISmartDeviceView {
    private static final String TAG = "SmartDeviceActivity";

    /**
     * onActivityResult reacts only to this code, and only with RESULT_OK and non-null data.
     */
    private static final int REQUEST_PANEL_MORE = 0x444;
    private static final String EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit";
    private static final String EXTRA_RESULT_CHANGE_TITLE = "extra_result_change_title";

    private SmartDevicePresenter mSmartDevicePresenter;
    /**
     * Maps menu item ids to the action URLs of the current right-menu list. It stays null until
     * the first setRightMenuList call, so getRightMenuAction returns null before that.
     */
    private HashMap<Integer, String> mMenuIdActionHashMap;
    /**
     * Set by finishActivity and reset in initPresenter. While it is true, deviceExit does nothing.
     */
    private boolean mFinish;

    @Override
    public boolean checkAction() {
        String uri = getIntent().getStringExtra("Uri");
        // Passes only a non-empty "Uri" extra with the file scheme, a path under the deletable
        // cache directory, and a safe-URL check. Only then is file access turned on for the web
        // view. For example, an http URL fails at the scheme test, returns false and leaves the
        // setting unchanged.
        if (!TextUtils.isEmpty(uri) && "file".equals(Uri.parse(uri).getScheme())
            && Uri.parse(uri).getPath().startsWith(StorageUtil.getThingDeletableCacheDirectory())
            && ThingWebUtils.isSafeUrlWithType(uri).first) {
            mWebView.getSettings().setAllowFileAccess(true);
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public boolean isUseCustomTheme() {
        return true;
    }

    @Override
    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void updateLeftButton(String url, boolean display, String callbackId) {}

    @Override
    public String getRightMenuAction(int id) {
        if (mMenuIdActionHashMap != null) {
            return mMenuIdActionHashMap.get(id);
        }
        return null;
    }

    @Override
    public void setRightMenuList(ArrayList<GWDetailMenuBean> liMenuBeans) {
        // Without a toolbar, both the map and the menu are left as they were.
        if (!showMenu()) {
            return;
        }
        // The map is cleared so that ids from an earlier list cannot resolve to stale URLs.
        if (mMenuIdActionHashMap == null) {
            mMenuIdActionHashMap = new HashMap<>();
        } else {
            mMenuIdActionHashMap.clear();
        }
        Menu menu = mToolBar.getMenu();
        // The map is filled only inside this branch, so a null menu leaves it empty.
        if (menu != null) {
            menu.clear();
            for (GWDetailMenuBean bean : liMenuBeans) {
                mMenuIdActionHashMap.put(bean.getId(), bean.getUrl());
                // The bean id is also the menu item id, which lets getRightMenuAction find the URL
                // of a clicked item. With duplicate ids, the later bean's URL wins in the map, but
                // both items are added to the menu.
                menu.add(Menu.NONE, bean.getId(), bean.getOrder(), bean.getName());
            }
        }
    }

    private boolean showMenu() {
        return getToolBar() != null;
    }

    @Override
    public void setFullScreen(boolean isFullScreen) {
        L.d(TAG, "updateFullScreen " + isFullScreen);
        if (mToolBar != null) {
            mToolBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        }
        // The toolbar is hidden before the window itself is switched to full screen.
        WebViewUtils.fullScreen(this, isFullScreen);
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only phones get the system bar color here. The pad subclass also empties
        // initSystemBarColor().
        if (!PadUtil.isPad()) {
            CommonUtil.initSystemBarColor(this, 0xFF303030, true, false);
        }
        // Must come after super.onCreate, because the presenter registers plugins on the web view.
        // It must also come before initMenu, because the menu listener calls the presenter.
        initPresenter();
        initMenu();
    }

    private void initMenu() {
        if (showMenu()) {
            setMenu(R.menu.panel_toolbar_h5_panel, new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // The clicked item is ignored, so every click through this listener opens the
                    // "more" screen.
                    mSmartDevicePresenter.gotoMoreActivity(SmartDeviceActivity.this);
                    return true;
                }
            });
        }
    }

    private void initPresenter() {
        mSmartDevicePresenter = new SmartDevicePresenter(this, this);
        mFinish = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSmartDevicePresenter != null) {
            mSmartDevicePresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PANEL_MORE && resultCode == Activity.RESULT_OK && data != null) {
            // An exit request wins. Otherwise a non-empty title replaces the current one, and an
            // empty or missing title is ignored.
            boolean needExit = data.getBooleanExtra(EXTRA_RESULT_NEED_EXIT, false);
            if (needExit) {
                finish();
            } else {
                String title = data.getStringExtra(EXTRA_RESULT_CHANGE_TITLE);
                if (!TextUtils.isEmpty(title)) {
                    updateTitle(title);
                }
            }
        }
    }

    @Override
    public void finishActivity() {
        // The flag is set before finish(), so a removal callback that arrives during teardown
        // shows no dialog.
        mFinish = true;
        finish();
    }

    @Override
    public String getDeviceTitle() {
        // Returns "" instead of null when there is no toolbar or no title. The presenter sends
        // this value as extra_panel_name.
        if (mToolBar == null) {
            return "";
        }
        CharSequence title = mToolBar.getTitle();
        if (title == null) {
            return "";
        }
        return title.toString();
    }

    @Override
    public BrowserHybridWebView getWebView() {
        return mWebView;
    }

    @Override
    public void deviceExit() {
        // Once finishActivity has run, later removal notices are dropped.
        if (mFinish) {
            return;
        }
        DialogUtil.simpleSmartDialog(SmartDeviceActivity.this, R.string.device_has_unbinded, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finishActivity();
            }
        });
    }

    @Override
    public void colorChange(int color) {
        // The toolbar is shown first so the new color is visible. On phones, the system bar is
        // given the same color.
        showToolBarView();
        View toolbar = getToolBar();
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
            if (!PadUtil.isPad()) {
                CommonUtil.initSystemBarColor(this, color);
            }
        }
    }
}
