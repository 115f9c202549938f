/*
 * Captures the metadata of one statement parameter from an array of variable descriptors, where
 * each slot holds one attribute (type, type name, sign flag, nullability, length, scale, mode,
 * encoding). The constructor reads every value once and then drops the array, so the public
 * getters only return cached fields. getTypeClassName maps the cached type code to a Java class
 * name.
 */
package com.qualara.statistics.datafile.jdbc.openaccess.parameters;

import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;

public class OpenAccessParamDescribe {
   private VariableDescriptor[] describe;
   private int position;
   private int mode;
   private int type;
   private String typeName;
   private int precision;
   private int scale;
   private int nullable;
   private boolean signed;
   private String encoding;
   /**
    * When true, the precision of types 2 and 3 is the raw descriptor length, with no adjustment
    * for sign or scale.
    */
   private boolean isBadDescribeParam54;

   public OpenAccessParamDescribe(VariableDescriptor[] vd, int pos, boolean isBadDescribeParam54) {
      this.position = pos;
      this.describe = vd;
      this.isBadDescribeParam54 = isBadDescribeParam54;
      // The type must be read before the precision, because _getPrecision switches on this.type.
      this.type = this._getType();
      this.encoding = this._getEncoding();
      this.precision = this._getPrecision();
      this.scale = this._getScale();
      this.typeName = this._getTypeName();
      this.nullable = this._isNullable();
      this.signed = this._isSigned();
      this.mode = this._getMode();
      // From here on the private helpers that read describe would throw NullPointerException, so
      // only the cached fields can be used.
      this.describe = null;
   }

   public int getType() {
      return this.type;
   }

   public String getEncoding() {
      return this.encoding;
   }

   public int getPosition() {
      return this.position;
   }

   public int getPrecision() {
      return this.precision;
   }

   public int getScale() {
      return this.scale;
   }

   public String getTypeName() {
      return this.typeName;
   }

   public int isNullable() {
      return this.nullable;
   }

   public boolean isSigned() {
      return this.signed;
   }

   public int getMode() {
      return this.mode;
   }

   /**
    * Unmapped type codes give an empty string, not null.
    */
   public String getTypeClassName() {
      switch (this.type) {
         case -7:
            return "java.lang.Boolean";
         case -6:
         case 4:
         case 5:
            return "java.lang.Integer";
         case -5:
            return "java.lang.Long";
         case -4:
         case -3:
         case -2:
            return "byte[]";
         case -1:
         case 1:
         case 12:
            return "java.lang.String";
         case 2:
         case 3:
            return "java.math.BigDecimal";
         case 6:
         case 8:
            return "java.lang.Double";
         case 7:
            return "java.lang.Float";
         case 91:
            return "java.sql.Date";
         case 92:
            return "java.sql.Time";
         case 93:
            return "java.sql.Timestamp";
         case 2004:
            return "java.sql.Blob";
         case 2005:
            return "java.sql.Clob";
         default:
            return "";
      }
   }

   private int _getLength() {
      return ((Integer)this.describe[4].getInfo()).intValue();
   }

   private int _getType() {
      int t = ((Integer)this.describe[0].getInfo()).intValue();
      // Folds codes -8, -9 and -10 into 1, 12 and -1, so the rest of the class handles them as
      // those types.
      if (t == -8) {
         t = 1;
      } else if (t == -9) {
         t = 12;
      } else if (t == -10) {
         t = -1;
      }

      return t;
   }

   private String _getTypeName() {
      return (String)this.describe[1].getInfo();
   }

   private int _getPrecision() {
      int precision;
      switch (this.type) {
         case -7:
            precision = 1;
            break;
         case -6:
            precision = 3;
            break;
         case -5:
            // Type -5 reports 19 digits when signed and 20 when unsigned.
            precision = this._isSigned() ? 19 : 20;
            break;
         case -4:
         case -3:
         case -2:
         case -1:
         case 1:
         case 12:
            precision = this._getLength();
            break;
         case 2:
         case 3:
            precision = this._getLength();
            // For example, with length 10 and scale 2 the precision is 8 if signed and 9 if
            // unsigned. With scale 0 it is 9 if signed and 10 if unsigned. Any negative scale
            // gives 9.
            if (!this.isBadDescribeParam54) {
               int scale = this._getScale();
               if (scale > 0) {
                  if (this._isSigned()) {
                     precision -= 2;
                  } else {
                     --precision;
                  }
               } else if (scale == 0) {
                  if (this._isSigned()) {
                     --precision;
                  }
               } else {
                  --precision;
               }
            }
            break;
         case 4:
            precision = 10;
            break;
         case 5:
            precision = 5;
            break;
         case 6:
         case 8:
            precision = 15;
            break;
         case 7:
            precision = 7;
            break;
         case 91:
            precision = 10;
            break;
         case 92:
            precision = 8;
            break;
         case 93:
            precision = this._getLength();
            // Type 93 never reports fewer than 19, even when the descriptor length is smaller.
            if (precision < 19) {
               precision = 19;
            }
            break;
         default:
            precision = 0;
      }

      return precision;
   }

   private int _getScale() {
      return ((Integer)this.describe[5].getInfo()).intValue();
   }

   private int _isNullable() {
      return ((Integer)this.describe[3].getInfo()).intValue();
   }

   private boolean _isSigned() {
      // Slot 2 equal to 0 means signed; any other value means unsigned.
      return ((Integer)this.describe[2].getInfo()).intValue() == 0;
   }

   private String _getEncoding() {
      return (String)this.describe[7].getInfo();
   }

   private int _getMode() {
      return ((Integer)this.describe[6].getInfo()).intValue();
   }
}
