package com.calverex.smart.p2pfiletrans.callback;

/** What a P2P file transfer with a device tells (on the transfer's thread). */
public interface ThingP2pFileTransListener {
    /** A file's progress (0-100) in a transfer of the type (1 upload). */
    void onFileProgress(int transType, int fileProgress, String callbackString);

    /** A file done (its index in the list; -1 when the whole list is done), transCode negative on failure. */
    void onFileFinished(int transType, String transSubtype, int fileIndex, int transCode);

    /** A signalling answer (event type 2: the session's exchange; a negative code is its failure). */
    void onP2pResponse(int eventType, int eventCode, String eventMessage);

    /** The session's state: 0 up, negative down. */
    void onSessionStatusChanged(int sessionId, int sessionCode);
}
