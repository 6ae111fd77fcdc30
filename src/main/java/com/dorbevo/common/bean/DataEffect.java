/*
 * Serializable holder that pairs a key with a typed value and a flag saying whether that value is
 * effective. DataEffectCache stores and queries these holders by key.
 */
package com.dorbevo.common.bean;

import java.io.Serializable;

public class DataEffect<T> implements Serializable {
    private String key;
    private T value;
    private boolean effective;

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public boolean isEffective() {
        return effective;
    }

    public void setEffective(boolean effective) {
        this.effective = effective;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(T value) {
        this.value = value;
    }

}
