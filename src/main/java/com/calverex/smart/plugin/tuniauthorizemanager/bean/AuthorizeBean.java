package com.calverex.smart.plugin.tuniauthorizemanager.bean;

/** authorize's and authorizeStatus's parameter: the scope, such as "scope.camera". */
public class AuthorizeBean {
    public String scope;
}
