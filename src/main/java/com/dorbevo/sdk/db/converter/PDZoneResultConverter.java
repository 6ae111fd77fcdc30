/*
 * Stores a PDZoneResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.PDZoneResult;

public class PDZoneResultConverter extends ModelConverter<PDZoneResult> {
}
