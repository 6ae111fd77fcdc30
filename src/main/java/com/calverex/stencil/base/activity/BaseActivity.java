package com.calverex.stencil.base.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The web container's screen base: portrait unless a screen says otherwise, its system bar colour, and the
 * toolbar (mToolBar) a screen's layout may hold, with its title and menu.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Toolbar mToolBar;

    public abstract String getPageName();

    /** True when the screen sets its own theme instead of the container's. */
    public boolean isUseCustomTheme() {
        return false;
    }

    /** True when the screen keeps the default (portrait) orientation. */
    public boolean isDefaultScreenOrientation() {
        return true;
    }

    public void initSystemBarColor() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isDefaultScreenOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initSystemBarColor();
    }

    /** Takes the toolbar the layout holds, if any. */
    protected void initToolbar(Toolbar toolbar) {
        mToolBar = toolbar;
        if (mToolBar != null) {
            mToolBar.setTitle(getTitle());
            mToolBar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /** Takes the layout's toolbar (id toolbar_top_view), if it holds one. */
    protected void initToolbar() {
        int id = getResources().getIdentifier("toolbar_top_view", "id", getPackageName());
        initToolbar(id == 0 ? null : (Toolbar) findViewById(id));
    }

    /** Shows the toolbar's back arrow, which closes the screen. */
    protected void setDisplayHomeAsUpEnabled() {
        if (mToolBar != null) mToolBar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
    }

    /** Shows the toolbar's back arrow; its click runs the listener given, or closes the screen. */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener backClickListener) {
        setDisplayHomeAsUpEnabled();
        if (mToolBar != null) {
            mToolBar.setNavigationOnClickListener(backClickListener != null ? backClickListener : v -> onBackPressed());
        }
    }

    /**
     * Replaces the toolbar's back arrow by its cancel text (id tv_cancel, when the layout holds one), whose click
     * runs the listener; answers that text.
     */
    public android.widget.TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        if (mToolBar != null) mToolBar.setNavigationIcon(null);
        int id = getResources().getIdentifier("tv_cancel", "id", getPackageName());
        android.widget.TextView cancel = id == 0 ? null : findViewById(id);
        if (cancel != null) {
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(listener);
        }
        return cancel;
    }

    /** The same with the toolbar's back icon iconRes (0 keeps the back arrow). */
    /** The toolbar's navigation icon (null: none). */
    public void setNavigationIcon(android.graphics.drawable.Drawable icon) {
        if (mToolBar != null) mToolBar.setNavigationIcon(icon);
    }

    public void setDisplayHomeAsUpEnabled(int iconRes, View.OnClickListener backClickListener) {
        setDisplayHomeAsUpEnabled(backClickListener);
        if (mToolBar != null && iconRes != 0) mToolBar.setNavigationIcon(iconRes);
    }

    /** True when the screen follows the app's theme; a screen that sets its own answers false. */
    public boolean isAdaptTheme() {
        return true;
    }

    /** A screen that loads shows its own progress; the container shows none. */
    public void showLoading() {
    }

    public void hideLoading() {
    }

    /** True when the screen is for a signed-in user only. */
    public boolean needLogin() {
        return true;
    }

    /** Puts a text button at the toolbar's end; the caller sets its text. */
    protected android.widget.TextView setDisplayRightBlackText(View.OnClickListener listener) {
        android.widget.TextView text = new android.widget.TextView(this);
        text.setOnClickListener(listener);
        if (mToolBar != null) {
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.END);
            mToolBar.addView(text, params);
        }
        return text;
    }

    /** Puts an icon button at the toolbar's start (the caller sets its picture); a tap calls the listener. */
    protected android.widget.ImageView setDisplayLeftFirstIcon(View.OnClickListener listener) {
        android.widget.ImageView icon = new android.widget.ImageView(this);
        icon.setOnClickListener(listener);
        if (mToolBar != null) {
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.START);
            mToolBar.addView(icon, params);
        }
        return icon;
    }

    /** Puts a red text button (a save) at the toolbar's end; the caller sets its text. */
    protected android.widget.TextView setDisplayRightRedSave(View.OnClickListener listener) {
        android.widget.TextView text = setDisplayRightBlackText(listener);
        text.setTextColor(android.graphics.Color.RED);
        return text;
    }

    /** Puts a "Cancel" text (id tv_cancel) at the toolbar's start in place of the back arrow; the caller sets its click. */
    protected void setDisplayHomeAsCancel() {
        if (mToolBar == null) return;
        android.widget.TextView text = new android.widget.TextView(this);
        text.setId(getResources().getIdentifier("tv_cancel", "id", getPackageName()));
        text.setText(android.R.string.cancel);
        mToolBar.setNavigationIcon(null);
        mToolBar.addView(text, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, android.view.Gravity.START));
    }

    /** The toolbars of these layouts draw no line under the title: nothing to hide. */
    protected void hideTitleBarLine() {
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public void showToolBarView() {
        if (mToolBar != null) mToolBar.setVisibility(View.VISIBLE);
    }

    public void hideToolBarView() {
        if (mToolBar != null) mToolBar.setVisibility(View.GONE);
    }

    /** The toolbar's title colour. */
    public void setToolBarColor(int color) {
        if (mToolBar != null) mToolBar.setTitleTextColor(color);
    }

    public void setMenu(int menuRes, Toolbar.OnMenuItemClickListener listener) {
        if (mToolBar != null) {
            mToolBar.getMenu().clear();
            mToolBar.inflateMenu(menuRes);
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (mToolBar != null) mToolBar.setTitle(title);
    }

    /** Closes the screen with the platform's closing animation. */
    public void finishActivity() {
        com.calverex.stencil.utils.ActivityUtils.back(this);
    }

    /** True when the screen's content keeps clear of the system bars by padding (a screen doing it itself says false). */
    public boolean isSystemBarsPadding() {
        return true;
    }

    /** The screen opens and closes without the default transition. */
    public void closeDefaultAni() {
        overridePendingTransition(0, 0);
    }
}
