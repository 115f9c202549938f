package com.qualara.vis.specification;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationSpecificationException;
import com.qualara.vis.specification.data.DataSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.style.StyleSpecification;
import com.qualara.vis.util.StringUtilities;
import com.qualara.vis.util.XmlSerialization;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The root of a chart specification, read from and written to a VizML document (root element
 * "visualization"). It holds the data sources, variables, domains, styles and frames, and it
 * resolves every id reference made in the tree below it.
 */
public class VisualizationSpecification extends AbstractVisualSpecification {
    /**
     * Only the no-argument constructor sets this; getVersion reports the stored attribute, which a
     * document read in may set otherwise.
     */
    private static final String CURRENT_VERSION = "2.2"; //$NON-NLS-1$
    private static final String VERSION = "version"; //$NON-NLS-1$
    private static final String LANG = "lang"; //$NON-NLS-1$
    private static final String TEMPLATE = "template"; //$NON-NLS-1$

    /**
     * Whether the document is a template's: its "template" child describes the template (read by
     * vis.template) and is no part of the chart, and its references name the template's slots,
     * which exist only once the template is filled.
     */
    private boolean template;

    /**
     * An empty specification of the current VizML version.
     */
    public VisualizationSpecification() {
        setAttribute(VERSION, CURRENT_VERSION);
    }

    /**
     * Reads the specification from a VizML document.
     * @throws UndeclaredReferenceException when an attribute refers to an id that no
     *         specification in the document carries
     */
    public VisualizationSpecification(Document document) throws VisualizationSpecificationException {
        // References are checked only after the whole tree is read, so a reference may name a
        // specification that appears later in the document. Templates skip the check because their
        // slot ids do not exist until the template is filled.
        makeFromXml(document.getDocumentElement());
        if (!template)
            checkReferences();
    }

    /**
     * Reads the specification from VizML text.
     */
    public VisualizationSpecification(Reader reader) throws VisualizationException {
        this(new XmlSerialization().parse(reader));
    }

    /**
     * @return the VizML version that new specifications are written in
     */
    public static String getCurrentVersion() {
        return CURRENT_VERSION;
    }

    public String getVersion() {
        return getAttributeAsString(VERSION);
    }

    /**
     * @return the locale named by the "lang" attribute (e.g. "en-US"), else the default locale
     */
    public Locale getLocale() {
        String lang = getAttributeAsString(LANG);
        // An underscore form such as "en_US" is not a language tag and does not give that locale.
        return lang == null ? Locale.getDefault() : Locale.forLanguageTag(lang);
    }

    /**
     * Writes the specification as a VizML document.
     */
    public void writeXml(Writer out) throws IOException {
        XmlSerialization ser = new XmlSerialization();
        Document doc = ser.makeDocument();
        // The document is both the node factory and the parent, so the root element becomes the
        // document element.
        addToParent(doc, doc);
        ser.write(doc, out);
    }

    /**
     * A copy of the whole tree keeps the ids, so that its references still name its own
     * specifications.
     */
    @Override
    public Object clone() {
        return clone(true);
    }

    /**
     * @return the specification in this tree with that id, or null
     */
    public Specification getSpecification(String id) {
        return findChildSpecification(id);
    }

    @Override
    public Specification[] getReferencesTo(String id) {
        List<? extends AbstractSpecification> referrers = getReferrers(id);
        // The array is sized exactly, so toArray fills it rather than allocating a second one.
        return referrers.toArray(new Specification[referrers.size()]);
    }

    public void addData(DataSpecification data) {
        add(data);
    }

    public DataSpecification[] getDataSpecifications() {
        return getChildrenAsArray(DataSpecification.class);
    }

    public void addVariable(VariableSpecification variable) {
        add(variable);
    }

    public VariableSpecification[] getVariableSpecifications() {
        return getChildrenAsArray(VariableSpecification.class);
    }

    public DomainSpecification[] getDomainSpecifications() {
        return getChildrenAsArray(DomainSpecification.class);
    }

    public StyleSpecification[] getStyleSpecifications() {
        return getChildrenAsArray(StyleSpecification.class);
    }

    public void addFrame(FrameSpecification frame) {
        add(frame);
    }

    public FrameSpecification[] getFrameSpecifications() {
        return getChildrenAsArray(FrameSpecification.class);
    }

    public void addExtension(ExtensionSpecification extension) {
        add(extension);
    }

    /**
     * Adds a referenced specification that is in no tree yet at the top level, so that its id
     * can be resolved.
     */
    public void autoAdd(AbstractSpecification specification) {
        // The root itself and anything already in a tree stay where they are, so repeated calls
        // add a specification once.
        if (specification != this && specification.getParent() == null) {
            add(specification);
        }
    }

    /**
     * Adds, through autoAdd, every specification that the given subtree refers to by object.
     */
    public void autoAddReferencedSpecifications(AbstractSpecification specification) {
        // Only references held as objects are followed; an id string must already name something
        // in the tree. Specifications added here are not searched for references of their own.
        for (AbstractSpecification s : specification.findDescendantsOfType(AbstractSpecification.class)) {
            for (String name : s.getReferenceAttributes()) {
                Attribute a = s.getAttribute(name);
                if (a != null && a.isSpecification()) {
                    autoAdd((AbstractSpecification) a.asSpecification());
                }
            }
        }
    }

    @Override
    protected boolean handleChild(Element child) {
        // Returning true marks the child as handled, so the base class does not read it as a
        // specification.
        if (TEMPLATE.equals(child.getNodeName())) {
            template = true;
            return true;
        }
        return super.handleChild(child);
    }

    /**
     * Every id named by a reference attribute of the tree must be the id of a specification in it.
     */
    private void checkReferences() {
        AbstractSpecification[] all = findDescendantsOfType(AbstractSpecification.class);
        // Ids of the whole tree are collected first, so a reference may point forward or backward.
        Set<String> ids = new HashSet<String>();
        for (AbstractSpecification s : all) {
            ids.add(s.getId());
        }
        for (AbstractSpecification s : all) {
            for (String name : s.getReferenceAttributes()) {
                Attribute a = s.getAttribute(name);
                // References held as objects point at a specification, not an id, so there is
                // nothing to look up.
                if (a == null || a.isSpecification())
                    continue;
                // One attribute may list several ids separated by semicolons; "v1;v2" checks v1
                // and v2 separately.
                for (String id : StringUtilities.toArray(a.asString(), ';', true)) {
                    // The first unknown id ends the check; any later unknown ids go unreported.
                    if (!ids.contains(id))
                        throw new UndeclaredReferenceException(s, id);
                }
            }
        }
    }
}
