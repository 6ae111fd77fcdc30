package com.calverex.smart.family.base;

/** The data a family request answered with. */
public class BizResponseData<T> {
    public T data;

    public BizResponseData(T data) {
        this.data = data;
    }
}
