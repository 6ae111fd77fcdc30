package com.calverex.smart.plugin.tunionlineservicemanager.bean;

/** The online customer service's page address ("" when the app offers none). */
public class CustomerServiceRes {
    public String url;
}
