package com.qualara.statistics.datafile.jdbc.openaccess.columns;

import com.qualara.statistics.datafile.jdbc.oabase.BaseColumn;
import com.qualara.statistics.datafile.jdbc.openaccess.OpenAccessImplConnection;
import com.qualara.statistics.datafile.openaccess.describe.VariableDescriptor;
import com.qualara.statistics.datafile.openaccess.ssp.SspOutputStream;

import java.io.IOException;
import java.sql.Types;

/**
 *      Type conversions and extraction of column attributes
 */
public class OpenAccessColumnDescribe {

    /**
     * Shared, immutable describe entries that mapORANumber0ToNumeric() puts in place of the
     * server's entries; each only wraps an Integer.
     */
    static final PseudoVariableDescriptor PVD_1 = new PseudoVariableDescriptor(1);
    static final PseudoVariableDescriptor PVD_2 = new PseudoVariableDescriptor(2);
    static final PseudoVariableDescriptor PVD_127 = new PseudoVariableDescriptor(127);
    static final PseudoVariableDescriptor PVD_Minus127 = new PseudoVariableDescriptor(-127);

    OpenAccessImplConnection implCon;

    private VariableDescriptor[] describe;

    private int type;

    private int length;

    private String catalogName;

    private int displaySize;

    private int position;

    private String label;

    private String name;

    private int precision;

    private int scale;

    private String schemaName;

    private String tableName;

    private String typeName;

    private int nullable;

    private int searchable;

    private boolean caseSensitive;

    private boolean currency;

    private boolean autoIncrement;

    private boolean readOnly;

    private boolean definitelyWritable;

    private boolean writable;

    private boolean signed;

    private String encoding;

    /**
     * Reads every attribute from the describe array once, then drops the array, so all getters
     * work from cached fields.
     */
    public OpenAccessColumnDescribe(OpenAccessImplConnection c, VariableDescriptor[] describeObjs, int pos,
            boolean containsNumber) {
        implCon = c;
        position = pos;
        describe = describeObjs;

        // Read first because the remap below depends on it; _getDisplaySize() and _getPrecision()
        // re-read describe[12] themselves.
        type = _getType(); // type may be changed by mapORANumber0ToNumeric() below

        // A numeric column reported as DOUBLE or FLOAT is rewritten to type code 2 with length
        // 127, scale -127 and currency flag 1 before any other attribute is derived.
        if (containsNumber && (type == Types.DOUBLE || type == Types.FLOAT)) {
            mapORANumber0ToNumeric();
            type = _getType(); // must be read new, because type may be changed by
                               // mapORANumber0ToNumeric() above
        }

        // The order matters only in that every call below must run before describe is cleared.
        length = _getLength();
        catalogName = _getCatalogName();
        displaySize = _getDisplaySize();
        encoding = _getEncoding();
        label = _getLabel();
        name = _getName();
        precision = _getPrecision();
        scale = _getScale();
        schemaName = _getSchemaName();
        tableName = _getTableName();
        typeName = _getTypeName();
        autoIncrement = _isAutoIncrement();
        caseSensitive = _isCaseSensitive();
        currency = _isCurrency();
        definitelyWritable = _isDefinitelyWritable();
        nullable = _isNullable();
        readOnly = _isReadOnly();
        searchable = _isSearchable();
        signed = _isSigned();
        writable = _isWritable();

        // Any _get or _is helper called after this point fails on the null array.
        describe = null;
    }

