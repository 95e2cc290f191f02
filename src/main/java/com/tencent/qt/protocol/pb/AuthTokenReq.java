/*
 * Models an immutable Wire protobuf message with fifteen fields, where tag 1 (account_name) is
 * required and the rest are optional. Callers fill the nested Builder through chained setters.
 * build() then checks the required field and hands the Builder to the private constructor, which
 * copies each value and passes the builder to the base class. equals and hashCode cover all
 * fifteen fields in tag order, and the hash is cached in the inherited hashCode field. Unset
 * fields stay null rather than taking the DEFAULT_ values.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AuthTokenReq extends Message {

  /**
   * Gives an empty ByteString or a zero number per field; nothing in this class substitutes these
   * for null fields, so code reading an unset field gets null unless it applies them itself.
   */
  public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.EMPTY;
  public static final Integer DEFAULT_AUTHEN_TYPE = 0;
  public static final Long DEFAULT_OPENAPPID = 0L;
  public static final Integer DEFAULT_CLIENT_TYPE = 0;
  public static final Integer DEFAULT_AREAID = 0;
  public static final ByteString DEFAULT_ACCESS_TOKEN = ByteString.EMPTY;
  public static final Integer DEFAULT_ST_TYPE = 0;
  public static final ByteString DEFAULT_ST_BUF = ByteString.EMPTY;
  public static final Integer DEFAULT_PTLOGIN_APPID = 0;
  public static final Integer DEFAULT_PTLOGIN_DOMAINID = 0;
  public static final ByteString DEFAULT_CLIENTIP = ByteString.EMPTY;
  public static final ByteString DEFAULT_MCODE = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENT_TIME = 0;
  public static final Integer DEFAULT_GAMEID = 0;
  public static final Integer DEFAULT_ST_SOURCE = 0;

  /**
   * REQUIRED means build() rejects the message through checkRequiredFields while account_name is
   * null; every other field may be left null.
   */
  @ProtoField(tag = 1, type = Datatype.BYTES, label = Label.REQUIRED)
  public final ByteString account_name;

  /**
   * UINT32 values travel in a signed Integer, so wire values of 2^31 and above read back as
   * negative numbers.
   */
  @ProtoField(tag = 2, type = Datatype.UINT32)
  public final Integer authen_type;

  /**
   * UINT64 values travel in a signed Long, so values above Long.MAX_VALUE read back as negative.
   */
  @ProtoField(tag = 3, type = Datatype.UINT64)
  public final Long openappid;

  @ProtoField(tag = 4, type = Datatype.UINT32)
  public final Integer client_type;

  @ProtoField(tag = 5, type = Datatype.UINT32)
  public final Integer areaid;

  @ProtoField(tag = 6, type = Datatype.BYTES)
  public final ByteString access_token;

  @ProtoField(tag = 7, type = Datatype.UINT32)
  public final Integer st_type;

  @ProtoField(tag = 8, type = Datatype.BYTES)
  public final ByteString st_buf;

  @ProtoField(tag = 9, type = Datatype.UINT32)
  public final Integer ptlogin_appid;

  @ProtoField(tag = 10, type = Datatype.UINT32)
  public final Integer ptlogin_domainid;

  @ProtoField(tag = 11, type = Datatype.BYTES)
  public final ByteString clientip;

  @ProtoField(tag = 12, type = Datatype.BYTES)
  public final ByteString mcode;

  @ProtoField(tag = 13, type = Datatype.UINT32)
  public final Integer client_time;

  @ProtoField(tag = 14, type = Datatype.UINT32)
  public final Integer gameid;

  @ProtoField(tag = 15, type = Datatype.UINT32)
  public final Integer st_source;

  /**
   * Stores the arguments without any check, so a message made here directly can carry a null
   * account_name, unlike one made through build().
   */
  public AuthTokenReq(ByteString account_name, Integer authen_type, Long openappid, Integer client_type, Integer areaid, ByteString access_token, Integer st_type, ByteString st_buf, Integer ptlogin_appid, Integer ptlogin_domainid, ByteString clientip, ByteString mcode, Integer client_time, Integer gameid, Integer st_source) {
    this.account_name = account_name;
    this.authen_type = authen_type;
    this.openappid = openappid;
    this.client_type = client_type;
    this.areaid = areaid;
    this.access_token = access_token;
    this.st_type = st_type;
    this.st_buf = st_buf;
    this.ptlogin_appid = ptlogin_appid;
    this.ptlogin_domainid = ptlogin_domainid;
    this.clientip = clientip;
    this.mcode = mcode;
    this.client_time = client_time;
    this.gameid = gameid;
    this.st_source = st_source;
  }

  /**
   * Reached only from Builder.build(); setBuilder lets the Message base class take its own state
   * from the builder after the fields are copied.
   */
  private AuthTokenReq(Builder builder) {
    this(builder.account_name, builder.authen_type, builder.openappid, builder.client_type, builder.areaid, builder.access_token, builder.st_type, builder.st_buf, builder.ptlogin_appid, builder.ptlogin_domainid, builder.clientip, builder.mcode, builder.client_time, builder.gameid, builder.st_source);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    // instanceof is false for null, so null and other types are unequal without a cast.
    if (!(other instanceof AuthTokenReq)) return false;
    AuthTokenReq o = (AuthTokenReq)other;
    // Compares fields pairwise in tag order with the inherited null-aware helper; the first
    // mismatch ends the chain.
    return equals(account_name, o.account_name)
        && equals(authen_type, o.authen_type)
        && equals(openappid, o.openappid)
        && equals(client_type, o.client_type)
        && equals(areaid, o.areaid)
        && equals(access_token, o.access_token)
        && equals(st_type, o.st_type)
        && equals(st_buf, o.st_buf)
        && equals(ptlogin_appid, o.ptlogin_appid)
        && equals(ptlogin_domainid, o.ptlogin_domainid)
        && equals(clientip, o.clientip)
        && equals(mcode, o.mcode)
        && equals(client_time, o.client_time)
        && equals(gameid, o.gameid)
        && equals(st_source, o.st_source);
  }

  @Override
  public int hashCode() {
    // The inherited field acts as a cache where 0 means not yet computed, so a message whose real
    // hash is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = account_name != null ? account_name.hashCode() : 0;
      // Each step multiplies the running value by 37 and adds the next field's hash, with null
      // counting as 0; e.g. account_name hash 5 and authen_type 2 give 5*37+2 = 187 before
      // openappid is folded in, and overflow wraps silently.
      result = result * 37 + (authen_type != null ? authen_type.hashCode() : 0);
      result = result * 37 + (openappid != null ? openappid.hashCode() : 0);
      result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
      result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
      result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
      result = result * 37 + (st_type != null ? st_type.hashCode() : 0);
      result = result * 37 + (st_buf != null ? st_buf.hashCode() : 0);
      result = result * 37 + (ptlogin_appid != null ? ptlogin_appid.hashCode() : 0);
      result = result * 37 + (ptlogin_domainid != null ? ptlogin_domainid.hashCode() : 0);
      result = result * 37 + (clientip != null ? clientip.hashCode() : 0);
      result = result * 37 + (mcode != null ? mcode.hashCode() : 0);
      result = result * 37 + (client_time != null ? client_time.hashCode() : 0);
      result = result * 37 + (gameid != null ? gameid.hashCode() : 0);
      result = result * 37 + (st_source != null ? st_source.hashCode() : 0);
      // All fields are final, so the stored value stays correct for later calls.
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable counterpart of the message: fields start null, each setter assigns one field and
   * returns this for chaining, and build() turns the collected values into an immutable message.
   */
  public static final class Builder extends Message.Builder<AuthTokenReq> {

    public ByteString account_name;

    public Integer authen_type;

    public Long openappid;

    public Integer client_type;

    public Integer areaid;

    public ByteString access_token;

    public Integer st_type;

    public ByteString st_buf;

    public Integer ptlogin_appid;

    public Integer ptlogin_domainid;

    public ByteString clientip;

    public ByteString mcode;

    public Integer client_time;

    public Integer gameid;

    public Integer st_source;

    public Builder() {
    }

    /**
     * Copies every field from an existing message so it can be altered and rebuilt; super(message)
     * runs before the null return, and a null message leaves every field null.
     */
    public Builder(AuthTokenReq message) {
      super(message);
      if (message == null) return;
      this.account_name = message.account_name;
      this.authen_type = message.authen_type;
      this.openappid = message.openappid;
      this.client_type = message.client_type;
      this.areaid = message.areaid;
      this.access_token = message.access_token;
      this.st_type = message.st_type;
      this.st_buf = message.st_buf;
      this.ptlogin_appid = message.ptlogin_appid;
      this.ptlogin_domainid = message.ptlogin_domainid;
      this.clientip = message.clientip;
      this.mcode = message.mcode;
      this.client_time = message.client_time;
      this.gameid = message.gameid;
      this.st_source = message.st_source;
    }

    /**
     * Setters accept null, which clears the field; a null account_name makes build() fail.
     */
    public Builder account_name(ByteString account_name) {
      this.account_name = account_name;
      return this;
    }

    public Builder authen_type(Integer authen_type) {
      this.authen_type = authen_type;
      return this;
    }

    public Builder openappid(Long openappid) {
      this.openappid = openappid;
      return this;
    }

    public Builder client_type(Integer client_type) {
      this.client_type = client_type;
      return this;
    }

    public Builder areaid(Integer areaid) {
      this.areaid = areaid;
      return this;
    }

    public Builder access_token(ByteString access_token) {
      this.access_token = access_token;
      return this;
    }

    public Builder st_type(Integer st_type) {
      this.st_type = st_type;
      return this;
    }

    public Builder st_buf(ByteString st_buf) {
      this.st_buf = st_buf;
      return this;
    }

    public Builder ptlogin_appid(Integer ptlogin_appid) {
      this.ptlogin_appid = ptlogin_appid;
      return this;
    }

    public Builder ptlogin_domainid(Integer ptlogin_domainid) {
      this.ptlogin_domainid = ptlogin_domainid;
      return this;
    }

    public Builder clientip(ByteString clientip) {
      this.clientip = clientip;
      return this;
    }

    public Builder mcode(ByteString mcode) {
      this.mcode = mcode;
      return this;
    }

    public Builder client_time(Integer client_time) {
      this.client_time = client_time;
      return this;
    }

    public Builder gameid(Integer gameid) {
      this.gameid = gameid;
      return this;
    }

    public Builder st_source(Integer st_source) {
      this.st_source = st_source;
      return this;
    }

    @Override
    public AuthTokenReq build() {
      // Runs before construction, so no message instance exists when account_name, the only
      // required field, is still null.
      checkRequiredFields();
      return new AuthTokenReq(this);
    }
  }
}
