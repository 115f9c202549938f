package com.qualara.vis.specification;

import com.qualara.vis.specification.style.StyleSpecification;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A specification that is drawn and so refers to styles: its main style by the attribute
 * "style", and the style of a part by "&lt;part&gt;Style" (e.g. "cellStyle") where the subclass
 * declares that reference.
 */
public abstract class AbstractVisualSpecification extends AbstractSpecification {
    private static final String STYLE = "style"; //$NON-NLS-1$

    protected AbstractVisualSpecification() {
        this(Collections.<String>emptySet());
    }

    protected AbstractVisualSpecification(Collection<String> referenceAttributes) {
        // Adds "style" to the subclass's reference attributes. The set keeps their order and drops
        // a repeated name.
        super(with(referenceAttributes, STYLE));
    }

    public StyleSpecification getMainStyle() {
        return (StyleSpecification) getAttributeAsSpecification(STYLE);
    }

    public void setStyle(StyleSpecification style) {
        setAttribute(STYLE, style);
    }

    /**
     * @param part the part, e.g. "Cell"; "" stands for the main style
     * @return the part's style, or null when it has none
     */
    public StyleSpecification getStyle(String part) {
        // E.g. "Cell" gives "cellStyle". Locale.US keeps the lowering the same under every default
        // locale. The part must not be null.
        String name = part.length() == 0 ? STYLE
                : part.substring(0, 1).toLowerCase(Locale.US) + part.substring(1) + "Style"; //$NON-NLS-1$
        // A part the subclass did not declare has no style, even if an attribute of that name was
        // set.
        if (!getReferenceAttributes().contains(name))
            return null;
        return (StyleSpecification) getAttributeAsSpecification(name);
    }

    /**
     * @return the names with the extra ones added, in a new collection
     */
    private static Collection<String> with(Collection<String> names, String... extra) {
        // A copy, so the caller's collection is left unchanged.
        Set<String> result = new LinkedHashSet<String>(names);
        Collections.addAll(result, extra);
        return result;
    }
}
