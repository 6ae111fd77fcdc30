package com.calverex.smart.personal.archer.logger;

/** A log of the Archer container. */
public interface Logger {
    void debug(String msg);
}
