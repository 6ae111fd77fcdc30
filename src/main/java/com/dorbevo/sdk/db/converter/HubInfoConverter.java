/*
 * Stores a HubInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.hub.HubInfo;

public class HubInfoConverter extends ModelConverter<HubInfo> {
}
