/*
 * Holds one process-wide ILoggerFactory, starting as an EmptyLoggerFactory, and hands out Logger
 * objects by class name or plain name through it; setLoggerFactory changes which factory later
 * getLogger calls use.
 */
package com.calverex.smart.personal.archer.logger;

import androidx.annotation.NonNull;

/**
 * 类辅助工具类
 * 获取不同的打印实现
 *
 */
public class LoggerFactory {

    private static ILoggerFactory loggerFactory = new EmptyLoggerFactory();

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    public static Logger getLogger(String name) {
        return loggerFactory.getLogger(name);
    }

    public static void setLoggerFactory(@NonNull ILoggerFactory loggerFactorys) {
        loggerFactory = loggerFactorys;
    }
}
