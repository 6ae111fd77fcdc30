/*
 * Base activity for the themed screens. Its setupStatusBar override gives the status and
 * navigation bars the theme background colour resource, asks for dark status-bar text, fits
 * content to system windows and enables keyboard adjustment, then applies all of it with init.
 */
package com.braderix.yrxtuya.base;

import com.gyf.immersionbar.ImmersionBar;
import com.braderix.appcore.base.ui.BaseActivity;
import com.braderix.yrxtuya.R;

public class ThemeBaseActivity extends BaseActivity {

    private int getColorInt(){
        return  R.color.yrxtuya_theme_background;
    };

    @Override
    public void setupStatusBar() {
        // Both branches set the same options, except that devices without dark-font support also
        // pass 0.2 as an alpha argument with the dark-font request.
        if (ImmersionBar.isSupportStatusBarDarkFont()) {
            ImmersionBar.with(this)
                    .statusBarColor(getColorInt())     //状态栏颜色
                    .statusBarDarkFont(true)   //状态栏字体是深色
                    .navigationBarColor(getColorInt()) //导航栏颜色
                    .fitsSystemWindows(true).keyboardEnable(true).init();
        } else {
            ImmersionBar.with(this)
                    .statusBarColor(getColorInt())     //状态栏颜色
                    .statusBarDarkFont(true, 0.2f)   //状态栏字体是深色
                    .navigationBarColor(getColorInt()) //导航栏颜色
                    .fitsSystemWindows(true).keyboardEnable(true).init();
        }

    }
}
