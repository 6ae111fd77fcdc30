package com.calverex.smart.panel.react_native.utils;

/**
 * Tells whether the panel's launch info is still in memory: set when a panel saves its state, so a
 * panel restored in the same process can load from memory, while one restored after the process
 * was killed cannot.
 */
public final class ConstructLocalInfoHelper {

    private static final ConstructLocalInfoHelper INSTANCE = new ConstructLocalInfoHelper();

    private volatile boolean memory;

    private ConstructLocalInfoHelper() {
    }

    public static ConstructLocalInfoHelper getInstance() {
        return INSTANCE;
    }

    public void setupMemory() {
        memory = true;
    }

    public boolean isMemoryValidated() {
        return memory;
    }
}
