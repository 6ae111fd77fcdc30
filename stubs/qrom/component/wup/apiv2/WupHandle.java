/* Stand-in for the qrom WUP SDK: the handle of a started asynchronous call. */
package qrom.component.wup.apiv2;

public class WupHandle {
    private final WupMethod method;

    public WupHandle(WupMethod method) {
        this.method = method;
    }

    public long getRequestId() {
        return method.getRequestId();
    }
}
