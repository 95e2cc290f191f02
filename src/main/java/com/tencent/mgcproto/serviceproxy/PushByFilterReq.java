/*
 * Immutable Wire protobuf message with three repeated filter lists, an optional unsigned speed and
 * a required byte-string body. clienttype and areaid hold unsigned 32-bit values and openappid
 * holds unsigned 64-bit values. The Builder rejects null list elements in its setters, and build()
 * requires body before the private constructor delegates to the public one. Equality and hashing
 * cover all five fields in declaration order.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class PushByFilterReq extends Message {

  /**
   * Absent repeated fields fall back to these shared lists; being Collections.emptyList(), they
   * are empty and cannot be modified.
   */
  public static final List<Integer> DEFAULT_CLIENTTYPE = Collections.emptyList();
  public static final List<Long> DEFAULT_OPENAPPID = Collections.emptyList();
  public static final List<Integer> DEFAULT_AREAID = Collections.emptyList();
  public static final Integer DEFAULT_SPEED = 0;
  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

  /**
   * UINT32 values live in Java Integer, so a value of 2^31 or more shows up as negative.
   */
  @ProtoField(tag = 1, type = UINT32, label = REPEATED)
  public final List<Integer> clienttype;

  /**
   * UINT64 values live in Long, so a value above Long.MAX_VALUE reads back as negative.
   */
  @ProtoField(tag = 2, type = UINT64, label = REPEATED)
  public final List<Long> openappid;

  @ProtoField(tag = 3, type = UINT32, label = REPEATED)
  public final List<Integer> areaid;

  @ProtoField(tag = 4, type = UINT32)
  public final Integer speed;

  /**
   * body is the only REQUIRED field; the filter lists and speed may all be absent.
   */
  @ProtoField(tag = 5, type = BYTES, label = REQUIRED)
  public final ByteString body;

  public PushByFilterReq(List<Integer> clienttype, List<Long> openappid, List<Integer> areaid, Integer speed, ByteString body) {
    this.clienttype = immutableCopyOf(clienttype);
    this.openappid = immutableCopyOf(openappid);
    this.areaid = immutableCopyOf(areaid);
    this.speed = speed;
    this.body = body;
  }

  private PushByFilterReq(Builder builder) {
    this(builder.clienttype, builder.openappid, builder.areaid, builder.speed, builder.body);
    // Hands the builder to the base Message so builder state beyond the five fields goes with the
    // message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PushByFilterReq)) return false;
    PushByFilterReq o = (PushByFilterReq) other;
    return equals(clienttype, o.clienttype)
        && equals(openappid, o.openappid)
        && equals(areaid, o.areaid)
        && equals(speed, o.speed)
        && equals(body, o.body);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Unlike the other messages, the hash here starts from a list, so a null clienttype seeds it
      // with 1 instead of 0.
      result = clienttype != null ? clienttype.hashCode() : 1;
      result = result * 37 + (openappid != null ? openappid.hashCode() : 1);
      result = result * 37 + (areaid != null ? areaid.hashCode() : 1);
      result = result * 37 + (speed != null ? speed.hashCode() : 0);
      // With every field null: 1, then 1*37+1 = 38, then 38*37+1 = 1407, then 1407*37 = 52059,
      // then 52059*37 = 1926183. That value is cached, because it is not 0.
      result = result * 37 + (body != null ? body.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<PushByFilterReq> {

    public List<Integer> clienttype;
    public List<Long> openappid;
    public List<Integer> areaid;
    public Integer speed;
    public ByteString body;

    public Builder() {
    }

    public Builder(PushByFilterReq message) {
      super(message);
      // A null message leaves all five fields unset.
      if (message == null) return;
      this.clienttype = copyOf(message.clienttype);
      this.openappid = copyOf(message.openappid);
      this.areaid = copyOf(message.areaid);
      this.speed = message.speed;
      this.body = message.body;
    }

    public Builder clienttype(List<Integer> clienttype) {
      // Each list setter throws if the list contains a null element, because such an element
      // cannot be encoded.
      this.clienttype = checkForNulls(clienttype);
      return this;
    }

    public Builder openappid(List<Long> openappid) {
      this.openappid = checkForNulls(openappid);
      return this;
    }

    public Builder areaid(List<Integer> areaid) {
      this.areaid = checkForNulls(areaid);
      return this;
    }

    public Builder speed(Integer speed) {
      this.speed = speed;
      return this;
    }

    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    @Override
    public PushByFilterReq build() {
      // Throws while body is null; the filter lists and speed are not checked.
      checkRequiredFields();
      return new PushByFilterReq(this);
    }
  }
}
