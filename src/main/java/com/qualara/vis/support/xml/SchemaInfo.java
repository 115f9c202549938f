/*
 * Loads schema metadata on a background thread started by the constructor: first a
 * name-to-template table from a text resource, then the VizML XSD for the current specification
 * version, indexing its named simple types and every element declaration. isReady() turns true
 * only after all three maps are filled, and the query methods read those maps, so they need it
 * true first. Queries return an element's attribute names, attribute value choices, child names
 * and a skeleton XML snippet, taken from the template table or generated recursively from required
 * attributes and minOccurs children. ElementInfo builds each element's view by merging named
 * complexType bases, extensions, groups and attribute groups.
 */
package com.qualara.vis.support.xml;

import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.util.Log;
import com.qualara.vis.util.XmlSerialization;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class SchemaInfo implements Runnable
{

    public SchemaInfo()
    {
        new Thread(this).start();
    }

    public boolean isReady()
    {
        // ready is volatile, so another thread sees it change along with the fields written before it.
        return this.ready;
    }

    public void run()
    {
        // Templates load first and are kept even if the schema step later fails and ready stays
        // false.
        Log.fine("Reading default XMLs");
        this.templates = readTemplates();
        Log.fine("Read " + this.templates.size() + " templates");

        Log.fine("Reading Schema");
        InputStream vizSchema = null;
        try
        {
            DocumentBuilderFactory vizxmlF = DocumentBuilderFactory.newInstance();
            vizxmlF.setValidating(false);
            DocumentBuilder vizbuild = vizxmlF.newDocumentBuilder();
            // Warnings and errors are only logged and parsing goes on; fatal errors are rethrown,
            // which ends in the catch below.
            vizbuild.setErrorHandler(new ErrorHandler()
            {

                public void warning(SAXParseException exception)
                {
                    Log.warning("Warning reading Schema: " + exception.getMessage());
                }

                public void error(SAXParseException exception)
                {
                    Log.severe("Warning reading Schema: " + exception.getMessage());
                }

                public void fatalError(SAXParseException exception)
                throws SAXException {
                    throw exception;
                }
            });
            vizSchema = XmlSerialization.getSchema("/com/qualara/vizml/vizml-" + VisualizationSpecification.getCurrentVersion() + ".xsd");

            Document vizDoc = vizbuild.parse(new InputSource(vizSchema));
            // Tags are matched by literal names such as "xs:schema", so the schema must use the xs
            // prefix; the first xs:schema element supplies the target namespace.
            Element root = (Element) vizDoc.getElementsByTagName("xs:schema").item(0);
            NS = root.getAttribute("targetNamespace");
            Log.info("Target namespace is " + NS);

            // Types must be built before elements: AttributeInfo resolves vis:-typed attributes
            // through the static types map while buildElement runs.
            this.types = buildTypes(vizDoc);
            this.elements = buildElement(vizDoc);
            Log.info("Parsed " + this.elements.size() + " elements");
            // Set only after every map is assigned; the volatile write makes those assignments
            // visible to a thread that reads true.
            this.ready = true;
        }
        catch (Exception e)
        {
            Log.severe("Error reading schema: " + e);
            this.ready = false;
        }
    }

    /**
     * Each line has the form name: template, split at the first colon with both sides trimmed, so
     * "axis: <axis/>" maps "axis" to "<axis/>". A line without a colon makes substring throw,
     * which is logged and ends reading with the lines read so far.
     */
    private Map readTemplates()
    {
        Map<String, String> answer = new HashMap<String, String>();
        try
        {
            InputStreamReader isr = new InputStreamReader(SchemaInfo.class.getResourceAsStream("xmltemplates.txt"));
            LineNumberReader r = new LineNumberReader(isr, 1024);

            while (r.ready())
            {
                String line = r.readLine();
                int p = line.indexOf(':');
                answer.put(line.substring(0, p).trim(), line.substring(p + 1).trim());
            }
        }
        catch (Exception e)
        {
            Log.severe("Error reading xml templates: " + e);
        }
        return answer;
    }

    /**
     * An unknown element or attribute gives an empty list. IDREF attributes get ids scanned from
     * xmlContext, with the attribute's own name as the preferred prefix; other attributes get
     * their stored enumeration list itself, not a copy: the boolean pair, the schema enumerations,
     * or empty.
     */
    public List getAttributeChoices(String elementName, String attributeName, String xmlContext)
    {
        Log.fine("for " + attributeName);
        ElementInfo ei = (ElementInfo) this.elements.get(elementName);
        if (ei == null)
        {
            return Collections.EMPTY_LIST;
        }
        AttributeInfo ai = (AttributeInfo) ei.attributes.get(attributeName);
        if (ai == null)
        {
            return Collections.EMPTY_LIST;
        }

        if (ai.nameForID != null)
        {
            return this.getIDs(xmlContext, attributeName);
        }

        return ai.enumerationValues;
    }

    /**
     * Collects the id attribute values found in the XML text: those starting
     * with prefix first, then a null separator, then all others.
     */
    private List getIDs(String context, String prefix)
    {
        List<String> first = new LinkedList<String>();
        List<String> other = new LinkedList<String>();

        // p1 holds the closing quote of the last id and each search resumes after it; the loop
        // stops when no further id=" is found or no closing quote follows.
        int p0 = 1, p1 = 1;

        while (p1 >= 0)
        {
            p0 = context.indexOf("id=\"", p1 + 1);
            if (p0 <= 0)
            {
                break;
            }
            p1 = context.indexOf("\"", p0 + 4);
            if (p1 > 0)
            {
                String id = context.substring(p0 + 4, p1);
                if (id.startsWith(prefix))
                {
                    first.add(id);
                }
                else
                {
                    other.add(id);
                }
            }
        }
        // The null entry always separates the two groups, even when either is empty; for <a
        // id="fill1"/><b id="x"/> with prefix "fill" the result is fill1, null, x.
        first.add(null);
        first.addAll(other);
        return first;
    }

    public Collection getAttributeNames(String elementName)
    {
        Log.fine("for " + elementName);
        ElementInfo ei = (ElementInfo) this.elements.get(elementName);
        if (ei == null)
        {
            return Collections.EMPTY_LIST;
        }
        return ei.attributes.keySet();
    }

    public Collection getChildren(String elementName)
    {
        Log.fine("for " + elementName);
        ElementInfo ei = (ElementInfo) this.elements.get(elementName);
        if (ei == null)
        {
            return Collections.EMPTY_LIST;
        }
        return ei.children;
    }

    /**
     * A stored template wins; otherwise one is generated, and an unknown name produces a "<
     * ??name??/>" placeholder instead of failing.
     */
    public String getElementTemplate(String elementName)
    {
        Log.fine("for " + elementName);
        String ans = (String) this.templates.get(elementName);
        if (ans != null)
        {
            return ans;
        }

        StringBuilder sb = new StringBuilder();
        writeElement(elementName, sb);
        return sb.toString();
    }

    private Map buildElement(Document doc)
    {
        // Every xs:element in the document is indexed under its name attribute, nested local
        // declarations included; ElementInfo also writes into this same map while it is
        // constructed, and a later put with the same name replaces the earlier value.
        Map<String, ElementInfo> answer = new HashMap<String, ElementInfo>();
        NodeList elements = doc.getElementsByTagName("xs:element");
        for (int i = 0; i < elements.getLength(); i++)
        {
            Element e = (Element) elements.item(i);
            answer.put(e.getAttribute("name"), new ElementInfo(e, doc, answer));
        }
        return answer;
    }

    /**
     * Static so that the static nested AttributeInfo can reach it; it is shared by all SchemaInfo
     * instances and replaced by each run().
     */
    private static Map types;
    private Map elements;
    private Map templates;
    private String NS;
    private volatile boolean ready;

    private Map buildTypes(Document doc)
    {

        Map<String, Element> answer = new HashMap<String, Element>();
        NodeList elements = doc.getElementsByTagName("xs:simpleType");
        for (int i = 0; i < elements.getLength(); i++)
        {
            Element e = (Element) elements.item(i);
            answer.put(e.getAttribute("name"), e);
        }
        return answer;
    }

    /**
     * An absent minOccurs counts as 1, matching the XSD default, and "0" makes writeChildren skip
     * that particle; a non-numeric value throws NumberFormatException.
     */
    private int getMinOccurances(Element e)
    {
        int ans = 1;
        String att = e.getAttribute("minOccurs");
        if (att != null && att.length() > 0)
        {
            ans = Integer.parseInt(att);
        }
        return ans;
    }

    /**
     * Only required attributes are written, each with its first enumeration value or an empty
     * value, so a required xs:boolean attribute named visible becomes visible="false".
     */
    private void writeAttributes(StringBuilder dest, Map attributes)
    {
        for (String key : (Set<String>) attributes.keySet())
        {
            AttributeInfo ai = (AttributeInfo) attributes.get(key);

            if (ai.required)
            {
                dest.append(" " + key + "=\"");
                if (ai.enumerationValues.size() > 0)
                {
                    dest.append(ai.enumerationValues.get(0));
                }
                dest.append("\"");
            }
        }
    }

    /**
     * Writes the required children of base; tagOpened tells whether the
     * enclosing start tag has already been closed with '>'.
     */
    private boolean writeChildren(StringBuilder dest, Element base, boolean tagOpened)
    {
        // A childless node other than xs:element adds nothing; a childless xs:element still
        // reaches the closing step and ends as "/>".
        if (base.getChildNodes().getLength() == 0 && !base.getNodeName().equals("xs:element"))
        {
            return tagOpened;
        }
        NodeList nl = base.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++)
        {
            Node n = nl.item(i);
            if (!(n instanceof Element))
            {
                continue;
            }
            Element child = (Element) n;
            int minOccurs = getMinOccurances(child);
            // Each particle is written minOccurs times, so minOccurs="2" yields two copies and
            // minOccurs="0" none.
            for (int c = 0; c < minOccurs; c++)
            {
                String cname = child.getNodeName();
                if (cname.equals("xs:element"))
                {
                    // The start tag is closed with '>' only before the first child element, so an
                    // element with no required children can still end as an empty-element tag.
                    if (!tagOpened)
                    {
                        dest.append(">");
                        tagOpened = true;
                    }
                    String en = child.getAttribute("name");
                    if (en == null || en.length() == 0)
                    {
                        en = child.getAttribute("ref");
                    }
                    writeElement(stripPrefix(en), dest);
                }
                else if (cname.equals("xs:sequence"))
                {
                    tagOpened = writeChildren(dest, child, tagOpened);
                }
                else
                {
                    // For any other node, such as xs:complexType or xs:choice, only its first
                    // element child is followed, so a choice contributes just its first
                    // alternative.
                    NodeList tranCur = child.getChildNodes();
                    for (int t = 0; t < tranCur.getLength(); t++)
                    {
                        Node nn = tranCur.item(t);
                        if (nn instanceof Element)
                        {
                            tagOpened = writeChildren(dest, (Element) nn, tagOpened);
                            break;
                        }
                    }
                }
            }

        }
        // Only an xs:element base closes a tag: element a with one required child b gives
        // <a><b/></a>, and with none gives <a/>.
        if (base.getNodeName().equals("xs:element"))
        {
            if (tagOpened)
            {
                dest.append("</" + base.getAttribute("name") + ">");
            }
            else
            {
                dest.append("/>");
            }
        }
        return tagOpened;
    }

    /**
     * Mixed elements, those of string type or marked mixed, get "??" as text content instead of
     * generated children.
     */
    private void writeElement(String name, StringBuilder dest)
    {
        ElementInfo ei = (ElementInfo) this.elements.get(name);
        if (ei == null)
        {
            dest.append("< ??" + name + "??/>");
        }
        else
        {
            if (ei.isMixed)
            {
                dest.append("<" + name);
                writeAttributes(dest, ei.attributes);
                dest.append(">??</" + name + ">");
            }
            else
            {
                dest.append("<" + name);
                writeAttributes(dest, ei.attributes);
                writeChildren(dest, ei.element, false);
            }
        }
    }

    /**
     * Drops everything up to the first colon, so "vis:fill" becomes "fill"; a name without a
     * colon, or with one only at index 0, is returned unchanged.
     */
    private static String stripPrefix(String str)
    {
        int p = str.indexOf(":");
        if (p > 0)
        {
            str = str.substring(p + 1);
        }
        return str;
    }

    /**
     * Captures what editing needs from one xs:attribute: whether use="required", its name when
     * typed xs:IDREF, and its allowed values.
     */
    private static class AttributeInfo
    {

        final boolean required;
        final String nameForID;
        static final List BOOLEAN_CHOICES = Arrays.asList(new String[]
                {
                    "false", "true"
                });
        List enumerationValues = Collections.EMPTY_LIST;

        public AttributeInfo(Element e)
        {
            String name = e.getAttribute("name");
            String use = e.getAttribute("use");
            this.required = use != null && use.equals("required");
            String defaultValue = e.getAttribute("default");
            if (defaultValue != null && defaultValue.length() > 0)
            {
                Log.finest("Default defined for " + name + " of " + defaultValue);
            }
            String type = e.getAttribute("type");
            this.nameForID = "xs:IDREF".equals(type) ? name : null;
            if ("xs:boolean".equals(type))
            {
                this.enumerationValues = BOOLEAN_CHOICES;
            }
            // getElementsByTagName searches all descendants, so inline enumerations are found at
            // any depth; for a vis:-prefixed type the named simple type's enumerations are used
            // instead.
            NodeList options = e.getElementsByTagName("xs:enumeration");
            if (type.startsWith("vis:"))
            {
                String hisType = type.substring("vis:".length());
                options = ((Element) types.get(hisType)).getElementsByTagName("xs:enumeration");
            }
            // Enumerations found here take precedence over the boolean pair assigned above.
            if (options.getLength() > 0)
            {
                this.enumerationValues = new LinkedList();
                for (int i = 0; i < options.getLength(); i++)
                {
                    Element c = (Element) options.item(i);
                    this.enumerationValues.add(c.getAttribute("value"));
                }
            }
        }
    }

    /**
     * Holds one element declaration's child element names, its attributes in merge order, and
     * whether it carries text.
     */
    private static class ElementInfo
    {

        final Collection children;
        final Map attributes;
        final Element element;
        boolean isMixed;

        /**
         * Scans every tag of that kind for one whose name matches after the prefix is stripped; a
         * miss logs a warning and returns null.
         */
        private Element getNamedItem(Document vizDoc, String tag, String name)
        {
            name = stripPrefix(name);
            NodeList nl = vizDoc.getElementsByTagName(tag);
            for (int i = 0; i < nl.getLength(); i++)
            {
                Element e = (Element) nl.item(i);
                if (name.equals(e.getAttribute("name")))
                {
                    return e;
                }
            }
            Log.warning("Cannot get base of " + name + " with tag " + tag);
            return null;
        }

        public ElementInfo(Element e, Document doc, Map elements)
        {
            this.children = new LinkedList();
            this.attributes = new LinkedHashMap();
            this.isMixed = false;
            this.element = e;
            if (element.getNodeName().equals("point"))
            {
                System.out.println("base = " + e);
            }
            String etype = this.element.getAttribute("type");

            // An element typed xs:string holds text only, so it is treated as mixed.
            this.isMixed = etype.equals("xs:string");

            // A vis: type names a complexType whose children and attributes are merged in before
            // the element's own.
            if (etype.startsWith("vis:"))
            {
                Element base = getNamedItem(doc, "xs:complexType", etype.substring(4));
                addChildNodes(doc, base, elements, false);
            }

            // Extensions are looked up among all descendants of e: an xs:string base marks the
            // element mixed, other xs: bases are ignored, and any other base is a named
            // complexType whose content is merged.
            NodeList en = e.getElementsByTagName("xs:extension");
            for (int i = 0; i < en.getLength(); i++)
            {
                Element base = (Element) en.item(i);
                String name = base.getAttribute("base");


                if (name == null || name.length() <= 0)
                {
                    continue;
                }
                if (name.startsWith("xs:"))
                {
                    if (name.equals("xs:string"))
                    {
                        this.isMixed = true;
                    }
                }
                else
                {
                    base = getNamedItem(doc, "xs:complexType", name);
                    addChildNodes(doc, base, elements, false);
                }
            }

            addChildNodes(doc, e, elements, false);


        }

        /**
         * Walks only the direct children of base and recurses into wrappers such as
         * xs:complexType, xs:sequence or xs:extension; referenced groups and attribute groups are
         * looked up by name and merged as if inline. With dontProcessAttributes true, attributes
         * and attribute groups are skipped.
         */
        private void addChildNodes(Document vizDoc, Element base, Map elements, boolean dontProcessAttributes)
        {

            if ("true".equals(base.getAttribute("mixed")))
            {
                this.isMixed = true;
            }

            NodeList nl = base.getChildNodes();
            for (int i = 0; i < nl.getLength(); i++)
            {
                Node n = nl.item(i);
                String cname = n.getNodeName();

                if (cname.equals("xs:element"))
                {
                    Element child = (Element) n;
                    String ref = child.getAttribute("ref");
                    // A ref names a global element, recorded as a child by its unprefixed name
                    // without being built again.
                    if (ref != null && ref.length() != 0)
                    {
                        this.children.add(stripPrefix(ref));
                    }
                    else
                    {
                        String engName = stripPrefix("name");
                        String name = child.getAttribute(engName);
                        // A local declaration gets its own ElementInfo, built recursively and
                        // stored in the shared map under its name, so a later lookup by that name
                        // reaches it.
                        elements.put(name, new ElementInfo(child, vizDoc, elements));
                        this.children.add(name);
                    }
                }
                else if (cname.equals("xs:group"))
                {
                    Element base2 = getNamedItem(vizDoc, "xs:group", ((Element) n).getAttribute("ref"));
                    addChildNodes(vizDoc, base2, elements, dontProcessAttributes);
                }
                else if (cname.equals("xs:attribute"))
                {
                    Element child = (Element) n;
                    if (!dontProcessAttributes)
                    {
                        // If a merged source redefines an attribute name, the new AttributeInfo
                        // replaces the value while the LinkedHashMap keeps the key's first
                        // position.
                        this.attributes.put(child.getAttribute("name"), new AttributeInfo(child));
                    }
                }
                else if (cname.equals("xs:attributeGroup"))
                {
                    {
                        if (!dontProcessAttributes)
                        {
                            String name = ((Element) n).getAttribute("ref");
                            Element base2 = getNamedItem(vizDoc, "xs:attributeGroup", name);
                            addChildNodes(vizDoc, base2, elements, dontProcessAttributes);
                        }
                    }
                }
                else if (n instanceof Element)
                {
                    addChildNodes(vizDoc, (Element) n, elements, dontProcessAttributes);
                }
            }
        }
    }
}
