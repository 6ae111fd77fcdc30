/*
 * Stores a DoorbellHubInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.hub.DoorbellHubInfo;

public class DoorbellHubInfoConverter extends ModelConverter<DoorbellHubInfo> {
}
