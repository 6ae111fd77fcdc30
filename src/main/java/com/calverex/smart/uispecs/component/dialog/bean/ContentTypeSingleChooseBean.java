package com.calverex.smart.uispecs.component.dialog.bean;

/** A single-choice page: the items and the index chosen (-1: none). */
public class ContentTypeSingleChooseBean extends AbsContentTypeViewBean {
    private String[] items;
    private int chooseItem = -1;

    public String[] getItems() { return items; }
    public void setItems(String[] items) { this.items = items; }
    public int getChooseItem() { return chooseItem; }
    public void setChooseItem(int chooseItem) { this.chooseItem = chooseItem; }
}
