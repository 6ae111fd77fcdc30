/*
 * Posts events on a bus channel named after a context's hash code, so each context instance has
 * its own channel. Every send first passes the event to TUNIReportUtils as an event-push report,
 * then posts it to the bus.
 */
package com.calverex.android.universal.base;

import com.calverex.android.eventbus.ThingLiveBus;

public class TUNIEventBus {

    /**
     * Subscribers use this to get the same channel name the send methods build; a context whose
     * hashCode is 42 maps to channel "42".
     */
    public static String channelName(TUNIContext tuniContext) {
        return String.valueOf(tuniContext.hashCode());
    }

    /**
     * @param event 要发送的事件数据
     * @param <T>   发送事件的类的类型
     */
    public static <T> void sendEvent(TUNIContext tuniContext, TUNIEvent<T> event) {

        // A null context or event drops the send silently, with no report either.
        if(tuniContext == null || event == null) {
            return;
        }

        final String channel = String.valueOf(tuniContext.hashCode());
        TUNIReportUtils.reportTTTEventPush(tuniContext, channel, event);
        ThingLiveBus.with(channel).send(event);
    }

    public static <T> void sendEvent(TUNIContext context, String eventName, T data) {

        // Only a null context or null data drops the event; a null event name is still sent.
        if (context == null || data == null) {
            return;
        }

        final String channel = String.valueOf(context.hashCode());
        TUNIEvent<T> event = new TUNIEvent<>();
        event.data = data;
        event.eventName = eventName;
        TUNIReportUtils.reportTTTEventPush(context, channel, event);
        ThingLiveBus.with(channel).send(event);
    }

    public static <T> void sendEvent(TUNIContext context, String eventName, String taskId, T data) {
        if (context == null || data == null) {
            return;
        }

        final String channel = String.valueOf(context.hashCode());
        TUNIEvent<T> event = new TUNIEvent<>();
        event.data = data;
        event.eventName = eventName;
        // Same as the two-argument form, plus the task id carried on the event.
        event.taskId = taskId;
        TUNIReportUtils.reportTTTEventPush(context, channel, event);
        ThingLiveBus.with(channel).send(event);
    }


}
