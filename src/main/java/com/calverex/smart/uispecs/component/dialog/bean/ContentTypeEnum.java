package com.calverex.smart.uispecs.component.dialog.bean;

/** The kinds of content a bottom tab dialog's page shows. */
public enum ContentTypeEnum {
    TYPE_SEEKBAR
}
