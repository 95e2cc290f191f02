/*
 * Defines an immutable Wire protobuf message holding a required result code and an optional errMsg
 * string. build() checks that result is set before the private constructor copies the builder's
 * values. Equality covers both fields, and the hash is cached after first use.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Room_LeaveRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	public static final String DEFAULT_ERRMSG = "";

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
	public final Integer result;

	@ProtoField(type = Datatype.STRING, tag = 2)
	public final String errMsg;

	private Room_LeaveRsp(Builder builder) {
		this(builder.result, builder.errMsg);
		setBuilder(builder);
	}

	public Room_LeaveRsp(Integer result, String errMsg) {
		this.result = result;
		this.errMsg = errMsg;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof Room_LeaveRsp))
			return false;
		Room_LeaveRsp o = (Room_LeaveRsp) obj;
		return equals(result, o.result) && equals(errMsg, o.errMsg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// this.result is the field, while the bare name is the local int hash. Example: result
			// 0 with errMsg null hashes to 0, which is recomputed on each call.
			result = (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (errMsg != null ? errMsg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Room_LeaveRsp> {

		public Integer result;

		public String errMsg;

		public Builder() {
		}

		public Builder(Room_LeaveRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.errMsg = message.errMsg;
		}

		public Builder result(Integer value) {
			this.result = value;
			return this;
		}

		public Builder errMsg(String value) {
			this.errMsg = value;
			return this;
		}

		@Override
		public Room_LeaveRsp build() {
			// Fails if result is null; errMsg may be left null.
			checkRequiredFields();
			return new Room_LeaveRsp(this);
		}
	}
}
