/*
 * A singleton dispatcher that keeps event listeners in three tiers, forward, normal and backward,
 * and passes each event through them in that order until one listener returns a successful
 * EventResult. Adding and removing listeners takes the write lock, while dispatch takes the read
 * lock, so dispatches can run together but never overlap a change to the lists. A listener that
 * returns null or an unsuccessful result lets the event move on to the next listener. If no
 * listener succeeds, the caller gets a new EventResult(false).
 */
package com.calverex.stencil.component.webview.service;

import android.webkit.WebView;

import com.calverex.smart.utils.SmartLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventService {
    private String TAG = EventService.class.getSimpleName();
    /**
     * These tier codes are the values accepted as count by addEventListener; any other count
     * registers nothing.
     */
    public static int WV_BACKWARD_EVENT = -1;
    public static int WV_EVENT = 0;
    public static int WV_FORWARD_EVENT = 1;
    /**
     * The fair lock grants access in roughly arrival order, so a steady stream of dispatches
     * holding the read lock cannot starve a pending add or remove.
     */
    private ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    private static EventService EventManager;
    /**
     * The lists are static, so every instance shares them; they keep registration order, and add
     * does not check for duplicates, so a listener added twice to one tier is called twice.
     */
    private static List<EventListener> mforwardList = new ArrayList<>();
    private static List<EventListener> mList = new ArrayList<>();
    private static List<EventListener> mbackwardList = new ArrayList<>();

    /**
     * Synchronizing the lazy creation keeps concurrent first calls from building two instances.
     */
    public static synchronized EventService getInstance() {
        if (EventManager == null) {
            EventManager = new EventService();
        }
        return EventManager;
    }


    /**
     * A null listener is ignored. Count 1 puts the listener in the forward list, so it runs before
     * every listener added with the default count.
     */
    public void addEventListener(EventListener listener, int count) {
        lock.writeLock().lock();
        try {
            if (listener != null) {
                if (count == WV_FORWARD_EVENT) {
                    mforwardList.add(listener);
                    if (SmartLog.getLogStatus()) {
                        SmartLog.w(TAG, "addMessageListener "+ " to forward list " + "className=" + listener.getClass().getSimpleName());
                    }

                } else if (count == WV_EVENT) {
                    mList.add(listener);
                    if (SmartLog.getLogStatus()) {
                        SmartLog.w(TAG, "addMessageListener "+ " to backward list " + "className=" + listener.getClass().getSimpleName());
                    }
                } else if (count == WV_BACKWARD_EVENT) {
                    mbackwardList.add(listener);
                    if (SmartLog.getLogStatus()) {
                        SmartLog.w(TAG, "addMessageListener "+ " to backward list " + "className=" + listener.getClass().getSimpleName());
                    }
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Passes a null WebView and URL, so listeners receive an EventContext holding nulls.
     */
    public EventResult onEvent(int type, Object... args) {
        return onEvent(type, null, null, args);
    }

    public EventResult onEvent(int type, WebView webView, String requestUrl, Object... args) {
        lock.readLock().lock();
        try {
            // One context is built per dispatch and shared by every listener called for this
            // event.
            EventContext eventContext = new EventContext(webView, requestUrl);
            EventResult eventResult;
            for (EventListener mMessageListener : mforwardList) {
                if (mMessageListener != null) {
                    eventResult = mMessageListener.onEvent(type, eventContext, args);
                    // Example: if forward listener A fails and normal listener B succeeds, B's
                    // result is returned and no backward listener is called.
                    if (eventResult != null && eventResult.isSuccess) {
                        if (SmartLog.getLogStatus()) {
                            SmartLog.w(TAG, "  mforwardList onEvent " + " returnValue=true" + " className= " + mMessageListener.getClass().getSimpleName());
                        }
                        // Returning from inside try still runs finally, so the read lock is
                        // released.
                        return eventResult;
                    }
                }
                if (SmartLog.getLogStatus()) {
                    SmartLog.i(TAG, "mforwardList onEvent " + " returnValue=false " + " className=" + mMessageListener.getClass().getSimpleName());
                }
            }

            for (EventListener mMessageListener : mList) {
                if (mMessageListener != null) {
                    eventResult = mMessageListener.onEvent(type, eventContext, args);
                    if (eventResult != null && eventResult.isSuccess) {
                        if (SmartLog.getLogStatus()) {
                            SmartLog.w(TAG, "  mforwardList onEvent " + " returnValue=true" + " className= " + mMessageListener.getClass().getSimpleName());
                        }
                        return eventResult;
                    }
                }
                if (SmartLog.getLogStatus()) {
                    SmartLog.i(TAG, "mList onEvent " + " returnValue=false " + " className=" + mMessageListener.getClass().getSimpleName());
                }
            }

            for (EventListener mMessageListener : mbackwardList) {
                if (mMessageListener != null) {
                    eventResult = mMessageListener.onEvent(type, eventContext, args);
                    if (eventResult != null && eventResult.isSuccess) {
                        if (SmartLog.getLogStatus()) {
                            SmartLog.w(TAG, "  mforwardList onEvent " + " returnValue=true" + " className= " + mMessageListener.getClass().getSimpleName());
                        }
                        return eventResult;
                    }
                }
                if (SmartLog.getLogStatus()) {
                    SmartLog.i(TAG, "mbackwardList onEvent " + " returnValue=false " + " className=" + mMessageListener.getClass().getSimpleName());
                }
            }

        } finally {
            lock.readLock().unlock();
        }
        // Reached only when no listener succeeded, including when all three lists are empty.
        return new EventResult(false);
    }


    /**
     * Checks all three lists, because the caller need not know which tier the listener joined.
     * List.remove removes only the first match, so a listener added twice to one tier stays there
     * once.
     */
    public void removeEventListener(EventListener messageListener) {
        lock.writeLock().lock();
        try {
            if (messageListener != null) {
                if (mList.contains(messageListener)) {
                    mList.remove(messageListener);
                }
                if (mforwardList.contains(messageListener)) {
                    mforwardList.remove(messageListener);
                }

                if (mbackwardList.contains(messageListener)) {
                    mbackwardList.remove(messageListener);
                }

                if (SmartLog.getLogStatus()) {
                    SmartLog.w(TAG, "removeMessageListener  " + "className=" + messageListener.getClass().getSimpleName());
                }
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Registers in the middle tier, after forward listeners and before backward ones.
     */
    public void addEventListener(EventListener listener) {
        addEventListener(listener, WV_EVENT);
    }
}
