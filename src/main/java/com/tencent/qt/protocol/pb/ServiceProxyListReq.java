/*
 * Defines a one-field Wire protobuf request message holding an optional UINT32 client_type,
 * created directly or through its Builder. The Builder's build does no required-field check, since
 * no field is required.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ServiceProxyListReq extends Message {

    public static final Integer DEFAULT_CLIENT_TYPE = Integer.valueOf(0);
    @ProtoField(tag = 1, type = Message.Datatype.UINT32)
    public final Integer client_type;

    public ServiceProxyListReq(Integer client_type) {
        this.client_type = client_type;
    }

    private ServiceProxyListReq(Builder builder) {
        this(builder.client_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The messages are equal only when both are this type and their client_type values match
        // under the Message equals helper.
        return obj == this ? true : !(obj instanceof ServiceProxyListReq) ? false : equals(this.client_type, ((ServiceProxyListReq) obj).client_type);
    }

    @Override
    public int hashCode() {
        // The hash is client_type's own hash, cached in the inherited hashCode field. For example,
        // client_type 5 caches 5, while client_type 0 or null gives 0 and is recomputed on every
        // call, because 0 marks an empty cache.
        int hash = this.hashCode;
        if (hash != 0) {
            return hash;
        }
        int total = this.client_type != null ? this.client_type.hashCode() : 0;
        this.hashCode = total;
        return total;
    }

    public static final class Builder extends Message.Builder<ServiceProxyListReq> {
        public Integer client_type;

        public Builder() {
        }

        public Builder(ServiceProxyListReq message) {
            super(message);
            if (message != null) {
                this.client_type = message.client_type;
            }
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        @Override
        public ServiceProxyListReq build() {
            return new ServiceProxyListReq(this);
        }
    }
}
