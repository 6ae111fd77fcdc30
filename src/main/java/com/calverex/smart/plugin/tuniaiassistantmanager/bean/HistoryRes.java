package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

/** The page of history, as JSON. */
public class HistoryRes {
    public String data;
}
