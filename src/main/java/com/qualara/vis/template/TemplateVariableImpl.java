package com.qualara.vis.template;

import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.support.xml.LocalizedString;

import org.w3c.dom.Element;

/**
 * A template slot read from a "variable" element of a template, e.g.
 * &lt;variable id="x" categorical="true" multi="position" level="ordinal" permissive="false"&gt;
 * with &lt;name xml:lang=".."&gt; and &lt;description xml:lang=".."&gt; children. Without
 * "categorical" the slot takes categorical and continuous variables; a minimum level of interval
 * or ratio refuses categorical (nominal or ordinal) ones.
 */
public class TemplateVariableImpl implements TemplateVariable {
    private final String id;
    private final LocalizedString name;
    private final LocalizedString description;
    private final Boolean categorical;
    private final MeasurementLevel minimumLevel;
    private final MultiSlotMethod multiMethod;
    private final boolean permissive;

    TemplateVariableImpl(Element el) {
        id = el.getAttribute("id");
        String n = el.getAttribute("name");
        // Without a name attribute, the id is the default name. getElementsByTagName searches all
        // descendants, not only direct children.
        name = LocalizedString.getLocalizedString(el.getElementsByTagName("name"), n.length() == 0 ? id : n, el);
        String d = el.getAttribute("description");
        description = LocalizedString.getLocalizedString(el.getElementsByTagName("description"),
                d.length() == 0 ? null : d, el);
        String c = el.getAttribute("categorical");
        // When unset this stays null, and both kinds are allowed. Any value other than "true",
        // ignoring case, gives FALSE. For example, categorical="yes" means continuous only.
        categorical = c.length() == 0 ? null : Boolean.valueOf(c);
        minimumLevel = MeasurementLevel.get(el.getAttribute("level"));
        String m = el.getAttribute("multi");
        // valueOf needs the exact constant name, case included. An unknown value throws
        // IllegalArgumentException out of this constructor.
        multiMethod = m.length() == 0 ? null : MultiSlotMethod.valueOf(m);
        // A missing attribute, or any value other than "true" ignoring case, gives false.
        permissive = Boolean.parseBoolean(el.getAttribute("permissive"));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name.get(0).getString();
    }

    public LocalizedString getLocalizedName() {
        return name;
    }

    public LocalizedString getDescription() {
        return description;
    }

    public MultiSlotMethod getMultiMethod() {
        return multiMethod;
    }

    public boolean mayBeCategorical() {
        // The slot refuses categorical variables when categorical is "false" or the minimum level
        // is interval or higher. For example, level="ordinal" still allows them, but level="ratio"
        // does not.
        return !Boolean.FALSE.equals(categorical)
                && (minimumLevel == null || minimumLevel.weakerThan(MeasurementLevel.interval));
    }

    public boolean mayBeContinuous() {
        // Only categorical="true" refuses continuous variables; the level plays no part here.
        return !Boolean.TRUE.equals(categorical);
    }

    public MeasurementLevel getMinimumMeasurementLevel() {
        return minimumLevel;
    }

    /**
     * @return whether a variable of any kind may fill the slot, unchecked
     */
    public boolean isPermissive() {
        return permissive;
    }
}
