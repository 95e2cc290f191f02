/*
 * Immutable Wire protobuf reply with a required unsigned 32-bit result and five optional fields:
 * uuid, openid, online_timeout, error_msg and svr_curtime. Builder mirrors each field with a
 * public slot and a chained setter. build() checks required fields, and the private constructor
 * then copies the slots and attaches the builder to the Message base. equals compares all six
 * fields in declaration order and stops at the first difference. hashCode folds the same six
 * fields with 37 and caches the result.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegistOnlineRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	public static final String DEFAULT_UUID = "";
	public static final String DEFAULT_OPENID = "";
	public static final Integer DEFAULT_ONLINE_TIMEOUT = 0;
	public static final String DEFAULT_ERROR_MSG = "";
	/**
	 * Like every DEFAULT_ constant here, this zero is never assigned by the constructors or by
	 * Builder, so an unset svr_curtime stays null.
	 */
	public static final Integer DEFAULT_SVR_CURTIME = 0;

	/**
	 * Tag 1 is REQUIRED: a Builder without result cannot build, though the public constructor
	 * accepts null.
	 */
	@ProtoField(label = Label.REQUIRED, tag = 1, type = Datatype.UINT32)
	public final Integer result;

	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String uuid;

	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String openid;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer online_timeout;

	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String error_msg;

	/**
	 * Sent as UINT32 but held in a signed Integer, so values from 2147483648 upward read as
	 * negative here.
	 */
	@ProtoField(tag = 6, type = Datatype.UINT32)
	public final Integer svr_curtime;

	public RegistOnlineRsp(final Integer result, final String uuid,
			final String openid, final Integer online_timeout,
			final String error_msg, final Integer svr_curtime) {
		this.result = result;
		this.uuid = uuid;
		this.openid = openid;
		this.online_timeout = online_timeout;
		this.error_msg = error_msg;
		this.svr_curtime = svr_curtime;
	}

	private RegistOnlineRsp(final Builder builder) {
		this(builder.result, builder.uuid, builder.openid,
				builder.online_timeout, builder.error_msg, builder.svr_curtime);
		this.setBuilder(builder);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof RegistOnlineRsp)) {
			eq = false;
		} else {
			final RegistOnlineRsp o = (RegistOnlineRsp) obj;
			eq = this.equals(this.result, o.result)
					&& this.equals(this.uuid, o.uuid)
					&& this.equals(this.openid, o.openid)
					&& this.equals(this.online_timeout, o.online_timeout)
					&& this.equals(this.error_msg, o.error_msg)
					&& this.equals(this.svr_curtime, o.svr_curtime);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			// Fold over six fields: with result 2 and every other field null the value is 2*37^5 =
			// 138687914. Larger inputs can overflow, and Java int arithmetic wraps silently, which
			// the hash tolerates.
			result = (((((this.result != null ? this.result.hashCode() : 0) * 37
					+ (this.uuid != null ? this.uuid.hashCode() : 0)) * 37
					+ (this.openid != null ? this.openid.hashCode() : 0)) * 37
					+ (this.online_timeout != null ? this.online_timeout
							.hashCode() : 0))
					* 37
					+ (this.error_msg != null ? this.error_msg.hashCode() : 0))
					* 37 + (this.svr_curtime != null ? this.svr_curtime
					.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<RegistOnlineRsp> {

		public Integer result;

		public String uuid;

		public String openid;

		public Integer online_timeout;

		public String error_msg;

		public Integer svr_curtime;

		public Builder() {
			super();
		}

		/**
		 * Copies all six fields from an existing reply so it can be adjusted and rebuilt; a null
		 * source skips the copy.
		 */
		public Builder(final RegistOnlineRsp regist_Online_Rsp) {
			super(regist_Online_Rsp);
			if (regist_Online_Rsp != null) {
				this.result = regist_Online_Rsp.result;
				this.uuid = regist_Online_Rsp.uuid;
				this.openid = regist_Online_Rsp.openid;
				this.online_timeout = regist_Online_Rsp.online_timeout;
				this.error_msg = regist_Online_Rsp.error_msg;
				this.svr_curtime = regist_Online_Rsp.svr_curtime;
			}
		}

		public Builder result(final Integer result) {
			this.result = result;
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

		public Builder online_timeout(final Integer online_timeout) {
			this.online_timeout = online_timeout;
			return this;
		}

		public Builder error_msg(final String error_msg) {
			this.error_msg = error_msg;
			return this;
		}

		public Builder svr_curtime(final Integer svr_curtime) {
			this.svr_curtime = svr_curtime;
			return this;
		}

		@Override
		public RegistOnlineRsp build() {
			this.checkRequiredFields();
			return new RegistOnlineRsp(this);
		}
	}
}
