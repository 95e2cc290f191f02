/*
 * Defines an immutable Wire protobuf message with two required fields, roomid and sub_roomid.
 * Values flow through the Builder's setters into build(), which checks both fields before
 * construction. equals and the cached hashCode take both fields into account.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Room_LeaveReq extends Message {

	public static final Integer DEFAULT_ROOMID = 0;
	public static final Integer DEFAULT_SUB_ROOMID = 0;

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
	public final Integer roomid;

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 2)
	public final Integer sub_roomid;

	private Room_LeaveReq(Builder builder) {
		this(builder.roomid, builder.sub_roomid);
		setBuilder(builder);
	}

	public Room_LeaveReq(Integer roomid, Integer sub_roomid) {
		this.roomid = roomid;
		this.sub_roomid = sub_roomid;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof Room_LeaveReq))
			return false;
		Room_LeaveReq o = (Room_LeaveReq) obj;
		return equals(roomid, o.roomid) && equals(sub_roomid, o.sub_roomid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means not yet computed, so roomid 0 with sub_roomid 0 hashes to 0 and is recomputed
		// on each call. Otherwise, for example, 1 and 2 give 1*37+2 = 39.
		if (result == 0) {
			result = (roomid != null ? roomid.hashCode() : 0);
			result = result * 37 + (sub_roomid != null ? sub_roomid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Room_LeaveReq> {

		public Integer roomid;

		public Integer sub_roomid;

		public Builder() {
		}

		/**
		 * Copies both fields from an existing message; for a null message both stay null.
		 */
		public Builder(Room_LeaveReq message) {
			super(message);
			if (message == null)
				return;
			this.roomid = message.roomid;
			this.sub_roomid = message.sub_roomid;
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
		public Room_LeaveReq build() {
			checkRequiredFields();
			return new Room_LeaveReq(this);
		}
	}
}
