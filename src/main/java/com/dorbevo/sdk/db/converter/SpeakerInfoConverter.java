/*
 * Stores a SpeakerInfo property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.device.bean.SpeakerInfo;

public class SpeakerInfoConverter extends ModelConverter<SpeakerInfo> {
}
