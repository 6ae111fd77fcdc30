package com.calverex.smart.plugin.tunidevicescenemanager.bean;

/** The condition the page made. */
public class ConditionResponse {
}
