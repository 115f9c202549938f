package com.qualara.vis.template;

import com.qualara.repository.client.application.Repository;
import com.qualara.repository.client.application.RepositoryServerException;
import com.qualara.vis.action.SpecificationAction;
import com.qualara.vis.exception.VisualizationException;

import java.io.File;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A source of templates, and the reading of the parts a template element holds: its variables
 * ("variable" elements), its actions and its thumbnail ("image", Base64 text).
 * <p>
 * An action is written as &lt;action class="..."&gt; with one &lt;parameter type=".." value=".."/&gt;
 * per argument of the action's constructor, in order (see ParameterInfo for the types); a
 * parameter that is itself an action holds an action element instead of a value.
 */
public abstract class TemplateFactory {
    private static final String ACTION = "action"; //$NON-NLS-1$
    private static final String PARAMETER = "parameter"; //$NON-NLS-1$

    /**
     * @param directory the folder of the user's .viztemplate files
     */
    public static TemplateFactory getLocalDirectoryInstance(File directory) throws VisualizationException {
        return new FileSystemTemplateFactory(directory);
    }

    /**
     * @param folder the repository folder of the templates
     * @param label the version label to read; null or empty for the latest versions
     * @param file the file whose template is reported by getSelectedTemplateName, or null
     */
    public static TemplateFactory getRepositoryInstance(Repository repository, String folder, String label, String file)
            throws RepositoryServerException {
        return new RemoteTemplateFactory(repository, folder, label, file);
    }

    /**
     * @return the available templates, not null
     */
    public abstract Template[] getTemplates() throws VisualizationTemplateException;

    /**
     * @return the template named by the query (in any case), else the first whose name contains it
     * @throws VisualizationTemplateException when no template matches
     */
    public Template getTemplate(String query) throws VisualizationTemplateException {
        // Locale.US keeps case folding independent of the default locale. Under a Turkish locale,
        // for example, "TITLE" would lower to a dotless i.
        String q = query.toLowerCase(Locale.US);
        Template[] templates = getTemplates();
        // Exact matches win over partial ones. With "Stacked Bar" listed before "Bar", the query
        // "bar" still gives "Bar".
        for (Template t : templates) {
            if (t.getName().toLowerCase(Locale.US).equals(q))
                return t;
        }
        for (Template t : templates) {
            if (t.getName().toLowerCase(Locale.US).contains(q))
                return t;
        }
        // The message carries the query as given, not lower-cased.
        throw new VisualizationTemplateException(query, "no template matches"); //$NON-NLS-1$
    }

    /**
     * @return the name of the template read from the file chosen when the factory was made, or null
     */
    public String getSelectedTemplateName() {
        // A factory made without a chosen file keeps this null.
        return null;
    }

    /**
     * @return the file that the template was read from, or null when it came from no file
     */
    public File getLocalPathFor(Template template) {
        return template.getLocation() == null ? null : new File(template.getLocation());
    }

    static TemplateVariableImpl[] makeVars(Element el) {
        List<TemplateVariableImpl> vars = new ArrayList<TemplateVariableImpl>();
        // Only direct children named "variable" count, in document order, so nested ones are
        // skipped.
        for (Element v : children(el, "variable")) //$NON-NLS-1$
            vars.add(new TemplateVariableImpl(v));
        return vars.toArray(new TemplateVariableImpl[vars.size()]);
    }

    static SpecificationAction[] makeActions(Element el) throws VisualizationTemplateException {
        List<SpecificationAction> actions = new ArrayList<SpecificationAction>();
        // Only direct action children count. A failure in any one of them aborts the whole list.
        for (Element a : children(el, ACTION))
            actions.add(makeAction(a));
        return actions.toArray(new SpecificationAction[actions.size()]);
    }

    /**
     * @return the Base64 text of the thumbnail, or null when the element has none
     */
    static String extractImage(Element el) {
        List<Element> images = children(el, "image"); //$NON-NLS-1$
        // Only the first image element is used. Trimming drops the whitespace around the Base64
        // text.
        return images.isEmpty() ? null : images.get(0).getTextContent().trim();
    }

    private static SpecificationAction makeAction(Element el) throws VisualizationTemplateException {
        String className = el.getAttribute("class"); //$NON-NLS-1$
        try {
            List<Element> parameters = children(el, PARAMETER);
            // Types and values are filled index by index in step, so they match the constructor's
            // parameters in order.
            Class<?>[] types = new Class<?>[parameters.size()];
            Object[] values = new Object[parameters.size()];
            for (int i = 0; i < types.length; i++) {
                Element p = parameters.get(i);
                String type = p.getAttribute("type"); //$NON-NLS-1$
                // A parameter that holds an action is built recursively. Only its first nested
                // action is used, and its value attribute is ignored.
                List<Element> nested = children(p, ACTION);
                ParameterInfo info = nested.isEmpty() ? new ParameterInfo(type, p.getAttribute("value"), null) //$NON-NLS-1$
                        : new ParameterInfo(type, makeAction(nested.get(0)));
                // The declared type, not the runtime class of the value, selects the constructor,
                // so primitive or supertype parameters still match.
                types[i] = typeFor(type);
                values[i] = info.getValue();
            }
            // With initialize set to false, loading runs no static initializer before
            // construction, and the loader is this class's own. asSubclass rejects any class that
            // is not a SpecificationAction before an instance is made.
            return Class.forName(className, false, TemplateFactory.class.getClassLoader())
                    .asSubclass(SpecificationAction.class).getConstructor(types).newInstance(values);
        }
        catch (VisualizationTemplateException e) {
            // Rethrown as is, so a failure in a nested action is not wrapped again at each level.
            throw e;
        }
        catch (Exception e) {
            // Any other failure becomes one exception naming the action class: an unknown class,
            // no matching constructor, a bad value, or a constructor that throws. The template
            // name is null because it is not known here.
            throw new TemplateSpecificationException(null, new IllegalArgumentException("Bad action " + className, e)); //$NON-NLS-1$
        }
    }

    private static Class<?> typeFor(String type) throws ClassNotFoundException {
        // Array types nest, one "[]" stripped per level. For example, "int[][]" gives
        // int[][].class through the class of an empty array.
        if (type.endsWith("[]")) //$NON-NLS-1$
            return Array.newInstance(typeFor(type.substring(0, type.length() - 2)), 0).getClass();
        // Primitives need their own class objects, because Class.forName cannot load "int".
        if (type.equals("int")) //$NON-NLS-1$
            return int.class;
        if (type.equals("double")) //$NON-NLS-1$
            return double.class;
        if (type.equals("boolean")) //$NON-NLS-1$
            return boolean.class;
        // Other names must be fully qualified, such as "java.lang.String". These classes are
        // loaded and initialized.
        return Class.forName(type);
    }

    private static List<Element> children(Element el, String name) {
        List<Element> result = new ArrayList<Element>();
        // getChildNodes gives direct children only, and these include text and comments, hence the
        // node type check.
        NodeList nl = el.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            Node n = nl.item(i);
            // getNodeName is the qualified name, so a prefixed element such as "t:variable" does
            // not match.
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
                result.add((Element) n);
        }
        return result;
    }
}
