/*
 * Base class for a tree of specification nodes, each holding a map of named Attribute values and
 * an ordered set of child nodes, with reading from and writing to XML DOM elements. Children live
 * either in an array or in a synchronized list, and the other field is null. Methods that read
 * children switch to the array form, and methods that change children switch to the list form.
 * Generated ids are the xml name, "_" and a number from a shared static counter. Reference
 * attributes store a Specification or an id string that is resolved later through the
 * VisualizationSpecification at the tree's root. Equivalence compares class, attributes and
 * children recursively, and it follows references while recording the ids it has already visited.
 */
package com.qualara.vis.specification;

import com.qualara.vis.Identifier;
import com.qualara.vis.exception.DuplicateIdException;
import com.qualara.vis.exception.SpecificationException;
import com.qualara.vis.exception.VisualizationRuntimeException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.util.StringUtilities;
import com.qualara.vis.util.XmlSerialization;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Cloneable is required by the super.clone() call in clone(boolean). Without it, that call throws
 * CloneNotSupportedException, which is rethrown as UnsupportedOperationException.
 */
public abstract class AbstractSpecification implements Specification, Cloneable {
    /**
     * Attribute key of the identifier. setAttribute rejects this key, so the id can only be
     * written through setId or by filling the map directly, as makeFromXml does.
     */
    private static final String ID = "id"; //$NON-NLS-1$

    /**
     * Number format handed to Attribute.asString when attributes are written to XML. The pattern
     * keeps up to 18 fractional digits and drops trailing zeros, so 2.50 is written as "2.5" and
     * 3.0 as "3".
     */
    private static final NumberFormat SERIALIZATION_FORMAT;
    static {
        // Full precision, '.' as decimal separator and no grouping,
        // independent of the default locale
        DecimalFormat df = new DecimalFormat("0.##################"); //$NON-NLS-1$
        // getDecimalFormatSymbols returns a copy, so the changed symbols only take effect because
        // they are set back on the format two lines below.
        DecimalFormatSymbols sym = df.getDecimalFormatSymbols();
        sym.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(sym);
        df.setGroupingUsed(false);
        SERIALIZATION_FORMAT = df;
    }

    /**
     * Extracts the number from the end of the string. If the string ends with
     * a non-digit, or the trailing digits cannot be parsed, it will return 0.
     */
    static int extractTrailingNumber(String value) {
        if (value.length() == 0)
            return 0;
        // Scans backwards over digits: for "bar_12", from stops at index 4 and "12" is parsed to
        // 12. For "bar", from equals the length and the result is 0. A digit run too long for an
        // int, such as "x99999999999", throws NumberFormatException and gives 0.
        int from = value.length();
        while (from > 0 && Character.isDigit(value.charAt(from - 1))) {
            from--;
        }
        if (from == value.length())
            return 0;
        try {
            return Integer.parseInt(value.substring(from, value.length()));
        }
        catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Joins the values with ';' using Java's default double-to-string conversion, so {1.5, 2}
     * becomes "1.5;2.0". An empty array gives "" and null gives null.
     */
    protected static String parseDoubleArrayToString(double[] in) {
        if (in == null)
            return null;
        String str = ""; //$NON-NLS-1$
        if (in.length > 0)
            str += in[0];

        for (int i = 1; i < in.length; i++) {
            str += ";" + in[i]; //$NON-NLS-1$
        }
        return str;
    }

    /**
     * Same joining as the double version: {3, 4, 5} becomes "3;4;5".
     */
    protected static String parseIntArrayToString(int[] in) {
        if (in == null)
            return null;
        String str = ""; //$NON-NLS-1$
        if (in.length > 0)
            str += in[0];

        for (int i = 1; i < in.length; i++) {
            str += ";" + Integer.toString(in[i]); //$NON-NLS-1$
        }
        return str;
    }

    /**
     * Splits on ';' and parses each part, so "1.5;2.0" gives {1.5, 2.0}. String.split drops
     * trailing empty parts, so "1;2;" also gives two values.
     */
    protected static double[] parseStringToDoubleArray(String in) {
        if (in == null)
            return null;
        String[] out = in.split(";"); //$NON-NLS-1$
        double[] temp = new double[out.length];
        for (int i = 0; i < out.length; i++) {
            temp[i] = StringUtilities.parseDouble(out[i]);
        }
        return temp;
    }

    /**
     * Integer.parseInt throws NumberFormatException for any part that is empty or not an integer,
     * for example the middle of "1;;2" or a part like "2.0".
     */
    protected static int[] parseStringToIntArray(String in) {
        if (in == null)
            return null;
        String[] out = in.split(";"); //$NON-NLS-1$
        int[] temp = new int[out.length];
        for (int i = 0; i < out.length; i++) {
            temp[i] = Integer.parseInt(out[i]);
        }
        return temp;
    }

    // Atomic counter used to generate identifiers
    private static AtomicLong counter = new AtomicLong(0);

    // Parse the path for the name of the supported VIZ specification. (Remove
    // the package and "specification.")
    private String xmlName;

    // every visualiztion specification have their children and attributes
    private List<AbstractSpecification> childrenAsList;

    /**
     * Null for a root or detached node. add and copyChildren set it, while remove, clone and the
     * VisualizationSpecification branch of add clear it.
     */
    private AbstractSpecification parent;

    /**
     * Holds every attribute, including "id". As a HashMap it iterates in no fixed order, and
     * toString and addAttributes follow that order. getAttributesStringified sorts the keys
     * instead.
     */
    private Map<String,Attribute> attributes = new HashMap<String,Attribute>();

    /**
     * Starts as the shared empty array, so a new node is in array form with no children.
     */
    private AbstractSpecification[] childrenAsArray = NO_CHILDREN;

    /**
     * Shared by every empty node. A zero-length array has no elements to change, so sharing it is
     * harmless.
     */
    static final AbstractSpecification[] NO_CHILDREN = new AbstractSpecification[0];

    /**
     * Names of attributes whose values refer to other specifications.
     * getAttributeAsSpecification(s), both Specification setters, refersTo and the equivalence
     * checks all consult it.
     */
    private Collection<String> referenceAttributes;

    protected AbstractSpecification() {
        this(Collections.<String>emptySet(), true);
    }

    protected AbstractSpecification(boolean assignId) {
        this(Collections.<String>emptySet(), assignId);
    }

    protected AbstractSpecification(Collection<String> referenceAttributes) {
        this(referenceAttributes, true);
    }

    /**
     * referenceAttributes and the xml name are set before setId, because getNextID reads
     * getXmlName. A subclass override of makeName runs here, before the subclass's own field
     * initializers have run.
     */
    protected AbstractSpecification(Collection<String> referenceAttributes,
            boolean assignId) {
        this.referenceAttributes = referenceAttributes;
        setXmlName(makeName());
        if (assignId)
            setId(getNextID(this));
    }

    /**
     * Converts to array form and returns the internal array itself, so writing into the returned
     * array changes this node's children.
     */
    @Override
    public final Specification[] getChildren() {
        convertChildrenToArray();
        return getChildrenAsArray();
    }

    /**
     * Walks parent links to the root. Returns that root only if it is a
     * VisualizationSpecification, which can be this node itself, and null otherwise.
     */
    public final VisualizationSpecification getTop() {
        Specification top = this;
        while (top.getParent() != null) {
            top = top.getParent();
        }
        if (top instanceof VisualizationSpecification)
            return (VisualizationSpecification) top;
        return null;
    }

    /**
     * Depth-first preorder over descendants, excluding this node, unlike findDescendantsOfType.
     * Array.newInstance gives the result the runtime type T[], so callers can store it as such.
     */
    public final <T extends Specification> T[] findTrueDescendantsOfType(
            Class<T> clazz) {
        LinkedList<T> matching = new LinkedList<T>();
        addDescendentsMatchingType(matching, clazz);
        T[] result = matching.toArray((T[]) Array.newInstance(clazz,
                matching.size()));
        return result;
    }

    public final Attribute getAttribute(String name) {
        return getAttributes().get(name);
    }

    /**
     * Uses the shared factory from Specifications.getInstance() to build child nodes.
     */
    public void makeFromXml(Element element)
            throws VisualizationSpecificationException {
        makeFromXml(element, Specifications.getInstance());
    }

    /**
     * XML attributes, "id" included, go straight into the map as string Attributes, which bypasses
     * setAttribute's refusal of "id".
     */
    public void makeFromXml(Element element, SpecificationFactory specs)
            throws VisualizationSpecificationException {
        // Set any attributes
        NamedNodeMap attrs = element.getAttributes();
        for (int t = 0; t < attrs.getLength(); t++) {
            Attr attr = (Attr) attrs.item(t);
            getAttributes().put(attr.getName(), new Attribute(attr.getValue()));
        }

        // Passing the loaded id back through setId moves the counter past its trailing number. For
        // example, loading "bar_40" while the counter is 7 sets it to 41, so the next generated id
        // ends in 42.
        String id = getId();
        if (id != null) {
            setId(id);
        }
        // Any children?
        NodeList nlChild = element.getChildNodes();
        // Only element nodes are used; text and comment nodes are skipped. A child that
        // handleChild does not consume is built by the factory from its tag name and filled
        // recursively. It is then attached with add, which also detaches it from any earlier
        // parent. The recursive call is the one-argument makeFromXml, so deeper levels use the
        // shared factory rather than specs.
        for (int i = 0; i < nlChild.getLength(); i++) {
            Node ndChild = nlChild.item(i);
            if (ndChild.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) ndChild;
                if (!handleChild(e)) {
                    AbstractSpecification child = (AbstractSpecification) specs
                            .make(e.getNodeName(), e);
                    child.makeFromXml(e);
                    add(child);
                }
            }
        }
    }

