/*
 * Defines the secure-proxy return codes as a fixed set of ten singleton instances, each pairing a
 * numeric code with its name. The static block fills the private __values table in index order.
 * Both convert methods search that table linearly and return null when nothing matches. The raw
 * int constants repeat the same numbers for use where an int is needed.
 */
package TRom;

import java.io.Serializable;

public final class SECPROXY_RETCODE implements Serializable {
   public static final int _SP_RC_OK = 0;
   public static final int _SP_RC_DECRYPT_FAILED = -1;
   public static final int _SP_RC_INVALID_SERVANT = -2;
   public static final int _SP_RC_UNREGIST_PACKAGE = -3;
   public static final int _SP_RC_SESSION_PARAM_ERROR = -4;
   public static final int _SP_RC_SESSION_OUTDATE = -5;
   public static final int _SP_RC_ZIP_FAILED = -6;
   public static final int _SP_RC_INVALID_GUID = -7;
   public static final int _SP_BUS_SERVER_FAILED = -8;
   public static final int _SP_RC_SERVER_ERR = -999;
   public static final SECPROXY_RETCODE SP_RC_OK;
   public static final SECPROXY_RETCODE SP_RC_DECRYPT_FAILED;
   public static final SECPROXY_RETCODE SP_RC_INVALID_SERVANT;
   public static final SECPROXY_RETCODE SP_RC_UNREGIST_PACKAGE;
   public static final SECPROXY_RETCODE SP_RC_SESSION_PARAM_ERROR;
   public static final SECPROXY_RETCODE SP_RC_SESSION_OUTDATE;
   public static final SECPROXY_RETCODE SP_RC_ZIP_FAILED;
   public static final SECPROXY_RETCODE SP_RC_INVALID_GUID;
   public static final SECPROXY_RETCODE SP_BUS_SERVER_FAILED;
   public static final SECPROXY_RETCODE SP_RC_SERVER_ERR;
   /**
    * Indexed by the first constructor argument, not by the code value; it must be allocated before
    * any constructor runs.
    */
   private static SECPROXY_RETCODE[] __values;
   private int __value;
   private String __T = new String();

   /**
    * Registers the new instance in __values at the given slot, so the array must already exist;
    * the static block allocates it first.
    */
   private SECPROXY_RETCODE(int index, int value, String s) {
      this.__T = s;
      this.__value = value;
      __values[index] = this;
   }

   public int value() {
      return this.__value;
   }

   /**
    * Compares the argument against each registered code; convert(-999) scans to slot 9 and returns
    * SP_RC_SERVER_ERR, while convert(1) returns null.
    */
   public static SECPROXY_RETCODE convert(int value) {
      for(int i = 0; i < __values.length; ++i) {
         if (__values[i].value() == value) {
            return __values[i];
         }
      }

      return null;
   }

   /**
    * Matches the exact, case-sensitive name, such as "SP_RC_ZIP_FAILED"; a null argument matches
    * nothing and yields null.
    */
   public static SECPROXY_RETCODE convert(String s) {
      for(int i = 0; i < __values.length; ++i) {
         if (__values[i].toString().equals(s)) {
            return __values[i];
         }
      }

      return null;
   }

   public String toString() {
      return this.__T;
   }

   static {
      // Sized for exactly the ten instances below; each constructor call must use a distinct index
      // from 0 to 9.
      __values = new SECPROXY_RETCODE[10];
      SP_RC_OK = new SECPROXY_RETCODE(0, 0, "SP_RC_OK");
      SP_RC_DECRYPT_FAILED = new SECPROXY_RETCODE(1, -1, "SP_RC_DECRYPT_FAILED");
      SP_RC_INVALID_SERVANT = new SECPROXY_RETCODE(2, -2, "SP_RC_INVALID_SERVANT");
      SP_RC_UNREGIST_PACKAGE = new SECPROXY_RETCODE(3, -3, "SP_RC_UNREGIST_PACKAGE");
      SP_RC_SESSION_PARAM_ERROR = new SECPROXY_RETCODE(4, -4, "SP_RC_SESSION_PARAM_ERROR");
      SP_RC_SESSION_OUTDATE = new SECPROXY_RETCODE(5, -5, "SP_RC_SESSION_OUTDATE");
      SP_RC_ZIP_FAILED = new SECPROXY_RETCODE(6, -6, "SP_RC_ZIP_FAILED");
      SP_RC_INVALID_GUID = new SECPROXY_RETCODE(7, -7, "SP_RC_INVALID_GUID");
      SP_BUS_SERVER_FAILED = new SECPROXY_RETCODE(8, -8, "SP_BUS_SERVER_FAILED");
      SP_RC_SERVER_ERR = new SECPROXY_RETCODE(9, -999, "SP_RC_SERVER_ERR");
   }
}
