/*
 * Stores a DoorbellInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.hub.DoorbellInfo;

public class DoorbellInfoConverter extends ModelConverter<DoorbellInfo> {
}
