/*
 * Defines an immutable Wire protobuf response message with a required UINT32 result, an optional
 * byte-string error message and two repeated UINT32 lists named iplist and portlist. Builder
 * collects the fields, and its build checks required fields and then goes through the private
 * constructor. That constructor sets the fields through the public one before calling setBuilder.
 * equals compares all four fields, and hashCode caches its value in the hashCode field inherited
 * from Message.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ServiceProxyListRsp extends Message {

    public static final Integer DEFAULT_RESULT = Integer.valueOf(0);
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    public static final List<Integer> DEFAULT_IPLIST = Collections.emptyList();
    public static final List<Integer> DEFAULT_PORTLIST = Collections.emptyList();
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer result;
    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString errmsg;
    @ProtoField(tag = 3, label = Message.Label.REPEATED, type = Message.Datatype.UINT32)
    public final List<Integer> iplist;
    @ProtoField(tag = 4, label = Message.Label.REPEATED, type = Message.Datatype.UINT32)
    public final List<Integer> portlist;

    /**
     * result and errmsg are stored as passed, while both lists go through immutableCopyOf. Only
     * Builder.build checks required fields.
     */
    public ServiceProxyListRsp(Integer result, ByteString errmsg, List<Integer> iplist, List<Integer> portlist) {
        this.result = result;
        this.errmsg = errmsg;
        this.iplist = immutableCopyOf(iplist);
        this.portlist = immutableCopyOf(portlist);
    }

    private ServiceProxyListRsp(Builder builder) {
        // The public constructor runs first, so the fields are set before setBuilder gives the
        // builder to the Message base.
        this(builder.result, builder.errmsg, builder.iplist, builder.portlist);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ServiceProxyListRsp)) {
            return false;
        }
        ServiceProxyListRsp o = (ServiceProxyListRsp) obj;
        // The messages are unequal as soon as any one of the four fields differs under the Message
        // equals helper.
        if (!equals(this.result, o.result) || !equals(this.errmsg, o.errmsg) || !equals(this.iplist, o.iplist) || !equals(this.portlist, o.portlist)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int resultHash;
        int errmsgHash = 0;
        int hash = this.hashCode;
        // 0 doubles as the not-yet-computed marker, so a hash that comes out as 0 is recomputed on
        // every call.
        if (hash != 0) {
            return hash;
        }
        if (this.result != null) {
            resultHash = this.result.hashCode();
        } else {
            resultHash = 0;
        }
        int withResult = resultHash * 37;
        if (this.errmsg != null) {
            errmsgHash = this.errmsg.hashCode();
        }
        // Null lists add 1, which matches the hash of an empty List. Example: with result 0 and
        // the rest null, partial is ((0+0)*37+1)*37 = 37, and portlist then adds 1 for a total of
        // 38.
        int partial = (((withResult + errmsgHash) * 37) + (this.iplist != null ? this.iplist.hashCode() : 1)) * 37;
        if (this.portlist != null) {
            hash = this.portlist.hashCode();
        } else {
            hash = 1;
        }
        int total = hash + partial;
        this.hashCode = total;
        return total;
    }

    public static final class Builder extends Message.Builder<ServiceProxyListRsp> {
        public ByteString errmsg;
        public List<Integer> iplist;
        public List<Integer> portlist;
        public Integer result;

        public Builder() {
        }

        /**
         * Pre-fills the builder from an existing message. The lists go through copyOf, result and
         * errmsg are shared as they are, and a null message leaves every field null.
         */
        public Builder(ServiceProxyListRsp message) {
            super(message);
            if (message != null) {
                this.result = message.result;
                this.errmsg = message.errmsg;
                this.iplist = ServiceProxyListRsp.copyOf(message.iplist);
                this.portlist = ServiceProxyListRsp.copyOf(message.portlist);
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

        /**
         * Both list setters run the list through checkForNulls before storing it, unlike the
         * result and errmsg setters.
         */
        public Builder iplist(List<Integer> iplist) {
            this.iplist = checkForNulls(iplist);
            return this;
        }

        public Builder portlist(List<Integer> portlist) {
            this.portlist = checkForNulls(portlist);
            return this;
        }

        @Override
        public ServiceProxyListRsp build() {
            // checkRequiredFields runs before the message is created, so a builder that lacks
            // result is checked here rather than by the constructor.
            checkRequiredFields();
            return new ServiceProxyListRsp(this);
        }
    }
}
