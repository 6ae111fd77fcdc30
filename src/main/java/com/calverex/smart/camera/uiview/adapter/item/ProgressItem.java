/*
 * Progress bar row whose value and text can both be updated in one updateValues call.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/** A progress bar row with its text (a storage card's used space, in percent). */
public class ProgressItem implements IDisplayableItem {
    private String id;
    private int progress;
    private String text;

    public ProgressItem(String id, int progress, String text) {
        this.id = id;
        this.progress = progress;
        this.text = text;
    }

    @Override
    public String getId() {
        return id;
    }

    public int getProgress() {
        return progress;
    }

    public String getText() {
        return text;
    }

    /**
     * Checks every element: an Integer different from the current progress replaces it, and a
     * String different from the current text replaces it. For a later match of the same type, the
     * last one wins. With progress 40, text "40%" and objs {60, "60%"}, both change and the call
     * returns true. Null input returns false.
     */
    @Override
    public boolean updateValues(Object[] objs) {
        boolean changed = false;
        if (objs != null) {
            for (Object object : objs) {
                if (object instanceof Integer && (Integer) object != progress) {
                    progress = (Integer) object;
                    changed = true;
                } else if (object instanceof String && !object.equals(text)) {
                    text = (String) object;
                    changed = true;
                }
            }
        }
        return changed;
    }
}
