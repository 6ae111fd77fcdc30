package com.calverex.smart.plugin.tuniauthorizemanager;

import java.util.concurrent.atomic.AtomicInteger;

/** Request codes for permission requests: each one new, within the 16 bits an activity allows. */
public class RequestCodeGenerator {
    private static final AtomicInteger NEXT = new AtomicInteger();

    public static int generateRequestCode() {
        return 0x4000 + (NEXT.getAndIncrement() & 0x3fff);
    }
}
