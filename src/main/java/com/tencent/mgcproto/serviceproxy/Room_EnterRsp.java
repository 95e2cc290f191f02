/*
 * Defines an immutable Wire protobuf message carrying a required result code plus optional errMsg,
 * roomid and sub_roomid. The Builder collects the values, and build() checks that result is set
 * before constructing. equals compares all four fields, with null equal only to null, and hashCode
 * caches its value in the inherited field.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Room_EnterRsp extends Message {

	public static final Integer DEFAULT_RESULT = 0;
	/**
	 * This empty-string default is for readers; a message built without errMsg still holds null,
	 * not this value.
	 */
	public static final String DEFAULT_ERRMSG = "";
	public static final Integer DEFAULT_ROOMID = 0;
	public static final Integer DEFAULT_SUB_ROOMID = 0;

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
	public final Integer result;

	@ProtoField(type = Datatype.STRING, tag = 2)
	public final String errMsg;

	@ProtoField(type = Datatype.UINT32, tag = 3)
	public final Integer roomid;

	@ProtoField(type = Datatype.UINT32, tag = 4)
	public final Integer sub_roomid;

	private Room_EnterRsp(Builder builder) {
		this(builder.result, builder.errMsg, builder.roomid, builder.sub_roomid);
		setBuilder(builder);
	}

	public Room_EnterRsp(Integer result, String errMsg, Integer roomid, Integer sub_roomid) {
		this.result = result;
		this.errMsg = errMsg;
		this.roomid = roomid;
		this.sub_roomid = sub_roomid;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof Room_EnterRsp))
			return false;
		Room_EnterRsp o = (Room_EnterRsp) obj;
		return equals(result, o.result) && equals(errMsg, o.errMsg) && equals(roomid, o.roomid) && equals(sub_roomid, o.sub_roomid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// The local int result shadows the field, so this.result is needed to reach the
			// Integer field; the bare name would refer to the int and not compile with the null
			// test.
			result = (this.result != null ? this.result.hashCode() : 0);
			result = result * 37 + (errMsg != null ? errMsg.hashCode() : 0);
			result = result * 37 + (roomid != null ? roomid.hashCode() : 0);
			result = result * 37 + (sub_roomid != null ? sub_roomid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Room_EnterRsp> {

		public Integer result;

		public String errMsg;

		public Integer roomid;

		public Integer sub_roomid;

		public Builder() {
		}

		public Builder(Room_EnterRsp message) {
			super(message);
			if (message == null)
				return;
			this.result = message.result;
			this.errMsg = message.errMsg;
			this.roomid = message.roomid;
			this.sub_roomid = message.sub_roomid;
		}

		public Builder result(Integer value) {
			this.result = value;
			return this;
		}

		public Builder errMsg(String value) {
			this.errMsg = value;
			return this;
		}

		public Builder roomid(Integer value) {
			this.roomid = value;
			return this;
		}

		public Builder sub_roomid(Integer value) {
			this.sub_roomid = value;
			return this;
		}

		@Override
		public Room_EnterRsp build() {
			// Only result is required; errMsg, roomid and sub_roomid may stay null.
			checkRequiredFields();
			return new Room_EnterRsp(this);
		}
	}
}
