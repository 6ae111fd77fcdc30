package com.calverex.smart.device.list.api.bean.ui;

/** An item of the home's device list. */
public interface IHomeUIItem {
}
