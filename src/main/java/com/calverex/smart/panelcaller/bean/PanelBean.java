package com.calverex.smart.panelcaller.bean;

import android.text.TextUtils;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.UiInfo;

/** What a panel request opens: the device, and optionally an extra panel UI that overrides the product's. */
public class PanelBean {
    private DeviceBean deviceBean;
    private final PanelUiBean panelUiBean;

    public PanelBean(DeviceBean deviceBean, PanelUiBean panelUiBean) {
        this.deviceBean = deviceBean;
        this.panelUiBean = panelUiBean;
    }

    public DeviceBean getDeviceBean() { return deviceBean; }

    public void setDeviceBean(DeviceBean deviceBean) { this.deviceBean = deviceBean; }

    /** True when an extra panel UI with its UI info was given. */
    public boolean isExtraPanelUi() {
        return panelUiBean != null && panelUiBean.getUiInfo() != null;
    }

    /** An extra panel UI given without its UI info or product id can't be opened as it is. */
    public boolean deformPanelUiParams() {
        return panelUiBean != null && (panelUiBean.getUiInfo() == null || TextUtils.isEmpty(panelUiBean.getPid()));
    }

    /** The extra panel's UI info (null without one). */
    public UiInfo getUiInfo() { return panelUiBean == null ? null : panelUiBean.getUiInfo(); }

    /** The extra panel's product id (null without one). */
    public String getPid() { return panelUiBean == null ? null : panelUiBean.getPid(); }

    public UiInfo revealUiInfo() {
        if (isExtraPanelUi()) return panelUiBean.getUiInfo();
        return deviceBean == null || deviceBean.getProductBean() == null ? null : deviceBean.getProductBean().getUiInfo();
    }

    public String revealPid() {
        return isExtraPanelUi() ? panelUiBean.getPid() : (deviceBean == null ? null : deviceBean.getProductId());
    }

    public String revealPver() {
        return isExtraPanelUi() ? panelUiBean.getPidVer() : (deviceBean == null ? null : deviceBean.getProductVer());
    }

    public long reveralI18nTime() {
        return isExtraPanelUi() ? panelUiBean.getI18nTime() : (deviceBean == null ? 0L : deviceBean.getI18nTime());
    }
}
