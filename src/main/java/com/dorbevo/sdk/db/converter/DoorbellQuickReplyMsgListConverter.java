/*
 * Stores a DoorbellQuickReplyMsgListResult property as a JSON string column.
 */
package com.dorbevo.sdk.db.converter;

import com.dorbevo.sdk.bean.cmd.DoorbellQuickReplyMsgListResult;

public class DoorbellQuickReplyMsgListConverter extends ModelConverter<DoorbellQuickReplyMsgListResult> {
}
