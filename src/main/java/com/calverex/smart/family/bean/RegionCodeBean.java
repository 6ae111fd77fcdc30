package com.calverex.smart.family.bean;

/** The cloud's map of invitation-code prefixes to server regions. */
public class RegionCodeBean {
}
