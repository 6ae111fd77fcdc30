package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** The pre-condition the page made. */
public class PreConditionPageResponse {
}
