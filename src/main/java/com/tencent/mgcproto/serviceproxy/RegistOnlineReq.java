/*
 * Immutable Wire protobuf request holding a required uuid, an optional openid and two optional
 * byte fields, sig_info and machine_code. It has the same layout as the offline request, with
 * machine_code added at tag 4. Builder collects values through chained setters and build() checks
 * required fields. The private constructor then copies the values and attaches the builder to the
 * Message base. equals and the cached hashCode cover all four fields.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RegistOnlineReq extends Message {

	public static final String DEFAULT_OPENID = "";
	public static final String DEFAULT_UUID = "";
	public static final ByteString DEFAULT_SIG_INFO = ByteString.EMPTY;
	/**
	 * Both byte defaults are okio's empty ByteString, but nothing in this class fills a null field
	 * with them.
	 */
	public static final ByteString DEFAULT_MACHINE_CODE = ByteString.EMPTY;

	/**
	 * Only uuid is REQUIRED, so it is the one field build() insists on.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.STRING)
	public final String uuid;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String openid;

	@ProtoField(tag = 3, type = Datatype.BYTES)
	public final ByteString sig_info;

	@ProtoField(tag = 4, type = Datatype.BYTES)
	public final ByteString machine_code;

	public RegistOnlineReq(final String uuid, final String openid,
			final ByteString sig_info, final ByteString machine_code) {
		this.uuid = uuid;
		this.openid = openid;
		this.sig_info = sig_info;
		this.machine_code = machine_code;
	}

	private RegistOnlineReq(final Builder builder) {
		this(builder.uuid, builder.openid, builder.sig_info,
				builder.machine_code);
		this.setBuilder(builder);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof RegistOnlineReq)) {
			eq = false;
		} else {
			final RegistOnlineReq o = (RegistOnlineReq) obj;
			eq = this.equals(this.uuid, o.uuid)
					&& this.equals(this.openid, o.openid)
					&& this.equals(this.sig_info, o.sig_info)
					&& this.equals(this.machine_code, o.machine_code);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			// For uuid "a" (hash 97) with the other fields null, the fold gives ((97*37)*37)*37 =
			// 4913341; byte fields hash by content, so equal bytes give equal hashes.
			result = (((this.uuid != null ? this.uuid.hashCode() : 0) * 37
					+ (this.openid != null ? this.openid.hashCode() : 0)) * 37
					+ (this.sig_info != null ? this.sig_info.hashCode() : 0))
					* 37
					+ (this.machine_code != null ? this.machine_code.hashCode()
							: 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<RegistOnlineReq> {

		public String uuid;

		public String openid;

		public ByteString sig_info;

		public ByteString machine_code;

		public Builder() {
			super();
		}

		/**
		 * A null source skips the copy, leaving all four fields null.
		 */
		public Builder(final RegistOnlineReq regist_Online_Req) {
			super(regist_Online_Req);
			if (regist_Online_Req != null) {
				this.uuid = regist_Online_Req.uuid;
				this.openid = regist_Online_Req.openid;
				this.sig_info = regist_Online_Req.sig_info;
				this.machine_code = regist_Online_Req.machine_code;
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

		public Builder machine_code(final ByteString machine_code) {
			this.machine_code = machine_code;
			return this;
		}

		@Override
		public RegistOnlineReq build() {
			this.checkRequiredFields();
			return new RegistOnlineReq(this);
		}
	}
}
