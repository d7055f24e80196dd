/*
 * Read-only accessors implemented by ZHMessageSjbProto$ZHMessageSjb: presence checks and String or
 * UTF-8 byte getters for headpic and headdesc, plus counted, indexed and whole-list access to news
 * entries.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

public interface ZHMessageSjbProto$ZHMessageSjbOrBuilder extends MessageOrBuilder
{
    boolean hasHeadpic();

    String getHeadpic();

    ByteString getHeadpicBytes();

    boolean hasHeaddesc();

    String getHeaddesc();

    ByteString getHeaddescBytes();

    List<ZHMessageNewsProto$ZHMessageNews> getNewsList();

    ZHMessageNewsProto$ZHMessageNews getNews(int index);

    int getNewsCount();

    List<? extends ZHMessageNewsProto$ZHMessageNewsOrBuilder> getNewsOrBuilderList();

    ZHMessageNewsProto$ZHMessageNewsOrBuilder getNewsOrBuilder(int index);
}
