package com.qualara.vis.specification.data;

import com.qualara.vis.exception.SpecificationException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.AbstractSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.util.StringUtilities;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * This class represents a source that will be embedded within the XML. It maps column names to data columns.
 * The columns are String[], double[] or int[] arrays in which the data is stored.
 * 
 * <p/>
 * The EmbeddedSourceSpecification reads/writes its names, types, labels and rows to the XML as
 * delimited text for compact storage, rather than expanding all its members in the XML.
 *
 */
public class EmbeddedSourceSpecification extends DataSpecification {

	/**
	 * A zero-length string cell is written as this two-character token and read back as ""; null
	 * cells are passed through unchanged, so the two stay distinguishable in the row text.
	 */
	private static final String EMPTY_STRING = "\"\"";
	/**
	 * One delimiter is shared by the names, types, labels, labelColumns and every row element, in
	 * both writing and reading.
	 */
	private static final char DELIMITER = ';';
	/**
	 * These type tokens are written into the types element and matched again in makeFromXml, so
	 * changing any of them stops existing XML from loading.
	 */
	private static final String STRING = "string";
	private static final String DOUBLE = "double";
	private static final String INT = "int";
	private Object[] data;
	private String[] names;
	private String[] labelColumns;
	private String[] labels;
	
	/**
	 * Create an empty object.
	 */
	public EmbeddedSourceSpecification() {
	}
	
	/**
	 * Create an EmbeddedSourceSpecification with the given names and data.
	 *
	 * @param names the desired column names array.  Must be either null or the same length as the data array.
	 * @param data the desired array of columns.  Must contain only String[], double[] or int[] instances,
         * and all columns must
	 * have the same length.
         * @throws SpecificationException if the data is not null, but the data arrays are not of the same length,
         * the data arrays have invalid type, or the names and data are not the same length (and names is non-null).
	 */
	public EmbeddedSourceSpecification(String[] names, Object[] data) throws SpecificationException {
            // Data is set before names, so setData sees no names yet and the length check between
            // the two runs only once, inside setNames.
            setData(data);
            setNames(names);
	}
        
	/** Get the data columns array.
	 * @return the data columns array, which may be null.
	 */
	public Object[] getData() {
		return data;
	}

	/**
	 * @see com.qualara.vis.specification.AbstractSpecification#equivalent(com.qualara.vis.specification.Specification)
	 */
	public boolean equivalent(Specification other) {
		if (!(other instanceof EmbeddedSourceSpecification)) {
			return false;
		}
		EmbeddedSourceSpecification that = (EmbeddedSourceSpecification) other;
		// Names, label columns and labels are compared by content. Column data is not compared in
		// this method; the remaining checks go to super.
		if (!Arrays.equals(this.names, that.names)) {
			return false;
		}
		if (!Arrays.equals(labelColumns,that.labelColumns)) {
			return false;
		}
                if (!Arrays.equals(this.labels,that.labels)) {
                    return false;
                }
		return super.equivalent(other);
	}

	/** Set the array of data columns, or clear it.
	 * @param data the desired array of columns.  Must contain only String[], double[] or int[] instances,
         * and all columns must
	 * have the
	 * same length.  It may also be null, indicating to clear the
         * data from this instance.
	 * @throws SpecificationException If not null and the columns are not the same length, the column
         * arrays are of invalid type, or the names and data are not the same length
	 */
	public final void setData(final Object[] data) throws SpecificationException {
		// Null clears the data without looking at the names.
		if (data == null) {
			this.data = null;
			return;
		}
		// The length check runs first, and getLength throws for an unsupported column. With two or
		// more columns, a bad type therefore fails with getLength's message, and a single bad
		// column is caught by areColumnsValid instead.
		if (!isColumnsSameLength(data)) {
			throw new SpecificationException("All columns must be the same length");
		}
		if (!areColumnsValid(data)) {
			throw new SpecificationException("The data arrays must be valid types");
		}
		if (names != null && !isSameLength(names, data)) {
			throw new SpecificationException("The data array and names array must be of the same length");
		}
		// Only the outer array is copied; the column arrays themselves stay shared with the
		// caller.
		this.data = (Object[]) data.clone();
	}
	
