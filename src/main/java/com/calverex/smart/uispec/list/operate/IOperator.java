package com.calverex.smart.uispec.list.operate;

/** What a UI-spec row lets the user do to its bean (T). */
public interface IOperator<T> {
}
