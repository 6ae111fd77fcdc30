/*
 * Carries one pairing's settings as fields, nearly all of them set through setters that store the
 * value and return this builder, so the calls can be chained in any order. Nothing here checks or
 * copies a value: a setter keeps the reference or number it is handed, and the getter returns it
 * unchanged. Only timeOut starts with a value (120); relationId starts at 0 and every object field
 * at null until set.
 */
package com.calverex.smart.activator.core.kit.builder;

import android.content.Context;

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean;
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;
import com.calverex.smart.activator.core.kit.listener.IThingDeviceActiveListener;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.hardware.bean.HgwBean;

import java.util.List;
import java.util.Map;

/** One pairing as the pairing core runs it: its mode, what the device is given and who hears the outcome. */
public class ThingDeviceActiveBuilder {
    private Context context;
    /**
     * No default mode is picked, so getActiveModel returns null until setActiveModel has been
     * called.
     */
    private ThingDeviceActiveModeEnum activeModel;
    private String ssid;
    private String password;
    private String token;
    /** In seconds. */
    private long timeOut = 120;
    /** The home the device is paired into. */
    private long relationId;
    private String uuid;
    private String pid;
    private String gwId;
    private List<String> devList;
    /**
     * Holds the map passed to setExtensions itself, so entries the caller changes afterwards are
     * seen through getExtensions as well.
     */
    private Map<String, Object> extensions;
    private IThingDeviceActiveListener listener;
    private ThingActivatorScanDeviceBean thingActivatorScanDeviceBean;
    private ScanDeviceBean scanDeviceBean;
    /**
     * Null until set, not an empty list, so readers of getSubSearchBeans must check for null
     * before looping.
     */
    private List<ThingActivatorScanDeviceBean> subSearchBeans;
    private String installCode;
    private String subDevMac;
    private HgwBean hgwBean;

    public Context getContext() { return context; }
    public ThingDeviceActiveBuilder setContext(Context context) { this.context = context; return this; }

    public ThingDeviceActiveModeEnum getActiveModel() { return activeModel; }
    public ThingDeviceActiveBuilder setActiveModel(ThingDeviceActiveModeEnum activeModel) { this.activeModel = activeModel; return this; }

    public String getSsid() { return ssid; }
    public ThingDeviceActiveBuilder setSsid(String ssid) { this.ssid = ssid; return this; }

    public String getPassword() { return password; }
    public ThingDeviceActiveBuilder setPassword(String password) { this.password = password; return this; }

    public String getToken() { return token; }
    public ThingDeviceActiveBuilder setToken(String token) { this.token = token; return this; }

    public long getTimeOut() { return timeOut; }
    /**
     * Takes seconds, like the default of 120 (two minutes); no range is checked, so zero or a
     * negative number is stored just as given.
     */
    public ThingDeviceActiveBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }

    public long getRelationId() { return relationId; }
    /**
     * A primitive long, so a builder whose home was never set reads 0, and callers cannot tell
     * that apart from a home id of 0.
     */
    public ThingDeviceActiveBuilder setRelationId(long relationId) { this.relationId = relationId; return this; }

    public String getUuid() { return uuid; }
    public ThingDeviceActiveBuilder setUuid(String uuid) { this.uuid = uuid; return this; }

    /** The device's Bluetooth address, as its QR code names it beside its uuid. */
    private String mac;

    public String getMac() { return mac; }
    public ThingDeviceActiveBuilder setMac(String mac) { this.mac = mac; return this; }

    public String getPid() { return pid; }
    public ThingDeviceActiveBuilder setPid(String pid) { this.pid = pid; return this; }

    public String getGwId() { return gwId; }
    public ThingDeviceActiveBuilder setGwId(String gwId) { this.gwId = gwId; return this; }

    public List<String> getDevList() { return devList; }
    public ThingDeviceActiveBuilder setDevList(List<String> devList) { this.devList = devList; return this; }

    public Map<String, Object> getExtensions() { return extensions; }
    public ThingDeviceActiveBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }

    public IThingDeviceActiveListener getListener() { return listener; }
    /**
     * Keeps one listener only: a later call replaces the earlier one, and passing null clears it.
     */
    public ThingDeviceActiveBuilder setListener(IThingDeviceActiveListener listener) { this.listener = listener; return this; }

    public ThingActivatorScanDeviceBean getThingActivatorScanDeviceBean() { return thingActivatorScanDeviceBean; }
    public ThingDeviceActiveBuilder setThingActivatorScanDeviceBean(ThingActivatorScanDeviceBean bean) { this.thingActivatorScanDeviceBean = bean; return this; }

    public ScanDeviceBean getScanDeviceBean() { return scanDeviceBean; }
    /**
     * Returns void, unlike the other setters here, so it has to be called as its own statement and
     * cannot sit inside a chain of setter calls.
     */
    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) { this.scanDeviceBean = scanDeviceBean; }

    public List<ThingActivatorScanDeviceBean> getSubSearchBeans() { return subSearchBeans; }
    public ThingDeviceActiveBuilder setSubSearchBeans(List<ThingActivatorScanDeviceBean> subSearchBeans) { this.subSearchBeans = subSearchBeans; return this; }

    public String getInstallCode() { return installCode; }
    public ThingDeviceActiveBuilder setInstallCode(String installCode) { this.installCode = installCode; return this; }

    public String getSubDevMac() { return subDevMac; }
    public ThingDeviceActiveBuilder setSubDevMac(String subDevMac) { this.subDevMac = subDevMac; return this; }

    public HgwBean getHgwBean() { return hgwBean; }
    public ThingDeviceActiveBuilder setHgwBean(HgwBean hgwBean) { this.hgwBean = hgwBean; return this; }
}
