package com.calverex.stencil.event.type;

/** An event asking the screens to refresh what the given kind names. */
public class UIUpdateEventModel {
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
