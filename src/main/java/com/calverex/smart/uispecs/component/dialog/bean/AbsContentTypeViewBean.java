package com.calverex.smart.uispecs.component.dialog.bean;

/** What a page of a bottom tab dialog shows, by its content type: its position among the pages and its current value. */
public abstract class AbsContentTypeViewBean {
    private int position;
    private Object currentObject;

    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    /** The value the page holds now (what the user last chose), or null while unchanged. */
    public Object getCurrentObject() { return currentObject; }
    public void setCurrentObject(Object currentObject) { this.currentObject = currentObject; }
}
