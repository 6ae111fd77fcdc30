package com.calverex.stencil.component.webview.webview;

/**
 * Unchecked Error type for WebView failures. Being an Error, it is not caught by catch (Exception)
 * blocks.
 */
public class WebViewError extends Error {
    private static final long serialVersionUID = 8736004749630607428L;

    /**
     * Constructs a new {@code Error} that includes the current stack trace.
     */
    public WebViewError() {
    }

    /**
     * Constructs a new {@code Error} with the current stack trace and the
     * specified detail message.
     *
     * @param detailMessage
     *            the detail message for this {@code Error}.
     */
    public WebViewError(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code Error} with the current stack trace, the
     * specified detail message and the specified cause.
     *
     * @param detailMessage
     *            the detail message for this {@code Error}.
     */
    public WebViewError(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code Error} with the current stack trace and the
     * specified cause.
     */
    public WebViewError(Throwable throwable) {
        super(throwable);
    }

}
