/*
 * Stores a PirState property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.hub.PirState;

public class PirStateConverter extends ModelConverter<PirState> {
}
