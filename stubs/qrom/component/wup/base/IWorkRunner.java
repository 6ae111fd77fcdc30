/* Stand-in for the qrom WUP SDK: where a request's callbacks are run. */
package qrom.component.wup.base;

public interface IWorkRunner {
    Thread getThread();

    void postWork(Runnable runnable);

    void postWorkDelayed(Runnable runnable, long delay);
}
