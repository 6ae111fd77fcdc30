package com.calverex.stencil.provider;

/** Where the app keeps its cached pictures (paths under the cache directory). */
public final class ThingGWDetailContentProvider {
    private ThingGWDetailContentProvider() {
    }

    /** The user's head pictures, under the deletable cache directory. */
    public static final String CACHE_HEADPIC_PATH = "headpic";
}
