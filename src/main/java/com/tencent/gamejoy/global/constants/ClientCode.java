/*
 * Defines the client's error codes as negative ints in bands by source, and turns raw failures
 * into them. The bands are general network and protocol failures near zero, upload failures from
 * -101, HTTP exceptions from -10001, the HTTP error band at or below -11000, and login codes below
 * -20000. convertHttpErrorCode and convertWtloginCode shift outside codes into their bands,
 * getErrorCodeFromException classifies a caught Throwable, and getErroMessage maps any code to a
 * string resource. The only shared state is a static Context that setContext fills; while it is
 * unset, getErroMessage uses the global component context.
 */
package com.tencent.gamejoy.global.constants;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;

import com.tencent.component.ComponentContext;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.ConnectionClosedException;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.ConnectionPoolTimeoutException;

public class ClientCode
{
  public static final int BUSINESS_EXCEPTION = -3;
  /**
   * Login SDK codes from -20256 to -20512 are what convertWtloginCode yields for negative inputs;
   * input -1000 gives -20000 - 256 = -20256, which is E_WTSDK_NO_RET.
   */
  public static final int E_WTSDK_A1_DECRYPT = -20270;
  public static final int E_WTSDK_A1_INVALID = -20272;
  public static final int E_WTSDK_DECRYPT = -20258;
  public static final int E_WTSDK_DNS = -20263;
  public static final int E_WTSDK_ENCODING = -20269;
  public static final int E_WTSDK_FATAL_EXCEPTION = -20512;
  public static final int E_WTSDK_INVALID_NAME = -20264;
  public static final int E_WTSDK_IS_BUSY = -20511;
  public static final int E_WTSDK_NETWORK_UNREACHABLE = -20509;
  public static final int E_WTSDK_NO_KEY = -20260;
  public static final int E_WTSDK_NO_REG_LEN = -20266;
  public static final int E_WTSDK_NO_RET = -20256;
  public static final int E_WTSDK_NO_TGT = -20262;
  public static final int E_WTSDK_NO_UIN = -20259;
  public static final int E_WTSDK_PENDING = -20257;
  public static final int E_WTSDK_PK_LEN = -20265;
  public static final int E_WTSDK_PUSH_RECONNECT = -20356;
  public static final int E_WTSDK_PUSH_REG = -20267;
  public static final int E_WTSDK_SUCCESS_BUT_NULL_A2 = -20510;
  public static final int E_WTSDK_SYSTEM = -20268;
  public static final int E_WTSDK_TLV_DECRYPT = -20271;
  public static final int E_WTSDK_TLV_VERIFY = -20261;
  /**
   * Login server codes are -20000 minus a positive code; convertWtloginCode(1) gives -20001, which
   * is E_WT_WRONG_PASSWORD.
   */
  public static final int E_WT_A2_EXPIRED = -20015;
  public static final int E_WT_ACCOUNT_IN_BLACKLIST = -20033;
  public static final int E_WT_ACCOUNT_IS_DENIED = -20040;
  public static final int E_WT_ACCOUNT_IS_DENIED_FOR_STAFF = -20113;
  public static final int E_WT_ACCOUNT_IS_FROZEN = -20032;
  public static final int E_WT_ACCOUNT_IS_LOCKED = -20042;
  public static final int E_WT_ACCOUNT_IS_NOT_TENPAY = -20043;
  public static final int E_WT_ACCOUNT_NOT_EXIST = -20018;
  public static final int E_WT_ACCOUNT_SERVICE_EXPIRED = -20041;
  public static final int E_WT_CLIENTCLG_FAILED = -20003;
  public static final int E_WT_EXPIRED_ERROR = -20016;
  public static final int E_WT_ILLEGAL_ACCOUNT_NAME = -20005;
  public static final int E_WT_ILLEGAL_APPID = -20008;
  public static final int E_WT_ILLEGAL_SIG_REQUEST = -20011;
  public static final int E_WT_INFO_LACK = -20006;
  public static final int E_WT_LOGIN_NOT_ALLOWED = -20007;
  public static final int E_WT_LOGIN_PACKAGE_ERROR = -20009;
  public static final int E_WT_LOGIN_TOO_OFTEN = -20010;
  public static final int E_WT_NEED_ACCOUNT_NAME = -20012;
  public static final int E_WT_NEED_SMS_VERIFYCODE = -20160;
  public static final int E_WT_NEED_VERIFYCODE = -20002;
  public static final int E_WT_NO_PERMISSION_FOR_SIGS = -20048;
  public static final int E_WT_SERVER_INNER_TIMEOUT = -20154;
  public static final int E_WT_SMS_REQUEST_FAILED = -20162;
  public static final int E_WT_SMS_TOO_OFTEN = -20161;
  public static final int E_WT_SMS_VERIFY_FAILED = -20163;
  public static final int E_WT_TENPAY_DENIED = -20044;
  public static final int E_WT_WRONG_PASSWORD = -20001;
  public static final int E_WT_WRONG_VERIFY_CODE = -20004;
  public static final int E_WT_WTLOGIN_ACCOUNT_NAME_ERROR = -20130;
  public static final int E_WT_WTLOGIN_CLIENTCLG_DENIED = -20133;
  public static final int E_WT_WTLOGIN_DBSERVER_ERROR = -20131;
  public static final int E_WT_WTLOGIN_NOT_ALLOWED = -20064;
  public static final int E_WT_WTLOGIN_OPENSYSTEM_ERROR = -20134;
  public static final int E_WT_WTLOGIN_OTHERERROR = -20014;
  public static final int E_WT_WTLOGIN_PTLOGIN_ERROR = -20132;
  public static final int E_WT_WTLOGIN_SECURITY_CENTER_ERROR = -20128;
  public static final int E_WT_WTLOGIN_SESSION_ERROR = -20129;
  /**
   * Results of getErrorCodeFromException, all just below -10000 so they cannot collide with the
   * HTTP band at or below -11000.
   */
  public static final int HTTP_EXP_CONNECT_CLOSED_EXCEPTION = -10011;
  public static final int HTTP_EXP_CONNECT_POOL_TIMEOUT_EXCEPTION = -10005;
  public static final int HTTP_EXP_CONNECT_TIMEOUT_EXCEPTION = -10006;
  public static final int HTTP_EXP_FILE_NOT_FOUND_EXCEPTION = -10010;
  public static final int HTTP_EXP_ILLEGAL_STATE_EXCEPTION = -10007;
  public static final int HTTP_EXP_IO_EXCEPTION = -10012;
  public static final int HTTP_EXP_NO_HTTP_RSP_EXCEPTION = -10003;
  public static final int HTTP_EXP_OOM = -10014;
  public static final int HTTP_EXP_OTHER_EXCEPTION = -10013;
  public static final int HTTP_EXP_PROTOCOL_EXCEPTION = -10001;
  public static final int HTTP_EXP_SOCKET_EXCEPTION = -10008;
  public static final int HTTP_EXP_SOCKET_TIMEOUT_EXCEPTION = -10009;
  public static final int HTTP_EXP_SSL_PEER_UNVERIFIED_EXCEPTION = -10002;
  public static final int HTTP_EXP_UNKNOW_HOST_EXCEPTION = -10004;
  public static final int HTTP_RESPONSE_DECODE_FAIL = -5;
  public static final int HTTP_URL_ILLEGAL = -100;
  public static final int NETWORK_CONTENT_TYPE_MISMATCH = -7;
  public static final int NETWORK_NEED_WIFI_AUTHORIZATION = -4;
  public static final int NETWORK_REQUEST_CANCLED = -9;
  public static final int NETWORK_STORAGE_NOT_ENOUGH = -8;
  public static final int NETWORK_TIMEOUT = -6;
  public static final int NETWORK_UNREACHABLE = -1;
  public static final int PROTOCOL_MERGE_REQUEST_NO_RESP = -10;
  public static final int PROTOCOL_NO_RESP = -11;
  /**
   * Bases that the converters subtract from to move outside codes into their own bands.
   */
  private static final int S_HTTP_ERROR_START = -11000;
  private static final int S_HTTP_EXCEPTION_START = -10000;
  private static final int S_WTLOGIN_ERROR_START = -20000;
  /**
   * Holds the context set by setContext and read by getErroMessage; it stays null until setContext
   * runs.
   */
  private static Context sContext;
  public static final int SUCCESS = 0;
  public static final int TRANSFER_DECODE_FAIL = -2;
  public static final int UPLOAD_APPY_NO_RSP = -101;
  public static final int UPLOAD_CONTENT_PARSE_FAILED = -102;
  public static final int UPLOAD_CONTENT_PARSE_IOEXCEPTION = -103;
  public static final int UPLOAD_CONTENT_READ_PIECE_DATA_FAILED = -105;
  public static final int UPLOAD_CONTENT_WRAP_DATA_FAILED = -104;