	/**
	 * Every element must be a String[], double[] or int[]; a null element fails.
	 */
	private boolean areColumnsValid(Object[] data) {
		for (Object dataObj: data) {
			boolean isStringOrIntOrDouble = (dataObj instanceof String[]) || (dataObj instanceof double[]) || (dataObj instanceof int[]);
			if (!isStringOrIntOrDouble) {
				return false;
			}
		}
		return true;
	}

	private boolean isColumnsSameLength(Object[] data) {
		// Zero or one column is trivially consistent; otherwise each column is compared with the
		// first.
		if (data.length <= 1) {
			return true;
		}
		int oldLength = getLength(data[0]);
		for (int i = 1; i < data.length; i++) {
			if (oldLength != getLength(data[i])) {
				return false;
			}
		}
		return true;
	}

    public String[] getVariableLabels() {
        return labels;
    }

    public void setVariableLabels(String[] within) {
        // Labels are checked against the names length only when both are set, and never against
        // the data. A mismatch throws IllegalArgumentException rather than SpecificationException.
        if (within != null && names != null && within.length != names.length) {
            throw new IllegalArgumentException("labels must be the length of the number of columns");
        }
        this.labels = within;
    }
	
	/** Get the names array, or null if one has not been set.  It is guaranteed to have no null children.
	 * @return the names
	 */
	public String[] getNames() {
		return names;
	}

	/** Set the names.  If both the filled data and the names array is non-null, then they must both be of the same length.
	 * It is an error to have a null member in the array, or two members with the same string value.
         * It may also be null, indicating to clear the names from this instance.
	 * @param names the names array, or null to nullify the existing names.  If there is data, the names array
	 *  must be of the same
         * length as the data.
	 * @throws SpecificationException if a name is null or duplicated, or the names and data lengths differ.
	 */
	public final void setNames(String[] names) throws SpecificationException {
		// Null clears the names without looking at the data.
		if (names == null) {
			this.names = names;
			return;
		}
		// The null check must come before the duplicate check, which calls equals on each member.
		if (isMemberNull(names)) {
			throw new SpecificationException("Null ID in embedded source specification");
		}
		if (isMemberDuplicateEntry(names)) {
			throw new SpecificationException("Duplicate ID " + getFirstDuplicateEntry(names));
		}
		if (data != null && !isSameLength(names, data)) {
			throw new SpecificationException("The data array and names array must be of the same length");
		}
		// Stored as a copy, so later changes to the caller's array do not affect this instance.
		this.names = (String[])names.clone();
	}


