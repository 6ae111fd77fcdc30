package com.calverex.smart.camera.uiview.adapter.item;

/** A row of plain text (a tip under the rows above it). */
public class TextItem extends NormaItem {

    private String btText;

    public TextItem(String id, String btText) {
        setId(id);
        this.btText = btText;
    }

    public String getBtText() {
        return btText;
    }

    public void setBtText(String btText) {
        this.btText = btText;
    }

    @Override
    public boolean updateValues(Object[] objs) {
        return false;
    }
}
