package com.calverex.smart.personal.archer.logger;

/** Hands out the loggers of {@link LoggerFactory}. */
public interface ILoggerFactory {
    Logger getLogger(String name);
}