    /**
     * Creates the describe information from the attributes of a BaseColumn.
     */
    public OpenAccessColumnDescribe(OpenAccessImplConnection c, BaseColumn column, int pos) {
        implCon = c;
        position = pos;

        // No remapping of the codes -8..-10 happens here; the BaseColumn type is taken as given.
        type = column.type;
        catalogName = column.catalogName;
        displaySize = column.displaySize;
        encoding = "";
        label = column.label;
        name = column.name;
        precision = column.precision;
        scale = column.scale;
        schemaName = column.schemaName;
        tableName = column.tableName;
        typeName = column.typeName;
        autoIncrement = column.isAutoIncrement;
        caseSensitive = column.isCaseSensitive;
        currency = column.isCurrency;
        definitelyWritable = column.isDefinitelyWritable;
        nullable = column.isNullable;
        readOnly = column.isReadOnly;
        searchable = column.isSearchable;
        signed = column.isSigned;
        writable = column.isWritable;

        // For character types the precision is set to the display size, so both values stay equal
        // whatever the column reported.
        if (type == Types.VARCHAR || type == Types.CHAR || type == Types.LONGVARCHAR) {
            precision = displaySize;
        }
        // A BaseColumn has no length; it is the precision, as a described character, binary or
        // timestamp column takes its precision from its length.
        length = precision;
    }

    /**
     * Width of attribute
     * @return int
     */
    public int getLength() {
        return length;
    }

    /**
     * Type of attribute
     * @return int
     */
    public int getType() {
        return type;
    }

    /**
     * Potential catalog of attribute
     * @return String
     */
    public String getCatalogName() {
        return catalogName;
    }

    /**
     * Maximum number of characters required to display this attribute
     * @return int
     */
    public int getDisplaySize() {
        return displaySize;
    }

    /**
     * The encoding used for string values
     * @return String
     */
    public String getEncoding() {
        return encoding;
    }

    /**
     * The label set for the attribute
     * @return String
     */
    public String getLabel() {
        return label;
    }

    /**
     * The physical name of the attribute
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * Position of attribute
     * @return int
     */
    public int getPosition() {
        return position;
    }

    /**
     * The number of digits the attribute may have
     *      - For example DECIMAL(10,3) has a precision of 10
     * @return int
     */
    public int getPrecision() {
        return precision;
    }

    /**
     * The maximum number of decimals attribute of numeric
     *      - For example DECIMAL(10,3) has a scale of 3
     * @return int
     */
    public int getScale() {
        return scale;
    }

    /**
     * Potential schema of attribute
     * @return String
     */
    public String getSchemaName() {
        return schemaName;
    }

    /**
     * Potential table of attribute
     * @return String
     */
    public String getTableName() {
        return tableName;
    }

    /**
     * Type name of attribute
     * @return String
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Returns information about whether the attribute is automatically numbered
     * @return boolean
     */
    public boolean isAutoIncrement() {
        return autoIncrement;
    }

    /**
     * Returns information about case sensitivity
     *      True -  the attribute is case sensitive
     *      false - otherwise
     * @return boolean
     */
    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    /**
     * Returns information about currency
     *      True -  currency attribute
     *      false - not currency attribute
     * @return boolean
     */
    public boolean isCurrency() {
        return currency;
    }

    /**
     * Returns information about whether attribute is definitely writeable
     *      True - The attribute definitely can be used in an Insert or Update statement
     *      false - otherwise
     * @return boolean
     */
    public boolean isDefinitelyWritable() {
        return definitelyWritable;
    }

    /**
     * Returns information about whether the attribute may hold NULL values
     *      columnNoNulls      - may not hold NULL values
     *      columnNullable     - may hold NULL values
     *      columnNullableUnknown - unknown
     * @return int
     */
    public int isNullable() {
        return nullable;
    }

    /**
     * Returns information about whether attribute is read only
     *      True - yes it is read only
     *      false - otherwise
     * @return boolean
     */
    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Returns information about how the attribute can be used in a where clause.
     * @return int
     */
    public int isSearchable() {
        return searchable;
    }

    /**
     * Returns information about whether the attribute represents a signed number
     * @return boolean
     */
    public boolean isSigned() {
        return signed;
    }

    /**
     * Returns information about whether the attrbute is writable
     *      True - yes it is writable
     *      false - otherwise
     * @return boolean
     */
    public boolean isWritable() {
        return writable;
    }

    // -------- Describe attribute value extraction -------------------

    private int _getLength() {
        return ((Integer) describe[5].getInfo()).intValue();
    }

