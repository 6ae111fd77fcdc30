/*
 * The screen calls an H5 device panel presenter makes: title, left button, right menu, full
 * screen, colour, the hosted web view, exit and closing.
 */
package com.calverex.smart.panel_webview.view;

import com.calverex.stencil.bean.GWDetailMenuBean;
import com.calverex.stencil.component.webview.BrowserHybridWebView;

import java.util.ArrayList;

/** The H5 device panel screen as its presenter drives it. */
public interface ISmartDeviceView {
    void updateTitle(String title);

    void updateLeftButton(String url, boolean display, String callbackId);

    String getRightMenuAction(int id);

    void setRightMenuList(ArrayList<GWDetailMenuBean> liMenuBeans);

    void setFullScreen(boolean isFullScreen);

    void finishActivity();

    String getDeviceTitle();

    BrowserHybridWebView getWebView();

    void deviceExit();

    void colorChange(int color);
}
