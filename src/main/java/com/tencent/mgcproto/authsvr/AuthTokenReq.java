/*
 * Wire protobuf message for a token request, with ten fields tagged 1 to 10, of which only
 * account_name is marked REQUIRED. Instances are immutable. The Builder gathers field values, and
 * build() checks required fields before a private constructor copies every field and passes the
 * builder to the Message base. Unset fields stay null, while the DEFAULT_ constants hold each
 * field's protobuf default of zero or empty bytes. equals and hashCode cover all ten fields, and
 * the hash is computed lazily and kept in the inherited hashCode field.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 获取token请求包
 */
public final class AuthTokenReq extends Message {

    public static final ByteString DEFAULT_ACCOUNT_NAME = ByteString.EMPTY;
    public static final Integer DEFAULT_ACCOUNT_TYPE = 0;
    public static final Long DEFAULT_OPENAPPID = 0L;
    public static final Integer DEFAULT_CLIENT_TYPE = 0;
    public static final Integer DEFAULT_AREAID = 0;
    public static final ByteString DEFAULT_ACCESS_TOKEN = ByteString.EMPTY;
    public static final Integer DEFAULT_ST_TYPE = 0;
    public static final ByteString DEFAULT_ST_BUF = ByteString.EMPTY;
    public static final Integer DEFAULT_PTLOGIN_APPID = 0;
    public static final Integer DEFAULT_PTLOGIN_DOMAINID = 0;

    /**
     * As the only REQUIRED field, leaving this null makes build() fail in checkRequiredFields.
     */
    @ProtoField(tag = 1, type = Message.Datatype.BYTES, label = Message.Label.REQUIRED)
    public final ByteString account_name;

    /**
     * A plain Integer rather than an enum, so the builder accepts any number here.
     */
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer account_type;

    /**
     * 应用的ID
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long openappid;

    /**
     * 客户端类型
     */
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer client_type;

    /**
     * 地区
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer areaid;

    @ProtoField(tag = 6, type = Message.Datatype.BYTES)
    public final ByteString access_token;

    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer st_type;

    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString st_buf;

    /**
     * appid
     */
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer ptlogin_appid;

    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer ptlogin_domainid;

    /**
     * Stores the arguments directly with no required-field check; only build() enforces
     * account_name.
     */
    public AuthTokenReq(ByteString account_name, Integer account_type, Long openappid, Integer client_type, Integer areaid, ByteString access_token, Integer st_type, ByteString st_buf, Integer ptlogin_appid, Integer ptlogin_domainid) {
        this.account_name = account_name;
        this.account_type = account_type;
        this.openappid = openappid;
        this.client_type = client_type;
        this.areaid = areaid;
        this.access_token = access_token;
        this.st_type = st_type;
        this.st_buf = st_buf;
        this.ptlogin_appid = ptlogin_appid;
        this.ptlogin_domainid = ptlogin_domainid;
    }

    private AuthTokenReq(Builder builder) {
        this(builder.account_name, builder.account_type, builder.openappid, builder.client_type, builder.areaid, builder.access_token, builder.st_type, builder.st_buf, builder.ptlogin_appid, builder.ptlogin_domainid);
        // Hands the builder on to the Message base class once all fields are set, after the
        // delegating constructor that Java requires to come first.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        // Identity shortcut first; the instanceof test that follows also rejects null.
        if (other == this) {
            return true;
        }
        if (!(other instanceof AuthTokenReq)) {
            return false;
        }
        AuthTokenReq o = (AuthTokenReq) other;
        // Applies the inherited null-aware two-argument equals helper to each field in tag order,
        // and stops at the first mismatch.
        return equals(account_name, o.account_name) && equals(account_type, o.account_type) && equals(openappid, o.openappid) && equals(client_type, o.client_type) && equals(areaid, o.areaid) && equals(access_token, o.access_token) && equals(st_type, o.st_type) && equals(st_buf, o.st_buf) && equals(ptlogin_appid, o.ptlogin_appid) && equals(ptlogin_domainid, o.ptlogin_domainid);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed. A message whose real hash is 0, such as one with every
        // field null, therefore recomputes it on each call and gets the same result.
        int result = hashCode;
        if (result == 0) {
            result = account_name != null ? account_name.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
            // For example, with only account_type set to 1, the result is 1 multiplied by 37 eight
            // more times, wrapping in int arithmetic.
            result = result * 37 + (account_type != null ? account_type.hashCode() : 0);
            result = result * 37 + (openappid != null ? openappid.hashCode() : 0);
            result = result * 37 + (client_type != null ? client_type.hashCode() : 0);
            result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
            result = result * 37 + (access_token != null ? access_token.hashCode() : 0);
            result = result * 37 + (st_type != null ? st_type.hashCode() : 0);
            result = result * 37 + (st_buf != null ? st_buf.hashCode() : 0);
            result = result * 37 + (ptlogin_appid != null ? ptlogin_appid.hashCode() : 0);
            result = result * 37 + (ptlogin_domainid != null ? ptlogin_domainid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, chainable builder whose fields start null. Each setter stores its argument
     * unchecked and returns the same builder.
     */
    public static final class Builder extends Message.Builder<AuthTokenReq> {

        public ByteString account_name;

        public Integer account_type;

        public Long openappid;

        public Integer client_type;

        public Integer areaid;

        public ByteString access_token;

        public Integer st_type;

        public ByteString st_buf;

        public Integer ptlogin_appid;

        public Integer ptlogin_domainid;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so it can be changed and rebuilt. With a
         * null message, all fields stay null after the super call.
         */
        public Builder(AuthTokenReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.account_name = message.account_name;
            this.account_type = message.account_type;
            this.openappid = message.openappid;
            this.client_type = message.client_type;
            this.areaid = message.areaid;
            this.access_token = message.access_token;
            this.st_type = message.st_type;
            this.st_buf = message.st_buf;
            this.ptlogin_appid = message.ptlogin_appid;
            this.ptlogin_domainid = message.ptlogin_domainid;
        }

        public Builder account_name(ByteString account_name) {
            this.account_name = account_name;
            return this;
        }

        public Builder account_type(Integer account_type) {
            this.account_type = account_type;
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

        @Override
        public AuthTokenReq build() {
            // Runs before construction, so a builder missing account_name fails here and never
            // yields a message.
            checkRequiredFields();
            return new AuthTokenReq(this);
        }
    }
}
