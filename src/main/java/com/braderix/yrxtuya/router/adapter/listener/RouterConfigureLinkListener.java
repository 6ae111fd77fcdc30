/*
 * Click callbacks for RouterConfigureLink items, used by the link adapter.
 */
package com.braderix.yrxtuya.router.adapter.listener;

import com.braderix.yrxtuya.bean.RouterConfigureLink;

public interface RouterConfigureLinkListener extends BaseListener<RouterConfigureLink> {
}
