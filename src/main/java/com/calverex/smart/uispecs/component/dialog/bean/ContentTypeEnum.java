package com.calverex.smart.uispecs.component.dialog.bean;

/** The kinds of content a bottom tab dialog's page shows. */
public enum ContentTypeEnum {
    TYPE_SEEKBAR,
    TYPE_SWITCH,
    TYPE_SINGLECHOOSE,
    TYPE_COUNT_DOWN,
    /** A countdown set in hours and minutes only. */
    TYPE_COUNT_DOWN_HM,
    TYPE_LIGHT_COLOR_NEW,
    TYPE_LIGHT_COLOR_OLD
}
