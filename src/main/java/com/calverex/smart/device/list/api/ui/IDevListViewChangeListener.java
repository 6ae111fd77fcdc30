package com.calverex.smart.device.list.api.ui;

/** Told when device items attach to or detach from the list. */
public interface IDevListViewChangeListener {
}
