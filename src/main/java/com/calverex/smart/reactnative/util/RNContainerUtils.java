package com.calverex.smart.reactnative.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Helpers of the RN container. */
public final class RNContainerUtils {

    private RNContainerUtils() {
    }

    /** The exception's stack trace as text, causes included. */
    public static String getExceptionStack(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
