/*
 * Read at run time from a type; both flags are true unless the annotation sets them otherwise.
 */
package com.calverex.smart.auto.page.track.api.eum;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Whether a page is tracked automatically. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Track {
    boolean enabled() default true;

    boolean childrenDefaultEnabled() default true;
}
