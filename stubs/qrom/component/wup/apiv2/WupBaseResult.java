/* Stand-in for the qrom WUP SDK: the result of an asynchronous call (its request id, and error code and message when it failed). */
package qrom.component.wup.apiv2;

public class WupBaseResult {
    private long requestId;
    private final int errorCode;
    private final String errorMsg;

    public WupBaseResult() {
        this(0, "");
    }

    public WupBaseResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public long getRequestId() { return requestId; }
    public void setRequestId(long requestId) { this.requestId = requestId; }
    public int getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
}
