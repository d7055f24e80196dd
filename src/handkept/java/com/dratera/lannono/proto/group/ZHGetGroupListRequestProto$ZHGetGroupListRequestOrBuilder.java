/*
 * Read access to groupsHashCode, implemented by the request message: a presence test plus its text
 * and raw-byte forms.
 */
package com.dratera.lannono.proto.group;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

public abstract interface ZHGetGroupListRequestProto$ZHGetGroupListRequestOrBuilder
  extends MessageOrBuilder
{
  public abstract boolean hasGroupsHashCode();

  public abstract String getGroupsHashCode();

  public abstract ByteString getGroupsHashCodeBytes();
}
