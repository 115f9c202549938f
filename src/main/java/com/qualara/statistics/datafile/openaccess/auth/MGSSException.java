/*
 * Carries an authentication failure as a major code from the constants below, plus an optional
 * minor code and minor string. getMajorString turns the major code into localized text through
 * Message.Gen. getMessage joins that text with the minor string in parentheses when the minor
 * string is present. setMinor can replace both minor fields after construction, so a thrower may
 * create the exception first and attach detail later.
 */
package com.qualara.statistics.datafile.openaccess.auth;

import com.qualara.statistics.datafile.openaccess.ssp.Message;

/**
 * A MGSSException instance represents the occurrence of an exceptional condition
 * during execution of a MGSS method.
 * A MGSSException instance includes two elements:
 * <ul>
 *   <li> a 4-byte integer status <b>major code</b>
 *   <li> a <i>minor string</i>
 * </ul>
 * 
 * <p>Except for the exception getMessage(), the thrown exception instances
 * are not intended to be displayed to an application end-user.
 * They are intended for diagnostic purposes, such as inclusion in an audit
 * log or in an operator console message.
 */
public class MGSSException extends Exception      // java.lang.Exception
{
  // Major codes
  public static final int BAD_MECH            = 1;
  public static final int BAD_NAME            = 2;
  public static final int BAD_NAMETYPE        = 3;
  public static final int BAD_BINDINGS        = 4;
  public static final int BAD_STATUS          = 5;
  public static final int BAD_MIC             = 6;
  public static final int NO_CRED             = 7;
  public static final int NO_CONTEXT          = 8;
  public static final int DEFECTIVE_TOKEN     = 9;
  public static final int DEFECTIVE_CREDENTIAL= 10;
  public static final int CREDENTIALS_EXPIRED = 11;
  public static final int CONTEXT_EXPIRED     = 12;
  public static final int FAILURE             = 13;
  public static final int BAD_QOP             = 14;
  public static final int UNAUTHORIZED        = 15;
  public static final int UNAVAILABLE         = 16;
  public static final int DUPLICATE_ELEMENT   = 17;
  public static final int NAME_NOT_MN         = 18;

  /**
   * Thrown by MGSSHandle.establishServerContext on every call; its message key is err.msg.7852,
   * not the next key after NAME_NOT_MN's err.msg.7850.
   */
  public static final int SERVER_UNSUPPORTED  = 19;
  
  private int majorCode;
  /**
   * Left at 0 by the one-argument constructor; only the three-argument constructor and setMinor
   * assign it.
   */
  private int minorCode;
  private String minorString;

  public MGSSException(int majorCode)
  {
    // Starting with an empty string rather than null makes getMessage return the major text alone.
    minorString = "";
    this.majorCode = majorCode;
  }

  /**
   * minorString may be null; getMessage treats null the same as an empty string.
   */
  public MGSSException(int majorCode, int minorCode, String minorString)
  {
    this.majorCode  = majorCode;
    this.minorCode  = minorCode;
    this.minorString = minorString;
  }

  public int getMajor()
  {
    return majorCode;
  }

  public int getMinor()
  {
    return minorCode;
  }

  public String getMajorString()
  {
    // A code outside 1 to 19 matches no case and yields an empty string, so getMessage for such a
    // code is empty as well.
    String result = "";
    switch(majorCode)
    {
      case BAD_MECH:               result = Message.Gen.getMessage("err.msg.7833"); break;
      case BAD_NAME:               result = Message.Gen.getMessage("err.msg.7834"); break;
      case BAD_NAMETYPE:           result = Message.Gen.getMessage("err.msg.7835"); break;
      case BAD_BINDINGS:           result = Message.Gen.getMessage("err.msg.7836"); break;
      case BAD_STATUS:             result = Message.Gen.getMessage("err.msg.7837"); break;
      case BAD_MIC:                result = Message.Gen.getMessage("err.msg.7838"); break;
      case NO_CRED:                result = Message.Gen.getMessage("err.msg.7839"); break;
      case NO_CONTEXT:             result = Message.Gen.getMessage("err.msg.7840"); break;
      case DEFECTIVE_TOKEN:        result = Message.Gen.getMessage("err.msg.7841"); break;
      case DEFECTIVE_CREDENTIAL:   result = Message.Gen.getMessage("err.msg.7842"); break;
      case CREDENTIALS_EXPIRED:    result = Message.Gen.getMessage("err.msg.7843"); break;
      case CONTEXT_EXPIRED:        result = Message.Gen.getMessage("err.msg.7844"); break;
      case FAILURE:                result = Message.Gen.getMessage("err.msg.7845"); break;
      case BAD_QOP:                result = Message.Gen.getMessage("err.msg.7846"); break;
      case UNAUTHORIZED:           result = Message.Gen.getMessage("err.msg.7847"); break;
      case UNAVAILABLE:            result = Message.Gen.getMessage("err.msg.7848"); break;
      case DUPLICATE_ELEMENT:      result = Message.Gen.getMessage("err.msg.7849"); break;
      case NAME_NOT_MN:            result = Message.Gen.getMessage("err.msg.7850"); break;
      case SERVER_UNSUPPORTED:     result = Message.Gen.getMessage("err.msg.7852"); break;
    }

    return result;
  }

  public String getMinorString()
  {
    return minorString;
  }

  /**
   * Sets both minor fields together so the code and text stay matched.
   */
  public void setMinor(int minorCode, String minorString)
  {
    this.minorCode   = minorCode;
    this.minorString = minorString;
  }

  public String getMessage()
  {
   String message;
   // Example: major NO_CRED with minor string "x" gives the err.msg.7839 text followed by " (x)".
   if (minorString == null  ||  minorString.length() == 0)
      message = getMajorString();
   else
      message = getMajorString() + " (" + minorString + ")";
    return message;
  }
}
