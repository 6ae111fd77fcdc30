/* Stand-in for the qrom WUP SDK: the server environment a request goes to. */
package qrom.component.wup.base;

public enum RunEnvType {
    RELEASE, GAMMA, IDC_DEV
}
