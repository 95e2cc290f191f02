/*
 * Immutable Wire protobuf message carrying a uuid string, an access token as raw bytes and an
 * optional unsigned client IP. Callers fill a Builder, and its build() checks that the two
 * required fields are set before constructing the message through the private constructor. equals
 * and hashCode both cover all three fields, and the hash is cached in the inherited hashCode field
 * after first use.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT32;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class QtUserAuthReq extends Message
{

  /**
   * Constants for callers to substitute when a field is null; the constructors never apply them,
   * so an unset field stays null in the message.
   */
  public static final String DEFAULT_UUID = "";
  public static final ByteString DEFAULT_QT_ACCESS_TOKEN = ByteString.EMPTY;
  public static final Integer DEFAULT_CLIENTIP = 0;

  @ProtoField( tag = 1, type = STRING, label = REQUIRED )
  public final String uuid;

  @ProtoField( tag = 2, type = BYTES, label = REQUIRED )
  public final ByteString qt_access_token;

  @ProtoField( tag = 3, type = UINT32 )
  public final Integer clientip;

  /**
   * Stores the values as given without any required-field check, so unlike build() it can produce
   * a message whose uuid or token is null.
   */
  public QtUserAuthReq( String uuid, ByteString qt_access_token, Integer clientip )
  {
    this.uuid = uuid;
    this.qt_access_token = qt_access_token;
    this.clientip = clientip;
  }

  /**
   * Reached only from build(), after checkRequiredFields has passed; setBuilder hands the builder
   * to the Message base class once the fields are stored.
   */
  private QtUserAuthReq( Builder builder )
  {
    this( builder.uuid, builder.qt_access_token, builder.clientip );
    setBuilder( builder );
  }

  @Override
  public boolean equals( Object o )
  {
    if( o == this ) return true;
    if( !( o instanceof QtUserAuthReq ) ) return false;
    QtUserAuthReq o2 = (QtUserAuthReq) o;
    // The inherited equals(a, b) helper compares field by field and stops at the first mismatch.
    return equals( uuid, o2.uuid ) && equals( qt_access_token, o2.qt_access_token ) && equals( clientip, o2.clientip );
  }

  @Override
  public int hashCode()
  {
    // Zero doubles as "not computed yet", so a message whose fields combine to 0, such as one with
    // all fields null, recomputes on every call.
    int result = hashCode;
    if( result == 0 )
    {
      result = uuid != null ? uuid.hashCode() : 0;
      // Each step multiplies the running value by 37 before adding the next field, so order
      // matters: uuid hash h1, token hash h2 and clientip 7 give (h1*37+h2)*37+7.
      result = result * 37 + ( qt_access_token != null ? qt_access_token.hashCode() : 0 );
      result = result * 37 + ( clientip != null ? clientip.hashCode() : 0 );
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<QtUserAuthReq>
  {

    public String uuid;
    public ByteString qt_access_token;
    public Integer clientip;

    public Builder()
    {
    }

    /**
     * Copies every field of an existing message so it can be edited into a new one; a null message
     * leaves an empty builder.
     */
    public Builder( QtUserAuthReq message )
    {
      super( message );
      if( message == null ) return;
      this.uuid = message.uuid;
      this.qt_access_token = message.qt_access_token;
      this.clientip = message.clientip;
    }

    public Builder uuid( String uuid )
    {
      this.uuid = uuid;
      return this;
    }

    public Builder qt_access_token( ByteString qt_access_token )
    {
      this.qt_access_token = qt_access_token;
      return this;
    }

    public Builder clientip( Integer clientip )
    {
      this.clientip = clientip;
      return this;
    }

    @Override
    public QtUserAuthReq build()
    {
      // checkRequiredFields fails when uuid or qt_access_token is still null; clientip may stay
      // unset.
      checkRequiredFields();
      return new QtUserAuthReq( this );
    }
  }
}
