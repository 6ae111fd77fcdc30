/*
 * Plain data holder for container settings: versions, the JS engine type, SDK and router urls, a
 * pre-change list and several feature switches. With no constructor, every field is null until its
 * setter runs. @Keep stops code shrinkers from removing or renaming the class.
 */
package com.zenlanex.smart.gzlminiapp.core.api.ide;

import androidx.annotation.Keep;

import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType;

import java.util.ArrayList;

@Keep
public class DToolsData {

    private String containerVersion;

    private JSEngineType jsEngineType;

    /**
     * The switches use boxed Boolean, so each can be null to mean unset. Unboxing an unset getter
     * result into a primitive boolean throws a NullPointerException.
     */
    private Boolean jssdkEagerInit;

    private String jssdkUrl;

    private String jssdkVersion;

    private Boolean memCache;

    /**
     * The setter stores the caller's list reference and the getter returns that same reference.
     * Later changes made through either reference show up in this object.
     */
    private ArrayList<DToolsPreChangeData> preChangeListData;

    /**
     * Kept as a raw string; nothing here parses or validates it.
     */
    private String routerUrlString;

    private Boolean useApiManagerV2;

    private Boolean useNewLauncher;

    private Boolean viewInjectParallel;

    public String getContainerVersion() {
        return containerVersion;
    }

    public JSEngineType getJsEngineType() {
        return jsEngineType;
    }

    public Boolean getJssdkEagerInit() {
        return jssdkEagerInit;
    }

    public String getJssdkUrl() {
        return jssdkUrl;
    }

    public String getJssdkVersion() {
        return jssdkVersion;
    }

    public Boolean getMemCache() {
        return memCache;
    }

    public ArrayList<DToolsPreChangeData> getPreChangeListData() {
        return preChangeListData;
    }

    public String getRouterUrlString() {
        return routerUrlString;
    }

    public Boolean getUseApiManagerV2() {
        return useApiManagerV2;
    }

    public Boolean getUseNewLauncher() {
        return useNewLauncher;
    }

    public Boolean getViewInjectParallel() {
        return viewInjectParallel;
    }

    public void setContainerVersion(String containerVersion) {
        this.containerVersion = containerVersion;
    }

    public void setJsEngineType(JSEngineType jsEngineType) {
        this.jsEngineType = jsEngineType;
    }

    public void setJssdkEagerInit(Boolean jssdkEagerInit) {
        this.jssdkEagerInit = jssdkEagerInit;
    }

    public void setJssdkUrl(String jssdkUrl) {
        this.jssdkUrl = jssdkUrl;
    }

    public void setJssdkVersion(String jssdkVersion) {
        this.jssdkVersion = jssdkVersion;
    }

    public void setMemCache(Boolean memCache) {
        this.memCache = memCache;
    }

    public void setPreChangeListData(ArrayList<DToolsPreChangeData> preChangeListData) {
        this.preChangeListData = preChangeListData;
    }

    public void setRouterUrlString(String routerUrlString) {
        this.routerUrlString = routerUrlString;
    }

    public void setUseApiManagerV2(Boolean useApiManagerV2) {
        this.useApiManagerV2 = useApiManagerV2;
    }

    public void setUseNewLauncher(Boolean useNewLauncher) {
        this.useNewLauncher = useNewLauncher;
    }

    public void setViewInjectParallel(Boolean viewInjectParallel) {
        this.viewInjectParallel = viewInjectParallel;
    }
}
