package com.calverex.smart.uispec.list.operate;

/** What a UI-spec row lets the user do: set on each holder (T) its delegate binds. */
public interface IOperator<T> {
    void operate(T viewHolder);
}
