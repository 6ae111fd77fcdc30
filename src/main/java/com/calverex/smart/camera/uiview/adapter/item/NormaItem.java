package com.calverex.smart.camera.uiview.adapter.item;

/**
 * Base of the settings list rows: id, title, place in its group, and whether the value is not yet synchronized
 * with the device.
 */
public abstract class NormaItem implements IDisplayableItem {

    /**
     * Place of the row in its group of rows.
     */
    public enum LOCATE {
        START,
        MIDDLE,
        END,
        SINGLE
    }

    String id;
    String title;
    LOCATE locate = LOCATE.MIDDLE;
    public boolean notSynchronized;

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

    public LOCATE getLocate() {
        return locate;
    }

    public void setLocate(LOCATE locate) {
        this.locate = locate;
    }

    public boolean isNotSynchronized() {
        return notSynchronized;
    }

    public void setNotSynchronized(boolean notSynchronized) {
        this.notSynchronized = notSynchronized;
    }
}
