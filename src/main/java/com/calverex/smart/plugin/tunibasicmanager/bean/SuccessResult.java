package com.calverex.smart.plugin.tunibasicmanager.bean;

/** canIUse's answer: whether the schema names something usable. */
public class SuccessResult {
    public boolean result;
}