    /**
     * Serializes the element built by toXmlElement into a string. The IOException that the writer
     * signature allows is rethrown unchecked.
     */
    public final String toXml() {
        XmlSerialization ser = new XmlSerialization();
        Element el = toXmlElement();
        StringWriter out = new StringWriter();
        try {
            ser.write(el, out);
        }
        catch (IOException e) {
            throw new VisualizationRuntimeException(e);
        }
        return out.toString();
    }

    /**
     * Builds this node into a temporary "fragment" wrapper in a new document and returns its first
     * child. That child is this node's element, and it still sits under the wrapper in that
     * document.
     */
    public final Element toXmlElement() {
        XmlSerialization ser = new XmlSerialization();
        Document doc = ser.makeDocument();
        Element el = doc.createElement("fragment"); //$NON-NLS-1$
        addToParent(el, doc);
        Node child = el.getFirstChild();
        if (child != null && child instanceof Element)
            return (Element) child;
        throw new VisualizationRuntimeException(
                "Problem occurred trying to serialize code" //$NON-NLS-1$
                        + " fragment.  Unable to find representative DOM element."); //$NON-NLS-1$
    }

    /**
     * Equivalent to clone(false), so the copy and all its descendants get newly generated ids.
     */
    public Object clone() {
        return clone(false);
    }

    /**
     * Builds text such as "bar[id=bar_3,color=red]{axis,label}". Attributes appear in map order,
     * and children are listed only by their xml names. The children are switched to array form
     * first, so calling toString changes the storage form.
     */
    public final String toString() {
        String result = getIdType();
        if (!getAttributes().isEmpty()) {
            boolean first = true;
            result += "["; //$NON-NLS-1$
            for (String attrName : getAttributes().keySet()) {
                if (!first) {
                    result += ","; //$NON-NLS-1$
                }
                result += attrName + "=" + getAttributeAsString(attrName); //$NON-NLS-1$
                first = false;
            }
            result += "]"; //$NON-NLS-1$
        }
        convertChildrenToArray();
        if (getChildrenAsArray().length > 0) {
            result += "{"; //$NON-NLS-1$
            boolean first = true;
            for (AbstractSpecification child : getChildrenAsArray()) {
                if (!first) {
                    result += ","; //$NON-NLS-1$
                }
                result += child.getIdType();
                first = false;
            }
            result += "}"; //$NON-NLS-1$
        }
        return result;
    }

