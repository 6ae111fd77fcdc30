/*
 * Gathers the arguments for pairing sub-devices through a gateway. These are the gateway's device
 * id, a time limit, extension values, a listener, a request type, a type number and install codes.
 * Each setter stores its value unchanged and returns this for chaining.
 */
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.SubDevInstallBean;

import java.util.List;
import java.util.Map;

/** What the SDK's gateway sub-device activator is given: the gateway, how long it listens, whom it tells. */
public class ThingGwSubDevActivatorBuilder {
    private String devId;
    /** In seconds. */
    private long timeOut = 100;
    /**
     * Held by reference and null unless set; this class defines no keys for it.
     */
    private Map<String, Object> extensions;
    private IThingSmartActivatorListener listener;
    /** "scan_code": sub-devices named by their install codes; else any sub-device that asks to join. */
    private String reqType;
    /**
     * Stored as given and 0 when never set; this class gives the number no meaning.
     */
    private int type;
    /**
     * Held by reference and null unless set. It is the list the "scan_code" request type names,
     * but nothing here requires the two to be set together.
     */
    private List<SubDevInstallBean> subInstallCodes;

    public String getDevId() { return devId; }
    public ThingGwSubDevActivatorBuilder setDevId(String devId) { this.devId = devId; return this; }
    public long getTimeOut() { return timeOut; }
    public ThingGwSubDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public Map<String, Object> getExtensions() { return extensions; }
    public ThingGwSubDevActivatorBuilder setExtensions(Map<String, Object> extensions) { this.extensions = extensions; return this; }
    public IThingSmartActivatorListener getListener() { return listener; }
    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener listener) { this.listener = listener; return this; }
    public String getReqType() { return reqType; }
    public ThingGwSubDevActivatorBuilder setReqType(String reqType) { this.reqType = reqType; return this; }
    public int getType() { return type; }
    public ThingGwSubDevActivatorBuilder setType(int type) { this.type = type; return this; }
    public List<SubDevInstallBean> getSubInstallCodes() { return subInstallCodes; }
    public ThingGwSubDevActivatorBuilder setSubInstallCodes(List<SubDevInstallBean> subInstallCodes) { this.subInstallCodes = subInstallCodes; return this; }
}
