/*
 * A Wire protobuf message for the heartbeat answer, with a required result and two optional uint32
 * fields. The Builder collects the fields and build() checks the required one before making the
 * immutable message. equals compares all three fields, and hashCode mixes them and caches the
 * result.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Heartbeat answer: close_tcp 1 asks the client to reconnect, hello_time is the next interval in ms.
 */
public final class HelloRsp extends Message {

    /**
     * The public constructor accepts null here; only the Builder path enforces the required label.
     */
    @ProtoField(tag = 1, type = Datatype.UINT32, label = Label.REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer close_tcp;

    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer hello_time;

    public HelloRsp(Integer result, Integer close_tcp, Integer hello_time) {
        this.result = result;
        this.close_tcp = close_tcp;
        this.hello_time = hello_time;
    }

    private HelloRsp(Builder builder) {
        this(builder.result, builder.close_tcp, builder.hello_time);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof HelloRsp)) return false;
        HelloRsp o = (HelloRsp) other;
        return equals(result, o.result)
            && equals(close_tcp, o.close_tcp)
            && equals(hello_time, o.hello_time);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The fields are combined as ((result*37)+close_tcp)*37+hello_time, with null counted
            // as 0; for result 0, close_tcp 1 and a null hello_time the hash is 37.
            result = (this.result != null ? this.result.hashCode() : 0);
            result = result * 37 + (this.close_tcp != null ? this.close_tcp.hashCode() : 0);
            result = result * 37 + (this.hello_time != null ? this.hello_time.hashCode() : 0);
            // A result of 0, as when every field is null, is not remembered and is recomputed on
            // the next call.
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<HelloRsp> {

        public Integer result;
        public Integer close_tcp;
        public Integer hello_time;

        public Builder() {
        }

        public Builder(HelloRsp message) {
            super(message);
            // A null message gives an empty builder, whose build() then fails on the missing
            // result.
            if (message == null) return;
            this.result = message.result;
            this.close_tcp = message.close_tcp;
            this.hello_time = message.hello_time;
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder close_tcp(Integer close_tcp) {
            this.close_tcp = close_tcp;
            return this;
        }

        public Builder hello_time(Integer hello_time) {
            this.hello_time = hello_time;
            return this;
        }

        @Override
        public HelloRsp build() {
            // Throws when result is still null, so a builder must set result before building.
            checkRequiredFields();
            return new HelloRsp(this);
        }
    }
}
