/*
 * Holds one immutable Wire protobuf message with ten fields, of which only uuid (tag 1) is
 * required. Callers fill a ReportEvent.Builder through its chained setters and call build(), which
 * checks required fields and then hands the builder to the private constructor. The public
 * constructor takes all ten values directly and skips that check. Instances compare by value
 * across every field, and the hash is computed once and then cached in the inherited hashCode
 * field.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ReportEvent extends Message {

	/**
	 * These are fallbacks a reader uses when a field is null; the constructors never store them,
	 * so an unset field stays null in the message.
	 */
	public static final ByteString DEFAULT_UUID = ByteString.EMPTY;
	public static final ByteString DEFAULT_OPENID = ByteString.EMPTY;
	public static final Long DEFAULT_UIN = 0L;
	public static final Integer DEFAULT_CLIENTTYPE = 0;
	public static final Integer DEFAULT_IP = 0;
	public static final Integer DEFAULT_CLIENTIP = 0;
	public static final Integer DEFAULT_AREAID = 0;
	public static final Long DEFAULT_OPENAPPID = 0L;
	public static final Integer DEFAULT_VERSION = 0;
	public static final ByteString DEFAULT_MACHINE_CODE = ByteString.EMPTY;

	/**
	 * uuid is the only REQUIRED field, so build() rejects a builder whose uuid is still null.
	 */
	@ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 1)
	public final ByteString uuid;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.BYTES, tag = 2)
	public final ByteString openid;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT64, tag = 3)
	public final Long uin;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT32, tag = 4)
	public final Integer clienttype;

	/**
	 * UINT32 values are held in a signed Integer, so a wire value of 2^31 or more reads back
	 * negative, e.g. 4294967295 as -1; the UINT64 fields behave the same way in Long.
	 */
	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT32, tag = 5)
	public final Integer ip;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT32, tag = 6)
	public final Integer clientip;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT32, tag = 7)
	public final Integer areaid;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT64, tag = 8)
	public final Long openappid;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.UINT32, tag = 9)
	public final Integer version;

	@ProtoField(label = Label.OPTIONAL, type = Datatype.BYTES, tag = 10)
	public final ByteString machine_code;

	private ReportEvent(Builder builder) {
		// Copies the builder's fields through the public constructor, then setBuilder carries over
		// any unknown fields the builder kept.
		this(builder.uuid, builder.openid, builder.uin, builder.clienttype, builder.ip, builder.clientip, builder.areaid, builder.openappid, builder.version, builder.machine_code);
		setBuilder(builder);
	}

	/**
	 * Stores the values as given, with no null or required-field check; only build() enforces
	 * uuid.
	 */
	public ReportEvent(ByteString uuid, ByteString openid, Long uin, Integer clienttype, Integer ip, Integer clientip, Integer areaid, Long openappid, Integer version, ByteString machine_code) {
		this.uuid = uuid;
		this.openid = openid;
		this.uin = uin;
		this.clienttype = clienttype;
		this.ip = ip;
		this.clientip = clientip;
		this.areaid = areaid;
		this.openappid = openappid;
		this.version = version;
		this.machine_code = machine_code;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof ReportEvent))
			return false;
		ReportEvent o = (ReportEvent) obj;
		// Message.equals(a, b) treats two nulls as equal, so an unset field matches only another
		// unset field, and all ten fields must match.
		return equals(uuid, o.uuid) && equals(openid, o.openid) && equals(uin, o.uin) && equals(clienttype, o.clienttype) && equals(ip, o.ip) && equals(clientip, o.clientip)
				&& equals(areaid, o.areaid) && equals(openappid, o.openappid) && equals(version, o.version) && equals(machine_code, o.machine_code);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero marks the hash as not yet computed, so a hash that happens to be zero is recomputed
		// on every call, with the same result.
		if (result == 0) {
			// Each step multiplies by 37 and adds the next field's hash, with null counting as 0.
			// For example, with only uin set to 5 the result is 5 * 37^7, wrapped to int.
			result = (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (openid != null ? openid.hashCode() : 0);
			result = result * 37 + (uin != null ? uin.hashCode() : 0);
			result = result * 37 + (clienttype != null ? clienttype.hashCode() : 0);
			result = result * 37 + (ip != null ? ip.hashCode() : 0);
			result = result * 37 + (clientip != null ? clientip.hashCode() : 0);
			result = result * 37 + (areaid != null ? areaid.hashCode() : 0);
			result = result * 37 + (openappid != null ? openappid.hashCode() : 0);
			result = result * 37 + (version != null ? version.hashCode() : 0);
			result = result * 37 + (machine_code != null ? machine_code.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * Mutable builder whose public fields start null and can be set directly or through the
	 * chained setters.
	 */
	public static final class Builder extends Message.Builder<ReportEvent> {

		public ByteString uuid;

		public ByteString openid;

		public Long uin;

		public Integer clienttype;

		public Integer ip;

		public Integer clientip;

		public Integer areaid;

		public Long openappid;

		public Integer version;

		public ByteString machine_code;

		public Builder() {
		}

		/**
		 * After the superclass constructor runs, a null message leaves every field null, as the
		 * no-argument constructor does.
		 */
		public Builder(ReportEvent message) {
			super(message);
			if (message == null)
				return;
			this.uuid = message.uuid;
			this.openid = message.openid;
			this.uin = message.uin;
			this.clienttype = message.clienttype;
			this.ip = message.ip;
			this.clientip = message.clientip;
			this.areaid = message.areaid;
			this.openappid = message.openappid;
			this.version = message.version;
			this.machine_code = message.machine_code;
		}

		public Builder uuid(ByteString value) {
			this.uuid = value;
			return this;
		}

		public Builder openid(ByteString value) {
			this.openid = value;
			return this;
		}

		public Builder uin(Long value) {
			this.uin = value;
			return this;
		}

		public Builder clienttype(Integer value) {
			this.clienttype = value;
			return this;
		}

		public Builder ip(Integer value) {
			this.ip = value;
			return this;
		}

		public Builder clientip(Integer value) {
			this.clientip = value;
			return this;
		}

		public Builder areaid(Integer value) {
			this.areaid = value;
			return this;
		}

		public Builder openappid(Long value) {
			this.openappid = value;
			return this;
		}

		public Builder version(Integer value) {
			this.version = value;
			return this;
		}

		public Builder machine_code(ByteString value) {
			this.machine_code = value;
			return this;
		}

		@Override
		public ReportEvent build() {
			// Fails before construction if uuid is null; the other nine fields may stay null.
			checkRequiredFields();
			return new ReportEvent(this);
		}
	}
}
