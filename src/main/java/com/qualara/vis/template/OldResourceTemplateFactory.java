/*
 * Builds templates for a version from the resource file resource/<version>/templates.xml, turning
 * each template element into a TemplateOldImpl and recording its alias children. Queries are
 * matched against the aliases, lowercased with Locale.US, before the superclass lookup. All
 * templates are built once in the constructor, and a failure in any element aborts construction.
 */
package com.qualara.vis.template;

import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationInternalException;
import com.qualara.vis.util.XmlSerialization;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * VisualizationTemplate provider for legacy scheme, matching search strings with aliases.
 */
class OldResourceTemplateFactory extends TemplateFactory {
    private final Template[] templates;
    /**
     * Maps lowercased alias names to templates; if two aliases share a name, the later template
     * wins because put overwrites.
     */
    private final Map aliases = new HashMap();
    private final String version;

    OldResourceTemplateFactory(String version) throws VisualizationException {
        this.version = version;
        InputStream is = this.getClass().getResourceAsStream("resource/" + version + "/templates.xml");
        XmlSerialization xml = new XmlSerialization();
        NodeList templateNodes = xml.parse(is).getElementsByTagName("template");
        templates = new Template[templateNodes.getLength()];

        for (int i = 0; i < templates.length; i++) {
            try {
                Element el = (Element) templateNodes.item(i);
                templates[i] = makeTemplateFromXmlNode(el);
                // add any aliases
                addAliases(templates[i], el.getElementsByTagName("alias"));
            } catch (Exception ex) {
                // The message numbers templates from 1, so a failure in the first element is
                // reported as "#1".
                throw VisualizationInternalException.create(
                        new Throwable("Error in template description #" + (i + 1), ex));
            }
        }
    }

    private void addAliases(Template tmpl, NodeList nl) {
        for (int i = 0; i < nl.getLength(); i++) {
            // Lowercasing with Locale.US matches the query lowercasing in getTemplate, so alias
            // matching ignores case whatever the default locale is.
            aliases.put(((Element) nl.item(i)).getAttribute("name").toLowerCase(Locale.US), tmpl);
        }
    }

    /**
     * Returns the available {@link TemplateFactory templates}.
     *
     * @return the available templates, not null
     */
    public Template[] getTemplates() {
        // Returns the field itself, so each call gives the same array.
        return templates;
    }

    public File getLocalPathFor(Template template) {
        throw new UnsupportedOperationException("Internal Template");
    }

    /**
     * Returns the {@link Template template} that best matches the given
     * <code>query</code>, checking the aliases first.
     *
     * @param query a search string hint
     * @return the matching template
     */
    public Template getTemplate(String query) throws VisualizationTemplateException {
        // The query must not be null, since it is lowercased before the alias lookup.
        Template result = (Template) aliases.get(query.toLowerCase(Locale.US));
        if (result != null) {
            return result;
        }
        return super.getTemplate(query);
    }

    public Template[] getUserTemplates() {
        return new Template[0];
    }

    private Template makeTemplateFromXmlNode(Element el) throws VisualizationException {
        String name = el.getAttribute("name");
        String path = el.getAttribute("source");
        String desc = el.getAttribute("description");
        String thumb = el.getAttribute("summary");
        String helpURL = el.getAttribute("helpURL");
        TemplateVariableImpl[] vars = makeVars(el);
        SpecificationAction[] actions = makeActions(el);
        if (thumb.length() == 0) thumb = null;

        // An empty summary attribute has become a null thumbnail. The source path is resolved
        // under the version folder: source "bar.xml" with version "2.5" becomes
        // "resource/2.5/bar.xml".
        return new TemplateOldImpl(name, "resource/" + version + "/" + path, desc, helpURL, thumb, vars, actions);
    }
}
