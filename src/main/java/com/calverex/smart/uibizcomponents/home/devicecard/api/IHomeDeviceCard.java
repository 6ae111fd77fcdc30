package com.calverex.smart.uibizcomponents.home.devicecard.api;

import android.view.View;

/**
 * A device card view: finds its sub-views by their one-letter code, and holds the UI bean its
 * sub-views are drawn from. Java, so Kotlin callers read the bean as {@code uiConfig} while the
 * native card views override {@code getUiConfig()}.
 */
public interface IHomeDeviceCard {
    View getViewByCode(String name);

    IHomeDeviceCardUIBean getUiConfig();
}
