/*
 * Holds a text row's id, title and theme number; updateValues swaps in a pushed title and reports
 * whether it changed.
 */
package com.calverex.smart.camera.uiview.adapter.item;

/** A text row heading or explaining the rows under it; theme 1 draws it as a larger note. */
public class TitleItem implements IDisplayableItem {
    private String id;
    private String title;
    private int theme;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    @Override
    public boolean updateValues(Object[] objs) {
        if (objs != null) {
            for (Object object : objs) {
                // An equal String is skipped and the loop goes on, but the first differing String
                // ends the loop, so later entries are not looked at; e.g. {"a", "b"} with title
                // "a" sets "b".
                if (object instanceof String && !object.equals(title)) {
                    title = (String) object;
                    return true;
                }
            }
        }
        return false;
    }
}
