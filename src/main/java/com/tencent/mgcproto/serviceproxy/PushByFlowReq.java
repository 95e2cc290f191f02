/*
 * Immutable Wire protobuf message with a repeated list of ConnInfo messages, a required
 * byte-string body and an optional unsigned batch_flag. The Builder rejects null elements in conns
 * when it is set, and build() insists on body. The private constructor then passes the Builder's
 * fields to the public one. Equality and the cached hash use all three fields.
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

public final class PushByFlowReq extends Message {

  public static final List<ConnInfo> DEFAULT_CONNS = Collections.emptyList();
  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;
  public static final Integer DEFAULT_BATCH_FLAG = 0;

  /**
   * Each ConnInfo goes out as a nested message under tag 1, because no scalar type is given.
   */
  @ProtoField(tag = 1, label = REPEATED)
  public final List<ConnInfo> conns;

  /**
   * The only REQUIRED field in this message; conns and batch_flag may be absent.
   */
  @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
  public final ByteString body;

  @ProtoField(tag = 3, type = UINT32)
  public final Integer batch_flag;

  public PushByFlowReq(List<ConnInfo> conns, ByteString body, Integer batch_flag) {
    this.conns = immutableCopyOf(conns);
    this.body = body;
    this.batch_flag = batch_flag;
  }

  private PushByFlowReq(Builder builder) {
    this(builder.conns, builder.body, builder.batch_flag);
    // Hands the builder to the base Message so extra state it holds carries over.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushByFlowReq)) return false;
    PushByFlowReq o = (PushByFlowReq) other;
    return equals(conns, o.conns)
        && equals(body, o.body)
        && equals(batch_flag, o.batch_flag);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = conns != null ? conns.hashCode() : 1;
      result = result * 37 + (body != null ? body.hashCode() : 0);
      // The hash starts from the list, so a null conns seeds it with 1. With all fields null the
      // result is (1*37+0)*37+0 = 1369.
      result = result * 37 + (batch_flag != null ? batch_flag.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PushByFlowReq> {

    public List<ConnInfo> conns;
    public ByteString body;
    public Integer batch_flag;

    public Builder() {
    }

    public Builder(PushByFlowReq message) {
      super(message);
      // A null message leaves every field unset.
      if (message == null) return;
      this.conns = copyOf(message.conns);
      this.body = message.body;
      this.batch_flag = message.batch_flag;
    }

    public Builder conns(List<ConnInfo> conns) {
      // Throws if any element of conns is null.
      this.conns = checkForNulls(conns);
      return this;
    }

    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    public Builder batch_flag(Integer batch_flag) {
      this.batch_flag = batch_flag;
      return this;
    }

    @Override
    public PushByFlowReq build() {
      // Throws while body is null because tag 2 is REQUIRED.
      checkRequiredFields();
      return new PushByFlowReq(this);
    }
  }
}
