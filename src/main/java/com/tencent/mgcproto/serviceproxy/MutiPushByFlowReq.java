/*
 * Immutable Wire protobuf message with a required unsigned business_type, a repeated list of
 * ConnInfo messages and a repeated list of byte-string bodies. Values reach the message either
 * through the public constructor or through the Builder. The Builder rejects null list elements in
 * its setters and checks business_type in build(). Equality and hashing cover all three fields.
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

public final class MutiPushByFlowReq extends Message {

  public static final Integer DEFAULT_BUSINESS_TYPE = 0;
  public static final List<ConnInfo> DEFAULT_CONNS = Collections.emptyList();
  public static final List<ByteString> DEFAULT_BODY = Collections.emptyList();

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer business_type;

  /**
   * Because no scalar type is given, each ConnInfo element is encoded as a nested message under
   * tag 2.
   */
  @ProtoField(tag = 2, label = REPEATED)
  public final List<ConnInfo> conns;

  /**
   * Each ByteString is a separate tag-3 entry; an empty list writes nothing for this tag.
   */
  @ProtoField(tag = 3, type = BYTES, label = REPEATED)
  public final List<ByteString> body;

  public MutiPushByFlowReq(Integer business_type, List<ConnInfo> conns, List<ByteString> body) {
    this.business_type = business_type;
    this.conns = immutableCopyOf(conns);
    this.body = immutableCopyOf(body);
  }

  private MutiPushByFlowReq(Builder builder) {
    this(builder.business_type, builder.conns, builder.body);
    // Lets the base Message take over whatever the builder carries beyond the three declared
    // fields.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MutiPushByFlowReq)) return false;
    MutiPushByFlowReq o = (MutiPushByFlowReq) other;
    return equals(business_type, o.business_type)
        && equals(conns, o.conns)
        && equals(body, o.body);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = business_type != null ? business_type.hashCode() : 0;
      result = result * 37 + (conns != null ? conns.hashCode() : 1);
      // Both list fields add 1 when null. With business_type 2 and both lists null, the hash is
      // (2*37+1)*37+1 = 2776.
      result = result * 37 + (body != null ? body.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MutiPushByFlowReq> {

    public Integer business_type;
    public List<ConnInfo> conns;
    public List<ByteString> body;

    public Builder() {
    }

    public Builder(MutiPushByFlowReq message) {
      super(message);
      // A null message yields an empty builder, the same as the no-argument constructor.
      if (message == null) return;
      this.business_type = message.business_type;
      this.conns = copyOf(message.conns);
      this.body = copyOf(message.body);
    }

    public Builder business_type(Integer business_type) {
      this.business_type = business_type;
      return this;
    }

    public Builder conns(List<ConnInfo> conns) {
      // Throws if conns contains a null element; a null list itself is accepted and leaves the
      // field unset.
      this.conns = checkForNulls(conns);
      return this;
    }

    public Builder body(List<ByteString> body) {
      this.body = checkForNulls(body);
      return this;
    }

    @Override
    public MutiPushByFlowReq build() {
      // Throws if business_type is null because tag 1 is REQUIRED; both lists may be absent.
      checkRequiredFields();
      return new MutiPushByFlowReq(this);
    }
  }
}
