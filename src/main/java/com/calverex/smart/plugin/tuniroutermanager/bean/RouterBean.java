package com.calverex.smart.plugin.tuniroutermanager.bean;

/** A route the mini-app opens: a url of the app's router. */
public class RouterBean {
    public String url;
}
