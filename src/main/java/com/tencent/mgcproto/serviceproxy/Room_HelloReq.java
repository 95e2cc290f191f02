/*
 * Defines an immutable Wire protobuf message whose three fields, roomid, sub_roomid and cur_time,
 * are all required. A Builder gathers them, and build() rejects it if any field is null; the
 * public constructor bypasses that check. Equality is by value, and the hash is cached once
 * computed.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Room_HelloReq extends Message {

	public static final Integer DEFAULT_ROOMID = 0;
	public static final Integer DEFAULT_SUB_ROOMID = 0;
	public static final Integer DEFAULT_CUR_TIME = 0;

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
	public final Integer roomid;

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 2)
	public final Integer sub_roomid;

	/**
	 * The field is unsigned 32-bit on the wire but a signed Integer here, so values of 2^31 or
	 * more appear negative.
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 3)
	public final Integer cur_time;

	private Room_HelloReq(Builder builder) {
		this(builder.roomid, builder.sub_roomid, builder.cur_time);
		setBuilder(builder);
	}

	public Room_HelloReq(Integer roomid, Integer sub_roomid, Integer cur_time) {
		this.roomid = roomid;
		this.sub_roomid = sub_roomid;
		this.cur_time = cur_time;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof Room_HelloReq))
			return false;
		Room_HelloReq o = (Room_HelloReq) obj;
		return equals(roomid, o.roomid) && equals(sub_roomid, o.sub_roomid) && equals(cur_time, o.cur_time);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: roomid 1, sub_roomid 2 and cur_time 3 hash to (1*37+2)*37+3 = 1446.
			result = (roomid != null ? roomid.hashCode() : 0);
			result = result * 37 + (sub_roomid != null ? sub_roomid.hashCode() : 0);
			result = result * 37 + (cur_time != null ? cur_time.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Room_HelloReq> {

		public Integer roomid;

		public Integer sub_roomid;

		public Integer cur_time;

		public Builder() {
		}

		public Builder(Room_HelloReq message) {
			super(message);
			if (message == null)
				return;
			this.roomid = message.roomid;
			this.sub_roomid = message.sub_roomid;
			this.cur_time = message.cur_time;
		}

		public Builder roomid(Integer value) {
			this.roomid = value;
			return this;
		}

		public Builder sub_roomid(Integer value) {
			this.sub_roomid = value;
			return this;
		}

		public Builder cur_time(Integer value) {
			this.cur_time = value;
			return this;
		}

		@Override
		public Room_HelloReq build() {
			// All three fields are required, so a builder missing any one of them fails here.
			checkRequiredFields();
			return new Room_HelloReq(this);
		}
	}
}
