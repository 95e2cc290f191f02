/*
 * Immutable Wire protobuf message with a required unsigned 32-bit result and an optional unsigned
 * kicknum. It can be built directly through the public constructor or through the nested Builder,
 * whose build() checks required fields before the private constructor runs. Equality and hashing
 * use only these two values.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class KickBySelfRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  /**
   * Wire leaves an absent field null on the message, so readers apply these defaults themselves; a
   * missing kicknum is not stored as 0.
   */
  public static final Integer DEFAULT_KICKNUM = 0;

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  @ProtoField(tag = 2, type = UINT32)
  public final Integer kicknum;

  public KickBySelfRsp(Integer result, Integer kicknum) {
    this.result = result;
    this.kicknum = kicknum;
  }

  private KickBySelfRsp(Builder builder) {
    this(builder.result, builder.kicknum);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof KickBySelfRsp)) return false;
    KickBySelfRsp o = (KickBySelfRsp) other;
    return equals(result, o.result)
        && equals(kicknum, o.kicknum);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The local variable result shadows the field, so the field has to be read as this.result
      // here.
      result = this.result != null ? this.result.hashCode() : 0;
      // The hash is cached in the inherited hashCode field, where 0 means not yet computed; with
      // result 1 and kicknum 2 the value is 1*37+2 = 39.
      result = result * 37 + (kicknum != null ? kicknum.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<KickBySelfRsp> {

    public Integer result;
    public Integer kicknum;

    public Builder() {
    }

    public Builder(KickBySelfRsp message) {
      super(message);
      if (message == null) return;
      this.result = message.result;
      this.kicknum = message.kicknum;
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder kicknum(Integer kicknum) {
      this.kicknum = kicknum;
      return this;
    }

    @Override
    public KickBySelfRsp build() {
      // Throws when result is still null because tag 1 is REQUIRED; kicknum may stay null.
      checkRequiredFields();
      return new KickBySelfRsp(this);
    }
  }
}
