/*
 * Immutable Wire protobuf message with a required unsigned 64-bit uin and optional clienttype and
 * type values. Instances come either from the public constructor or from Builder. Builder.build()
 * checks required fields and then hands its values to the private constructor. equals and hashCode
 * compare all three fields, and the hash is cached in the base class's hashCode field after its
 * first computation.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ReconnectNotify extends Message {

	public static final Long DEFAULT_UIN = 0L;
	public static final Integer DEFAULT_CLIENTTYPE = 0;
	public static final Integer DEFAULT_TYPE = 0;

	/**
	 * Tag 1 is REQUIRED, so Builder.build() will not produce a message while uin is null, whereas
	 * the public constructor performs no such check; unsigned values above Long.MAX_VALUE read as
	 * negative Longs.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT64)
	public final Long uin;

	@ProtoField(tag = 2, type = Datatype.UINT32)
	public final Integer clienttype;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer type;

	public ReconnectNotify(final Long uin, final Integer clienttype,
			final Integer type) {
		this.uin = uin;
		this.clienttype = clienttype;
		this.type = type;
	}

	private ReconnectNotify(final Builder builder) {
		this(builder.uin, builder.clienttype, builder.type);
		this.setBuilder(builder);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof ReconnectNotify)) {
			eq = false;
		} else {
			final ReconnectNotify o = (ReconnectNotify) obj;
			eq = this.equals(this.uin, o.uin)
					&& this.equals(this.clienttype, o.clienttype)
					&& this.equals(this.type, o.type);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means the hash has not been computed yet; for uin 5, clienttype 2
		// and type 1 the fold gives (5*37+2)*37+1 = 6920, and a hash that really is 0 is
		// recomputed on every call.
		int result = this.hashCode;
		if (result == 0) {
			result = ((this.uin != null ? this.uin.hashCode() : 0) * 37
					+ (this.clienttype != null ? this.clienttype.hashCode() : 0))
					* 37 + (this.type != null ? this.type.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<ReconnectNotify> {

		public Long uin;

		public Integer clienttype;

		public Integer type;

		public Builder() {
			super();
		}

		public Builder(final ReconnectNotify reconnect_Notify) {
			super(reconnect_Notify);
			if (reconnect_Notify != null) {
				this.uin = reconnect_Notify.uin;
				this.clienttype = reconnect_Notify.clienttype;
				this.type = reconnect_Notify.type;
			}
		}

		public Builder uin(final Long uin) {
			this.uin = uin;
			return this;
		}

		public Builder clienttype(final Integer clienttype) {
			this.clienttype = clienttype;
			return this;
		}

		public Builder type(final Integer type) {
			this.type = type;
			return this;
		}

		@Override
		public ReconnectNotify build() {
			this.checkRequiredFields();
			return new ReconnectNotify(this);
		}
	}
}
