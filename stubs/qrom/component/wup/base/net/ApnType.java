/* Stand-in for the qrom WUP SDK: the kind of mobile access point. */
package qrom.component.wup.base.net;

public enum ApnType {
    APN_TYPE_UNKNOWN, APN_TYPE_WIFI, APN_TYPE_NET, APN_TYPE_WAP
}