  /**
   * Returns codes at or below -11000 unchanged, so converting an already converted code is
   * harmless.
   */
  public static int convertHttpErrorCode(int code)
  {
    int errorCode;
    // Any higher code is subtracted from the base; 404 becomes -11404 and 0 becomes -11000.
    if (code > S_HTTP_ERROR_START)
      errorCode = S_HTTP_ERROR_START - code;
    else
      errorCode = code;
    return errorCode;
  }

  /**
   * A positive code c maps to -20000 - c. A negative code is first turned into -744 - c, so -1
   * becomes -743 and the result is -19257.
   */
  public static int convertWtloginCode(int code)
  {
    return S_WTLOGIN_ERROR_START - (code < 0 ? -744 - code : code);
  }

  /**
   * Builds a resource name from the code and returns that app string. Codes with no resource get a
   * generic retry text ending in the code in parentheses.
   */
  public static String getErroMessage(int errorCode)
  {
    String message = "";

    Context context = sContext;
    if (context == null)
      context = ComponentContext.getContext();

    // With no context at all, the bare number is returned so callers still get a non-empty text.
    if (context == null)
    	message = String.valueOf(errorCode);
    else {
      Resources resources = context.getResources();
      if (resources != null) {
        // Negative codes get a "minor_" infix because resource names cannot hold a minus sign;
        // -10004 looks up "error_minor_10004" and 5 looks up "error_5".
        StringBuilder sb = new StringBuilder().append("error_");
        if (errorCode < 0) {
          sb.append("minor_");
        }
        sb.append(Math.abs(errorCode));

        int resId = 0;
        try {
          resId = resources.getIdentifier(sb.toString(), "string", context.getPackageName());

          // getIdentifier returns 0 when no such string exists. If getString throws
          // NotFoundException, the catch leaves the empty message; null Resources also returns
          // empty.
          if (resId != 0)
            message = resources.getString(resId);
          else
            message = "网络繁忙，请稍后重试(" + errorCode + ")";
        }
        catch (Resources.NotFoundException e) {
        }
      }
    }
    return message;
  }

