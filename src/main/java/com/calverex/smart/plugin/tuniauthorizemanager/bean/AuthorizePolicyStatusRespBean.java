package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** A policy as the cloud keeps it: its page, its version and its sign (2: the user agreed). */
public class AuthorizePolicyStatusRespBean {
    public String link;
    public String version;
    public int sign;
}
