package com.calverex.smart.health.atop.bean;

import java.util.List;

/**
 * A code's allowed range (min, max) or values.
 */
public class LocalValidatePropertyVO {
    public int min;
    public int max;
    public List<String> values;
}
