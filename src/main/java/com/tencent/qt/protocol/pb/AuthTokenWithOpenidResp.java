/*
 * Immutable Wire protobuf reply to the openid sign-in. It holds a numeric result, optional error
 * text, user identifiers, server address lists, and credential bytes with an expiry. A Builder
 * collects the values; build() rejects a missing result through checkRequiredFields, then the
 * constructor copies both repeated lists into immutable lists. equals and hashCode cover all ten
 * fields, and the hash is cached after its first use.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import okio.ByteString;

/**
 * Every sign-in answer. Same tags and types as AuthTokenRsp; result is the only REQUIRED field.
 */
public final class AuthTokenWithOpenidResp extends Message {

    /**
     * REQUIRED: build() fails while this is null; every other field may be absent.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString errmsg;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String qt_uuid;

    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String qt_openid;

    /**
     * iplist and portlist are separate repeated UINT32 fields; nothing in this class pairs them by
     * index or checks that their lengths match.
     */
    @ProtoField(tag = 5, type = Datatype.UINT32, label = Label.REPEATED)
    public final List<Integer> iplist;

    @ProtoField(tag = 6, type = Datatype.UINT32, label = Label.REPEATED)
    public final List<Integer> portlist;

    @ProtoField(tag = 7, type = Datatype.BYTES)
    public final ByteString qt_auth;

    @ProtoField(tag = 8, type = Datatype.BYTES)
    public final ByteString qt_token;

    @ProtoField(tag = 9, type = Datatype.UINT32)
    public final Integer expires;

    @ProtoField(tag = 10, type = Datatype.BYTES)
    public final ByteString qt_access_token;

    public AuthTokenWithOpenidResp(Integer result, ByteString errmsg, String qt_uuid, String qt_openid, List<Integer> iplist, List<Integer> portlist, ByteString qt_auth, ByteString qt_token, Integer expires, ByteString qt_access_token) {
        this.result = result;
        this.errmsg = errmsg;
        this.qt_uuid = qt_uuid;
        this.qt_openid = qt_openid;
        // immutableCopyOf takes a snapshot of each list, so later changes to a Builder's list
        // don't reach this message.
        this.iplist = immutableCopyOf(iplist);
        this.portlist = immutableCopyOf(portlist);
        this.qt_auth = qt_auth;
        this.qt_token = qt_token;
        this.expires = expires;
        this.qt_access_token = qt_access_token;
    }

    private AuthTokenWithOpenidResp(Builder builder) {
        // Hands over the builder's lists for the main constructor to copy; setBuilder then carries
        // over the unknown fields.
        this(builder.result, builder.errmsg, builder.qt_uuid, builder.qt_openid, builder.iplist, builder.portlist, builder.qt_auth, builder.qt_token, builder.expires, builder.qt_access_token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AuthTokenWithOpenidResp)) return false;
        AuthTokenWithOpenidResp o = (AuthTokenWithOpenidResp) other;
        // Lists compare by element order, so the same addresses in a different order make two
        // messages unequal.
        return equals(result, o.result)
            && equals(errmsg, o.errmsg)
            && equals(qt_uuid, o.qt_uuid)
            && equals(qt_openid, o.qt_openid)
            && equals(iplist, o.iplist)
            && equals(portlist, o.portlist)
            && equals(qt_auth, o.qt_auth)
            && equals(qt_token, o.qt_token)
            && equals(expires, o.expires)
            && equals(qt_access_token, o.qt_access_token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (this.errmsg != null ? this.errmsg.hashCode() : 0);
            result = result * 37 + (this.qt_uuid != null ? this.qt_uuid.hashCode() : 0);
            result = result * 37 + (this.qt_openid != null ? this.qt_openid.hashCode() : 0);
            // A repeated field adds 1 when null, unlike the scalars, and an empty list also hashes
            // to 1. With result=0 and nothing else set, the steps give 0, 0, 0, 0, 1, 38, 1406,
            // 52022, 1924814, 71218118.
            result = result * 37 + (this.iplist != null ? this.iplist.hashCode() : 1);
            result = result * 37 + (this.portlist != null ? this.portlist.hashCode() : 1);
            result = result * 37 + (this.qt_auth != null ? this.qt_auth.hashCode() : 0);
            result = result * 37 + (this.qt_token != null ? this.qt_token.hashCode() : 0);
            result = result * 37 + (this.expires != null ? this.expires.hashCode() : 0);
            result = result * 37 + (this.qt_access_token != null ? this.qt_access_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Its public mutable fields mirror the message and its setters chain; the list setters check
     * elements, but writing the fields directly skips that check.
     */
    public static final class Builder extends Message.Builder<AuthTokenWithOpenidResp> {

        public Integer result;
        public ByteString errmsg;
        public String qt_uuid;
        public String qt_openid;
        public List<Integer> iplist;
        public List<Integer> portlist;
        public ByteString qt_auth;
        public ByteString qt_token;
        public Integer expires;
        public ByteString qt_access_token;

        public Builder() {
        }

        public Builder(AuthTokenWithOpenidResp message) {
            super(message);
            if (message == null) return;
            this.result = message.result;
            this.errmsg = message.errmsg;
            this.qt_uuid = message.qt_uuid;
            this.qt_openid = message.qt_openid;
            // copyOf gives the builder its own mutable list, so editing it leaves the source
            // message untouched.
            this.iplist = copyOf(message.iplist);
            this.portlist = copyOf(message.portlist);
            this.qt_auth = message.qt_auth;
            this.qt_token = message.qt_token;
            this.expires = message.expires;
            this.qt_access_token = message.qt_access_token;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        public Builder qt_uuid(String qt_uuid) {
            this.qt_uuid = qt_uuid;
            return this;
        }

        public Builder qt_openid(String qt_openid) {
            this.qt_openid = qt_openid;
            return this;
        }

        public Builder iplist(List<Integer> iplist) {
            // checkForNulls rejects a list that contains a null element; passing null itself just
            // clears the field.
            this.iplist = checkForNulls(iplist);
            return this;
        }

        public Builder portlist(List<Integer> portlist) {
            this.portlist = checkForNulls(portlist);
            return this;
        }

        public Builder qt_auth(ByteString qt_auth) {
            this.qt_auth = qt_auth;
            return this;
        }

        public Builder qt_token(ByteString qt_token) {
            this.qt_token = qt_token;
            return this;
        }

        public Builder expires(Integer expires) {
            this.expires = expires;
            return this;
        }

        public Builder qt_access_token(ByteString qt_access_token) {
            this.qt_access_token = qt_access_token;
            return this;
        }

        @Override
        public AuthTokenWithOpenidResp build() {
            // Must run before construction: it throws if result is unset, so this builder never
            // produces a reply without a result.
            checkRequiredFields();
            return new AuthTokenWithOpenidResp(this);
        }
    }
}
