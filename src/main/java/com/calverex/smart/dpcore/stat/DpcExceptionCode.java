package com.calverex.smart.dpcore.stat;

/** Why a page template's provider could not be made. */
public final class DpcExceptionCode {
    /** The provider config names no class for the name. */
    public static final String NOT_FOUND = "not_found";
    /** The class named could not be loaded or made. */
    public static final String ILLEGAL_PROVIDER = "illegal_provider";

    private DpcExceptionCode() {
    }
}
