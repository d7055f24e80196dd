/*
 * Immutable protobuf message with two string fields, content (field 1) and resURI (field 2), each
 * stored either as a String or as UTF-8 bytes and converted lazily on access. Bits in bitField0_
 * record which fields were set. The parsing constructor fills those bits while reading, and
 * writeTo and getSerializedSize emit only the fields whose bits are set. isInitialized and
 * getSerializedSize cache their results in memo fields, where -1 means not yet computed.
 * Descriptors come from ZHMessageTribeFeedProto, so reflective access depends on that class's
 * static initializer having run.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ZHMessageTribeFeedProto$ZHMessageTribeFeed extends GeneratedMessage
        implements ZHMessageTribeFeedProto$ZHMessageTribeFeedOrBuilder
{

    public void writeTo(CodedOutputStream codedoutputstream)
            throws IOException
    {
        // Computing the size first fills memoizedSerializedSize and turns any String field into
        // its cached ByteString, so the writes below reuse those bytes instead of encoding again.
        getSerializedSize();
        if((bitField0_ & 1) == 1)
            codedoutputstream.writeBytes(1, getContentBytes());
        if((bitField0_ & 2) == 2)
            codedoutputstream.writeBytes(2, getResURIBytes());
        // Unknown fields collected during parsing are written back after the known ones, so they
        // survive a parse and write round trip.
        getUnknownFields().writeTo(codedoutputstream);
    }

    /**
     * Resets both fields to empty strings; the presence bits are left untouched, so hasContent and
     * hasResURI stay false unless a tag sets them.
     */
    private void initFields()
    {
        content_ = "";
        resURI_ = "";
    }

    /**
     * Used when a builder produces a message; the memo fields start at -1 so size and
     * initialization are computed on first use.
     */
    private ZHMessageTribeFeedProto$ZHMessageTribeFeed(GeneratedMessage.Builder<?> builder)
    {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = builder.getUnknownFields();
    }

    /**
     * Used only by the static initializer to create the default instance, which starts with no
     * unknown fields.
     */
    private ZHMessageTribeFeedProto$ZHMessageTribeFeed(boolean flag)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed getDefaultInstance()
    {
        return defaultInstance;
    }

    public ZHMessageTribeFeedProto$ZHMessageTribeFeed getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields()
    {
        return unknownFields;
    }

    // Reads tagged fields until end of input; unknown tags are kept in unknownFields.
    private ZHMessageTribeFeedProto$ZHMessageTribeFeed(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
        // Fields must be reset before the loop because a field absent from the input keeps this
        // empty default.
        initFields();
        boolean flag = false;
        com.google.protobuf.UnknownFieldSet.Builder builder = UnknownFieldSet.newBuilder();
        try
        {
            while(!flag)
            {
                int i = codedinputstream.readTag();
                switch(i)
                {
                // readTag returns 0 at end of input, which ends the loop.
                case 0:
                    flag = true;
                    break;

                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2 = 10; the raw
                // bytes are kept undecoded until getContent is called.
                case 10:
                    bitField0_ = bitField0_ | 1;
                    content_ = codedinputstream.readBytes();
                    break;

                // Tag 18 is field 2 with wire type 2: (2 << 3) | 2 = 18.
                case 18:
                    bitField0_ = bitField0_ | 2;
                    resURI_ = codedinputstream.readBytes();
                    break;

                default:
                    // A false result means an end-group tag was read, so parsing stops there.
                    if(!parseUnknownField(codedinputstream, builder, extensionregistrylite, i))
                        flag = true;
                    break;
                }
            }
        }
        catch(InvalidProtocolBufferException invalidprotocolbufferexception)
        {
            // Attaches the partly filled message to the exception so a caller can inspect what was
            // read before the failure.
            throw invalidprotocolbufferexception.setUnfinishedMessage(this);
        }
        catch(IOException ioexception)
        {
            throw (new InvalidProtocolBufferException(ioexception.getMessage())).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs even when parsing fails, so the unknown fields read so far are always kept on
            // the message.
            unknownFields = builder.build();
            makeExtensionsImmutable();
        }
    }

    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor()
    {
        return ZHMessageTribeFeedProto.internal_static_DrateRaIM_ZHMessageTribeFeed_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        return ZHMessageTribeFeedProto.internal_static_DrateRaIM_ZHMessageTribeFeed_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageTribeFeedProto$ZHMessageTribeFeed.class, ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder.class);
    }

    public Parser<ZHMessageTribeFeedProto$ZHMessageTribeFeed> getParserForType()
    {
        return PARSER;
    }

    /**
     * Bit 1 is set only when tag 10 was read; an explicitly empty content still counts as present.
     */
    public boolean hasContent()
    {
        return (bitField0_ & 1) == 1;
    }

    /**
     * Returns the decoded text; the decoded String replaces the stored bytes only when they are
     * valid UTF-8, so invalid bytes stay intact and are decoded again on each call.
     */
    public String getContent()
    {
        Object obj = content_;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytestring = (ByteString)obj;
            String s = bytestring.toStringUtf8();
            if(bytestring.isValidUtf8())
                content_ = s;
            return s;
        }
    }

    /**
     * Encodes a String value once and stores the bytes, so later serialization and getContent
     * share one representation.
     */
    public ByteString getContentBytes()
    {
        Object obj = content_;
        if(obj instanceof String)
        {
            ByteString bytestring = ByteString.copyFromUtf8((String)obj);
            content_ = bytestring;
            return bytestring;
        } else
        {
            return (ByteString)obj;
        }
    }

    public boolean hasResURI()
    {
        return (bitField0_ & 2) == 2;
    }

    /**
     * Same lazy decoding as getContent, applied to resURI_.
     */
    public String getResURI()
    {
        Object obj = resURI_;
        if(obj instanceof String)
        {
            return (String)obj;
        } else
        {
            ByteString bytestring = (ByteString)obj;
            String s = bytestring.toStringUtf8();
            if(bytestring.isValidUtf8())
                resURI_ = s;
            return s;
        }
    }

    public ByteString getResURIBytes()
    {
        Object obj = resURI_;
        if(obj instanceof String)
        {
            ByteString bytestring = ByteString.copyFromUtf8((String)obj);
            resURI_ = bytestring;
            return bytestring;
        } else
        {
            return (ByteString)obj;
        }
    }

    /**
     * Both fields are required: a message missing either one reports false, and the answer is
     * cached in memoizedIsInitialized (1 true, 0 false).
     */
    public final boolean isInitialized()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 != -1)
            return byte0 == 1;
        if(!hasContent())
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if(!hasResURI())
        {
            memoizedIsInitialized = 0;
            return false;
        } else
        {
            memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Each present field costs a tag byte, a varint length and the bytes; for example, content
     * "hi" gives 1 + 1 + 2 = 4. Unknown fields are added on top, and the total is cached.
     */
    public int getSerializedSize()
    {
        int i = memoizedSerializedSize;
        if(i != -1)
        {
            return i;
        } else
        {
            int j = 0;
            if((bitField0_ & 1) == 1)
                j = 0 + CodedOutputStream.computeBytesSize(1, getContentBytes());
            if((bitField0_ & 2) == 2)
                j += CodedOutputStream.computeBytesSize(2, getResURIBytes());
            j += getUnknownFields().getSerializedSize();
            memoizedSerializedSize = j;
            return j;
        }
    }

    protected Object writeReplace()
    {
        return super.writeReplace();
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(ByteString bytestring)
            throws InvalidProtocolBufferException
    {
        // The library's parseFrom rejects a result whose isInitialized is false, so input lacking
        // either field throws InvalidProtocolBufferException.
        return PARSER.parseFrom(bytestring);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(ByteString bytestring, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(bytestring, extensionregistrylite);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(byte abyte0[])
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(abyte0);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(byte abyte0[], ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(abyte0, extensionregistrylite);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(InputStream inputstream)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(inputstream);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(inputstream, extensionregistrylite);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, letting several messages
     * share one stream.
     */
    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseDelimitedFrom(InputStream inputstream)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseDelimitedFrom(inputstream);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseDelimitedFrom(InputStream inputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseDelimitedFrom(inputstream, extensionregistrylite);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(CodedInputStream codedinputstream)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(codedinputstream);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed parseFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(codedinputstream, extensionregistrylite);
    }

    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder newBuilder()
    {
        return ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder.create();
    }

    public ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * Starts from an empty builder and copies every set field of the given message, along with its
     * unknown fields.
     */
    public static ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder newBuilder(ZHMessageTribeFeedProto$ZHMessageTribeFeed zhmessagetribefeed)
    {
        return newBuilder().mergeFrom(zhmessagetribefeed);
    }

    public ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * Used by the runtime when this message is nested in a parent builder that must be notified of
     * changes.
     */
    protected ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder newBuilderForType(com.google.protobuf.GeneratedMessage.BuilderParent builderparent)
    {
        return new ZHMessageTribeFeedProto$ZHMessageTribeFeed$Builder(builderparent);
    }

    private static final long serialVersionUID = 0L;
    private final UnknownFieldSet unknownFields;
    /**
     * Bit 1 marks content as present and bit 2 marks resURI; other bits are unused.
     */
    int bitField0_;
    public static final int CONTENT_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters swap between the two forms and cache the
     * result.
     */
    Object content_;
    public static final int RESURI_FIELD_NUMBER = 2;
    Object resURI_;
    /**
     * -1 means not yet checked, 0 means a required field is missing, and 1 means complete.
     */
    private byte memoizedIsInitialized;
    private int memoizedSerializedSize;
    /**
     * parsePartialFrom skips the required-field check; callers using the library's parseFrom get
     * that check afterwards.
     */
    public static Parser<ZHMessageTribeFeedProto$ZHMessageTribeFeed> PARSER = new AbstractParser<ZHMessageTribeFeedProto$ZHMessageTribeFeed>()
    {
        public ZHMessageTribeFeedProto$ZHMessageTribeFeed parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
                throws InvalidProtocolBufferException
        {
            return new ZHMessageTribeFeedProto$ZHMessageTribeFeed(codedinputstream, extensionregistrylite);
        }
    };
    private static final ZHMessageTribeFeedProto$ZHMessageTribeFeed defaultInstance;

    /**
     * The default instance has no presence bits set and both fields empty, so
     * getDefaultInstance().hasContent() is false.
     */
    static 
    {
        defaultInstance = new ZHMessageTribeFeedProto$ZHMessageTribeFeed(true);
        defaultInstance.initFields();
    }
}
