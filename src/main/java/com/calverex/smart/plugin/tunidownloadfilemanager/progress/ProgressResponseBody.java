/*
 * Wraps a response body so that each read through its source tells the listener three things: the
 * running byte total, the wrapped body's length and whether the stream has ended. The media type
 * and the length pass straight through from the wrapped body.
 */
package com.calverex.smart.plugin.tunidownloadfilemanager.progress;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * A response body that tells its listener the bytes read so far as it is read.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressListener listener;
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @NonNull
    @Override
    public BufferedSource source() {
        // The wrapper is built once and cached, so the running count survives repeated source()
        // calls.
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read = 0L;

                @Override
                public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                    long count = super.read(sink, byteCount);
                    // A -1 read adds nothing and reports done. E.g. reads of 8192 bytes and then
                    // -1 report 8192 twice, the second time as done; the total is -1 when the
                    // length is unknown.
                    read += count != -1 ? count : 0;
                    listener.onProgress(read, body.contentLength(), count == -1);
                    return count;
                }
            });
        }
        return source;
    }
}
