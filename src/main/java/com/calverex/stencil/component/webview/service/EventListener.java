/*
 * Receives web view events by EventId code and answers with an EventResult.
 */
package com.calverex.stencil.component.webview.service;

public interface EventListener {
    EventResult onEvent(int type, EventContext context, Object... args);
}
