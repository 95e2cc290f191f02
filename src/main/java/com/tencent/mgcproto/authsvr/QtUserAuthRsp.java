/*
 * Immutable Wire message for a reply with a required unsigned result code and an optional error
 * message held as bytes. It is built through its Builder, whose build() insists that result is
 * set, and equality and the cached hash both cover the two fields.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QtUserAuthRsp extends Message
{

  public static final Integer DEFAULT_RESULT = 0;
  public static final ByteString DEFAULT_ERRMSG = ByteString.EMPTY;

  @ProtoField( tag = 1, type = UINT32, label = REQUIRED )
  public final Integer result;

  @ProtoField( tag = 2, type = BYTES )
  public final ByteString errmsg;

  /**
   * Public path that skips the required-field check, so result can end up null here.
   */
  public QtUserAuthRsp( Integer result, ByteString errmsg )
  {
    this.result = result;
    this.errmsg = errmsg;
  }

  private QtUserAuthRsp( Builder builder )
  {
    this( builder.result, builder.errmsg );
    setBuilder( builder );
  }

  @Override
  public boolean equals( Object o )
  {
    if( o == this ) return true;
    if( !( o instanceof QtUserAuthRsp ) ) return false;
    QtUserAuthRsp o2 = (QtUserAuthRsp) o;
    return equals( result, o2.result ) && equals( errmsg, o2.errmsg );
  }

  @Override
  public int hashCode()
  {
    // The local named result shadows the field, which is why the field is read as this.result; for
    // example result 1 with a null errmsg gives 1*37+0 = 37, stored for later calls.
    int result = hashCode;
    if( result == 0 )
    {
      result = this.result != null ? this.result.hashCode() : 0;
      result = result * 37 + ( errmsg != null ? errmsg.hashCode() : 0 );
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QtUserAuthRsp>
  {

    public Integer result;
    public ByteString errmsg;

    public Builder()
    {
    }

    /**
     * A null message returns early and leaves both builder fields null.
     */
    public Builder( QtUserAuthRsp message )
    {
      super( message );
      if( message == null ) return;
      this.result = message.result;
      this.errmsg = message.errmsg;
    }

    public Builder result( Integer result )
    {
      this.result = result;
      return this;
    }

    public Builder errmsg( ByteString errmsg )
    {
      this.errmsg = errmsg;
      return this;
    }

    @Override
    public QtUserAuthRsp build()
    {
      // Only result is required; errmsg may remain null.
      checkRequiredFields();
      return new QtUserAuthRsp( this );
    }
  }
}
