/*
 * A Wire protobuf message for the answer to a ticket login, carrying a required uint32 result and
 * an optional error text. The Builder fills the two fields and build() refuses to build without a
 * result. equals and hashCode cover both fields, and the hash is cached after the first non-zero
 * value.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Answer to QTLoginReq: 0 verified, 1 server side error, 2 ticket expired.
 */
public final class QTLoginRsp extends Message {

    /**
     * Required: build() fails while it is null, although the public constructor accepts null.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    /**
     * Optional text that may be null even when result reports a failure.
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String errMsg;

    public QTLoginRsp(Integer result, String errMsg) {
        this.result = result;
        this.errMsg = errMsg;
    }

    private QTLoginRsp(Builder builder) {
        this(builder.result, builder.errMsg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof QTLoginRsp)) return false;
        QTLoginRsp o = (QTLoginRsp) other;
        return equals(result, o.result)
            && equals(errMsg, o.errMsg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (this.result != null ? this.result.hashCode() : 0);
            // For result 2 and a null errMsg the hash is 2*37+0 = 74.
            result = result * 37 + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<QTLoginRsp> {

        public Integer result;
        public String errMsg;

        public Builder() {
        }

        public Builder(QTLoginRsp message) {
            super(message);
            // With a null message the builder starts empty and must get a result before build().
            if (message == null) return;
            this.result = message.result;
            this.errMsg = message.errMsg;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errMsg(String errMsg) {
            this.errMsg = errMsg;
            return this;
        }

        @Override
        public QTLoginRsp build() {
            // Throws when result was never set.
            checkRequiredFields();
            return new QTLoginRsp(this);
        }
    }
}
