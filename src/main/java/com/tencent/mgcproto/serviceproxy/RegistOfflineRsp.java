/*
 * Immutable Wire protobuf reply with a required unsigned 32-bit result code and optional
 * error_msg, uuid and openid strings. The order result, error_msg, uuid, openid is shared by the
 * constructor, equals, hashCode and the Builder copy constructor, so all four must change together
 * when a field is added. Builder.build() checks required fields and then hands off to the private
 * constructor, which attaches the builder to the Message base.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegistOfflineRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	public static final String DEFAULT_ERROR_MSG = "";
	public static final String DEFAULT_UUID = "";
	public static final String DEFAULT_OPENID = "";

	/**
	 * REQUIRED at tag 1, so build() rejects a builder whose result is unset; UINT32 values above
	 * 2147483647 come back as negative Integers.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String error_msg;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String uuid;

	@ProtoField(tag = 4, type = Datatype.STRING)
	public final String openid;

	public RegistOfflineRsp(final Integer result, final String error_msg,
			final String uuid, final String openid) {
		this.result = result;
		this.error_msg = error_msg;
		this.uuid = uuid;
		this.openid = openid;
	}

	private RegistOfflineRsp(final Builder builder) {
		this(builder.result, builder.error_msg, builder.uuid, builder.openid);
		this.setBuilder(builder);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof RegistOfflineRsp)) {
			eq = false;
		} else {
			final RegistOfflineRsp o = (RegistOfflineRsp) obj;
			eq = this.equals(this.result, o.result)
					&& this.equals(this.error_msg, o.error_msg)
					&& this.equals(this.uuid, o.uuid)
					&& this.equals(this.openid, o.openid);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		// Lazy hash over the four fields, folded with 37: for result 1 with all strings null it is
		// ((1*37+0)*37+0)*37+0 = 50653. Because 0 marks a hash not yet computed, a message whose
		// hash is 0 recomputes it on every call.
		int result = this.hashCode;
		if (result == 0) {
			result = (((this.result != null ? this.result.hashCode() : 0) * 37
					+ (this.error_msg != null ? this.error_msg.hashCode() : 0))
					* 37 + (this.uuid != null ? this.uuid.hashCode() : 0)) * 37
					+ (this.openid != null ? this.openid.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<RegistOfflineRsp> {

		public Integer result;

		public String error_msg;

		public String uuid;

		public String openid;

		public Builder() {
			super();
		}

		/**
		 * Copies all four fields so an existing reply can be altered and rebuilt; a null source
		 * skips the copy.
		 */
		public Builder(final RegistOfflineRsp regist_Offline_Rsp) {
			super(regist_Offline_Rsp);
			if (regist_Offline_Rsp != null) {
				this.result = regist_Offline_Rsp.result;
				this.error_msg = regist_Offline_Rsp.error_msg;
				this.uuid = regist_Offline_Rsp.uuid;
				this.openid = regist_Offline_Rsp.openid;
			}
		}

		public Builder result(final Integer result) {
			this.result = result;
			return this;
		}

		public Builder error_msg(final String error_msg) {
			this.error_msg = error_msg;
			return this;
		}

		public Builder uuid(final String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder openid(final String openid) {
			this.openid = openid;
			return this;
		}

		@Override
		public RegistOfflineRsp build() {
			this.checkRequiredFields();
			return new RegistOfflineRsp(this);
		}
	}
}
