/*
 * Holds one batch entry's API name, version and post data, either filled from an ApiParams or set
 * field by field after the no-argument constructor.
 */
package com.calverex.smart.android.network.bean;

import com.calverex.smart.android.base.ApiParams;

import java.util.Map;

/** One call inside a batch call: its API name, version and post data. */
public class ApiBean {
    private String a;
    private String v;
    private Map<String, Object> postData;

    public ApiBean() {
    }

    public ApiBean(ApiParams params) {
        this.a = params.getApiName();
        this.v = params.getApiVersion();
        // The post data is the map getPostData returns, held as it is; no copy is made here.
        this.postData = params.getPostData();
    }

    public String getA() { return a; }
    public void setA(String a) { this.a = a; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
    public Map<String, Object> getPostData() { return postData; }
    public void setPostData(Map<String, Object> postData) { this.postData = postData; }
}
