package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** authorizePolicy's parameters: the policy's type and version, and the user's choice (1 agrees). */
public class AuthorizePolicyReqBean {
    public String type;
    public String version;
    public int status;
}
