/*
 * Declares an empty package-private class with only a no-argument constructor.
 */
package qrom.component.wup.iplist;

class IpListHolder {
    public IpListHolder() {
    }
}
