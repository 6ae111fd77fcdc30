package com.calverex.smart.modular.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the services (by their api class) a class needs from other modules. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ThingRequireApi {
    Class<?>[] types();
}
