package com.calverex.smart.android.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.api.MicroContext;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's application and its event bus. */
public final class ThingSmartSdk {
    private static final EventBus EVENT_BUS = new EventBus();

    private ThingSmartSdk() {
    }

    public static Application getApplication() {
        return MicroContext.getApplication();
    }

    public static EventBus getEventBus() {
        return EVENT_BUS;
    }

    /**
     * Subscribers take events through their public one-argument methods named onEvent (called on the posting
     * thread) and onEventMainThread (called on the main thread); a method takes every event its parameter
     * type accepts.
     */
    public static final class EventBus {
        private final List<Object> subscribers = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());

        public void register(Object subscriber) {
            if (subscriber != null && !isRegistered(subscriber)) {
                subscribers.add(subscriber);
            }
        }

        public boolean isRegistered(Object subscriber) {
            for (Object s : subscribers) {
                if (s == subscriber) return true;
            }
            return false;
        }

        public void unregister(Object subscriber) {
            for (Object s : subscribers) {
                if (s == subscriber) subscribers.remove(s);
            }
        }

        public void post(Object event) {
            if (event == null) return;
            for (Object subscriber : subscribers) {
                for (Method method : subscriber.getClass().getMethods()) {
                    if (method.getParameterTypes().length != 1 || method.isBridge()
                            || !method.getParameterTypes()[0].isInstance(event)) {
                        continue;
                    }
                    if ("onEvent".equals(method.getName())) {
                        invoke(subscriber, method, event);
                    } else if ("onEventMainThread".equals(method.getName())) {
                        if (Looper.myLooper() == Looper.getMainLooper()) {
                            invoke(subscriber, method, event);
                        } else {
                            main.post(() -> {
                                if (isRegistered(subscriber)) invoke(subscriber, method, event);
                            });
                        }
                    }
                }
            }
        }

        private static void invoke(Object subscriber, Method method, Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("event " + event.getClass().getName() + " to " + subscriber, e);
            }
        }
    }
}
