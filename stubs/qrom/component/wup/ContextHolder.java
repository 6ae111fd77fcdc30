/* Stand-in for the qrom WUP SDK: the application context, taken from the running process. */
package qrom.component.wup;

import android.content.Context;

public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context get() {
        try {
            Class<?> at = Class.forName("android.app.ActivityThread");
            return (Context) at.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
