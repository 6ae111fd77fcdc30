package com.calverex.smart.crashcaught;

/** Sees a Java crash before it is handled; answering true takes it over (no log, no callbacks, no exit). */
public interface ICrashInterceptor {
    boolean intercept(Thread thread, Throwable throwable);
}
