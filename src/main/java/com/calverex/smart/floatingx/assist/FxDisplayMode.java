package com.calverex.smart.floatingx.assist;

/** What a floating view lets the user do: drag and tap it (Normal), only tap it (ClickOnly), neither (DisplayOnly). */
public enum FxDisplayMode {
    Normal,
    ClickOnly,
    DisplayOnly;

    public boolean canMove() {
        return this == Normal;
    }

    public boolean canClick() {
        return this != DisplayOnly;
    }
}
