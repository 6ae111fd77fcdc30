/* Stand-in for the qrom WUP SDK: holds the answer a synchronous call hands back. */
package qrom.component.wup.apiv2;

public class OutWrapper<T> {
    private T out;

    public void setOut(T out) { this.out = out; }

    public T getOut() { return out; }
}
