/*
 * Wire reply with a required result code and two repeated unsigned lists, masked_buid_list and
 * unmasked_buid_list. The constructor stores each list through immutableCopyOf. The Builder seeds
 * its lists with copyOf and rejects lists containing null elements. Equality and the cached hash
 * cover all three fields.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class GetAllBuidMaskRsp extends Message
{

  public static final Integer DEFAULT_RESULT = 0;
  /**
   * Empty-list defaults for callers to use in place of a null list.
   */
  public static final List<Integer> DEFAULT_MASKED_BUID_LIST = Collections.emptyList();
  public static final List<Integer> DEFAULT_UNMASKED_BUID_LIST = Collections.emptyList();

  @ProtoField( tag = 1, type = UINT32, label = REQUIRED )
  public final Integer result;

  @ProtoField( tag = 2, type = UINT32, label = REPEATED )
  public final List<Integer> masked_buid_list;

  @ProtoField( tag = 3, type = UINT32, label = REPEATED )
  public final List<Integer> unmasked_buid_list;

  /**
   * No required-field check here; only build() enforces that result is set.
   */
  public GetAllBuidMaskRsp( Integer result, List<Integer> masked_buid_list, List<Integer> unmasked_buid_list )
  {
    this.result = result;
    // immutableCopyOf gives the message its own read-only list rather than the caller's.
    this.masked_buid_list = immutableCopyOf( masked_buid_list );
    this.unmasked_buid_list = immutableCopyOf( unmasked_buid_list );
  }

  private GetAllBuidMaskRsp( Builder builder )
  {
    this( builder.result, builder.masked_buid_list, builder.unmasked_buid_list );
    setBuilder( builder );
  }

  @Override
  public boolean equals( Object o )
  {
    if( o == this ) return true;
    if( !( o instanceof GetAllBuidMaskRsp ) ) return false;
    GetAllBuidMaskRsp o2 = (GetAllBuidMaskRsp) o;
    // List fields compare with List.equals, so order and length of the ids both matter.
    return equals( result, o2.result ) && equals( masked_buid_list, o2.masked_buid_list ) && equals( unmasked_buid_list, o2.unmasked_buid_list );
  }

  @Override
  public int hashCode()
  {
    int result = hashCode;
    if( result == 0 )
    {
      // The local result shadows the field, hence this.result; null lists add 1 rather than 0, and
      // result 0 with two empty lists (List hash 1 each) gives (0*37+1)*37+1 = 38.
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + ( masked_buid_list != null ? masked_buid_list.hashCode() : 1 );
      result = result * 37 + ( unmasked_buid_list != null ? unmasked_buid_list.hashCode() : 1 );
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<GetAllBuidMaskRsp>
  {

    public Integer result;
    public List<Integer> masked_buid_list;
    public List<Integer> unmasked_buid_list;

    public Builder()
    {
    }

    public Builder( GetAllBuidMaskRsp message )
    {
      super( message );
      if( message == null ) return;
      this.result = message.result;
      // copyOf gives the builder separate lists, so edits through the builder leave the source
      // message unchanged.
      this.masked_buid_list = copyOf( message.masked_buid_list );
      this.unmasked_buid_list = copyOf( message.unmasked_buid_list );
    }

    public Builder result( Integer result )
    {
      this.result = result;
      return this;
    }

    public Builder masked_buid_list( List<Integer> masked_buid_list )
    {
      // checkForNulls refuses a list with any null element before it is stored.
      this.masked_buid_list = checkForNulls( masked_buid_list );
      return this;
    }

    public Builder unmasked_buid_list( List<Integer> unmasked_buid_list )
    {
      this.unmasked_buid_list = checkForNulls( unmasked_buid_list );
      return this;
    }

    @Override
    public GetAllBuidMaskRsp build()
    {
      // Only result is required; either list may stay null.
      checkRequiredFields();
      return new GetAllBuidMaskRsp( this );
    }
  }
}
