package com.calverex.smart.device.list.api.bean;

/** An item a list diff compares: same object (same id), same content, and what changed. */
public interface Diff {
    boolean isSameObject(Diff other);

    boolean hasSameContent(Diff other);

    /** The change from [old] as a payload, or null to rebind in full. */
    Object diff(Diff old);
}
