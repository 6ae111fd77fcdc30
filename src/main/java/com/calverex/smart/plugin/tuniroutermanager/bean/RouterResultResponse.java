package com.calverex.smart.plugin.tuniroutermanager.bean;

/** What a routed page answered: its url and its result extras as JSON. */
public class RouterResultResponse {
    public String url;
    public String data;
}
