/*
 * Stores a WifiSingleInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.WifiSingleInfo;

public class WifiSingleInfoConverter extends ModelConverter<WifiSingleInfo> {
}
