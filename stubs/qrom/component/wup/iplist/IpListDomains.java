/*
 * Stand-in for the qrom WUP SDK's table of the services an IP list is asked for. Each service has a
 * logical domain name (the app's HostPortProvider resolves it through the presets, DNS or IP list it
 * is given; no address is written here), an id bit for the lookup request and a DNS type.
 */
package qrom.component.wup.iplist;

import qrom.component.wup.base.RunEnvType;

public final class IpListDomains {
    public static final String WUP = "wup.tvs";
    public static final String IP_LIST = "iplist.tvs";

    private IpListDomains() {
    }

    public static final class Mapping {
        private Mapping() {
        }

        /** The domain of the IP-list lookup server for an environment (null means the release one). */
        public static String hostFor(RunEnvType env) {
            if (env == null || env == RunEnvType.RELEASE) return IP_LIST;
            return env.name().toLowerCase(java.util.Locale.ROOT) + "." + IP_LIST;
        }

        /** The service a domain belongs to (the domain without an environment prefix). */
        public static String serviceOf(String domain) {
            if (domain == null) return "";
            for (String service : new String[]{WUP, IP_LIST}) {
                if (domain.equals(service) || domain.endsWith("." + service)) return service;
            }
            return domain;
        }

        /** The id bit of a domain's service in a lookup request; 0 for an unknown domain. */
        public static int serviceIdOf(String domain) {
            String service = serviceOf(domain);
            if (WUP.equals(service)) return 1;
            if (IP_LIST.equals(service)) return 2;
            return 0;
        }

        /** The DNS type of a service (1 WUP, 2 IP list, 0 other). */
        public static int dnsTypeOf(String service) {
            return serviceIdOf(service);
        }
    }
}
