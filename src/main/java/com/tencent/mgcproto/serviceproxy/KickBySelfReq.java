/*
 * Wire request with four required fields, a string uuid, unsigned flow and srctype, and a
 * byte-string body, plus an optional unsigned uin. Its Builder's build() refuses to construct the
 * message while any required field is null. equals compares all five fields in declaration order,
 * and the cached hash combines the same five.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class KickBySelfReq extends Message
{

  public static final String DEFAULT_UUID = "";
  public static final Integer DEFAULT_FLOW = 0;
  public static final Integer DEFAULT_SRCTYPE = 0;
  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;
  /**
   * uin is a 32-bit Integer here, whereas GetAllBuidMaskReq carries its uin as a 64-bit Long.
   */
  public static final Integer DEFAULT_UIN = 0;

  @ProtoField( tag = 1, type = STRING, label = REQUIRED )
  public final String uuid;

  @ProtoField( tag = 2, type = UINT32, label = REQUIRED )
  public final Integer flow;

  @ProtoField( tag = 3, type = UINT32, label = REQUIRED )
  public final Integer srctype;

  /**
   * body is carried as opaque bytes; this message does not interpret it.
   */
  @ProtoField( tag = 4, type = BYTES, label = REQUIRED )
  public final ByteString body;

  @ProtoField( tag = 5, type = UINT32 )
  public final Integer uin;

  /**
   * Public constructor storing values as given; it performs no required-field check.
   */
  public KickBySelfReq( String uuid, Integer flow, Integer srctype, ByteString body, Integer uin )
  {
    this.uuid = uuid;
    this.flow = flow;
    this.srctype = srctype;
    this.body = body;
    this.uin = uin;
  }

  private KickBySelfReq( Builder builder )
  {
    // Runs only after build() has checked the required fields; setBuilder then passes the builder
    // to the base class.
    this( builder.uuid, builder.flow, builder.srctype, builder.body, builder.uin );
    setBuilder( builder );
  }

  @Override
  public boolean equals( Object o )
  {
    if( o == this ) return true;
    if( !( o instanceof KickBySelfReq ) ) return false;
    KickBySelfReq o2 = (KickBySelfReq) o;
    return equals( uuid, o2.uuid )
           && equals( flow, o2.flow )
           && equals( srctype, o2.srctype )
           && equals( body, o2.body )
           && equals( uin, o2.uin );
  }

  @Override
  public int hashCode()
  {
    int result = hashCode;
    if( result == 0 )
    {
      // Five-step fold by 37: all fields null except flow 1 gives 1, then 37, 1369 and finally
      // 50653 after srctype, body and uin each add 0.
      result = uuid != null ? uuid.hashCode() : 0;
      result = result * 37 + ( flow != null ? flow.hashCode() : 0 );
      result = result * 37 + ( srctype != null ? srctype.hashCode() : 0 );
      result = result * 37 + ( body != null ? body.hashCode() : 0 );
      result = result * 37 + ( uin != null ? uin.hashCode() : 0 );
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<KickBySelfReq>
  {

    public String uuid;
    public Integer flow;
    public Integer srctype;
    public ByteString body;
    public Integer uin;

    public Builder()
    {
    }

    /**
     * Copies all five fields from the message; a null message leaves every field null.
     */
    public Builder( KickBySelfReq message )
    {
      super( message );
      if( message == null ) return;
      this.uuid = message.uuid;
      this.flow = message.flow;
      this.srctype = message.srctype;
      this.body = message.body;
      this.uin = message.uin;
    }

    public Builder uuid( String uuid )
    {
      this.uuid = uuid;
      return this;
    }

    public Builder flow( Integer flow )
    {
      this.flow = flow;
      return this;
    }

    public Builder srctype( Integer srctype )
    {
      this.srctype = srctype;
      return this;
    }

    public Builder body( ByteString body )
    {
      this.body = body;
      return this;
    }

    public Builder uin( Integer uin )
    {
      this.uin = uin;
      return this;
    }

    @Override
    public KickBySelfReq build()
    {
      // checkRequiredFields fails if uuid, flow, srctype or body is null; uin may be left unset.
      checkRequiredFields();
      return new KickBySelfReq( this );
    }
  }
}
