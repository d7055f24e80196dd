/*
 * Immutable protocol buffer message holding two string fields, headpic and headdesc, and a
 * repeated list of ZHMessageNews entries. Parsing enters through PARSER, which runs the stream
 * constructor: it reads tagged fields, records presence bits in bitField0_ and keeps unrecognized
 * fields so they can be written back out. Each string field is stored as either a String or a
 * ByteString and converted lazily by the getters, which cache the converted form. isInitialized
 * and getSerializedSize memoize their results, and writeTo computes the size before writing.
 * Descriptor and reflection data come from the static tables in ZHMessageSjbProto.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.BuilderParent;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ZHMessageSjbProto$ZHMessageSjb extends GeneratedMessage implements ZHMessageSjbProto$ZHMessageSjbOrBuilder
{
    public static final int HEADDESC_FIELD_NUMBER = 2;
    public static final int HEADPIC_FIELD_NUMBER = 1;
    public static final int NEWS_FIELD_NUMBER = 3;
    private static final long serialVersionUID = 0L;
    /**
     * Every parseFrom and parseDelimitedFrom method below delegates to this parser, which builds
     * the message through the stream constructor.
     */
    public static Parser<ZHMessageSjbProto$ZHMessageSjb> PARSER = new AbstractParser<ZHMessageSjbProto$ZHMessageSjb>()
    {
        public ZHMessageSjbProto$ZHMessageSjb parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException
        {
            return new ZHMessageSjbProto$ZHMessageSjb(input, extensionRegistry);
        }
    };
    /**
     * Built with the no-init constructor, so its fields stay null until the static block at the
     * end of the class calls initFields.
     */
    private static final ZHMessageSjbProto$ZHMessageSjb defaultInstance = new ZHMessageSjbProto$ZHMessageSjb(true);
    /**
     * -1 means not yet computed, 0 means a required field or news entry is incomplete, 1 means
     * fully initialized.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 until getSerializedSize first runs; the value can be cached because the message's fields
     * do not change after construction.
     */
    private int memoizedSerializedSize;
    /**
     * Bit 1 marks headpic as present and bit 2 marks headdesc; the repeated news field needs no
     * bit, since an empty list means absent.
     */
    int bitField0_;
    /**
     * Holds either a String or a ByteString; the getters replace it with whichever form was last
     * requested.
     */
    Object headpic_;
    List<ZHMessageNewsProto$ZHMessageNews> news_;
    private final UnknownFieldSet unknownFields;
    Object headdesc_;

    /**
     * Takes the builder's unknown fields and resets both memo caches to -1.
     */
    private ZHMessageSjbProto$ZHMessageSjb(GeneratedMessage.Builder<?> builder)
    {
        super(builder);
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Called only for defaultInstance; it skips initFields, which the static block runs after
     * construction.
     */
    private ZHMessageSjbProto$ZHMessageSjb(boolean noInit)
    {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    public static ZHMessageSjbProto$ZHMessageSjb getDefaultInstance()
    {
        return defaultInstance;
    }

    public ZHMessageSjbProto$ZHMessageSjb getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    public final UnknownFieldSet getUnknownFields()
    {
        return this.unknownFields;
    }

    /**
     * Reads tags until readTag returns 0 at end of input, or until parseUnknownField returns
     * false, which ends the loop for an end-group tag.
     */
    private ZHMessageSjbProto$ZHMessageSjb(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
    {
        this.memoizedIsInitialized = -1;
        this.memoizedSerializedSize = -1;
        // Starting from defaults means a field absent from the input reads as an empty string or
        // an empty list.
        this.initFields();
        // Bit 4 records that news_ has already been replaced by a growable list during this parse.
        int mutableBitField0 = 0;
        UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

        try
        {
            boolean done = false;

            while (!done)
            {
                try
                {
                    int tag = input.readTag();

                    switch (tag)
                    {
                        case 0:
                            done = true;
                            break;

                        default:
                            if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag))
                            {
                                done = true;
                            }

                            break;

                        // Tag 10 is field 1 with wire type 2, since 1 << 3 | 2 = 10; the raw bytes
                        // are kept and decoded to a String only on first get.
                        case 10:
                            this.bitField0_ |= 1;
                            this.headpic_ = input.readBytes();
                            break;

                        // Tag 18 is field 2, length-delimited: 2 << 3 | 2 = 18.
                        case 18:
                            this.bitField0_ |= 2;
                            this.headdesc_ = input.readBytes();
                            break;

                        // Tag 26 is field 3 (3 << 3 | 2); the first occurrence swaps the immutable
                        // empty list from initFields for an ArrayList, and later occurrences
                        // append to it.
                        case 26:
                            if ((mutableBitField0 & 4) != 4)
                            {
                                this.news_ = new ArrayList<ZHMessageNewsProto$ZHMessageNews>();
                                mutableBitField0 |= 4;
                            }

                            this.news_.add(input.<ZHMessageNewsProto$ZHMessageNews>readMessage(ZHMessageNewsProto$ZHMessageNews.PARSER, extensionRegistry));
                    }
                }
                catch (InvalidProtocolBufferException e)
                {
                    // Attaching this partly filled message lets callers inspect whatever was read
                    // before the error.
                    throw e.setUnfinishedMessage(this);
                }
                catch (IOException e)
                {
                    // Plain I/O errors are rethrown as the protocol exception type, so callers
                    // handle a single exception type.
                    throw (new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this);
                }
            }
        }
        finally
        {
            // Runs even when parsing fails, so the list is frozen and the unknown fields are set
            // on the partial message attached to the exception as well.
            if ((mutableBitField0 & 4) == 4)
            {
                this.news_ = Collections.unmodifiableList(this.news_);
            }

            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
        }
    }

    public static final Descriptor getDescriptor()
    {
        return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_descriptor;
    }

    protected FieldAccessorTable internalGetFieldAccessorTable()
    {
        // Binds the reflection accessors, named in ZHMessageSjbProto, to this class and its
        // builder; the call sets up the table on first use and returns it.
        return ZHMessageSjbProto.internal_static_DrateRaIM_ZHMessageSjb_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageSjbProto$ZHMessageSjb.class, ZHMessageSjbProto$ZHMessageSjb$Builder.class);
    }

    public Parser<ZHMessageSjbProto$ZHMessageSjb> getParserForType()
    {
        return PARSER;
    }

    public boolean hasHeadpic()
    {
        return (this.bitField0_ & 1) == 1;
    }

    /**
     * A stored ByteString is decoded as UTF-8, and the String is cached only if the bytes are
     * valid UTF-8; invalid bytes stay stored, so writeTo reproduces them exactly, while each get
     * returns text with replacement characters.
     */
    public String getHeadpic()
    {
        Object ref = this.headpic_;

        if (ref instanceof String)
        {
            return (String)ref;
        }
        else
        {
            ByteString bytes = (ByteString)ref;
            String s = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                this.headpic_ = s;
            }

            return s;
        }
    }

    /**
     * Encodes a stored String to UTF-8 once and caches the bytes, so repeated serialization reuses
     * them.
     */
    public ByteString getHeadpicBytes()
    {
        Object ref = this.headpic_;

        if (ref instanceof String)
        {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.headpic_ = bytes;
            return bytes;
        }
        else
        {
            return (ByteString)ref;
        }
    }

    public boolean hasHeaddesc()
    {
        return (this.bitField0_ & 2) == 2;
    }

    /**
     * Same lazy decode and caching rules as getHeadpic, applied to headdesc.
     */
    public String getHeaddesc()
    {
        Object ref = this.headdesc_;

        if (ref instanceof String)
        {
            return (String)ref;
        }
        else
        {
            ByteString bytes = (ByteString)ref;
            String s = bytes.toStringUtf8();

            if (bytes.isValidUtf8())
            {
                this.headdesc_ = s;
            }

            return s;
        }
    }

    /**
     * Same one-time encode and caching as getHeadpicBytes, applied to headdesc.
     */
    public ByteString getHeaddescBytes()
    {
        Object ref = this.headdesc_;

        if (ref instanceof String)
        {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.headdesc_ = bytes;
            return bytes;
        }
        else
        {
            return (ByteString)ref;
        }
    }

    /**
     * Returns the backing list itself, not a copy; after parsing it is unmodifiable, or the empty
     * list from initFields when no entries were read.
     */
    public List<ZHMessageNewsProto$ZHMessageNews> getNewsList()
    {
        return this.news_;
    }

    public List<? extends ZHMessageNewsProto$ZHMessageNewsOrBuilder> getNewsOrBuilderList()
    {
        return this.news_;
    }

    public int getNewsCount()
    {
        return this.news_.size();
    }

    /**
     * List.get throws IndexOutOfBoundsException when index is outside 0 to getNewsCount() - 1.
     */
    public ZHMessageNewsProto$ZHMessageNews getNews(int index)
    {
        return this.news_.get(index);
    }

    public ZHMessageNewsProto$ZHMessageNewsOrBuilder getNewsOrBuilder(int index)
    {
        return this.news_.get(index);
    }

    private void initFields()
    {
        this.headpic_ = "";
        this.headdesc_ = "";
        this.news_ = Collections.emptyList();
    }

    /**
     * Requires headpic and headdesc to be present and every news entry to be initialized. For
     * example, both strings plus two entries, the second incomplete, memoizes 0 and returns false,
     * and later calls skip the walk.
     */
    public final boolean isInitialized()
    {
        boolean initialized = true;
        byte memoized = this.memoizedIsInitialized;

        if (memoized != -1)
        {
            return memoized == 1 ? initialized : false;
        }
        else if (!this.hasHeadpic())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        else if (!this.hasHeaddesc())
        {
            this.memoizedIsInitialized = 0;
            return false;
        }
        else
        {
            int i = 0;

            while (true)
            {
                if (i >= this.getNewsCount())
                {
                    this.memoizedIsInitialized = 1;
                    return initialized;
                }

                if (!this.getNews(i).isInitialized())
                {
                    break;
                }

                ++i;
            }

            this.memoizedIsInitialized = 0;
            return false;
        }
    }

    /**
     * Writes fields 1, 2 and 3 in number order, then the unknown fields; unset strings are
     * skipped, and each news entry is written as a length-prefixed message.
     */
    public void writeTo(CodedOutputStream output) throws IOException
    {
        // Fills the memoized sizes of this message and its news entries before any length prefix
        // is written.
        this.getSerializedSize();

        if ((this.bitField0_ & 1) == 1)
        {
            output.writeBytes(1, this.getHeadpicBytes());
        }

        if ((this.bitField0_ & 2) == 2)
        {
            output.writeBytes(2, this.getHeaddescBytes());
        }

        for (int i = 0; i < this.news_.size(); ++i)
        {
            output.writeMessage(3, this.news_.get(i));
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Sums the tag, length and payload of each present field plus the unknown fields; for headpic
     * "ab" alone that is 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
     */
    public int getSerializedSize()
    {
        int memoized = this.memoizedSerializedSize;

        if (memoized != -1)
        {
            return memoized;
        }
        else
        {
            int size = 0;

            if ((this.bitField0_ & 1) == 1)
            {
                size = 0 + CodedOutputStream.computeBytesSize(1, this.getHeadpicBytes());
            }

            if ((this.bitField0_ & 2) == 2)
            {
                size += CodedOutputStream.computeBytesSize(2, this.getHeaddescBytes());
            }

            for (int i = 0; i < this.news_.size(); ++i)
            {
                size += CodedOutputStream.computeMessageSize(3, this.news_.get(i));
            }

            size += this.getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }
    }

    /**
     * Java serialization writes the replacement object returned by the base class rather than this
     * class's fields.
     */
    protected Object writeReplace() throws ObjectStreamException
    {
        return super.writeReplace();
    }

    /**
     * Besides decoding, the parser throws InvalidProtocolBufferException if the required headpic
     * or headdesc is absent.
     */
    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(ByteString data) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(byte[] data) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(InputStream input) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix before the message, so several messages can be read one after
     * another from one stream.
     */
    public static ZHMessageSjbProto$ZHMessageSjb parseDelimitedFrom(InputStream input) throws InvalidProtocolBufferException
    {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
    throws InvalidProtocolBufferException
    {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(CodedInputStream input) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input);
    }

    public static ZHMessageSjbProto$ZHMessageSjb parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * This class has no setters; field values are set on a builder, which then builds a new
     * message.
     */
    public static ZHMessageSjbProto$ZHMessageSjb$Builder newBuilder()
    {
        return ZHMessageSjbProto$ZHMessageSjb$Builder.create();
    }

    public ZHMessageSjbProto$ZHMessageSjb$Builder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * The builder starts from a copy of prototype's fields, merged in through mergeFrom.
     */
    public static ZHMessageSjbProto$ZHMessageSjb$Builder newBuilder(ZHMessageSjbProto$ZHMessageSjb prototype)
    {
        return newBuilder().mergeFrom(prototype);
    }

    public ZHMessageSjbProto$ZHMessageSjb$Builder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * Used when this message is edited as a nested field; the new builder is tied to parent.
     */
    protected ZHMessageSjbProto$ZHMessageSjb$Builder newBuilderForType(BuilderParent parent)
    {
        ZHMessageSjbProto$ZHMessageSjb$Builder builder = new ZHMessageSjbProto$ZHMessageSjb$Builder(parent);
        return builder;
    }

    /**
     * Runs after defaultInstance is assigned and fills its fields with empty defaults; without it,
     * the default instance's getters would see null.
     */
    static
    {
        defaultInstance.initFields();
    }
}
