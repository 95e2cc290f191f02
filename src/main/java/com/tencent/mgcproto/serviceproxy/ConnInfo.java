/*
 * Wire message with two required unsigned fields, flow and srctype, and an optional uuid held as
 * raw bytes, where KickBySelfReq uses a string. Its Builder's build() requires both unsigned
 * fields before constructing the message. equals and the cached hash cover all three fields.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ConnInfo extends Message {

    public static final Integer DEFAULT_FLOW = 0;
    public static final Integer DEFAULT_SRCTYPE = 0;
    /**
     * Defaults for callers to apply when a field is null; the message itself keeps null for unset
     * fields.
     */
    public static final ByteString DEFAULT_UUID = ByteString.EMPTY;

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer flow;

    @ProtoField(tag = 2, type = UINT32, label = REQUIRED)
    public final Integer srctype;

    @ProtoField(tag = 3, type = BYTES)
    public final ByteString uuid;

    /**
     * Stores the arguments as given; no required-field check happens on this path.
     */
    public ConnInfo(Integer flow, Integer srctype, ByteString uuid) {
        this.flow = flow;
        this.srctype = srctype;
        this.uuid = uuid;
    }

    private ConnInfo(Builder builder) {
        this(builder.flow, builder.srctype, builder.uuid);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof ConnInfo))
            return false;
        ConnInfo o = (ConnInfo) other;
        // Fields compare in declaration order through the null-safe inherited helper.
        return equals(flow, o.flow) && equals(srctype, o.srctype) && equals(uuid, o.uuid);
    }

    @Override
    public int hashCode() {
        int hash = hashCode;
        if (hash == 0) {
            // Example: flow 2, srctype 3 and a null uuid give (2*37+3)*37+0 = 77*37 = 2849, cached
            // for later calls.
            hash = flow != null ? flow.hashCode() : 0;
            hash = hash * 37 + (srctype != null ? srctype.hashCode() : 0);
            hash = hash * 37 + (uuid != null ? uuid.hashCode() : 0);
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<ConnInfo> {

        public Integer flow;
        public Integer srctype;
        public ByteString uuid;

        public Builder() {
        }

        /**
         * Seeds the builder from an existing message; a null message leaves all three fields null.
         */
        public Builder(ConnInfo message) {
            super(message);
            if (message == null)
                return;
            this.flow = message.flow;
            this.srctype = message.srctype;
            this.uuid = message.uuid;
        }

        public Builder flow(Integer flow) {
            this.flow = flow;
            return this;
        }

        public Builder srctype(Integer srctype) {
            this.srctype = srctype;
            return this;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        @Override
        public ConnInfo build() {
            // checkRequiredFields fails unless flow and srctype are both set; uuid may stay null.
            checkRequiredFields();
            return new ConnInfo(this);
        }
    }
}
