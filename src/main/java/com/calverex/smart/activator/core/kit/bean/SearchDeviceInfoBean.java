package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;

/** A device found on the local network or by another device, with its product's name and icon. */
public class SearchDeviceInfoBean {
    public String name;
    public String icon;
    public int bindLevel;
    public LightningSearchBean lightningSearchBean;
    public HgwBean hgwBean;

    public String getName() { return name; }
    public String getIcon() { return icon; }
    public int getBindLevel() { return bindLevel; }
    public LightningSearchBean getLightningSearchBean() { return lightningSearchBean; }
    public HgwBean getHgwBean() { return hgwBean; }
}
