/*
 * A Wire protobuf message that sends a ticket's four byte fields, uuid, openid, token and machine
 * code, to verify a connection. None of the fields is required, so build() never rejects a partly
 * filled builder and unset fields stay null. The Builder's setters chain, and build() hands the
 * builder to the Message base. equals and hashCode cover all four fields in declaration order.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * Verifies a connection with the ticket from sign-in.
 */
public final class QTLoginReq extends Message {

    /**
     * Each field is raw bytes held as an okio ByteString, so callers convert strings themselves
     * before setting them.
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString uuid;

    @ProtoField(tag = 2, type = Datatype.BYTES)
    public final ByteString openid;

    @ProtoField(tag = 3, type = Datatype.BYTES)
    public final ByteString qt_token;

    @ProtoField(tag = 4, type = Datatype.BYTES)
    public final ByteString machine_code;

    public QTLoginReq(ByteString uuid, ByteString openid, ByteString qt_token, ByteString machine_code) {
        this.uuid = uuid;
        this.openid = openid;
        this.qt_token = qt_token;
        this.machine_code = machine_code;
    }

    private QTLoginReq(Builder builder) {
        this(builder.uuid, builder.openid, builder.qt_token, builder.machine_code);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QTLoginReq)) return false;
        QTLoginReq o = (QTLoginReq) other;
        // Fields compare by value through the base helper, which treats two nulls as equal.
        return equals(uuid, o.uuid)
            && equals(openid, o.openid)
            && equals(qt_token, o.qt_token)
            && equals(machine_code, o.machine_code);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Each field's hash is folded in by multiplying the running value by 37 and adding the
            // next, with null as 0; when all four are null the result is 0, and it is recomputed
            // on every call because 0 marks "not cached".
            result = (this.uuid != null ? this.uuid.hashCode() : 0);
            result = result * 37 + (this.openid != null ? this.openid.hashCode() : 0);
            result = result * 37 + (this.qt_token != null ? this.qt_token.hashCode() : 0);
            result = result * 37 + (this.machine_code != null ? this.machine_code.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QTLoginReq> {

        public ByteString uuid;
        public ByteString openid;
        public ByteString qt_token;
        public ByteString machine_code;

        public Builder() {
        }

        public Builder(QTLoginReq message) {
            super(message);
            // Copying from a null message leaves all four fields null.
            if (message == null) return;
            this.uuid = message.uuid;
            this.openid = message.openid;
            this.qt_token = message.qt_token;
            this.machine_code = message.machine_code;
        }

        public Builder uuid(ByteString uuid) {
            this.uuid = uuid;
            return this;
        }

        public Builder openid(ByteString openid) {
            this.openid = openid;
            return this;
        }

        public Builder qt_token(ByteString qt_token) {
            this.qt_token = qt_token;
            return this;
        }

        public Builder machine_code(ByteString machine_code) {
            this.machine_code = machine_code;
            return this;
        }

        @Override
        public QTLoginReq build() {
            // No required check happens here, unlike the answer messages.
            return new QTLoginReq(this);
        }
    }
}