    /**
     * Codes -8, -9 and -10 become CHAR, VARCHAR and LONGVARCHAR; every other code passes through
     * unchanged.
     */
    private int _getType() {
        int rcType = ((Integer) describe[12].getInfo())
                .intValue();

        // map the external type codes -8, -9 and -10 to character types
        if (rcType == -8) {
            rcType = Types.CHAR;
        }
        else if (rcType == -9) {
            rcType = Types.VARCHAR;
        }
        else if (rcType == -10) {
            rcType = Types.LONGVARCHAR;
        }

        return rcType;
    }

    private String _getCatalogName() {
        return (String) describe[2].getInfo();
    }

    /**
     * Unknown types give 0. For DECIMAL(10,3) signed: scale < precision gives 10 + 1 = 11, plus 1
     * for the sign, so 12.
     */
    private int _getDisplaySize() {
        int ret = 0;

        switch (this._getType()) {
            case Types.INTEGER:
                ret = this._isSigned() ? 11 : 10;
                break;

            case Types.SMALLINT:
                ret = this._isSigned() ? 6 : 5;
                break;

            case Types.TINYINT:
                ret = this._isSigned() ? 4 : 3;
                break;

            case Types.BIGINT:
                ret = 20;
                break;

            case Types.DECIMAL:
            case Types.NUMERIC:
                int prec = this._getPrecision();
                int scale = this._getScale();
                if (scale > 0) {
                    if (scale < prec) {
                        ret = prec + 1;
                    }
                    else {
                        // When the scale is at least the precision, e.g. (2,5), the width is 5 + 2
                        // = 7, and 8 if signed.
                        ret = scale + 2;
                    }
                }
                else {
                    // Scale 0 or negative: e.g. precision 5, scale -2 gives 5 - (-2) = 7.
                    ret = prec - scale;
                }
                if (this._isSigned()) {
                    ret += 1;
                }
                break;

            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.CLOB:
                ret = this._getLength();
                break;

            case Types.VARBINARY:
            case Types.BINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                // Each binary byte is shown as two characters; a length above Integer.MAX_VALUE/2
                // overflows to a negative value and is clamped to MAX_VALUE.
                ret = this._getLength() * 2;
                if (ret < 0) {
                    ret = Integer.MAX_VALUE;
                }
                break;

            case Types.BIT:
                ret = 1;
                break;

            case Types.DOUBLE:
            case Types.FLOAT:
                ret = 22;
                break;

            case Types.REAL:
                ret = 13;
                break;

            case Types.DATE:
                ret = 10;
                break;

            case Types.TIME:
                ret = 8;
                break;

            case Types.TIMESTAMP:
                ret = this._getLength();
                // Timestamps are never narrower than 19 characters.
                if (ret < 19) {
                    ret = 19;
                }
                break;
        }

        return ret;
    }

    /**
     * An empty label falls back to the column name; a null label throws a NullPointerException.
     */
    private String _getLabel() {
        String label = (String) describe[4].getInfo();
        if (label.length() == 0) {
            label = this._getName();
        }

        return label;
    }

    private String _getName() {
        return (String) describe[6].getInfo();
    }

    private String _getTypeName() {
        return (String) describe[13].getInfo();
    }

