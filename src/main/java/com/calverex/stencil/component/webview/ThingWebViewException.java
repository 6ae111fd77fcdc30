/*
 * Checked exception for WebView failures that can carry an int error code. Constructors that take
 * no code leave it at 0.
 */
package com.calverex.stencil.component.webview;

public class ThingWebViewException extends Exception {

    /**
     * Fixed so that serialized instances stay compatible while the class shape is unchanged.
     */
    private static final long serialVersionUID = -4046535764429263458L;
    private int errorCode;

    public ThingWebViewException() {
        super();
    }

    /**
     * Returns 0 when the exception was built without a code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    public ThingWebViewException(String errorMessage) {
        super(errorMessage);
    }

    public ThingWebViewException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public ThingWebViewException(Throwable throwable) {
        super(throwable);
    }

    public ThingWebViewException(Throwable throwable, int errorCode) {
        super(throwable);
        this.errorCode = errorCode;
    }

    public ThingWebViewException(String msg, Throwable throwable) {
        super(msg, throwable);
    }

}
