package com.calverex.smart.personal.archer.logger;

/** The factory in place until another is set: its loggers log nothing. */
public class EmptyLoggerFactory implements ILoggerFactory {
    private static final Logger EMPTY = msg -> { };

    @Override
    public Logger getLogger(String name) {
        return EMPTY;
    }
}
