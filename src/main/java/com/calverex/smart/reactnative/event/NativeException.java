package com.calverex.smart.reactnative.event;

/**
 * A failure of the RN side: a native module's exception (posted on the SDK event bus for the panel
 * to report), or a panel launch step that failed, with its code (10001 i18n, 10002 download, 10007
 * no bundle, ...) and an optional description of what was asked.
 */
public class NativeException extends Exception {
    private final Exception exception;
    private String code;
    private String desc;

    public NativeException(Exception exception) {
        super(exception == null ? null : exception.getMessage(), exception);
        this.exception = exception;
    }

    public NativeException(String message) {
        this(message, null, null);
    }

    public NativeException(String message, String code) {
        this(message, code, null);
    }

    public NativeException(String message, String code, String desc) {
        super(message);
        this.exception = this;
        this.code = code;
        this.desc = desc;
    }

    public Exception getException() {
        return exception;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "NativeException{code=" + code + ", message=" + getMessage() + (desc == null ? "" : ", desc=" + desc) + "}";
    }
}
