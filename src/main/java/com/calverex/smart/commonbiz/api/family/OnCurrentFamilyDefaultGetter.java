package com.calverex.smart.commonbiz.api.family;

/** A getter that is also answered (with the last known home) when the request fails. */
public interface OnCurrentFamilyDefaultGetter extends OnCurrentFamilyGetter {
}
