/*
 * Stores an SDCardRecordResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.SDCardRecordResult;

public class SDCardRecordResultConverter extends ModelConverter<SDCardRecordResult> {
}
