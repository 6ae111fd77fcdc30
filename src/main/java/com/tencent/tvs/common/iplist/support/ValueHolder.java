package com.tencent.tvs.common.iplist.support;

/**
 * 数值持有器
 *
 * @param <T> 持有值类型
 */
public final class ValueHolder<T> {

    /**
     * 持有值
     */
    public T value;

    /**
     * 构造方法
     *
     * @param value 持有值
     */
    public ValueHolder(T value) {
        this.value = value;
    }
}
