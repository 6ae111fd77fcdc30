package com.calverex.smart.uispecs.component.dialog.bean;

/** What a page of a bottom tab dialog shows, by its content type. */
public abstract class AbsContentTypeViewBean {
}
