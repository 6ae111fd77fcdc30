package com.calverex.smart.uispecs.component.toast.core;

/** The icon a toast shows with its text. */
public enum ToastIcon {
    RIGHT
}
