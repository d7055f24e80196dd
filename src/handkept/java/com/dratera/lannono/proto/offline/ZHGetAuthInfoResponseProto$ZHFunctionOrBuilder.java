/*
 * Read-only view of the three string fields shared by the message and its builder, each with a
 * presence check, a String getter and a raw ByteString getter.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public interface ZHGetAuthInfoResponseProto$ZHFunctionOrBuilder extends MessageOrBuilder {
    boolean hasName();

    String getName();

    ByteString getNameBytes();

    boolean hasUnauthVal();

    String getUnauthVal();

    ByteString getUnauthValBytes();

    boolean hasAuthVal();

    String getAuthVal();

    ByteString getAuthValBytes();
}
