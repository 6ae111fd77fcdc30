/*
 * Tracks, per streaming session, the lifecycle state of each event id and which single event the
 * server currently has active. The mark methods and onServerEventReceived all funnel into
 * transitionEventState, which is synchronized on this object and is the only writer, while the
 * getters read the concurrent maps without that lock. An event leaves the map once it reaches a
 * terminal server state, and a session leaves once its last event does.
 */
package com.calverex.sdk.aistream.helper

import com.calverex.smart.android.aistream.data.StreamEvent
import com.calverex.smart.android.common.utils.L
import java.util.concurrent.ConcurrentHashMap

object EventStateManager {
    private const val TAG = "EventStateManager"

    // Map<SessionId, SessionState> for multi-session support
    private val sessionStateMap = ConcurrentHashMap<String, SessionState>()

    /**
     * One per session id, created lazily by transitionEventState and dropped when its event map
     * empties or clearSession runs.
     */
    class SessionState {
        // Map<EventId, EventState> for this session
        val eventStates = ConcurrentHashMap<String, EventStateType>()

        // The SINGLE event currently in an active state on the server for this session
        @Volatile
        var activeServerEventId: String? = null
    }


    /**
     * Only these three server outcomes are terminal; CLIENT_CHAT_BREAK clears the active id but
     * leaves the event stored.
     */
    private fun isTerminalState(stateType: EventStateType?): Boolean {
        return when (stateType) {
            EventStateType.SERVER_END,
            EventStateType.SERVER_CHAT_BREAK,
            EventStateType.SERVER_AGENT_TOKEN_EXPIRED -> true
            else -> false
        }
    }

    /**
     * Transitions an event to a new state within a specific session.
     * Automatically updates the active server event state/transitions.
     */
    @Synchronized
    private fun transitionEventState(
        sessionId: String,
        eventId: String,
        target: EventStateType
    ) {
        // No transition is rejected, because any state may follow any other, and the previous
        // state is read only for the log line.
        val state = sessionStateMap.getOrPut(sessionId) { SessionState() }
        val current = state.eventStates[eventId]
        // Written before the terminal check below, so a terminal target is stored and then removed
        // within the same call. On an unknown session, markServerEnd("s", "e") creates the
        // session, stores e, removes it and then removes the empty session, leaving nothing
        // behind.
        state.eventStates[eventId] = target

        // --- Session State Management Logic ---
        when (target) {
            // A newer SERVER_START overwrites the active id without ending the earlier event,
            // which stays in eventStates with its last state.
            EventStateType.SERVER_START -> {
                state.activeServerEventId = eventId
                L.i(TAG, "Session($sessionId) event($eventId) is now ACTIVE on server.")
            }

            EventStateType.SERVER_END,
            EventStateType.CLIENT_CHAT_BREAK,
            EventStateType.SERVER_CHAT_BREAK,
            EventStateType.SERVER_AGENT_TOKEN_EXPIRED -> {
                // The active id is cleared only when it names this event, so ending an older,
                // replaced event leaves the current active one alone.
                if (state.activeServerEventId == eventId) {
                    state.activeServerEventId = null
                    L.i(TAG, "Session($sessionId) event($eventId) is no longer active on server.")
                }
            }

            else -> {
                // No session state impacted
            }
        }

        // --- Logging ---
        L.d(
            TAG,
            "Session($sessionId) event($eventId) state ${current ?: "NULL"} -> $target"
        )

        // Handle Cleanup if Terminal
        if (isTerminalState(target)) {
            // Remove this event from the session
            state.eventStates.remove(eventId)
            L.d(
                TAG,
                "Session($sessionId) event($eventId) reached terminal state ($target), removed."
            )

            // If session has no more events, remove the session itself
            if (state.eventStates.isEmpty()) {
                // The session is kept while any non-terminal event remains, including one left in
                // CLIENT_CHAT_BREAK.
                sessionStateMap.remove(sessionId)
                L.d(TAG, "Session($sessionId) has no more events, removing session.")
            }
        }
    }

    /**
     * Not synchronized, so it may interleave with a transition running on another thread.
     */
    fun clearAll() {
        sessionStateMap.clear()
        L.d(TAG, "Cleared all session states")
    }

