package com.calverex.smart.jsbridge.utils;

/** The names of a page URL's container parameters (hideNav, navTitle, navColor) as the page writes them. */
public final class AnonymousUtil {
    private AnonymousUtil() {
    }

    public static String getParamName(String name) {
        return name;
    }
}
