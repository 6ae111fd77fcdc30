/*
 * Settings row with a button whose text can be changed through updateValues; the bold flag changes
 * only through its setter.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/** A full-width button row (format, restart, remove ...): its id is told back when pressed. */
public class ButtonItem implements IDisplayableItem {
    private String id;
    private String btText;
    private boolean bold;

    public ButtonItem(String id, String btText) {
        this.id = id;
        this.btText = btText;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getBtText() {
        return btText;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    /**
     * Takes the first String that differs from the current text and stops there. With text
     * "Format" and objs {5, "Format", "Restart"}, 5 and "Format" are skipped and "Restart" is
     * taken, so the call returns true. Null or unchanged input returns false.
     */
    @Override
    public boolean updateValues(Object[] objs) {
        if (objs != null) {
            for (Object object : objs) {
                if (object instanceof String && !object.equals(btText)) {
                    btText = (String) object;
                    return true;
                }
            }
        }
        return false;
    }
}
