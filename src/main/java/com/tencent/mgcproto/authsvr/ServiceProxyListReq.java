/*
 * Wire message with a single optional unsigned client_type field, built directly or through its
 * Builder.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;

public final class ServiceProxyListReq extends Message {

    public static final Integer DEFAULT_CLIENT_TYPE = 0;

    @ProtoField(tag = 1, type = UINT32)
    public final Integer client_type;

    public ServiceProxyListReq(Integer client_type) {
        this.client_type = client_type;
    }

    private ServiceProxyListReq(Builder builder) {
        this(builder.client_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof ServiceProxyListReq))
            return false;
        // Equal when client_type matches, with two null values counting as equal through the
        // inherited helper.
        return equals(client_type, ((ServiceProxyListReq) other).client_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Returns the cached hash when nonzero, otherwise computes and stores it in one
        // expression: client_type 5 gives 5, while a null client_type gives 0 and is recomputed on
        // each call.
        return (result != 0) ? result : (hashCode = client_type != null ? client_type.hashCode() : 0);
    }

    public static final class Builder extends Message.Builder<ServiceProxyListReq> {

        public Integer client_type;

        public Builder() {
        }

        public Builder(ServiceProxyListReq message) {
            super(message);
            if (message == null)
                return;
            // A null message returns early above, leaving client_type null.
            this.client_type = message.client_type;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        @Override
        public ServiceProxyListReq build() {
            // No field is required, so build() skips checkRequiredFields and always constructs the
            // message.
            return new ServiceProxyListReq(this);
        }
    }
}
