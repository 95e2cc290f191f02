/*
 * Immutable Wire protobuf message carrying one required unsigned result. The Builder must have
 * result set before build() will create the message. Equality and the cached hash depend on that
 * value alone.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PushByFilterRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  public PushByFilterRsp(Integer result) {
    this.result = result;
  }

  private PushByFilterRsp(Builder builder) {
    this(builder.result);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushByFilterRsp)) return false;
    PushByFilterRsp o = (PushByFilterRsp) other;
    // Two instances are equal only when both results match, including when both are null.
    return equals(result, o.result);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The local result shadows the field, hence this.result. A null field hashes to 0 and a real
      // hash of 0 is recomputed on every call, since 0 marks the cache as empty.
      result = this.result != null ? this.result.hashCode() : 0;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PushByFilterRsp> {

    public Integer result;

    public Builder() {
    }

    public Builder(PushByFilterRsp message) {
      super(message);
      // A null message leaves result unset.
      if (message == null) return;
      this.result = message.result;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    @Override
    public PushByFilterRsp build() {
      // Throws when result is null because tag 1 is REQUIRED.
      checkRequiredFields();
      return new PushByFilterRsp(this);
    }
  }
}
