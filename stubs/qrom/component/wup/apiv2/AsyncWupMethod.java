/* Stand-in for the qrom WUP SDK: an asynchronous call whose result comes to onError or onFinished. */
package qrom.component.wup.apiv2;

public abstract class AsyncWupMethod extends WupMethod {
    protected AsyncWupMethod(String servantName, String funcName, AsyncWupOption option) {
        super(servantName, funcName, option);
    }

    public abstract void onError(int resultCode, String resultMessage);

    public abstract void onFinished();

    @Override
    protected void handleError(int code, String message) {
        onError(code, message);
    }

    @Override
    protected void handleFinished() {
        onFinished();
    }
}
