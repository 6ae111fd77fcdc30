/* Stand-in for the qrom WUP SDK: a WUP call that failed, with its code and message. */
package qrom.component.wup.apiv2;

public class WupException extends Exception {
    private final int errorCode;
    private final String errorMsg;

    public WupException(int errorCode, String errorMsg) {
        super(errorCode + ": " + errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
}
