/*
 * Immutable Wire protobuf request that carries an openid, access token and client details for
 * sign-in. Callers fill a Builder through its chained setters, then build() passes every builder
 * field to the public constructor and attaches the builder with setBuilder. Field tags, not Java
 * names, fix the wire layout, and tag 1 is not used in this message. equals compares all seven
 * fields, and hashCode caches its result in the inherited hashCode field.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Sign-in with an SSO openid and access token. The shared fields keep AuthTokenReq's tags.
 */
public final class AuthTokenWithOpenidReq extends Message {

    /**
     * Tags 2 to 6 and their UINT32, UINT64 and BYTES types decide the encoding, so changing one
     * breaks decoding by whatever reads this message.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer authen_type;

    @ProtoField(tag = 3, type = Datatype.UINT64)
    public final Long openappid;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer client_type;

    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer areaid;

    @ProtoField(tag = 6, type = Datatype.BYTES)
    public final ByteString access_token;

    /**
     * The openid fields sit at tags 16 and 17; every field here is optional, so any may be null
     * and is then left out of the encoding.
     */
    @ProtoField(tag = 16, type = Datatype.BYTES)
    public final ByteString wxappid;

    @ProtoField(tag = 17, type = Datatype.BYTES)
    public final ByteString openid;

    public AuthTokenWithOpenidReq(Integer authen_type, Long openappid, Integer client_type, Integer areaid, ByteString access_token, ByteString wxappid, ByteString openid) {
        this.authen_type = authen_type;
        this.openappid = openappid;
        this.client_type = client_type;
        this.areaid = areaid;
        this.access_token = access_token;
        this.wxappid = wxappid;
        this.openid = openid;
    }

    /**
     * Used only by build(): copies the fields, then setBuilder carries over the unknown fields the
     * builder collected so they are written back out.
     */
    private AuthTokenWithOpenidReq(Builder builder) {
        this(builder.authen_type, builder.openappid, builder.client_type, builder.areaid, builder.access_token, builder.wxappid, builder.openid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AuthTokenWithOpenidReq)) return false;
        AuthTokenWithOpenidReq o = (AuthTokenWithOpenidReq) other;
        // Compares field by field with Message's null-aware equals helper, so two messages that
        // leave the same fields null still compare equal.
        return equals(authen_type, o.authen_type)
            && equals(openappid, o.openappid)
            && equals(client_type, o.client_type)
            && equals(areaid, o.areaid)
            && equals(access_token, o.access_token)
            && equals(wxappid, o.wxappid)
            && equals(openid, o.openid);
    }

    @Override
    public int hashCode() {
        // Computed lazily: 0 in the cache means not yet computed, so a message whose hash really
        // is 0 recomputes on every call. Nulls add 0 and each step multiplies by 37; with only
        // areaid=2 set the steps give 2, 74, 2738, 101306.
        int result = hashCode;
        if (result == 0) {
            result = (this.authen_type != null ? this.authen_type.hashCode() : 0);
            result = result * 37 + (this.openappid != null ? this.openappid.hashCode() : 0);
            result = result * 37 + (this.client_type != null ? this.client_type.hashCode() : 0);
            result = result * 37 + (this.areaid != null ? this.areaid.hashCode() : 0);
            result = result * 37 + (this.access_token != null ? this.access_token.hashCode() : 0);
            result = result * 37 + (this.wxappid != null ? this.wxappid.hashCode() : 0);
            result = result * 37 + (this.openid != null ? this.openid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable holder that is not thread-safe; each setter returns this for chaining, and build()
     * does no required-field check because no field here is REQUIRED.
     */
    public static final class Builder extends Message.Builder<AuthTokenWithOpenidReq> {

        public Integer authen_type;
        public Long openappid;
        public Integer client_type;
        public Integer areaid;
        public ByteString access_token;
        public ByteString wxappid;
        public ByteString openid;

        public Builder() {
        }

        /**
         * Copy constructor: super(message) carries the unknown fields, and a null message leaves
         * an empty builder.
         */
        public Builder(AuthTokenWithOpenidReq message) {
            super(message);
            if (message == null) return;
            this.authen_type = message.authen_type;
            this.openappid = message.openappid;
            this.client_type = message.client_type;
            this.areaid = message.areaid;
            this.access_token = message.access_token;
            this.wxappid = message.wxappid;
            this.openid = message.openid;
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

        public Builder wxappid(ByteString wxappid) {
            this.wxappid = wxappid;
            return this;
        }

        public Builder openid(ByteString openid) {
            this.openid = openid;
            return this;
        }

        @Override
        public AuthTokenWithOpenidReq build() {
            return new AuthTokenWithOpenidReq(this);
        }
    }
}
