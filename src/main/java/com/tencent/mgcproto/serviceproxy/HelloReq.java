/*
 * A Wire protobuf message for the heartbeat request with one optional uint32 field. The Builder
 * collects the field and build() makes the immutable message, passing the builder to the Message
 * base through setBuilder. Equality and hashing depend only on cur_time.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Heartbeat request; cur_time in seconds.
 */
public final class HelloReq extends Message {

    /**
     * Optional, so build() does no check and the value may be null.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32)
    public final Integer cur_time;

    public HelloReq(Integer cur_time) {
        this.cur_time = cur_time;
    }

    private HelloReq(Builder builder) {
        this(builder.cur_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HelloReq)) return false;
        HelloReq o = (HelloReq) other;
        return equals(cur_time, o.cur_time);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the base class's field, where 0 means "not computed"; a null
        // cur_time hashes to 0 and is recomputed on each call, while cur_time 5 caches 5.
        int result = hashCode;
        if (result == 0) {
            result = (this.cur_time != null ? this.cur_time.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HelloReq> {

        public Integer cur_time;

        public Builder() {
        }

        public Builder(HelloReq message) {
            super(message);
            // A null message leaves an empty builder, the same as the no-argument constructor.
            if (message == null) return;
            this.cur_time = message.cur_time;
        }

        public Builder cur_time(Integer cur_time) {
            this.cur_time = cur_time;
            return this;
        }

        @Override
        public HelloReq build() {
            return new HelloReq(this);
        }
    }
}
