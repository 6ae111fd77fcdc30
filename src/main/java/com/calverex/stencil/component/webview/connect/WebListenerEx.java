package com.calverex.stencil.component.webview.connect;

import com.calverex.stencil.component.webview.thread.LockObject;

import java.util.Map;

/** Told of a resource's download: its body (null when none came), the response's headers, the kind of download and the reader's lock. */
public interface WebListenerEx {
    void callback(byte[] data, Map<String, String> header, int type, LockObject lock);
}