    /**
     * Removes the session even if an event is still active, so later getters return null for it.
     */
    fun clearSession(sessionId: String) {
        if (sessionStateMap.remove(sessionId) != null) {
            L.d(TAG, "Cleared state for session($sessionId)")
        }
    }

    fun getActiveServerEventId(sessionId: String?): String? {
        if (sessionId.isNullOrEmpty()) {
            L.w(TAG, "getActiveServerEventId: Session ID is null or empty")
            return null
        }
        return sessionStateMap[sessionId]?.activeServerEventId
    }

    /**
     * Returns the stored state of the active event, or null when the session is missing or nothing
     * is active.
     */
    fun getActiveServerEventState(sessionId: String?): EventStateType? {
        if (sessionId.isNullOrEmpty()) {
            L.w(TAG, "getActiveServerEventState: Session ID is null or empty")
            return null
        }
        val state = sessionStateMap[sessionId] ?: return null
        val activeEventId = state.activeServerEventId ?: return null
        return state.eventStates[activeEventId]
    }

    /**
     * Only delegates to getActiveServerEventId, so null or empty ids also log that method's
     * warning.
     */
    fun getEventId(sessionId: String?): String? {
        return getActiveServerEventId(sessionId)
    }

    /**
     * Returns the ConcurrentHashMap's live key view, so its contents change as transitions run.
     */
    fun getEventIds(sessionId: String?): Set<String>? {
        if (sessionId.isNullOrEmpty()) {
            L.w(TAG, "Session ID is null or empty")
            return null
        }
        return sessionStateMap[sessionId]?.eventStates?.keys
    }

    fun getEventState(sessionId: String, eventId: String): EventStateType? {
        return sessionStateMap[sessionId]?.eventStates?.get(eventId)
    }

    /**
     * Returns the session's own mutable map rather than a snapshot.
     */
    fun getEventStates(sessionId: String?): Map<String, EventStateType>? {
        if (sessionId.isNullOrEmpty()) {
            L.w(TAG, "Session ID is null or empty")
            return null
        }
        return sessionStateMap[sessionId]?.eventStates
    }

    /**
     * Unlike the getters above, ids are not checked for emptiness; a missing session or event just
     * yields true.
     */
    fun isTerminal(sessionId: String, eventId: String): Boolean {
        val current = sessionStateMap[sessionId]?.eventStates?.get(eventId)
        // Missing counts as terminal, so an event already removed after a terminal state and one
        // never seen both report true.
        if (current != null && isTerminalState(current)) {
            L.d(TAG, "Session($sessionId) event($eventId) reached terminal state: $current")
            return true
        } else if (current == null) {
            // If event not found, we can treat it as terminal/handled
            return true
        }
        return false
    }

    fun markClientChatBreak(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_CHAT_BREAK)
    }

    fun markClientEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_END)
    }

    fun markClientPayloadsEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_PAYLOADS_END)
    }

    fun markClientStart(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.CLIENT_START)
    }

    fun markServerAgentTokenExpired(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_AGENT_TOKEN_EXPIRED)
    }

    fun markServerChatBreak(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_CHAT_BREAK)
    }

    fun markServerEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_END)
    }

    fun markServerPayloadsEnd(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_PAYLOADS_END)
    }

    fun markServerStart(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_START)
    }

    fun markServerVad(sessionId: String, eventId: String) {
        transitionEventState(sessionId, eventId, EventStateType.SERVER_VAD)
    }

    /**
     * Events lacking either an event id or a session id are dropped without logging.
     */
    fun onServerEventReceived(event: StreamEvent) {
        val eventId = event.eventId
        if (eventId == null) {
            return
        }
        val sessionId = event.sessionID
        if (sessionId == null) {
            return
        }

        // eventType codes map to transitions as listed; 3 and any other value change nothing.
        when (event.eventType) {
            0 -> markServerStart(sessionId, eventId)
            1 -> markServerPayloadsEnd(sessionId, eventId)
            2 -> markServerEnd(sessionId, eventId)
            4 -> markServerChatBreak(sessionId, eventId)
            6 -> markServerAgentTokenExpired(sessionId, eventId)
            5 -> markServerVad(sessionId, eventId)
        }
    }
}
