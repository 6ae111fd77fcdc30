package com.calverex.smart.uispec.list.bean;

/** One row of a UI-spec list. */
public interface IUIItemBean {
}
