/*
 * Immutable record of one reported error: an id, a timestamp in milliseconds, a code and a
 * message. toString prints it without the id.
 */
package com.tencent.ai.tvs.base.report;

public class ExceptionReport {
    public final long reportId;
    public final long time;
    /**
     * 定位问题错误码
     */
    public final int code;
    /**
     * 点的额外描述
     */
    public final String message;

    public ExceptionReport(long reportId, long time, int code, String message) {
        this.reportId = reportId;
        this.time = time;
        this.code = code;
        this.message = message;
    }

    /**
     * The short form sets reportId to -1 and time to the current wall-clock milliseconds.
     */
    public ExceptionReport(int code, String message) {
        this(-1, System.currentTimeMillis(), code, message);
    }

    @Override
    public String toString() {
        return "ExceptionReport{" +
                "time=" + time +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
