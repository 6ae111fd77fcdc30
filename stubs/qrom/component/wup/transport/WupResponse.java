/* Stand-in for the qrom WUP SDK's transport answer: an error code and message, or the answer packet's bytes. */
package qrom.component.wup.transport;

public class WupResponse {
    private final int errorCode;
    private final String errorMessage;
    private final byte[] data;

    public WupResponse(int errorCode, String errorMessage, byte[] data) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.data = data;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
    public byte[] getData() { return data; }
}
