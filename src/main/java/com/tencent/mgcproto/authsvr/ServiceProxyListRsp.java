/*
 * Wire reply message holding a required result code, an optional error message and two repeated
 * unsigned lists, iplist and portlist. The constructor passes each list through immutableCopyOf,
 * so the message keeps its own read-only list. The Builder takes separate copies with copyOf, so
 * edits made through a builder do not reach the message it was seeded from. Equality and the
 * cached hash cover all four fields.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class ServiceProxyListRsp extends Message {

    public static final Integer DEFAULT_RESULT = 0;
    public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;
    /**
     * Empty-list defaults for callers to use when a repeated field is null.
     */
    public static final List<Integer> DEFAULT_IPLIST = Collections.emptyList();
    public static final List<Integer> DEFAULT_PORTLIST = Collections.emptyList();

    @ProtoField(tag = 1, type = UINT32, label = REQUIRED)
    public final Integer result;

    @ProtoField(tag = 2, type = BYTES)
    public final ByteString errmsg;

    @ProtoField(tag = 3, type = UINT32, label = REPEATED)
    public final List<Integer> iplist;

    @ProtoField(tag = 4, type = UINT32, label = REPEATED)
    public final List<Integer> portlist;

    /**
     * Public constructor with no required-field check; result may be null here.
     */
    public ServiceProxyListRsp(Integer result, ByteString errmsg, List<Integer> iplist, List<Integer> portlist) {
        this.result = result;
        this.errmsg = errmsg;
        // immutableCopyOf gives the message its own read-only list instead of keeping the caller's
        // list.
        this.iplist = immutableCopyOf(iplist);
        this.portlist = immutableCopyOf(portlist);
    }

    private ServiceProxyListRsp(Builder builder) {
        this(builder.result, builder.errmsg, builder.iplist, builder.portlist);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (!(other instanceof ServiceProxyListRsp))
            return false;
        ServiceProxyListRsp o = (ServiceProxyListRsp) other;
        // Lists compare through List.equals, so element order and count both matter.
        return equals(result, o.result) && equals(errmsg, o.errmsg) && equals(iplist, o.iplist)
                && equals(portlist, o.portlist);
    }

    @Override
    public int hashCode() {
        int hash = hashCode;
        if (hash == 0) {
            hash = result != null ? result.hashCode() : 0;
            hash = hash * 37 + (errmsg != null ? errmsg.hashCode() : 0);
            // Null lists add 1 rather than 0, unlike the scalar fields; result 0, errmsg null and
            // both lists empty (List hash 1 each) give ((0*37+0)*37+1)*37+1 = 38.
            hash = hash * 37 + (iplist != null ? iplist.hashCode() : 1);
            hash = hash * 37 + (portlist != null ? portlist.hashCode() : 1);
            hashCode = hash;
        }
        return hash;
    }

    public static final class Builder extends Message.Builder<ServiceProxyListRsp> {

        public Integer result;
        public ByteString errmsg;
        public List<Integer> iplist;
        public List<Integer> portlist;

        public Builder() {
        }

        public Builder(ServiceProxyListRsp message) {
            super(message);
            if (message == null)
                return;
            this.result = message.result;
            this.errmsg = message.errmsg;
            // copyOf gives the builder a separate list, so later edits through the builder leave
            // the source message untouched.
            this.iplist = copyOf(message.iplist);
            this.portlist = copyOf(message.portlist);
        }

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder errmsg(ByteString errmsg) {
            this.errmsg = errmsg;
            return this;
        }

        public Builder iplist(List<Integer> iplist) {
            // checkForNulls rejects a list that contains null elements before storing it.
            this.iplist = checkForNulls(iplist);
            return this;
        }

        public Builder portlist(List<Integer> portlist) {
            this.portlist = checkForNulls(portlist);
            return this;
        }

        @Override
        public ServiceProxyListRsp build() {
            // Only result is required; errmsg and both lists may stay unset.
            checkRequiredFields();
            return new ServiceProxyListRsp(this);
        }
    }
}
