/*
 * Contract for resolvers that map a domain string to a ResolvedIpPort, accept domain lists, mark
 * failed addresses and reset.
 */
package com.tencent.tvs.common.iplist.resolver;

import com.tencent.tvs.common.iplist.data.DomainWithPreset;
import com.tencent.tvs.common.iplist.data.ResolvedIpPort;

import java.util.List;

public interface IpResolver {
    void markInvalid(ResolvedIpPort resolvedIpPort);

    ResolvedIpPort resolve(String str);

    void reset();

    void update(List<DomainWithPreset> list);
}
