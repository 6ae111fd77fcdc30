package com.calverex.smart.plugin.tuniinteractionmanager.bean;

/** A loading indicator's title and whether it dims the page behind. */
public class LoadingBean {
    public String title;
    public boolean mask;
}
