package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** authorizePolicy's answer: whether the user agreed. */
public class AuthorizePolicyRespBean {
    public boolean agreed;
}
