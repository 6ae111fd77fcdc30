/*
 * Read view of a protobuf slot message: its name, type and value, each both as a String and as its
 * raw ByteString.
 */
package com.calverex.smart.plugin.tuniaiassistantmanager.bean;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface SlotOrBuilder extends MessageLiteOrBuilder {
    String getName();

    ByteString getNameBytes();

    String getType();

    ByteString getTypeBytes();

    String getValue();

    ByteString getValueBytes();
}
