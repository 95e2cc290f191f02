/*
 * Defines an immutable Wire protobuf message in which roomid, uuid and nick are required and
 * sub_roomid is optional. Values go through the Builder's chained setters to build(), which checks
 * the required fields before the private constructor copies them. Equality is field by field, and
 * the hash is cached after the first computation.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Room_EnterReq extends Message {

	/**
	 * These are read-side fallbacks only; the constructors never substitute them for null fields.
	 */
	public static final Integer DEFAULT_ROOMID = 0;
	public static final Integer DEFAULT_SUB_ROOMID = 0;
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final ByteString DEFAULT_NICK = ByteString.EMPTY;

	@ProtoField(label = Label.REQUIRED, type = Datatype.UINT32, tag = 1)
	public final Integer roomid;

	/**
	 * No label is given, so the annotation's default of OPTIONAL applies and build() does not
	 * require this field.
	 */
	@ProtoField(type = Datatype.UINT32, tag = 2)
	public final Integer sub_roomid;

	@ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 3)
	public final ByteString uuid;

	@ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 4)
	public final ByteString nick;

	private Room_EnterReq(Builder builder) {
		this(builder.roomid, builder.sub_roomid, builder.uuid, builder.nick);
		setBuilder(builder);
	}

	public Room_EnterReq(Integer roomid, Integer sub_roomid, ByteString uuid, ByteString nick) {
		this.roomid = roomid;
		this.sub_roomid = sub_roomid;
		this.uuid = uuid;
		this.nick = nick;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof Room_EnterReq))
			return false;
		Room_EnterReq o = (Room_EnterReq) obj;
		return equals(roomid, o.roomid) && equals(sub_roomid, o.sub_roomid) && equals(uuid, o.uuid) && equals(nick, o.nick);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: roomid 1 and sub_roomid 2, with uuid and nick null, give
			// ((1*37+2)*37+0)*37+0 = 53391.
			result = (roomid != null ? roomid.hashCode() : 0);
			result = result * 37 + (sub_roomid != null ? sub_roomid.hashCode() : 0);
			result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (nick != null ? nick.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<Room_EnterReq> {

		public Integer roomid;

		public Integer sub_roomid;

		public ByteString uuid;

		public ByteString nick;

		public Builder() {
		}

		public Builder(Room_EnterReq message) {
			super(message);
			if (message == null)
				return;
			this.roomid = message.roomid;
			this.sub_roomid = message.sub_roomid;
			this.uuid = message.uuid;
			this.nick = message.nick;
		}

		public Builder roomid(Integer value) {
			this.roomid = value;
			return this;
		}

		public Builder sub_roomid(Integer value) {
			this.sub_roomid = value;
			return this;
		}

		public Builder uuid(ByteString value) {
			this.uuid = value;
			return this;
		}

		public Builder nick(ByteString value) {
			this.nick = value;
			return this;
		}

		@Override
		public Room_EnterReq build() {
			// Fails if roomid, uuid or nick is null; sub_roomid may be left unset.
			checkRequiredFields();
			return new Room_EnterReq(this);
		}
	}
}
