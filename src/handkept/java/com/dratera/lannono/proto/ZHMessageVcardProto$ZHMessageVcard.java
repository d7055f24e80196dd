/*
 * An immutable protobuf message that holds one nested ZHUserVCard under field number 1, with its
 * presence tracked by bit 0 of bitField0_. Every static parseFrom and parseDelimitedFrom goes
 * through PARSER, which calls the stream constructor; that constructor reads tags until the input
 * ends, merges repeated card entries and keeps unrecognised fields for later output. hasCard,
 * writeTo and getSerializedSize all test the same presence bit. isInitialized and
 * getSerializedSize cache their results in fields that start at -1, which is valid only because an
 * instance never changes after it is built. The default instance is created without field setup,
 * and the static block at the end then fills in its card.
 */
package com.dratera.lannono.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors$Descriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage$Builder;
import com.google.protobuf.GeneratedMessage$BuilderParent;
import com.google.protobuf.GeneratedMessage$FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.UnknownFieldSet$Builder;

import java.io.IOException;
import java.io.InputStream;

public final class ZHMessageVcardProto$ZHMessageVcard extends
        GeneratedMessage implements ZHMessageVcardProto$ZHMessageVcardOrBuilder
{
    private static final long serialVersionUID = 0L;
    /**
     * Card is written under this field number in writeTo and getSerializedSize, and the parser's
     * tag 10 is derived from it.
     */
    public static final int CARD_FIELD_NUMBER = 1;
    /**
     * AbstractParser's non-partial parse methods call this and then check isInitialized, so a
     * message without a card is rejected by parseFrom but not by parsePartialFrom.
     */
    public static Parser<ZHMessageVcardProto$ZHMessageVcard> PARSER = new AbstractParser<ZHMessageVcardProto$ZHMessageVcard>()
    {
        public ZHMessageVcardProto$ZHMessageVcard parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
        {
            return new ZHMessageVcardProto$ZHMessageVcard(input, extensionRegistry);
        }
    };
    /**
     * The noInit constructor leaves card_ null, and it stays null until the static block at the
     * end of the class runs initFields.
     */
    private static final ZHMessageVcardProto$ZHMessageVcard defaultInstance = new ZHMessageVcardProto$ZHMessageVcard(true);
    /**
     * Bit 0 set means the card was present in the input or set on the builder.
     */
    int bitField0_;
    ZHUserVCardProto$ZHUserVCard card_;
    /**
     * Holds -1 while not yet computed, 0 for false and 1 for true.
     */
    private byte memoizedIsInitialized;
    /**
     * Holds -1 until getSerializedSize first runs.
     */
    private int memoizedSerializedSize;
    private final UnknownFieldSet unknownFields;

    /**
     * Gives card_ the nested default instance, so getCard on a parsed message returns a usable
     * empty card rather than null when the field is absent.
     */
    private void initFields()
    {
        this.card_ = ZHUserVCardProto$ZHUserVCard.getDefaultInstance();
    }

    public static ZHMessageVcardProto$ZHMessageVcard getDefaultInstance()
    {
        return defaultInstance;
    }

    public static final Descriptors$Descriptor getDescriptor()
    {
        return ZHMessageVcardProto.internal_static_DrateRaIM_ZHMessageVcard_descriptor;
    }

    public final UnknownFieldSet getUnknownFields()
    {
        return this.unknownFields;
    }

    protected GeneratedMessage$FieldAccessorTable internalGetFieldAccessorTable()
    {
        return ZHMessageVcardProto.internal_static_DrateRaIM_ZHMessageVcard_fieldAccessorTable.ensureFieldAccessorsInitialized(ZHMessageVcardProto$ZHMessageVcard.class,
                ZHMessageVcardProto$ZHMessageVcard$Builder.class);
    }

    public Parser < ZHMessageVcardProto$ZHMessageVcard > getParserForType()
    {
        return PARSER;
    }

    /**
     * card_ may still hold the default card while this returns false, so callers should test this
     * before treating getCard as real data.
     */
    public boolean hasCard()
    {
        return (bitField0_ & 0x1) == 1;
    }

    public ZHUserVCardProto$ZHUserVCard getCard()
    {
        return card_;
    }

    /**
     * The stored message is returned as its own OrBuilder view because a built message never
     * changes.
     */
    public ZHUserVCardProto$ZHUserVCardOrBuilder getCardOrBuilder()
    {
        return card_;
    }

    /**
     * The result is false when the card is missing or when the card fails its own initialization
     * check, and it is computed once per instance.
     */
    public final boolean isInitialized()
    {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized != -1)
        {
            return isInitialized == 1;
        }
        if (!(hasCard()))
        {
            memoizedIsInitialized = 0;
            return false;
        }
        if (!(getCard().isInitialized()))
        {
            memoizedIsInitialized = 0;
            return false;
        }
        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output)
            throws IOException
    {
        // Computing the size first caches it before any bytes are written.
        getSerializedSize();
        if ((bitField0_ & 0x1) == 1)
            output.writeMessage(1, card_);
        getUnknownFields().writeTo(output);
    }

    /**
     * For example, a present card whose body is 20 bytes adds 1 tag byte, 1 length byte and 20
     * body bytes, 22 in all, plus the size of any kept unknown fields.
     */
    public int getSerializedSize()
    {
        int size = memoizedSerializedSize;
        if (size != -1)
            return size;
        size = 0;
        if ((bitField0_ & 0x1) == 1)
            size += CodedOutputStream.computeMessageSize(1, card_);
        size += getUnknownFields().getSerializedSize();
        memoizedSerializedSize = size;

        return size;
    }

    /**
     * Java serialization is handed to the superclass's replacement object.
     */
    protected Object writeReplace()
    {
        return super.writeReplace();
    }

    /**
     * Every static parse overload delegates to PARSER and throws InvalidProtocolBufferException on
     * malformed input or when the card is missing.
     */
    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(ByteString data)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(byte[] data)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(InputStream input)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A varint length prefix is read before the message body, so several messages can be read in
     * turn from one stream.
     */
    public static ZHMessageVcardProto$ZHMessageVcard parseDelimitedFrom(InputStream input)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseDelimitedFrom(input);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseDelimitedFrom(InputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(CodedInputStream input)
            throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input);
    }

    public static ZHMessageVcardProto$ZHMessageVcard parseFrom(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
    {
        return PARSER.parseFrom(input, extensionRegistry);
    }

    public static ZHMessageVcardProto$ZHMessageVcard$Builder newBuilder()
    {
        return ZHMessageVcardProto$ZHMessageVcard$Builder.create();
    }

    public ZHMessageVcardProto$ZHMessageVcard$Builder newBuilderForType()
    {
        return newBuilder();
    }

    /**
     * The returned builder starts with the fields set in the prototype.
     */
    public static ZHMessageVcardProto$ZHMessageVcard$Builder newBuilder(ZHMessageVcardProto$ZHMessageVcard prototype)
    {
        return newBuilder().mergeFrom(prototype);
    }

    public ZHMessageVcardProto$ZHMessageVcard$Builder toBuilder()
    {
        return newBuilder(this);
    }

    /**
     * The builder is tied to a parent builder, so changes made to it are reported to that parent.
     */
    protected ZHMessageVcardProto$ZHMessageVcard$Builder newBuilderForType(GeneratedMessage$BuilderParent parent)
    {
        ZHMessageVcardProto$ZHMessageVcard$Builder builder = new ZHMessageVcardProto$ZHMessageVcard$Builder(parent);
        return builder;
    }

    public ZHMessageVcardProto$ZHMessageVcard getDefaultInstanceForType()
    {
        return defaultInstance;
    }

    /**
     * The memoized fields are reset here because the message built from the builder's state has
     * not computed them yet.
     */
    private ZHMessageVcardProto$ZHMessageVcard(GeneratedMessage$Builder<?> builder)
    {
        super(builder);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;

        this.unknownFields = builder.getUnknownFields();
    }

    /**
     * Only used for the shared default instance, which has no unknown fields.
     */
    private ZHMessageVcardProto$ZHMessageVcard(boolean noInit)
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;

        this.unknownFields = UnknownFieldSet.getDefaultInstance();
    }

    private ZHMessageVcardProto$ZHMessageVcard(CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException
    {
        // This call must come before the loop so an absent card leaves the default value in place
        // and not null.
        initFields();
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;

        UnknownFieldSet$Builder unknownFields = UnknownFieldSet.newBuilder();
        try
        {
            boolean done = false;
            while (!(done))
            {
                int tag = input.readTag();
                switch (tag)
                {
                // A tag of 0 marks the end of the input.
                case 0:
                    done = true;
                    break;
                // Tag 10 is field 1 shifted left by 3 and ORed with wire type 2, the
                // length-delimited type: (1 << 3) | 2 = 10.
                case 10:
                {
                    // Merge repeated occurrences of the card field into the existing value
                    ZHUserVCardProto$ZHUserVCard$Builder subBuilder = null;
                    // On a second occurrence, the earlier card is turned into a builder and the
                    // new one is merged over it, so later scalar values win; buildPartial skips
                    // the required-field check.
                    if ((bitField0_ & 0x1) == 1)
                        subBuilder = card_.toBuilder();
                    card_ = input.readMessage(ZHUserVCardProto$ZHUserVCard.PARSER,
                                    extensionRegistry);
                    if (subBuilder != null)
                    {
                        subBuilder.mergeFrom(card_);
                        card_ = subBuilder.buildPartial();
                    }
                    bitField0_ |= 1;
                    break;
                }
                // Unrecognised tags are kept in unknownFields so they are written back out; a
                // false return, as on an end-group tag, stops the loop.
                default:
                    if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag))
                        done = true;
                    break;
                }
            }
        }
        catch (InvalidProtocolBufferException e)
        {
            // The partly parsed message is attached so callers can inspect what was read before
            // the error.
            throw e.setUnfinishedMessage(this);
        }
        catch (IOException e)
        {
            // Other I/O failures are wrapped so that the parser only ever throws
            // InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
        }
        finally
        {
            // Runs on success and on failure alike, so the final field is always assigned before
            // the constructor exits.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }

    /**
     * Static initializers run in textual order, so defaultInstance already exists here and
     * receives its default card.
     */
    static
    {
        defaultInstance.initFields();
    }
}
