/*
 * Immutable Wire protobuf message with a required unsigned result and a repeated ConnInfo list
 * named conns_success. It is filled through the Builder, which rejects null list elements and
 * requires result in build(), or through the public constructor. Equality and the cached hash use
 * both fields.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PushByFlowRsp extends Message {

  public static final Integer DEFAULT_RESULT = 0;
  public static final List<ConnInfo> DEFAULT_CONNS_SUCCESS = Collections.emptyList();

  @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
  public final Integer result;

  /**
   * No type is given, so each ConnInfo is written as a nested message under tag 2.
   */
  @ProtoField(tag = 2, label = REPEATED)
  public final List<ConnInfo> conns_success;

  public PushByFlowRsp(Integer result, List<ConnInfo> conns_success) {
    this.result = result;
    this.conns_success = immutableCopyOf(conns_success);
  }

  private PushByFlowRsp(Builder builder) {
    this(builder.result, builder.conns_success);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushByFlowRsp)) return false;
    PushByFlowRsp o = (PushByFlowRsp) other;
    return equals(result, o.result)
        && equals(conns_success, o.conns_success);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The local result shadows the field, so the field must be read as this.result.
      result = this.result != null ? this.result.hashCode() : 0;
      // A null list adds 1. With result 5 and no list, the hash is 5*37+1 = 186, cached for later
      // calls.
      result = result * 37 + (conns_success != null ? conns_success.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PushByFlowRsp> {

    public Integer result;
    public List<ConnInfo> conns_success;

    public Builder() {
    }

    public Builder(PushByFlowRsp message) {
      super(message);
      // Passing null leaves both fields unset.
      if (message == null) return;
      this.result = message.result;
      this.conns_success = copyOf(message.conns_success);
    }

    public Builder result(Integer result) {
      this.result = result;
      return this;
    }

    public Builder conns_success(List<ConnInfo> conns_success) {
      // Throws if the list contains a null element.
      this.conns_success = checkForNulls(conns_success);
      return this;
    }

    @Override
    public PushByFlowRsp build() {
      // Throws while result is null because tag 1 is REQUIRED.
      checkRequiredFields();
      return new PushByFlowRsp(this);
    }
  }
}
