package com.calverex.smart.device.list.api.ui;

/** Told when the rooms of the home change. */
public interface IRoomListChangeListener {
}
