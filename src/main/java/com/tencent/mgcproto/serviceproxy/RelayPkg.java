/*
 * Immutable Wire protobuf message with nine optional fields, from object_id at tag 1 to client_seq
 * at tag 9, one of them bytes (session_id) and one 64-bit (recv_ticktime). It has no REQUIRED
 * field, so Builder.build() makes no required-field check and never rejects a builder for missing
 * values, even with every field null. Values flow from Builder setters into the private
 * constructor, which delegates to the public one and then attaches the builder to the Message
 * base. equals and the cached hashCode cover all nine fields in tag order.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class RelayPkg extends Message{

	public static final Integer DEFAULT_OBJECT_ID = 0;
	public static final ByteString DEFAULT_SESSION_ID = ByteString.EMPTY;
	public static final Integer DEFAULT_FLOW_ID = 0;
	public static final Integer DEFAULT_SRC_TYPE = 0;
	public static final Integer DEFAULT_PKG_HEAD = 0;
	public static final Long DEFAULT_RECV_TICKTIME = 0L;
	public static final Integer DEFAULT_RELAY_TYPE = 0;
	public static final Integer DEFAULT_CLIENT_TYPE = 0;
	/**
	 * The DEFAULT_ values are zero or empty but are never substituted by this class, so fields
	 * left unset remain null.
	 */
	public static final Integer DEFAULT_CLIENT_SEQ = 0;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer object_id;

	@ProtoField(tag = 2, type = Datatype.BYTES)
	public final ByteString session_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
	public final Integer flow_id;

	@ProtoField(tag = 4, type = Datatype.UINT32)
	public final Integer src_type;

	@ProtoField(tag = 5, type = Datatype.UINT32)
	public final Integer pkg_head;

	/**
	 * The only 64-bit field: UINT64 values above Long.MAX_VALUE read as negative Longs, and its
	 * default is 0L rather than 0.
	 */
	@ProtoField(tag = 6, type = Datatype.UINT64)
	public final Long recv_ticktime;

	@ProtoField(tag = 7, type = Datatype.UINT32)
	public final Integer relay_type;

	@ProtoField(tag = 8, type = Datatype.UINT32)
	public final Integer client_type;
	@ProtoField(tag = 9, type = Datatype.UINT32)
	public final Integer client_seq;

	public RelayPkg(final Integer object_id, final ByteString session_id,
			final Integer flow_id, final Integer src_type,
			final Integer pkg_head, final Long recv_ticktime,
			final Integer relay_type, final Integer client_type,
			final Integer client_seq) {
		this.object_id = object_id;
		this.session_id = session_id;
		this.flow_id = flow_id;
		this.src_type = src_type;
		this.pkg_head = pkg_head;
		this.recv_ticktime = recv_ticktime;
		this.relay_type = relay_type;
		this.client_type = client_type;
		this.client_seq = client_seq;
	}

	/**
	 * Passes the nine builder slots by position, so their order must match the public
	 * constructor's parameters; swapping two Integer arguments would still compile and silently
	 * exchange the fields.
	 */
	private RelayPkg(final Builder builder) {
		this(builder.object_id, builder.session_id, builder.flow_id,
				builder.src_type, builder.pkg_head, builder.recv_ticktime,
				builder.relay_type, builder.client_type, builder.client_seq);
		this.setBuilder(builder);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean eq;
		if (obj == this) {
			eq = true;
		} else if (!(obj instanceof RelayPkg)) {
			eq = false;
		} else {
			final RelayPkg o = (RelayPkg) obj;
			// Compares in tag order through the base class's helper, which treats two nulls as
			// equal; session_id compares by byte content, and the first mismatch ends the chain.
			eq = this.equals(this.object_id, o.object_id)
					&& this.equals(this.session_id, o.session_id)
					&& this.equals(this.flow_id, o.flow_id)
					&& this.equals(this.src_type, o.src_type)
					&& this.equals(this.pkg_head, o.pkg_head)
					&& this.equals(this.recv_ticktime, o.recv_ticktime)
					&& this.equals(this.relay_type, o.relay_type)
					&& this.equals(this.client_type, o.client_type)
					&& this.equals(this.client_seq, o.client_seq);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		int result = this.hashCode;
		if (result == 0) {
			// Eight rounds of multiply-by-37 fold nine field hashes. With object_id 1 and the rest
			// null the exact value is 37^8 = 3512479453921, which int arithmetic wraps to
			// -803794207. A cached 0 means the hash has not been computed yet.
			result = ((((((((this.object_id != null ? this.object_id.hashCode() : 0)
					* 37
					+ (this.session_id != null ? this.session_id.hashCode() : 0))
					* 37 + (this.flow_id != null ? this.flow_id.hashCode() : 0))
					* 37 + (this.src_type != null ? this.src_type.hashCode() : 0))
					* 37 + (this.pkg_head != null ? this.pkg_head.hashCode() : 0))
					* 37
					+ (this.recv_ticktime != null ? this.recv_ticktime.hashCode()
							: 0))
					* 37
					+ (this.relay_type != null ? this.relay_type.hashCode() : 0))
					* 37
					+ (this.client_type != null ? this.client_type.hashCode()
							: 0))
					* 37
					+ (this.client_seq != null ? this.client_seq.hashCode() : 0);
			this.hashCode = result;
		}
		return result;
	}

	public static final class Builder extends
			com.squareup.wire.Message.Builder<RelayPkg> {

		public Integer object_id;

		public ByteString session_id;

		public Integer flow_id;

		public Integer src_type;

		public Integer pkg_head;

		public Long recv_ticktime;

		public Integer relay_type;

		public Integer client_type;

		public Integer client_seq;

		public Builder() {
			super();
		}

		/**
		 * A null source skips the copy, so the builder starts with all nine slots null.
		 */
		public Builder(final RelayPkg relay_Pkg) {
			super(relay_Pkg);
			if (relay_Pkg != null) {
				this.object_id = relay_Pkg.object_id;
				this.session_id = relay_Pkg.session_id;
				this.flow_id = relay_Pkg.flow_id;
				this.src_type = relay_Pkg.src_type;
				this.pkg_head = relay_Pkg.pkg_head;
				this.recv_ticktime = relay_Pkg.recv_ticktime;
				this.relay_type = relay_Pkg.relay_type;
				this.client_type = relay_Pkg.client_type;
				this.client_seq = relay_Pkg.client_seq;
			}
		}

		public Builder object_id(final Integer object_id) {
			this.object_id = object_id;
			return this;
		}

		public Builder session_id(final ByteString session_id) {
			this.session_id = session_id;
			return this;
		}

		public Builder flow_id(final Integer flow_id) {
			this.flow_id = flow_id;
			return this;
		}

		public Builder src_type(final Integer src_type) {
			this.src_type = src_type;
			return this;
		}

		public Builder pkg_head(final Integer pkg_head) {
			this.pkg_head = pkg_head;
			return this;
		}

		public Builder recv_ticktime(final Long recv_ticktime) {
			this.recv_ticktime = recv_ticktime;
			return this;
		}

		public Builder relay_type(final Integer relay_type) {
			this.relay_type = relay_type;
			return this;
		}

		public Builder client_type(final Integer client_type) {
			this.client_type = client_type;
			return this;
		}

		public Builder client_seq(final Integer client_seq) {
			this.client_seq = client_seq;
			return this;
		}

		/**
		 * A builder with nothing set yields a message whose fields are all null, and any two such
		 * messages are equal with the same hash of 0.
		 */
		@Override
		public RelayPkg build() {
			return new RelayPkg(this);
		}
	}
}
