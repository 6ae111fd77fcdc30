package com.calverex.smart.rnplugin.trctpanelmanager;

import android.app.Activity;

import com.calverex.smart.panel.base.presenter.RNPanelPresenter;
import com.calverex.smart.panel.reactnative.config.PanelConfig;

/** The one presenter of the open RN panel: made for the first module that asks, dropped when the panel ends. */
public final class PanelManagerPresenterFactory {
    private static RNPanelPresenter sPresenter;

    private PanelManagerPresenterFactory() {
    }

    public static synchronized RNPanelPresenter getPanelPresenter(PanelConfig config, Activity activity) {
        if (sPresenter == null || !sPresenter.isFor(config)) {
            sPresenter = new RNPanelPresenter(activity, config);
        }
        return sPresenter;
    }

    public static synchronized void clear() {
        sPresenter = null;
    }
}