  /**
   * Unmatched throwables, including null and Errors other than OutOfMemoryError, keep the default
   * HTTP_EXP_OTHER_EXCEPTION.
   */
  public static int getErrorCodeFromException(Throwable exception)
  {
    int errorCode = HTTP_EXP_OTHER_EXCEPTION;
    // Order matters because the checks run from most to least specific.
    // ConnectionPoolTimeoutException is a ConnectTimeoutException, and most of these are
    // IOExceptions, so moving the IOException or Exception branch earlier would hide the specific
    // codes.
    if ((exception instanceof ClientProtocolException))
      errorCode = HTTP_EXP_PROTOCOL_EXCEPTION;
    else if ((exception instanceof SSLPeerUnverifiedException))
      errorCode = HTTP_EXP_SSL_PEER_UNVERIFIED_EXCEPTION;
    else if ((exception instanceof NoHttpResponseException))
      errorCode = HTTP_EXP_NO_HTTP_RSP_EXCEPTION;
    else if ((exception instanceof UnknownHostException))
      errorCode = HTTP_EXP_UNKNOW_HOST_EXCEPTION;
    else if ((exception instanceof ConnectionPoolTimeoutException))
      errorCode = HTTP_EXP_CONNECT_POOL_TIMEOUT_EXCEPTION;
    else if ((exception instanceof ConnectTimeoutException))
      errorCode = HTTP_EXP_CONNECT_TIMEOUT_EXCEPTION;
    else if ((exception instanceof IllegalStateException))
      errorCode = HTTP_EXP_ILLEGAL_STATE_EXCEPTION;
    else if ((exception instanceof SocketException))
      errorCode = HTTP_EXP_SOCKET_EXCEPTION;
    else if ((exception instanceof SocketTimeoutException))
      errorCode = HTTP_EXP_SOCKET_TIMEOUT_EXCEPTION;
    else if ((exception instanceof FileNotFoundException))
      errorCode = HTTP_EXP_FILE_NOT_FOUND_EXCEPTION;
    else if ((exception instanceof ConnectionClosedException))
      errorCode = HTTP_EXP_CONNECT_CLOSED_EXCEPTION;
    else if ((exception instanceof IOException))
      errorCode = HTTP_EXP_IO_EXCEPTION;
    else if ((exception instanceof Exception))
      errorCode = HTTP_EXP_OTHER_EXCEPTION;
    else if ((exception instanceof OutOfMemoryError)) {
      // OutOfMemoryError is an Error, not an Exception, so it reaches this branch only after the
      // Exception test fails.
      errorCode = HTTP_EXP_OOM;
    }
    return errorCode;
  }

  /**
   * Must run before getErroMessage if the shared context should be used instead of the global
   * fallback.
   */
  public static void setContext(Context context)
  {
    // Activities and Services are swapped for their application context so the static field does
    // not keep a finished component alive; other contexts, and null, are stored as given.
    if (((context instanceof Activity)) || ((context instanceof Service)))
      sContext = context.getApplicationContext();
    else
      sContext = context;
  }
}
