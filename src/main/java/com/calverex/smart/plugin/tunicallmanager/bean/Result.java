package com.calverex.smart.plugin.tunicallmanager.bean;

/** A yes or no answer. */
public class Result {
    public boolean result;
}
