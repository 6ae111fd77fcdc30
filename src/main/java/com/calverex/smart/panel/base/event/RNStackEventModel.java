package com.calverex.smart.panel.base.event;

/** The depth of the RN panel's page stack changed; position 0 is its first page. */
public class RNStackEventModel {
    private final int position;

    public RNStackEventModel(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
