/*
 * Immutable Wire protobuf message with a required byte-string uuid, a repeated list of byte-string
 * openid values, an optional unsigned type and optional message_info bytes. The Builder gathers
 * the fields and rejects null list elements as they are set. Its build() checks that uuid is
 * present and then hands off to the private constructor, which fills the final fields through the
 * public one. Equality and hashing use all four fields in declaration order.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class KickUser extends Message {

  public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
  /**
   * Being Collections.emptyList(), this shared default cannot be modified, so readers can return
   * it for an absent openid without copying it.
   */
  public static final List<ByteString> DEFAULT_OPENID = Collections.emptyList();
  public static final Integer DEFAULT_TYPE = 0;
  public static final ByteString DEFAULT_MESSAGE_INFO = ByteString.EMPTY;

  @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
  public final ByteString uuid;

  /**
   * Each element goes out as its own BYTES entry under tag 2, and an empty list writes nothing for
   * this tag.
   */
  @ProtoField(tag = 2, type = BYTES, label = REPEATED)
  public final List<ByteString> openid;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer type;

  @ProtoField(tag = 4, type = BYTES)
  public final ByteString message_info;

  public KickUser(ByteString uuid, List<ByteString> openid, Integer type, ByteString message_info) {
    this.uuid = uuid;
    this.openid = immutableCopyOf(openid);
    this.type = type;
    this.message_info = message_info;
  }

  private KickUser(Builder builder) {
    this(builder.uuid, builder.openid, builder.type, builder.message_info);
    // Passes the builder to the base Message, so any state the builder holds beyond these four
    // fields carries over to the built message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KickUser)) return false;
    KickUser o = (KickUser) other;
    return equals(uuid, o.uuid)
        && equals(openid, o.openid)
        && equals(type, o.type)
        && equals(message_info, o.message_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = uuid != null ? uuid.hashCode() : 0;
      // A null list adds 1 while a null scalar adds 0. For example, uuid null, openid null, type 0
      // and message_info null give ((0*37+1)*37+0)*37+0 = 1369.
      result = result * 37 + (openid != null ? openid.hashCode() : 1);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (message_info != null ? message_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<KickUser> {

    public ByteString uuid;
    public List<ByteString> openid;
    public Integer type;
    public ByteString message_info;

    public Builder() {
    }

    public Builder(KickUser message) {
      super(message);
      // A null message leaves every field unset, the same as the no-argument constructor.
      if (message == null) return;
      this.uuid = message.uuid;
      this.openid = copyOf(message.openid);
      this.type = message.type;
      this.message_info = message.message_info;
    }

    public Builder uuid(ByteString uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder openid(List<ByteString> openid) {
      // checkForNulls throws if any element is null, so a bad list fails when it is set rather
      // than later during encoding.
      this.openid = checkForNulls(openid);
      return this;
    }

    public Builder type(Integer type) {
      this.type = type;
      return this;
    }

    public Builder message_info(ByteString message_info) {
      this.message_info = message_info;
      return this;
    }

    @Override
    public KickUser build() {
      // Fails while uuid is null because tag 1 is REQUIRED; openid, type and message_info may be
      // left unset.
      checkRequiredFields();
      return new KickUser(this);
    }
  }
}