    /**
     * Returns null when no "id" attribute is set, for example when the node was built with
     * assignId false.
     */
    @Override
    public String getId() {
        return getAttributeAsString(ID);
    }

    /**
     * The xml name serves both as the element tag in addToParent and as the prefix of generated
     * ids.
     */
    public String getIdType() {
        return getXmlName();
    }

    public final Identifier getParentIdentifier() {
        return getParent();
    }

    public final Specification getParent() {
        return parent;
    }

    /**
     * Compares by identity and searches depth-first. This node itself is not a descendant of
     * itself. Each visited node is switched to array form through getChildren.
     */
    public final boolean containsDescendent(Specification candidate) {
        for (Specification child : getChildren()) {
            if (child == candidate)
                return true;
            if (child.containsDescendent(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts a deep comparison with an empty list of visited reference ids. The argument is cast,
     * so a Specification that does not extend this class throws ClassCastException, while null is
     * reported as not equivalent.
     */
    public boolean equivalent(Specification obj) {
        List<String> equalCheckedIds = new ArrayList<String>();
        return equivalent2((AbstractSpecification) obj, true,
                equalCheckedIds);
    }

    /**
     * Same search as findTrueDescendantsOfType, but this node comes first in the result if it
     * matches.
     */
    public final <T extends Specification> T[] findDescendantsOfType(
            Class<T> clazz) {
        LinkedList<T> matching = new LinkedList<T>();
        if (clazz.isInstance(this)) {
            matching.add(clazz.cast(this));
        }
        addDescendentsMatchingType(matching, clazz);
        T[] result = matching.toArray((T[]) Array.newInstance(clazz,
                matching.size()));
        return result;
    }

    /**
     * Switches to list form. The parent link is cleared only when the child was actually found and
     * removed.
     */
    public boolean remove(Specification child) {
        if (child == null)
            return false;

        convertChildrenToList(false);
        if (getChildrenAsList().remove(child)) {
            ((AbstractSpecification) child).setParent(null);
            return true;
        }
        return false;
    }

    /**
     * Checks this node first and then each ancestor up to the root. Returns the nearest match, or
     * null.
     */
    public final <T extends Specification> T findAncestorOfType(Class<T> clazz) {
        if (clazz.isInstance(this)) {
            return clazz.cast(this);
        }
        Specification parent = getParent();
        while (parent != null) {
            if (clazz.isInstance(parent)) {
                return clazz.cast(parent);
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Switching to list form with extra capacity prepares for the add. A null child or one already
     * in this node's list is ignored.
     */
    protected final void add(AbstractSpecification child) {
        convertChildrenToList(true);
        if (child == null || getChildrenAsList().contains(child)) {
            return;
        }

        // remove this node from its old home (if necessary)
        if (child.getParent() != null) {
            // no-op if it's already a parent of this node
            if (child.getParent() == this)
                return;

            // when the old parent is a VisualizationSpecification, the
            // parent link is cleared explicitly as well
            if (child.getParent() instanceof VisualizationSpecification) {
                // remove already clears the parent link when it finds the child. This branch also
                // clears it when the old parent did not hold the child in its list.
                child.getParent().remove(child);
                child.setParent(null);
            } else {
                child.getParent().remove(child);
            }
        }

        // add this node to this specification as a child
        child.setParent(this);
        getChildrenAsList().add(child);

        // When the tree has a VisualizationSpecification root, it may add specifications that the
        // new child refers to. Without such a root nothing more happens.
        VisualizationSpecification top = getTop();
        if (top != null) {
            top.autoAddReferencedSpecifications(child);
        }
    }

    /**
     * Writes every attribute, "id" included. addToParent has already set "id", and the DOM
     * setAttribute here replaces that value under the same key.
     */
    protected void addAttributes(Element el) {
        for (String attrName : getAttributes().keySet()) {
            Attribute a = getAttribute(attrName);
            el.setAttribute(attrName, (a == null ? null : a.asString(SERIALIZATION_FORMAT)));
        }
    }

    /**
     * Uses list form. A synchronized list must be iterated while holding its own lock, so the
     * iteration stays inside this block.
     */
    protected void addChildren(Element el, Document d) {
        convertChildrenToList(false);

        synchronized (getChildrenAsList()) {
            addChildren(getChildrenAsList(), el, d);
        }
    }

    protected final void addChildren(List<? extends AbstractSpecification> children, Element el,
            Document d) {
        for (AbstractSpecification child : children) {
            child.addToParent(el, d);
        }
    }

    /**
     * Searches this node and all its descendants. A node counts as a referrer when one of its
     * reference attributes holds exactly the given string, so an attribute holding "a;b" does not
     * match "a". Finding more than one node with this id throws DuplicateIdException.
     */
    final List<? extends AbstractSpecification> getReferrers(String id) {
        if (id == null) {
            return new ArrayList<AbstractSpecification>();
        }
        int count = 0;
        List<AbstractSpecification> result = new ArrayList<AbstractSpecification>();
        for (AbstractSpecification candidate : findDescendantsOfType(AbstractSpecification.class)) {
            if (id.equals(candidate.getId()))
                count++;
            if (candidate.refersTo(id)) {
                result.add(candidate);
            }
        }
        if (count > 1) {
            throw new DuplicateIdException(id, count);
        }
        return result;
    }

    /**
     * Only names listed in referenceAttributes are checked, and each value is compared as a whole
     * string.
     */
    private boolean refersTo(String id) {
        assert (id != null);
        for (String ref : referenceAttributes) {
            Attribute reference = (Attribute) getAttributes().get(ref);
            if (reference != null && id.equals(reference.asString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The element is appended to parent only after its attributes and its whole subtree are built.
     * Subclasses can override addAttributes or addChildren to change what goes into it.
     */
    protected Element addToParent(Node parent, Document d) {
        Element el = d.createElement(getIdType());
        if (getId() != null) {
            el.setAttribute(ID, getId());
        }
        addAttributes(el);
        addChildren(el, d);
        parent.appendChild(el);
        return el;
    }

    /**
     * super.clone() copies fields shallowly, so the copy at first shares the attribute map, the
     * children storage and referenceAttributes with this node. The following steps replace each of
     * these.
     */
    protected AbstractSpecification clone(boolean keepId) {

        AbstractSpecification clone;

        try {
            clone = (AbstractSpecification) super.clone();
        }
        catch (CloneNotSupportedException cnse) {
            throw new UnsupportedOperationException(
                    "Clone is not supported"); //$NON-NLS-1$
        }

        // reset the children
        clone.setChildrenAsArray(NO_CHILDREN);
        // Resetting to the empty array form keeps the copy from sharing this node's child list
        // before copyChildren fills its own.
        clone.setChildrenAsList(null);
        // Gives the copy its own attribute map. copyAttributes keeps the copy's current id, which
        // is still this node's id at this point.
        clone.copyAttributes(this);

        if (keepId) {
            clone.setId(getId());
        } else {
            // A fresh id from the counter, built from the copy's xml name.
            clone.setId(getNextID(clone));
        }
        // The copy starts detached. A caller must add it to a tree before its references can be
        // resolved.
        clone.setParent(null);

        // do a deep copy of children
        clone.copyChildren(this, keepId);
        // A private copy, so changing one node's reference names does not affect the other.
        clone.referenceAttributes = new LinkedList<String>(referenceAttributes);

        return clone;
    }

    /**
     * Moves an attribute's value from the XML attribute into the element's text. Nothing happens
     * when the attribute is unset.
     */
    protected final void convertAttributeToContent(Element el, Document d,
            String attributeName) {
        String value = getAttributeAsString(attributeName);
        if (value != null) {
            el.appendChild(d.createTextNode(value));
            el.removeAttribute(attributeName);
        }
    }

    /**
     * The reading counterpart of convertAttributeToContent. Only TEXT_NODE children count, so
     * CDATA sections and nested elements are skipped.
     */
    protected final void convertContentToAttribute(Element el,
            String attributeName) {
        NodeList childNodes = el.getChildNodes();
        // Copy the value of each TEXT_NODE child into the attribute; the
        // last one wins
        for (int i = 0, len = childNodes.getLength(); i < len; i++) {
            Node child = childNodes.item(i);
            if (child.getNodeType() == Node.TEXT_NODE) {
                setAttribute(attributeName, child.getNodeValue());
            }
        }
    }

    /**
     * Specification-valued attributes are copied as their id strings, so the copy resolves them by
     * id and does not share the referenced objects. Other attributes are cloned. The "id" entry is
     * skipped, and this node keeps its own id.
     */
    protected final void copyAttributes(AbstractSpecification copied) {
        String id = getId();
        Map<String,Attribute> clonedAttributes = new HashMap<String,Attribute>();
        for (Map.Entry<String,Attribute> entry : copied.getAttributes()
                .entrySet()) {
            if (entry.getKey().equals(ID))
                continue;
            Attribute ia = entry.getValue();
            if (ia.isSpecification()) {
                clonedAttributes.put(entry.getKey(), new Attribute(ia
                        .asString()));
            } else {
                clonedAttributes.put(entry.getKey(), (Attribute) ia.clone());
            }
        }
        setAttributes(clonedAttributes);
        setId(id);
    }

    /**
     * Each child is cloned recursively with the same keepId and attached to this node. add is not
     * used, so the root's auto-adding is not triggered.
     */
    protected final void copyChildren(AbstractSpecification copied,
            boolean keepId) {
        convertChildrenToList(true);
        for (Specification s : copied.getChildren()) {
            AbstractSpecification copyChild = (AbstractSpecification) ((AbstractSpecification) s)
                    .clone(keepId);
            getChildrenAsList().add(copyChild);
            copyChild.setParent(this);
        }
    }

    /**
     * Searches this node and all descendants. Returns null for no match and the node for one
     * match, and throws DuplicateIdException with the count for more. id must not be null, because
     * the search calls id.equals.
     */
    protected final Specification findChildSpecification(String id)
            throws DuplicateIdException {
        List<Specification> complete = getAllSpecificationsWithID(id);
        if (complete.size() == 1) {
            return complete.get(0);
        } else if (complete.size() == 0) {
            return null;
        }
        throw new DuplicateIdException(id, complete.size());

    }

    private List<Specification> getAllSpecificationsWithID(String id) {
        AbstractSpecification[] specification = findDescendantsOfType(AbstractSpecification.class);
        ArrayList<Specification> complete = new ArrayList<Specification>(10);
        for (AbstractSpecification s : specification) {
            if (id.equals(s.getId())) {
                complete.add(s);
            }
        }
        // Trims the spare capacity of the initial size of 10 once the matches are collected.
        complete.trimToSize();
        return complete;
    }

    /**
     * This and the typed getters below return null when the attribute is missing and leave the
     * conversion to Attribute.
     */
    protected final Boolean getAttributeAsBoolean(String name) {
        Attribute attribute = getAttribute(name);
        return (attribute == null) ? null : attribute.asBoolean();
    }

    protected final DataValue getAttributeAsDataValue(String name) {
        Attribute attribute = getAttribute(name);
        return (attribute == null) ? null : attribute.asDataValue();
    }

    protected final Date getAttributeAsDate(String name) {
        Attribute attribute = getAttribute(name);
        return (attribute == null) ? null : attribute.asDate();
    }

    protected final Double getAttributeAsDouble(String name) {
        Attribute attribute = getAttribute(name);
        return (attribute == null) ? null : attribute.asDouble();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends EnumeratedType> T getAttributeAsEnumerated(
            String name, Class<T> enumClass) {
        Attribute a = getAttribute(name);
        return a == null ? null : (T) EnumeratedType.get(
                (String) a.asString(), enumClass);
    }

    /**
     * Reads the value as a Double and narrows it to float, so precision beyond float is lost.
     */
    protected final Float getAttributeAsFloat(String name) {
        Attribute attribute = getAttribute(name);
        return (attribute == null) ? null : attribute.asDouble().floatValue();
    }

    protected final Integer getAttributeAsInt(String name) {
        Attribute attribute = getAttribute(name);
        return (attribute == null) ? null : attribute.asInt();
    }

    protected final Length getAttributeAsLength(String name) {
        Attribute a = getAttribute(name);
        return (a == null) ? null : a.asLength();
    }

    /**
     * name must be declared as a reference. An id string is resolved through the root
     * VisualizationSpecification and stored back with setAttribute, so later calls return the
     * object directly. Storing it back can make the root auto-add the object when it has no
     * parent.
     */
    protected final Specification getAttributeAsSpecification(String name) {
        if (!referenceAttributes.contains(name))
            throw new UndeclaredReferenceException(this, name);
        Attribute a = getAttribute(name);
        if (a == null)
            return null;
        if (a.isSpecification())
            return a.asSpecification();
        AbstractSpecification value = getReferencedSpecification(a.asString());
        setAttribute(name, value);
        return value;
    }

    protected String getAttributeAsString(String name) {
        Attribute a = getAttribute(name);
        return (a == null) ? null : (String) a.asString();
    }

    /**
     * A missing or empty value gives an empty array rather than null. Otherwise the value is split
     * on ';'.
     */
    protected final String[] getAttributeAsStringArray(String name) {
        String arrayAsString = getAttributeAsString(name);
        if (arrayAsString == null || arrayAsString.length() == 0)
            return new String[0];

        return StringUtilities.toArray(arrayAsString, ';', false);
    }

    /**
     * The live map, so changes made through it skip the id check and the typed setters.
     */
    protected final Map<String,Attribute> getAttributes() {
        return attributes;
    }

    /**
     * Keys are sorted, and the LinkedHashMap keeps that sorted order when iterated.
     */
    protected final Map<String,String> getAttributesStringified() {
        Map<String,String> stringMap = new LinkedHashMap<String,String>();
        List<String> keys = new LinkedList<String>(getAttributes().keySet());
        Collections.sort(keys);
        for (String key : keys) {
            stringMap.put(key, getAttributeAsString(key));
        }
        return stringMap;
    }

    /**
     * Find the first child of the given class. This traverses all children to
     * determine matches.
     *
     * @param <T>
     *            The general type of child that we are looking for.
     * @param clazz
     *            The class of child to retrieve.
     *
     * @return null if no child was found; otherwise return an instance of the
     *         class that matches the given class
     */
    @SuppressWarnings("unchecked")
    protected final <T extends AbstractSpecification> T getChild(Class<T> clazz) {
        // Reads whichever storage is active without switching forms. List form is iterated under
        // the list's own lock.
        if (getChildrenAsArray() == null) {
            synchronized (getChildrenAsList()) {
                for (AbstractSpecification child : getChildrenAsList()) {
                    if (clazz.isInstance(child)) {
                        return clazz.cast(child);
                    }
                }
            }
        } else {
            for (AbstractSpecification child : getChildrenAsArray()) {
                if (clazz.isInstance(child)) {
                    return clazz.cast(child);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    protected final <T extends AbstractSpecification> T[] getChildrenAsArray(
            Class<T> childClass) {
        // The array is created with childClass as its component type, so the unchecked cast to T[]
        // holds at runtime.
        List<T> matches = getMatchingChildrenOfType(childClass);
        T[] array = (T[]) matches.toArray(
                (AbstractSpecification[]) Array.newInstance(childClass, matches.size()));
        return array;
    }

    /**
     * Do a linear search of this specification's children, returning any of
     * specific type found in this specification's children.
     *
     * @param <P>
     *            Must be a subclass of AbstractSpecification
     * @param childClass
     *            The specific type to search for
     * @return a <code>List</code> of all occurrences of the given childClass,
     *         which may be empty
     */
    protected final <P extends AbstractSpecification> List<P> getMatchingChildrenOfType(
            Class<P> childClass) {
        // Like getChild, this leaves the storage form unchanged and returns every match in child
        // order.
        List<P> matches = new LinkedList<P>();

        if (getChildrenAsArray() != null) {
            for (AbstractSpecification child : getChildrenAsArray()) {
                if (childClass.isInstance(child)) {
                    matches.add(childClass.cast(child));
                }
            }
        } else {
            synchronized (getChildrenAsList()) {
                for (AbstractSpecification child : getChildrenAsList()) {
                    if (childClass.isInstance(child)) {
                        matches.add(childClass.cast(child));
                    }
                }
            }
        }
        return matches;
    }

    /**
     * Returns the held collection itself. The constructors' default is an immutable empty set, and
     * clone replaces it with a LinkedList copy.
     */
    protected final Collection<String> getReferenceAttributes() {
        return referenceAttributes;
    }

    protected final void setReferenceAttributes(Collection<String> r) {
        referenceAttributes = r;
    }

    /**
     * Hook for makeFromXml. An override returns true when it has consumed a child element itself,
     * so no child specification is built for it.
     */
    protected boolean handleChild(Element child) {
        return false;
    }

    /**
     * Example: "com.x.BarChartSpecification" is cut between the last dot and "Specification" to
     * "BarChart", then lower-cased at the start to "barChart". "com.x.FooProperties" gives "foo".
     * A class name with neither suffix keeps the full qualified name.
     */
    protected String makeName() {
        String name = getClass().getName();
        int lastDot = name.lastIndexOf('.');
        int spec = name.lastIndexOf("Specification"); //$NON-NLS-1$
        int properties = name.lastIndexOf("Properties"); //$NON-NLS-1$
        if (properties > 0 && spec < 0) {
            spec = properties;
        }
        if (lastDot >= 0 && spec >= 0)
            name = name.substring(lastDot + 1, spec);
        // Lower-case this name:
        return name.substring(0, 1).toLowerCase(Locale.US)
                + name.substring(1);
    }

    /**
     * A missing attribute, or one mapped to null, is left alone. Unlike setAttribute, this also
     * removes "id".
     */
    protected final void removeAttribute(String name) {
        if (getAttributes().get(name) == null) {
            // Do nothing
            return;
        }
        getAttributes().remove(name);
    }

    /**
     * Every typed setter ends here, so none of them can change "id". Only setId can.
     */
    protected final void setAttribute(String name, Attribute a) {
        if (name.equals(ID)) {
            throw new SpecificationException(
                    "Cannot set a specification's id"); //$NON-NLS-1$
        }
        getAttributes().put(name, a);
    }

    /**
     * A null value removes the attribute, and the other nullable setters below do the same.
     */
    protected final void setAttribute(String name, String value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(value));
        }
    }

    protected final void setAttribute(String name, double value) {
        setAttribute(name, new Attribute(value));
    }

    protected final void setAttribute(String name, boolean value) {
        setAttribute(name, new Attribute(value));
    }

    protected final void setAttribute(String name, int value) {
        setAttribute(name, new Attribute(value));
    }

    /**
     * Stored as the value's toString text. getAttributeAsEnumerated reads it back through
     * EnumeratedType.get.
     */
    protected final void setAttribute(String name, EnumeratedType value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, value.toString());
        }
    }

    protected final void setAttribute(String name, Boolean value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(value.booleanValue()));
        }
    }

    protected final void setAttribute(String name, Double value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(value.doubleValue()));
        }
    }

    protected final void setAttribute(String name, Integer value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(value.intValue()));
        }
    }

    protected final void setAttribute(String name, DataValue value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(value));
        }
    }

    protected final void setAttribute(String name, Date value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(value));
        }
    }

    /**
     * The name must be declared as a reference. A value with no parent is handed to the root's
     * autoAdd when a VisualizationSpecification root exists.
     */
    protected final void setAttribute(String name, Specification value) {
        if (value == null) {
            removeAttribute(name);
        } else {
            if (!referenceAttributes.contains(name)) {
                throw new UndeclaredReferenceException(this, name);
            }
            setAttribute(name, new Attribute(value));
            if (value.getParent() == null) {
                VisualizationSpecification vizSpec = getTop();
                if (vizSpec != null) {
                    vizSpec.autoAdd((AbstractSpecification) value);
                }
            }
        }
    }

    /**
     * Stores only the ids joined by ';', so ids "a_1" and "b_2" become "a_1;b_2". An empty or null
     * array removes the attribute.
     */
    protected final void setAttribute(String name, Specification[] values) {
        if (values == null || values.length == 0) {
            removeAttribute(name);
        } else {
            if (!referenceAttributes.contains(name)) {
                throw new UndeclaredReferenceException(this, name);
            }
            String[] ids = new String[values.length];
            for (int t = 0; t < ids.length; t++) {
                ids[t] = values[t].getId();
            }
            setAttribute(name, new Attribute(StringUtilities.fromArray(
                    ids, ';')));
        }
    }

    /**
     * Joined with ';', the same separator that getAttributeAsStringArray splits on.
     */
    protected final void setAttribute(String name, String[] strings) {
        if (strings == null || strings.length == 0) {
            removeAttribute(name);
        } else {
            setAttribute(name, StringUtilities.fromArray(strings, ';'));
        }
    }

    protected final void setAttribute(String name, Length length) {
        if (length == null) {
            removeAttribute(name);
        } else {
            setAttribute(name, new Attribute(length));
        }
    }

    /**
     * Null removes the id. Otherwise the counter is raised to the id's trailing number plus one,
     * and only if it is lower than that number. For example, "axis_9" with the counter at 3 sets
     * it to 10. compareAndSet changes the counter only if it still holds the value read just
     * before.
     */
    protected final void setId(String id) {
        if (id == null) {
            getAttributes().remove(ID);
        } else {
            int num = extractTrailingNumber(id);
            long old = counter.get();
            if (old < num)
                counter.compareAndSet(old, ++num);
            getAttributes().put(ID, new Attribute(id));
        }
    }

    /**
     * Returns to the empty array form. The former children keep their parent links.
     */
    final void clearChildren() {
        childrenAsList = null;
        childrenAsArray = NO_CHILDREN;
    }

    /**
     * Unlike getAttributeAsSpecification, resolved values are not stored back. Every id in the
     * ';'-separated list must resolve through the root, or SpecificationException is thrown. A
     * tree without a VisualizationSpecification root gives IllegalStateException.
     */
    final Specification[] getAttributeAsSpecifications(String name) {
        if (!referenceAttributes.contains(name))
            throw new UndeclaredReferenceException(this, name);
        Attribute a = getAttribute(name);
        if (a == null)
            return null;
        if (a.isSpecification())
            return new Specification[] {a.asSpecification()};

        // If we have a parent, go to the top:
        Specification top = this;
        while (top.getParent() != null) {
            top = top.getParent();
        }

        // Convert from string:
        if (top instanceof VisualizationSpecification) {
            String[] ids = StringUtilities.toArray(a.asString(), ';', true);
            Specification[] result = new Specification[ids.length];
            VisualizationSpecification vizSpec = (VisualizationSpecification) top;
            for (int t = 0; t < result.length; t++) {
                Specification value = (AbstractSpecification) vizSpec.getSpecification(ids[t]);
                if (value == null) {
                    throw new SpecificationException(
                            "No specification defined for id '" + ids[t] + "'"); //$NON-NLS-1$ //$NON-NLS-2$
                }
                result[t] = value;
            }
            return result;
        }
        throw new IllegalStateException(
                "Attributes were defined by id, and this is not part of" //$NON-NLS-1$
                        + " a complete specification, so it cannot be converted to" //$NON-NLS-1$
                        + " a reference"); //$NON-NLS-1$
    }

    /**
     * Traverses specification tree and places all occurrences of the given
     * class in the passed collection.
     *
     * @param <T>
     *            The general type to be added to the collection.
     * @param matching
     *            The collection to add the matches to
     * @param clazz
     *            The clazz to find descendants of.
     */
    @SuppressWarnings("unchecked")
    private <T extends Specification> void addDescendentsMatchingType(
            Collection<T> matching, Class<T> clazz) {
        // Depth-first preorder that reads whichever storage is active without switching forms.
        // List form is iterated under the list's lock.
        if (getChildrenAsArray() != null) {
            for (AbstractSpecification child : getChildrenAsArray()) {
                if (clazz.isInstance(child)) {
                    matching.add(clazz.cast(child));
                }
                child.addDescendentsMatchingType(matching, clazz);
            }
        } else if (childrenAsList != null) {
            synchronized (childrenAsList) {
                for (AbstractSpecification child : childrenAsList) {
                    if (clazz.isInstance(child)) {
                        matching.add(clazz.cast(child));
                    }
                    child.addDescendentsMatchingType(matching, clazz);
                }
            }
        }
    }

    /**
     * The size check counts "id", so a node with an id and one without differ even though id
     * values are never compared. Differing non-reference values fail at once.
     */
    private boolean areAttributesEquivalent(AbstractSpecification spec,
            boolean deep, List<String> equalCheckedIds) {

        // check the sizes of the attributes list are the same
        if (getAttributes().size() != spec.getAttributes().size()) {
            return false;
        }

        // Both roots are computed once, before the loop, because the reference rules below depend
        // on them.
        VisualizationSpecification thisTop = getTop();
        VisualizationSpecification thatTop = spec.getTop();

        for (String attrName : getAttributes().keySet()) {
            if (attrName.equals(ID))
                continue;
            Attribute thisAttribute = (Attribute) getAttributes()
                    .get(attrName);
            Attribute thatAttribute = (Attribute) spec.getAttributes()
                    .get(attrName);
            if (thatAttribute == null) {
                return false;
            } else if (!thisAttribute.asString().equals(
                    thatAttribute.asString())) {

                if (referenceAttributes.contains(attrName)) {
                    // Differing reference ids are accepted when neither
                    // specification has a top, or for a shallow check;
                    // otherwise the referenced specifications are compared
                    if (thisTop != null || thatTop != null) {
                        if (deep) {
                            if (!referenceSpecificationEquivalent(spec,
                                    attrName, equalCheckedIds)) {
                                return false;
                            }
                        }
                    }
                } else {
                    Logger.getLogger("spss.vis.speification").log( //$NON-NLS-1$
                            Level.FINE,
                            "Attribute " + attrName //$NON-NLS-1$
                                    + " are not equivalent. This specification's" //$NON-NLS-1$
                                    + " attribute " + "has value of " //$NON-NLS-1$ //$NON-NLS-2$
                                    + thisAttribute.asString()
                                    + ".  Other specification's attribute" //$NON-NLS-1$
                                    + " has value of " + thatAttribute.asString() //$NON-NLS-1$
                                    + "."); //$NON-NLS-1$
                    return false;
                }
            } else {
                // Equal id strings within one tree resolve to the same object, so references are
                // followed only when the two roots differ and the check is deep.
                if (referenceAttributes.contains(attrName)) {
                    // Check the same reference attribute if both are
                    // belonging to different VisualizationSpecifications
                    if (thisTop != thatTop) {
                        if (deep) {
                            if (!referenceSpecificationEquivalent(spec,
                                    attrName, equalCheckedIds)) {
                                return false;
                            }
                        }
                    }

                }
            }
        }
        return true;
    }

    /**
     * @return A list of Specification objects which is the same as
     *         getChilderen(), except that any specifications implementing the
     *         ExtensionSpecification interface will not be included.
     *
     */
    private List<Specification> getChilderenWithoutExtensionSpecifications() {
        // Switches to list form and returns a new list, so areChildrenEquivalent can remove from
        // it without touching the children.
        convertChildrenToList(false);
        List<Specification> array = new ArrayList<Specification>(
                getChildrenAsList().size());

        for (AbstractSpecification child : getChildrenAsList()) {
            if (!(child instanceof ExtensionSpecification)) {
                array.add(child);
            }
        }

        return array;
    }

    /**
     * Pairs children regardless of order, removing each match from the pool. For example, {A, A}
     * against {A, B}: the first A takes the other A, and the second A finds only B, so the result
     * is false. Extension specifications are left out of the comparison, and children are always
     * compared deeply.
     */
    private boolean areChildrenEquivalent(AbstractSpecification obj,
            List<String> equalCheckedIds) {
        List<Specification> thisChildren = getChilderenWithoutExtensionSpecifications();
        List<Specification> thatChildren = obj
                .getChilderenWithoutExtensionSpecifications();
        if (thatChildren.size() != thisChildren.size()) {
            return false;
        }
        for (Specification thisChild : thisChildren) {
            boolean matched = false;
            for (Specification thatChild : thatChildren) {

                if (((AbstractSpecification) thatChild).equivalent2(
                        (AbstractSpecification) thisChild, true,
                        equalCheckedIds)) {
                    matched = true;
                    // child has been found equal, remove it from the search
                    // pool
                    thatChildren.remove(thatChild);
                    break;
                }
            }
            if (!matched) {
                return false;
            }
        }
        return true;
    }

    /**
     * Identical id strings are equivalent without being resolved. Otherwise both ids are resolved
     * through their own roots, and getReferencedSpecification throws when an id is unknown.
     */
    private boolean checkEquivalence(String targetID, String passedID,
            AbstractSpecification obj, List<String> equalCheckedIds) {

        if (targetID.equals(passedID)) {
            return true;
        }

        AbstractSpecification targetSpec = getReferencedSpecification(targetID);
        AbstractSpecification usedSpec = obj
                .getReferencedSpecification(passedID);

        // When both references point at roots, they match if the target is this tree's root and
        // the used one is a root. If the used one is a root but the target is not this tree's
        // root, they do not match.
        if (targetSpec instanceof VisualizationSpecification
                && usedSpec instanceof VisualizationSpecification) {
            if (targetSpec == getTop()
                    && usedSpec == ((VisualizationSpecification) usedSpec)
                            .getTop()) {
                return true;
            }
            if (usedSpec == ((VisualizationSpecification) usedSpec).getTop()) {
                return false;
            }
        }

        // Each target id is compared shallowly once and recorded. A second visit counts as
        // equivalent, which stops cycles of references.
        if (!equalCheckedIds.contains(targetID)) {
            equalCheckedIds.add(targetID);
            return targetSpec.equivalent2(usedSpec, false, equalCheckedIds);
        }

        return true;
    }

    /**
     * Does nothing in array form. Otherwise the list is copied into an array and dropped.
     */
    private void convertChildrenToArray() {
        if (getChildrenAsArray() != null)
            return;
        setChildrenAsArray(getChildrenAsList().toArray(new AbstractSpecification[getChildrenAsList().size()]));
        setChildrenAsList(null);
    }

    /**
     * Does nothing in list form. dynamic reserves 4 extra slots when children are about to be
     * added. The list is wrapped as synchronized, so the children loops lock on it.
     */
    private void convertChildrenToList(boolean dynamic) {
        if (getChildrenAsList() != null)
            return;
        setChildrenAsList(Collections.synchronizedList(new ArrayList<AbstractSpecification>(childrenAsArray.length
                + (dynamic ? 4 : 0))));
        for (AbstractSpecification child : getChildrenAsArray()) {
            getChildrenAsList().add(child);
        }
        setChildrenAsArray(null);
    }

    /**
     * Checks run in order: null, exact class, attributes, then children. The first failure is
     * logged at FINE and gives false.
     */
    private boolean equivalent2(AbstractSpecification obj, boolean deep,
            List<String> equalCheckedIds) {
        if (obj == null) {
            return false;
        } else if (!getClass().equals(obj.getClass())) {
            Logger.getLogger("spss.vis.specification").log( //$NON-NLS-1$
                    Level.FINE,
                    "Other specification has a different class.  This" //$NON-NLS-1$
                            + " class is " + getClass() + " and" //$NON-NLS-1$ //$NON-NLS-2$
                            + "the other class is " + obj.getClass()); //$NON-NLS-1$
            return false;
        } else if (!areAttributesEquivalent(obj, deep, equalCheckedIds)) {
            Logger.getLogger("spss.vis.specification").log( //$NON-NLS-1$
                    Level.FINE,
                    "Other specification's attribute are not" //$NON-NLS-1$
                            + " equivalent."); //$NON-NLS-1$
            return false;
        } else if (!areChildrenEquivalent(obj, equalCheckedIds)) {
            Logger.getLogger("spss.vis.specification").log( //$NON-NLS-1$
                    Level.FINE,
                    "Other specification's children are not" //$NON-NLS-1$
                            + " equivalent."); //$NON-NLS-1$
            return false;
        }
        return true;
    }

    /**
     * Identifiers are of form "elementName_&lt;num&gt;"
     * @param spec The specification whose id is to be constructed
     * @return The new id
     */
    private synchronized static String getNextID(
           AbstractSpecification spec) {
        // For xml name "bar" and a counter at 41, this returns "bar_42". Each call consumes one
        // counter value.
        long id = counter.incrementAndGet();
        return spec.getXmlName() + "_" + id; //$NON-NLS-1$
    }

    /**
     * Lazy evaluation of references
     *
     * @param id
     *            the id
     * @return the specification
     */
    private AbstractSpecification getReferencedSpecification(String id) {
        // Walks to the root and looks the id up there. An unknown id throws
        // SpecificationException, and a root that is not a VisualizationSpecification throws
        // IllegalStateException.
        Specification top = this;
        while (top.getParent() != null) {
            top = top.getParent();
        }

        AbstractSpecification ref = null;
        if (top instanceof VisualizationSpecification) {
            ref = (AbstractSpecification)
                ((VisualizationSpecification) top).getSpecification(id);

            if (ref == null) {
                throw new SpecificationException(
                        "No specification defined for id '" + id + "'"); //$NON-NLS-1$ //$NON-NLS-2$
            }
            return ref;
        }
        throw new IllegalStateException(
                "Attribute '" + id //$NON-NLS-1$
                        + "' was defined by id, and is not part of a complete " //$NON-NLS-1$
                        + "specification, so it cannot be converted to a reference"); //$NON-NLS-1$
    }

    /**
     * Checks if the reference attribute in two specification objects are
     * equivalent
     *
     * @param obj
     *            The specification to check with
     * @param attrName
     *            The attribute name
     * @param equalCheckedIds
     *            A list of ids that had been checked equivalently before
     * @return true if the reference attribute is equivalent in this
     *         specification and the passed specification
     */
    private boolean referenceSpecificationEquivalent(
            AbstractSpecification obj, String attrName,
            List<String> equalCheckedIds) {
        // Both attributes missing counts as equivalent, and only one missing does not. Both values
        // are split on ';' and compared position by position, so "a;b" against "b;a" is compared
        // as a-with-b and b-with-a.
        Attribute thisAttribute = (Attribute) getAttribute(attrName);
        Attribute thatAttribute = (Attribute) obj.getAttribute(attrName);

        if (thisAttribute == null && thatAttribute == null) {
            return true;
        } else if (thisAttribute != null && thatAttribute != null) {
            String targetID = thisAttribute.asString();
            String usedID = thatAttribute.asString();

            String[] targetIDs = StringUtilities.toArray(targetID, ';',
                    true);
            String[] usedIDs = StringUtilities.toArray(usedID, ';', true);

            if (targetIDs.length != usedIDs.length) {
                return false;
            }

            for (int t = 0; t < usedIDs.length; t++) {
                if (!checkEquivalence(targetIDs[t], usedIDs[t], obj,
                        equalCheckedIds)) {
                    return false;
                }
            }
            return true;

        }
        return false;
    }

    protected String getXmlName() {
        return xmlName;
    }

    protected void setXmlName(String xmlName) {
        this.xmlName = xmlName;
    }

    protected void setParent(AbstractSpecification parent) {
        this.parent = parent;
    }

    protected void setAttributes(Map<String, Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Returns the raw field, which is null while the array form is active.
     */
    protected List<AbstractSpecification> getChildrenAsList() {
        return childrenAsList;
    }

    /**
     * Does not switch the other form off. Callers keep the rule that only one of the two storages
     * is set.
     */
    protected void setChildrenAsList(List<AbstractSpecification> childrenAsList) {
        this.childrenAsList = childrenAsList;
    }

    /**
     * Returns the raw field, which is null while the list form is active.
     */
    protected AbstractSpecification[] getChildrenAsArray() {
        return childrenAsArray;
    }

    protected void setChildrenAsArray(AbstractSpecification[] childrenAsArray) {
        this.childrenAsArray = childrenAsArray;
    }
}