    /**
     * Unknown types give 0. For DECIMAL and NUMERIC the length includes the sign and decimal
     * point: a signed length of 12 with scale 3 gives 12 - 2 = 10.
     */
    private int _getPrecision() {
        int ret = 0;
        switch (this._getType()) {
            case Types.BIT:
                ret = 1;
                break;

            case Types.INTEGER:
                ret = 10;
                break;

            case Types.SMALLINT:
                ret = 5;
                break;

            case Types.TINYINT:
                ret = 3;
                break;

            case Types.BIGINT:
                ret = this._isSigned() ? 19 : 20;
                break;

            case Types.TIMESTAMP:
                ret = this._getLength();
                break;

            case Types.DECIMAL:
            case Types.NUMERIC:
                ret = this._getLength();
                int scale = this._getScale();
                if (scale > 0) {
                    ret = this._isSigned() ? ret - 2 : ret - 1;
                }
                else if (scale == 0) {
                    ret = this._isSigned() ? ret - 1 : ret;
                }
                else {
                    // Negative scale subtracts 1 whether or not the column is signed; the mapped
                    // number type (length 127, scale -127) ends up with precision 126.
                    ret -= 1;
                }
                break;

            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.VARBINARY:
            case Types.BINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
            case Types.CLOB:
                ret = this._getLength();
                break;

            case Types.DOUBLE:
            case Types.FLOAT:
                ret = 15;
                break;

            case Types.REAL:
                ret = 7;
                break;

            case Types.DATE:
                ret = 10;
                break;

            case Types.TIME:
                ret = 8;
                break;
        }
        return ret;
    }

    private int _getScale() {
        return ((Integer) describe[8].getInfo()).intValue();
    }

    private String _getSchemaName() {
        return (String) describe[9].getInfo();
    }

    private String _getTableName() {
        return (String) describe[11].getInfo();
    }

    // -------- Methods returning boolean information ------------
    private boolean _isAutoIncrement() {
        return ((Integer) describe[0].getInfo())
                .intValue() == 1;
    }

    private boolean _isCaseSensitive() {
        return ((Integer) describe[1].getInfo())
                .intValue() == 1;
    }

    private boolean _isCurrency() {
        return ((Integer) describe[3].getInfo()).intValue() == 1;
    }

    /**
     * Indicates whether write access is possible for the column.
     * @return boolean
     */
    private boolean _isDefinitelyWritable() {
        // describe[15] drives three flags: definitelyWritable needs exactly 1, writable needs any
        // non-zero value, and readOnly needs 0.
        return ((Integer) describe[15].getInfo())
                .intValue() == 1;
    }

    /**
     * Returns the allowability of null values.
     * @return int
     */
    private int _isNullable() {
        return ((Integer) describe[7].getInfo()).intValue();
    }

    private boolean _isReadOnly() {
        return ((Integer) describe[15].getInfo())
                .intValue() == 0;
    }

    /**
     * Indicates whether write access is possible for the column.
     * @return boolean
     */
    private boolean _isWritable() {
        return ((Integer) describe[15].getInfo())
                .intValue() != 0;
    }

    /**
     * Maps the searchability code of the describe information.
     * @return int
     */
    private int _isSearchable() {
        // Codes 0..3 become 1..4; any other code also gives 1.
        int ret = 1;

        switch (((Integer) describe[10].getInfo())
                .intValue()) {
            case 0:
                ret = 1;
                break;

            case 1:
                ret = 2;
                break;

            case 2:
                ret = 3;
                break;

            case 3:
                ret = 4;
                break;
        }

        return ret;
    }

    private boolean _isSigned() {
        // Here 0 in describe[14] means signed.
        return ((Integer) describe[14].getInfo()).intValue() == 0;
    }

    private String _getEncoding() {
        // older describe information has no encoding entry
        if (describe.length < 17) {
            return "";
        }
        else {
            return (String) describe[16].getInfo();
        }
    }

    /**
     * Changes the caller's describe array in place, so the caller sees these substitutes
     * afterwards.
     */
    private void mapORANumber0ToNumeric() {
        describe[3] = PVD_1;
        describe[5] = PVD_127;
        describe[8] = PVD_Minus127;
        describe[12] = PVD_2;
    }

    /**
     * A VariableDescriptor for pseudo-variables.
     */
    /* package */
    static class PseudoVariableDescriptor extends VariableDescriptor {

        PseudoVariableDescriptor(String object) {
            this.object = object;
        }

        PseudoVariableDescriptor(int i) {
            this.object = new Integer(i);
        }

        /**
         * Always fails; these descriptors exist only to be read locally and are never written to a
         * stream.
         */
        public void writeObjectOn(SspOutputStream o) throws IOException {
            throw new IOException();
        }
    }


}
