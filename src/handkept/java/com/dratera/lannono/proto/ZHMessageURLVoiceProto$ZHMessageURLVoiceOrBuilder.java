package com.dratera.lannono.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read view shared by the message and its builder, so presence and values can be queried from
 * either. getUrl returns decoded text, and getUrlBytes returns the UTF-8 bytes.
 */
public interface ZHMessageURLVoiceProto$ZHMessageURLVoiceOrBuilder extends
        MessageOrBuilder {

    /**
     * <code>required uint32 time = 1;</code>
     */
    boolean hasTime();

    /**
     * <code>required uint32 time = 1;</code>
     */
    int getTime();

    /**
     * <code>required string url = 2;</code>
     *
     * <pre>
     *URL
     * </pre>
     */
    boolean hasUrl();

    /**
     * <code>required string url = 2;</code>
     *
     * <pre>
     *URL
     * </pre>
     */
    String getUrl();

    /**
     * <code>required string url = 2;</code>
     *
     * <pre>
     *URL
     * </pre>
     */
    ByteString
    getUrlBytes();
}
