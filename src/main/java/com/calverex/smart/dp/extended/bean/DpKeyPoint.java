package com.calverex.smart.dp.extended.bean;

/** One point of a translate rule: a raw DP value and the value shown for it. */
public class DpKeyPoint {
    public int originalValue;
    public int displayValue;
    public String unit;
}
