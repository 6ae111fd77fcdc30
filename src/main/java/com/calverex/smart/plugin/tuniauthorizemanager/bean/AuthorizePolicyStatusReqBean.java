package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** authorizePolicyStatus's parameter: the policy's type. */
public class AuthorizePolicyStatusReqBean {
    public String type;
}
