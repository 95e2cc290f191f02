/*
 * Defines an immutable Wire protobuf message for an authentication reply. It holds a required
 * UINT32 result, an optional error message, string identifiers, two repeated UINT32 lists named
 * iplist and portlist, three byte-string credentials and an expiry count. Instances come either
 * from the public ten-argument constructor or from Builder, whose build checks required fields and
 * then goes through the private constructor. equals and hashCode cover every field, and hashCode
 * caches its value in the hashCode field inherited from Message.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class AuthTokenRsp extends Message {

    public static final String DEFAULT_OPENID = "";
    public static final String DEFAULT_UUID = "";
    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    public static final List<Integer> DEFAULT_IPLIST = Collections.emptyList();
    public static final List<Integer> DEFAULT_PORTLIST = Collections.emptyList();
    public static final ByteString DEFAULT_QT_AUTH = ByteString.EMPTY;
    public static final ByteString DEFAULT_QT_TOKEN = ByteString.EMPTY;
    public static final Integer DEFAULT_EXPIRES = Integer.valueOf(0);
    public static final ByteString DEFAULT_QT_ACCESS_TOKEN = ByteString.EMPTY;
    /**
     * Tags identify each value in the encoded bytes, so renumbering a tag breaks compatibility
     * with data encoded earlier. UINT32 values are held in a signed Integer, so anything above
     * 2147483647 appears as a negative number.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString errmsg;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String uuid;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String openid;
    @ProtoField(tag = 5, label = Message.Label.REPEATED, type = Message.Datatype.UINT32)
    public final List<Integer> iplist;
    @ProtoField(tag = 6, label = Message.Label.REPEATED, type = Message.Datatype.UINT32)
    public final List<Integer> portlist;
    @ProtoField(tag = 7, type = Message.Datatype.BYTES)
    public final ByteString qt_auth;
    @ProtoField(tag = 8, type = Message.Datatype.BYTES)
    public final ByteString qt_token;
    @ProtoField(tag = 9, type = Message.Datatype.UINT32)
    public final Integer expires;
    @ProtoField(tag = 10, type = Message.Datatype.BYTES)
    public final ByteString qt_access_token;

    /**
     * Scalars and byte strings are stored as passed, while both lists go through immutableCopyOf.
     * Required-field checking happens only in Builder.build, not in this constructor.
     */
    public AuthTokenRsp(Integer result, ByteString errmsg, String uuid, String openid, List<Integer> iplist, List<Integer> portlist, ByteString qt_auth, ByteString qt_token, Integer expires, ByteString qt_access_token) {
        this.result = result;
        this.errmsg = errmsg;
        this.uuid = uuid;
        this.openid = openid;
        this.iplist = immutableCopyOf(iplist);
        this.portlist = immutableCopyOf(portlist);
        this.qt_auth = qt_auth;
        this.qt_token = qt_token;
        this.expires = expires;
        this.qt_access_token = qt_access_token;
    }

    private AuthTokenRsp(Builder builder) {
        // Delegates to the public constructor first, so every field is assigned before setBuilder
        // hands the builder to the Message base.
        this(builder.result, builder.errmsg, builder.uuid, builder.openid, builder.iplist, builder.portlist, builder.qt_auth, builder.qt_token, builder.expires, builder.qt_access_token);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthTokenRsp)) {
            return false;
        }
        AuthTokenRsp o = (AuthTokenRsp) obj;
        // Compares all ten fields with the Message equals helper, and any single mismatch makes
        // the messages unequal. Because of the earlier instanceof test, a message of another type
        // never compares equal.
        if (!equals(this.result, o.result) || !equals(this.errmsg, o.errmsg) || !equals(this.uuid, o.uuid) || !equals(this.openid, o.openid) || !equals(this.iplist, o.iplist) || !equals(this.portlist, o.portlist) || !equals(this.qt_auth, o.qt_auth) || !equals(this.qt_token, o.qt_token) || !equals(this.expires, o.expires) || !equals(this.qt_access_token, o.qt_access_token)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // A cached value of 0 means the hash has not been computed yet. A message whose hash
        // really comes out as 0 is therefore rehashed on every call.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        }
        if (this.result != null) {
            result = this.result.hashCode();
        } else {
            result = 0;
        }
        int withErrmsg = (result * 37) + (this.errmsg != null ? this.errmsg.hashCode() : 0);
        if (this.uuid != null) {
            hash = this.uuid.hashCode();
        } else {
            hash = 0;
        }
        int withUuid = (withErrmsg * 37) + hash;
        if (this.openid != null) {
            hash = this.openid.hashCode();
        } else {
            hash = 0;
        }
        // Null lists add 1 rather than 0, which is the same value an empty List hashes to, so a
        // null list and an empty list hash alike.
        hash = (((((((((withUuid * 37) + hash) * 37) + (this.iplist != null ? this.iplist.hashCode() : 1)) * 37) + (this.portlist != null ? this.portlist.hashCode() : 1)) * 37) + (this.qt_auth != null ? this.qt_auth.hashCode() : 0)) * 37) + (this.qt_token != null ? this.qt_token.hashCode() : 0);
        if (this.expires != null) {
            result = this.expires.hashCode();
        } else {
            result = 0;
        }
        // Adding the hash of expires to hash*37 is the same multiply-and-add step as the earlier
        // ones, written in a different order. Example: with result 0 and every other field null,
        // the running value stays 0 through openid, then becomes 1, 38, 1406 and 52022 after the
        // list and byte fields. The total is (52022*37)*37 = 71218118.
        int total = ((result + (hash * 37)) * 37) + (this.qt_access_token != null ? this.qt_access_token.hashCode() : 0);
        this.hashCode = total;
        return total;
    }

    /**
     * Each setter stores its argument and returns this, so calls can be chained in any order
     * before build.
     */
    public static final class Builder extends Message.Builder<AuthTokenRsp> {
        public Integer expires;
        public ByteString errmsg;
        public List<Integer> iplist;
        public String openid;
        public List<Integer> portlist;
        public ByteString qt_access_token;
        public ByteString qt_auth;
        public ByteString qt_token;
        public Integer result;
        public String uuid;

        public Builder() {
        }

        /**
         * Pre-fills the builder from an existing message so a changed copy can be derived. Lists
         * are taken through copyOf, while all other fields are shared as they are. A null message
         * leaves every field null.
         */
        public Builder(AuthTokenRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.errmsg = message.errmsg;
                this.uuid = message.uuid;
                this.openid = message.openid;
                this.iplist = AuthTokenRsp.copyOf(message.iplist);
                this.portlist = AuthTokenRsp.copyOf(message.portlist);
                this.qt_auth = message.qt_auth;
                this.qt_token = message.qt_token;
                this.expires = message.expires;
                this.qt_access_token = message.qt_access_token;
            }
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        public Builder uuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder openid(String openid) {
            this.openid = openid;
            return this;
        }

        /**
         * Both list setters pass the argument through checkForNulls before storing it, while the
         * other setters store their values unchecked.
         */
        public Builder iplist(List<Integer> iplist) {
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
        public AuthTokenRsp build() {
            // checkRequiredFields runs before construction, so result, the only REQUIRED field, is
            // validated on this path.
            checkRequiredFields();
            return new AuthTokenRsp(this);
        }
    }
}
