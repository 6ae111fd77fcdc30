/* Stand-in for the qrom WUP SDK: an asynchronous call whose result comes to onError or onFinished. */
package qrom.component.wup.apiv2;

public abstract class AsyncWupMethod extends WupMethod {
    protected AsyncWupMethod(String servantName, String funcName, AsyncWupOption option) {
        super(servantName, funcName, option);
    }

    /** The call failed (a method that handles errors itself overrides handleError instead). */
    public void onError(int resultCode, String resultMessage) {
    }

    /** The answer was read (a method that handles it itself overrides handleFinished instead). */
    public void onFinished() {
    }

    @Override
    protected void handleError(int code, String message) {
        onError(code, message);
    }

    @Override
    protected void handleFinished() {
        onFinished();
    }
}
