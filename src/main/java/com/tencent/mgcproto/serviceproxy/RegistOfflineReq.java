/*
 * Immutable Wire protobuf message holding a required uuid string, an optional openid string and
 * optional sig_info bytes. Builder gathers the values through chained setters. build() runs the
 * required-field check before the private constructor copies the values and passes the builder to
 * the Message base. The DEFAULT_ constants are not applied in this class, so an unset field stays
 * null.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RegistOfflineReq extends Message {

	public static final String DEFAULT_OPENID = "";
	public static final String DEFAULT_UUID = "";
	public static final ByteString DEFAULT_SIG_INFO = ByteString.EMPTY;

	/**
	 * Tag 1 is the only REQUIRED field, so build() fails while uuid is null; the public
	 * constructor accepts null.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String uuid;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String openid;

	@ProtoField(tag = 3, type = Datatype.BYTES)
	public final ByteString sig_info;

	public RegistOfflineReq(final String uuid, final String openid,
			final ByteString sig_info) {
		this.uuid = uuid;
		this.openid = openid;
		this.sig_info = sig_info;
	}

	private RegistOfflineReq(final Builder builder) {
		this(builder.uuid, builder.openid, builder.sig_info);
		this.setBuilder(builder);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof RegistOfflineReq)) {
			eq = false;
		} else {
			final RegistOfflineReq o = (RegistOfflineReq) obj;
			// Each pair goes through the base class's comparison, which treats two nulls as equal,
			// and sig_info compares by byte content rather than by identity.
			eq = this.equals(this.uuid, o.uuid)
					&& this.equals(this.openid, o.openid)
					&& this.equals(this.sig_info, o.sig_info);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			result = ((this.uuid != null ? this.uuid.hashCode() : 0) * 37
					+ (this.openid != null ? this.openid.hashCode() : 0)) * 37
					+ (this.sig_info != null ? this.sig_info.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<RegistOfflineReq> {

		public String uuid;

		public String openid;

		public ByteString sig_info;

		public Builder() {
			super();
		}

		/**
		 * A null source skips the copy, leaving all three fields null.
		 */
		public Builder(final RegistOfflineReq regist_Offline_Req) {
			super(regist_Offline_Req);
			if (regist_Offline_Req != null) {
				this.uuid = regist_Offline_Req.uuid;
				this.openid = regist_Offline_Req.openid;
				this.sig_info = regist_Offline_Req.sig_info;
			}
		}

		public Builder uuid(final String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder openid(final String openid) {
			this.openid = openid;
			return this;
		}

		public Builder sig_info(final ByteString sig_info) {
			this.sig_info = sig_info;
			return this;
		}

		@Override
		public RegistOfflineReq build() {
			this.checkRequiredFields();
			return new RegistOfflineReq(this);
		}
	}
}
