/*
 * Stores a SyncTimeResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.SyncTimeResult;

public class SyncTimeResultConverter extends ModelConverter<SyncTimeResult> {
}
