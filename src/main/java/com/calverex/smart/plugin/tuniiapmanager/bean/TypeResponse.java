package com.calverex.smart.plugin.tuniiapmanager.bean;

/** The app's billing: 0 none, 2 Google Play, 3 Google Play with the user's choice of billing. */
public class TypeResponse {
    public Integer data;
}
