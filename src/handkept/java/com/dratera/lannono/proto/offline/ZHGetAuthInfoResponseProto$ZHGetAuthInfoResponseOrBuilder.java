/*
 * Read-only accessors shared by the response message and its builder for its two repeated fields.
 * Each list offers the whole list, indexed access, a count and OrBuilder views, which in the
 * message return the same elements.
 */
package com.dratera.lannono.proto.offline;

import com.google.protobuf.MessageOrBuilder;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHAuthentication;
import com.dratera.lannono.proto.ZHUserVCardProto$ZHAuthenticationOrBuilder;

import java.util.List;

public interface ZHGetAuthInfoResponseProto$ZHGetAuthInfoResponseOrBuilder extends MessageOrBuilder {
    List<ZHUserVCardProto$ZHAuthentication> getAuthInfosList();

    ZHUserVCardProto$ZHAuthentication getAuthInfos(int i);

    int getAuthInfosCount();

    List<? extends ZHUserVCardProto$ZHAuthenticationOrBuilder> getAuthInfosOrBuilderList();

    ZHUserVCardProto$ZHAuthenticationOrBuilder getAuthInfosOrBuilder(int i);

    List<ZHGetAuthInfoResponseProto$ZHFunction> getFunctionsList();

    ZHGetAuthInfoResponseProto$ZHFunction getFunctions(int i);

    int getFunctionsCount();

    List<? extends ZHGetAuthInfoResponseProto$ZHFunctionOrBuilder> getFunctionsOrBuilderList();

    ZHGetAuthInfoResponseProto$ZHFunctionOrBuilder getFunctionsOrBuilder(int i);
}