	/**
	 * Each entry is compared with all earlier ones, which is quadratic in the number of names.
	 */
	private boolean isMemberDuplicateEntry(Object[] a) {
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < i; j++) {
				if (a[i].equals(a[j])) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the later occurrence: for {"a","b","a"} this is the "a" at index 2.
	 */
	private Object getFirstDuplicateEntry(Object[] a) {
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < i; j++) {
				if (a[i].equals(a[j])) {
					return a[i];
				}
			}
		}
		return null;
	}

	private boolean isMemberNull(Object[] a) {
		for (Object ao : a) {
			if (ao == null) {
				return true;
			}
		}
		return false;
	}

	private boolean isSameLength(String[] names, Object[] data) {
		// If either side is null, the lengths count as matching.
		return data == null || names == null || data.length == names.length;
	}
	
	/** Add a multiple response substructure.
	 * 
	 * @param multipleResponse the Multiple Response Info indicating the variables included and the metadata about the raw data
	 */
	public void addMultipleResponseInfo(EmbeddedMultipleResponseInfoSpecification multipleResponse) {
		add(multipleResponse);
	}
	
	/** Get all the multipleResponse info children as an array.
	 *
	 * @return the multipleResponse info children
	 */
	public EmbeddedMultipleResponseInfoSpecification[] getMultipleResponseInfo() {
		return (EmbeddedMultipleResponseInfoSpecification[]) getChildrenAsArray(EmbeddedMultipleResponseInfoSpecification.class);
	}
	
	/** Add the children of this specification to the DOM element.  Writes the names, the types, the labels,
	 * the label columns and one delimited row element per data row.
	 * 
	 * @see com.qualara.vis.specification.AbstractSpecification#addChildren(org.w3c.dom.Element, org.w3c.dom.Document)
	 */
	protected void addChildren(Element parent, Document dom) {
		super.addChildren(parent, dom);
		Element names = dom.createElement("names");
		// The names element is always written, and it is left without text when no names are set.
		if (this.names != null) {
			names.appendChild(dom.createTextNode(StringUtilities.fromArray(this.names, DELIMITER)));
		}
		parent.appendChild(names);
		// Types
		Element types = dom.createElement("types");
		types.appendChild(dom.createTextNode(makeTypesString()));
		parent.appendChild(types);
		// Labels and labelColumns are optional: the element is omitted entirely when the array is
		// null.
		addChild(this.labels,"labels",dom,parent);
		addChild(this.labelColumns,"labelColumns",dom,parent);
		// Without columns no row elements are written, but names and types are still present.
		if (data == null || data.length <= 0) {
			return;
		}
		// The data
		String[] row = new String[data.length];
		// The row count is taken from the first column, since setData keeps all columns the same
		// length.
		final int n = getLength(data[0]);
		for (int i = 0; i < n; i++) {
			for (int j = 0; j < row.length; j++) {
				row[j] = getStringValue(data[j], i);
				// Empty strings become the token; null cells, including NaN doubles, stay null.
				if (row[j] != null && row[j].length() == 0) {
					row[j] = EMPTY_STRING;
				}
			}
			Element child = dom.createElement("row");
			child.appendChild(dom.createTextNode(StringUtilities.fromArray(row, DELIMITER)));
			parent.appendChild(child);
		}
	}

	private void addChild(String[] optNames, String tagname, Document dom, Element parent) {
		if (optNames == null) {
			return;
		}
		Element e = dom.createElement(tagname);
		e.appendChild(dom.createTextNode(StringUtilities.fromArray(optNames, DELIMITER)));
		parent.appendChild(e);
		return;
	}

	/**
	 * Gives one token per column in column order, so {String[], double[], int[]} yields string,
	 * double and int.
	 */
	private String makeTypesString() {
		if (data == null) {
			return null;
		}
		String[] types = new String[data.length];
		for (int i = 0; i < data.length; i++) {
			if (data[i] instanceof String[]) {
				types[i] = STRING;
			} else if (data[i] instanceof double[]) {
				types[i] = DOUBLE;
			} else if (data[i] instanceof int[]) {
				types[i] = INT;
			} else {
				throw new SpecificationException("All columns must be String[], int[], or double[]");
			}
		}
		return StringUtilities.fromArray(types, DELIMITER);
	}

	/**
	 * Anything other than the three supported array types, null included, throws.
	 */
	private int getLength(Object o) {
		if (o instanceof String[]) {
			return ((String[]) o).length;
		}
		if (o instanceof double[]) {
			return ((double[]) o).length;
		}
		if (o instanceof int[]) {
			return ((int[]) o).length;
		}
		throw new SpecificationException("All columns must be String[], int[], or double[]");
	}
	
	private String getStringValue(Object o, int index) {
		if (o instanceof String[]) {
			return ((String[]) o)[index];
		}
		if (o instanceof double[]) {
                        double d = ((double[]) o)[index];
                        // NaN is written as a null cell; on read, a blank double cell becomes NaN
                        // again.
                        if (Double.isNaN(d)) {
                            return null;
                        }
			// For example, 1.5 gives "1.5" and 1e10 gives "1.0E10".
			return Double.toString(d);
		}
		if (o instanceof int[]) {
			return Integer.toString(((int[]) o)[index]);
		}
		throw new SpecificationException("All columns must be String[], int[], or double[]");
	}
	
	/**
     * Add a column with the specified name to the end of this instance.
     * @param newName The name of the new column. Must not already be a column name of this instance.
     * @param newColumn The column data. Must be of the same length
     * as all other columns (if there are any). Must not be null.
	 */
	public void addColumn(String newName, Object newColumn) {
            // These failures throw IllegalArgumentException, not SpecificationException.
            if (newName == null) {
                throw new IllegalArgumentException("name must be non-null.");
            }
            if (newColumn == null) {
                throw new IllegalArgumentException("column must be non-null.");
            }
            // With no data, the column becomes the only column and names is replaced by the single
            // new name, whatever it held before. The column type is not checked on this path.
            if (data == null) {
                this.data = new Object[] {newColumn};
                this.names = new String[] {newName};
            } else {
                // getLength also throws SpecificationException if newColumn is not a supported
                // array type.
                if (data.length > 0 && getLength(newColumn) != getLength(data[0])) {
                    throw new IllegalArgumentException("column must be of the same length as the existing columns.");
                }
                if (columnExists(newName)) {
                    throw new IllegalArgumentException("The new column name must not already exist in the source.");
                }
                // Assumes names is set whenever data is. The new arrays are assigned only after
                // every check passes, so a failed add leaves the state unchanged.
                String[] newNames = new String[names.length + 1];
                System.arraycopy(names, 0, newNames, 0, names.length);
                newNames[newNames.length-1] = newName;
                Object[] newData = new Object[data.length + 1];
                System.arraycopy(data, 0, newData, 0, data.length);
                newData[newData.length-1] = newColumn;
                this.names = newNames;
                this.data = newData;
            }
	}
        
        
    
	public void setLabelColumns(String[] labelColumns) {
        if (labelColumns != null && names != null && labelColumns.length != names.length) {
            throw new IllegalArgumentException("columnLabels must be the length of the number of columns");
        }
        this.labelColumns = labelColumns;
    }
        
    public String[] getLabelColumns() {
        return labelColumns;
    }

    /* (non-Javadoc)
     * @see com.qualara.vis.specification.AbstractSpecification#clone(boolean)
     */
    public AbstractSpecification clone(boolean cloneReferences) {
        EmbeddedSourceSpecification me = (EmbeddedSourceSpecification)super.clone(cloneReferences);
        // Precondition: data and names are both set. Each column array is copied, so the clone's
        // cells are independent of this instance.
        me.data = new Object[data.length];
        for (int i = 0; i < data.length; i++) {
            if (data[i] instanceof String[]) {
                me.data[i] = ((String[])data[i]).clone();
            } else if (data[i] instanceof double[]) {
                me.data[i] = ((double[])data[i]).clone();
            } else if (data[i] instanceof int[]) {
                me.data[i] = ((int[])data[i]).clone();
            } else {
                throw new SpecificationException("All columns must be String[], int[], or double[]");
            }

        }
        me.names = (String[])names.clone();
        return me;
    }
    
    /* (non-Javadoc)
     * @see com.qualara.vis.specification.AbstractSpecification#handleChild(org.w3c.dom.Element)
     */
    protected boolean handleChild(Element child) {
        String name = child.getNodeName();
        // Names are parsed here. The other four tags are only marked as handled, and their content
        // is read in makeFromXml.
        if (name.equals("names")) {
            Node textChild = child.getFirstChild();
            if (textChild == null) {
                return true;
            }
            this.names = StringUtilities.toArray(textChild.getNodeValue(), DELIMITER, false);
            return true;
        }
        if (name.equals("row")) {
            return true;
        }
        if (name.equals("types")) {
            return true;
        }
        if (name.equals("labels")) {
        	return true;
        }
        if (name.equals("labelColumns")) {
            return true;
        }
        
        return super.handleChild(child);
    }
    /**
     * getElementsByTagName searches all descendants and only the first match is used. Returns null
     * when the element is missing or has no text.
     */
    private String[] makeFromElement(Element element, String tagName) {
        NodeList l = element.getElementsByTagName(tagName);
        if (l.getLength() < 1) {
            return null;
        }
        Element elem = (Element)l.item(0);
        if (elem == null) {
            return null;
        }
        Node elemChild = elem.getFirstChild();
        return elemChild == null ? null : StringUtilities.toArray(elemChild.getNodeValue(), DELIMITER,true);
    }
    /* (non-Javadoc)
     * @see com.qualara.vis.specification.AbstractSpecification#makeFromXml(org.w3c.dom.Element)
     */
    public void makeFromXml(Element element) throws VisualizationSpecificationException {
        super.makeFromXml(element);
        NodeList typeList;
        // Expects a types element to be present. If it has no text, the method returns with data,
        // labels and labelColumns untouched.
        Node textChild = ((Element)element.getElementsByTagName("types").item(0)).getFirstChild();
        if (textChild == null) {
            return;
        }
        String[] types = StringUtilities.toArray(textChild.getNodeValue(), DELIMITER,true);
        // When names are set, a count mismatch throws IllegalStateException.
        if (this.names != null && types.length != this.names.length) {
            throw new IllegalStateException("Types and names length mismatch in XML");
        }
        
        this.labels = makeFromElement(element,"labels");
        this.labelColumns = makeFromElement(element,"labelColumns");
        // Counts every row element among the descendants, not only direct children.
        typeList = element.getElementsByTagName("row");
        int numRows = typeList.getLength();
        // New arrays start as 0 for int, 0.0 for double and null for string until cells fill them.
        this.data = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i].equals(INT)) {
                this.data[i] = new int[numRows];
            } else if (types[i].equals(STRING)) {
                this.data[i] = new String[numRows];
            } else if (types[i].equals(DOUBLE)) {
                this.data[i] = new double[numRows];
            } else {
                throw new SpecificationException("All column types must be 'string', 'int' or 'double'");
            }
        }
        // Map to save time on duplicate values
        Map strings = new HashMap(1000);
        for (int row = 0; row < numRows; row++) {
            Element rowElement = (Element)typeList.item(row);
            // A row without text sets string cells to null and double cells to NaN; int cells stay
            // 0.
            if (rowElement == null || rowElement.getFirstChild() == null) {
                // A row without text: strings become null and doubles NaN
                for (int col = 0; col < types.length; col++) {
                    if (types[col].equals(STRING)) {
                        ((String[])data[col])[row] = null;
                    } else if (types[col].equals(DOUBLE)) {
                        ((double[])data[col])[row] = Double.NaN;
                    }
                }
            } else {
                String[] linebreak = StringUtilities.toArray(rowElement.getFirstChild().getNodeValue(), DELIMITER,false);
                for (int i = 0; i < linebreak.length; i++) {
                    String stringVal = linebreak[i];
                    // A row with too many cells throws. A row with too few leaves the remaining
                    // cells at their defaults, so doubles there stay 0.0, not NaN.
                    if (i >= types.length) {
                        throw new SpecificationException("At least one row of data has too many columns");
                    }
                    // Integer.parseInt throws NumberFormatException on a null or blank int cell.
                    if (types[i].equals(INT)) {
                        ((int[])data[i])[row] = Integer.parseInt(stringVal);
                    } else if (types[i].equals(STRING)) {
                        // Turns the token back into the empty string it stood for.
                        if (stringVal != null && stringVal.equals(EMPTY_STRING)) {
                            stringVal = "";
                        }
                        String prevval = (String)strings.get(stringVal);
                        if (prevval == null) {
                            prevval = stringVal;
                            strings.put(prevval, prevval);
                        }
                        ((String[])data[i])[row] = prevval;
                    } else if (types[i].equals(DOUBLE)) {
                        // A blank or whitespace-only double cell becomes NaN.
                        if (stringVal != null) {
                            stringVal = stringVal.trim();
                        }
                        ((double[])data[i])[row]= (stringVal != null && stringVal.length() != 0)
                            ? StringUtilities.parseDoubleWithSpecials(stringVal)
                            : Double.NaN;
                    } else {
                        throw new SpecificationException("All column types must be 'string', 'int' or 'double'");
                    }
                }
            }
        }
    }

    /**
     * Remove a column with the specified name from this instance.
     * @param removeName The name of the column to be removed. Should not be null.
     * @throws IllegalArgumentException if the specified column name does not exist within this instance.
     */
    public void removeColumn (String removeName) {
        // Precondition: names and data are both set.
        if (removeName == null) {
            throw new IllegalArgumentException("name must be non-null.");
        }
        if (!columnExists(removeName)) {
            throw new IllegalArgumentException(removeName + " must be a column name within the source.");
        }
        // Copies every column except the removed one, keeping order. For example, removing b from
        // {a,b,c} leaves {a,c}.
        String[] newNames = new String[names.length - 1];
        Object[] newData = new Object[data.length - 1];
        int removeIndex = Arrays.asList(names).indexOf(removeName);
        int ii = 0;
        for (int i=0; i<names.length; i++) {
            if (i != removeIndex) {
                newNames[ii] = names[i];
                newData[ii++] = data[i];
            }
        }
        this.names = newNames;
        this.data = newData;     
    }
    private boolean columnExists(String name) {
        // Matches by equals; setNames and addColumn never store null names.
        return Arrays.asList(names).indexOf(name) >= 0;
    }
}
