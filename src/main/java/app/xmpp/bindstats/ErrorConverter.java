/*
 * Maps exceptions from four connection stages to stats codes. Each method rejects null with
 * NullPointerException, unwraps the inner throwable of an l, and builds a "SimpleName:detail"
 * description. It then asks ConfigFileIo.getErrorCode for a numeric type. GSLB and connection
 * codes come from offsetting that stage's success code by the type, while bind and channel codes
 * come from a fixed switch. Only generic catch-all codes carry the description.
 */
package app.xmpp.bindstats;

import app.xmpp.common.util.net.ConfigFileIo;

import com.xiaomi.push.thrift.a_2;
import com.xiaomi.smack.l;

import java.net.UnknownHostException;

final class ErrorConverter {

  static class ErrorInfo {
    a_2 code;
    String description;
  }

  static ErrorInfo gslbError(final Exception e) {
    if (e == null)
      throw new NullPointerException();
    Throwable originalException = e;
    // An l that wraps another throwable is reported as that inner throwable, so its class name and
    // type code are used.
    if ((e instanceof l) && ((l) e).a() != null) {
      originalException = ((l) e).a();
    }
    ErrorInfo result = new ErrorInfo();
    String detail = originalException.getMessage();
    // The cause's message, when present, replaces the throwable's own message in the description.
    if (originalException.getCause() != null)
      detail = originalException.getCause().getMessage();
    String description = originalException.getClass().getSimpleName() + ":" + detail;
    int type = ConfigFileIo.getErrorCode(originalException);
    if (type != 0) {
      // The type is added to the success code's number, so type 3 selects the code numbered three
      // above GSLB_REQUEST_SUCCESS.
      result.code = a_2.a(a_2.GSLB_REQUEST_SUCCESS.a() + type);
    }
    // The code is still null here when the type is 0 or the offset lookup returned null.
    if (result.code == null)
      result.code = a_2.GSLB_TCP_ERR_OTHER;
    if (result.code == a_2.GSLB_TCP_ERR_OTHER)
      result.description = description;
    return result;
  }

  static ErrorInfo connectionError(final Exception e) {
    if (e == null)
      throw new NullPointerException();
    Throwable originalException = e;
    if ((e instanceof l) && ((l) e).a() != null) {
      originalException = ((l) e).a();
    }
    ErrorInfo result = new ErrorInfo();
    String detail = originalException.getMessage();
    if (originalException.getCause() != null)
      detail = originalException.getCause().getMessage();
    int type = ConfigFileIo.getErrorCode(originalException);
    String description = originalException.getClass().getSimpleName() + ":" + detail;
    if (type != 0) {
      // The same offset scheme as gslbError, based on CONN_SUCCESS.
      result.code = a_2.a(a_2.CONN_SUCCESS.a() + type);
      if (result.code == a_2.CONN_BOSH_ERR) {
        Throwable bindCause = originalException.getCause();
        // A BOSH error caused by an unknown host is reported as its own code.
        if (bindCause != null && bindCause instanceof UnknownHostException) {
          result.code = a_2.CONN_BOSH_UNKNOWNHOST;
        }
      }
    } else {
      // A type of 0 means the throwable was not classified, so it counts as an XMPP error.
      result.code = a_2.CONN_XMPP_ERR;
    }
    if (result.code == a_2.CONN_TCP_ERR_OTHER || result.code == a_2.CONN_XMPP_ERR
        || result.code == a_2.CONN_BOSH_ERR)
      result.description = description;
    return result;
  }

  static ErrorInfo bindError(final Exception e) {
    if (e == null)
      throw new NullPointerException();
    Throwable originalException = e;
    if ((e instanceof l) && ((l) e).a() != null) {
      originalException = ((l) e).a();
    }
    ErrorInfo result = new ErrorInfo();
    String detail = originalException.getMessage();
    if (originalException.getCause() != null)
      detail = originalException.getCause().getMessage();
    int type = ConfigFileIo.getErrorCode(originalException);
    String description = originalException.getClass().getSimpleName() + ":" + detail;
    // Only the five listed types get a specific bind code, and every other type, 0 included, maps
    // to BIND_XMPP_ERR.
    switch (type) {
      case 109:
        result.code = a_2.BIND_TCP_CONNRESET;
        break;
      case 110:
        result.code = a_2.BIND_TCP_BROKEN_PIPE;
        break;
      case 499:
        result.code = a_2.BIND_BOSH_ERR;
        // On a BOSH error, this prefix of the detail selects the item-not-found subtype.
        if (detail.startsWith("Terminal binding condition encountered: item-not-found"))
          result.code = a_2.BIND_BOSH_ITEM_NOT_FOUND;
        break;
      case 105:
        result.code = a_2.BIND_TCP_READ_TIMEOUT;
        break;
      case 199:
        result.code = a_2.BIND_TCP_ERR;
        break;
      default:
        result.code = a_2.BIND_XMPP_ERR;
        break;
    }
    if (result.code == a_2.BIND_TCP_ERR || result.code == a_2.BIND_XMPP_ERR
        || result.code == a_2.BIND_BOSH_ERR)
      result.description = description;
    return result;
  }

  static ErrorInfo channelError(final Exception e) {
    if (e == null)
      throw new NullPointerException();
    Throwable originalException = e;
    if ((e instanceof l) && ((l) e).a() != null) {
      originalException = ((l) e).a();
    }
    ErrorInfo result = new ErrorInfo();
    // Unlike the other three methods, this one uses the throwable's own message even when it has a
    // cause.
    String detail = originalException.getMessage();
    int type = ConfigFileIo.getErrorCode(originalException);
    String description = originalException.getClass().getSimpleName() + ":" + detail;
    switch (type) {
      case 109:
        result.code = a_2.CHANNEL_TCP_CONNRESET;
        break;
      case 110:
        result.code = a_2.CHANNEL_TCP_BROKEN_PIPE;
        break;
      case 499:
        result.code = a_2.CHANNEL_BOSH_EXCEPTION;
        if (detail.startsWith("Terminal binding condition encountered: item-not-found"))
          result.code = a_2.CHANNEL_BOSH_ITEMNOTFIND;
        break;
      case 105:
        result.code = a_2.CHANNEL_TCP_READTIMEOUT;
        break;
      case 199:
        result.code = a_2.CHANNEL_TCP_ERR;
        break;
      default:
        result.code = a_2.CHANNEL_XMPPEXCEPTION;
        break;
    }
    if (result.code == a_2.CHANNEL_TCP_ERR || result.code == a_2.CHANNEL_XMPPEXCEPTION
        || result.code == a_2.CHANNEL_BOSH_EXCEPTION)
      result.description = description;
    return result;
  }
}
