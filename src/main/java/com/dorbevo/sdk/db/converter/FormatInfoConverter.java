/*
 * Stores a FormatInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.FormatInfo;

public class FormatInfoConverter extends ModelConverter<FormatInfo> {
}
