/*
 * Wire request with a required unsigned 64-bit uin and an optional unsigned client type. Its
 * Builder's build() checks that uin is present, and equality and the cached hash cover both
 * fields.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetAllBuidMaskReq extends Message
{

  /**
   * uin is a Long because the field is UINT64, and values above Long.MAX_VALUE show up negative in
   * Java.
   */
  public static final Long DEFAULT_UIN = 0L;
  public static final Integer DEFAULT_CLIENTTYPE = 0;

  @ProtoField( tag = 1, type = UINT64, label = REQUIRED )
  public final Long uin;

  @ProtoField( tag = 2, type = UINT32 )
  public final Integer clienttype;

  /**
   * Public path without the required-field check, so uin may be null here.
   */
  public GetAllBuidMaskReq( Long uin, Integer clienttype )
  {
    this.uin = uin;
    this.clienttype = clienttype;
  }

  private GetAllBuidMaskReq( Builder builder )
  {
    this( builder.uin, builder.clienttype );
    setBuilder( builder );
  }

  @Override
  public boolean equals( Object o )
  {
    if( o == this ) return true;
    if( !( o instanceof GetAllBuidMaskReq ) ) return false;
    GetAllBuidMaskReq o2 = (GetAllBuidMaskReq) o;
    return equals( uin, o2.uin ) && equals( clienttype, o2.clienttype );
  }

  @Override
  public int hashCode()
  {
    int result = hashCode;
    if( result == 0 )
    {
      // Long.hashCode folds the high and low 32 bits together, so uin 5 hashes to 5, and
      // clienttype 2 then gives 5*37+2 = 187.
      result = uin != null ? uin.hashCode() : 0;
      result = result * 37 + ( clienttype != null ? clienttype.hashCode() : 0 );
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetAllBuidMaskReq>
  {

    public Long uin;
    public Integer clienttype;

    public Builder()
    {
    }

    /**
     * A null message returns early, leaving uin and clienttype null.
     */
    public Builder( GetAllBuidMaskReq message )
    {
      super( message );
      if( message == null ) return;
      this.uin = message.uin;
      this.clienttype = message.clienttype;
    }

    public Builder uin( Long uin )
    {
      this.uin = uin;
      return this;
    }

    public Builder clienttype( Integer clienttype )
    {
      this.clienttype = clienttype;
      return this;
    }

    @Override
    public GetAllBuidMaskReq build()
    {
      // Fails when uin is null; clienttype is optional.
      checkRequiredFields();
      return new GetAllBuidMaskReq( this );
    }
  }
}
