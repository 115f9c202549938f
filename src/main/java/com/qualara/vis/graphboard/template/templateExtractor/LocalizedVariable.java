package com.qualara.vis.graphboard.template.templateExtractor;

import com.qualara.vis.specification.GraphSpecification;
import com.qualara.vis.specification.Specification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.data.MeasurementLevel;
import com.qualara.vis.specification.data.SourceVariableSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.element.PositionSpecification;
import com.qualara.vis.specification.facet.FacetingSpecification;
import com.qualara.vis.specification.facet.VariableReferenceSpecification;
import com.qualara.vis.support.xml.Language;
import com.qualara.vis.support.xml.LocalizedString;
import com.qualara.vis.template.MultiSlotMethod;
import com.qualara.vis.template.TemplateVariable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * LocalizedVariable corresponds to a SourceVariableSpecification. Based on various parts of the
 * specification, this class stores a set of localized names and descriptions, a variable type, and the
 * source name and id of the variable. It also builds hint keys from the variable's roles, used to suggest names.
 **/
public class LocalizedVariable {
    /**
     * Marks a variable that may only be continuous; the three shared VarType constants are
     * compared by identity, so new instances must not be created for these roles.
     */
    public static final VarType CONTINUOUS = new VarType(true, false, getInternationalizedString("continuous"));

    public static final VarType EITHER = new VarType(true, true, getInternationalizedString("either"));

    public static final VarType CATEGORICAL = new VarType(false, true, getInternationalizedString("categorical"));

    private LocalizedString name = new LocalizedString();

    private LocalizedString description = new LocalizedString();

    /** This is one value of the above VarTypes that specifies, for a particular variable,
     * which VarType is actual valid for that variable at the current time. This is generally
     * initialized based on information supplied from the source VisualizationSpecification.
     **/
    private VarType type;

    /** The specific possible values of the type field, presented in a preferred order.
     * If the variable's type is known, this holds that type and EITHER; otherwise it holds
     * all VarTypes.
     **/
    private VarType[] typeChoices;

    private StringPair[] keys;

    private String fieldName;

    private String id;

    /**
     * Created by the Template Extractor. This copy supports the TemplateExtractor by providing
     * information on any set of names under which this variable can be known in any language;
     * it can also auto-generate names for languages that have none yet.
     */
    public LocalizedVariable(SourceVariableSpecification srcVariable, Language defaultLanguage) {
        // Runs before the name is added below, though only keys matter for the suggested name; a
        // null categorical flag leaves type EITHER with all three choices offered.
        setTypeAndChoices(srcVariable.getCategorical());
        // Keys must be built before getSuggestedName is called at the end of the constructor,
        // since that method reads them.
        keys = makeHintKeys(srcVariable);
        this.fieldName = srcVariable.getSourceName();
        this.id = srcVariable.getId();
        // set the default name using this information if otherwise left blank
        name.add(new LocalizedString.LanguageString(this.getSuggestedName(defaultLanguage), defaultLanguage));
    }

    /**
     * Reduces the name and description to a single language each; the description is dropped
     * if its language differs from the name's.
     */
    public void resetToOne() {
        name.resetToOne();
        description.resetToOne();
        // After resetToOne the description may be empty; without this guard get(0) would fail.
        if (description.size() < 1  ) return;
        LocalizedString.LanguageString first = description.get(0);
        // Keeps only a description whose language matches the single remaining name, so name and
        // description never disagree on language.
        if (!first.getLanguage().equals(name.get(0).getLanguage())) description.remove(first);
    }

    public void addLanguageIfNeeded(Language language) {
        // Only fills a missing language, so names the user already typed are never overwritten.
        if (name.getLanguageString(language) == null)
            name.add(new LocalizedString.LanguageString(this.getSuggestedName(language), language));
    }

    /*
     * Returns a suggested name built from the variable's roles, or null if none can be built.
     */
    public String getSuggestedName(Language language) {
        // Keys always hold at least one entry when built by makeHintKeys, so in practice only a
        // null language yields null.
        if (keys.length >= 1 && language != null) {
            StringBuilder s = new StringBuilder(keys[0].getInternationalizedValue(language));
            for (int i = 1; i < keys.length; i++) {
                // Joins the localized keys with underscores, so that the name is an allowed one; for
                // example keys x and color on the second element give "x1_color1".
                s.append("_").append(keys[i].getInternationalizedValue(language));
            }
            return s.toString();
        }
        else {
            return null;
        }
    }

    VarType getType() {
        return type;
    }

    void setType(VarType type) {
        this.type = type;
    }

    LocalizedString getName() {
        return name;
    }
    LocalizedString getDescription() {
        return description;
    }

    VarType[] getTypeChoices() {
        return typeChoices;
    }

    public String toString() {
        return this.fieldName;
    }

    TemplateVariable getTemplateVariable() {
        return new LocalizedVariable.ExtractorVariable();
    }

    public boolean isValidName(Language language) {
        LocalizedString.LanguageString ls = name.getLanguageString(language);
        if (ls == null) return false;
        return isAllowedName(ls.getString(), true);
    }
    static String prepareText(String s) {
        // Spaces become underscores so a multi-word name such as "my var" is tested as "my_var";
        // leading and trailing blanks are dropped first.
        return s.trim().replace(" ", "_");
    }

    static boolean isAllowedName(String s, boolean isVariableName) {
        s = prepareText(s);
        // These two words are refused only for variable names, not template names.
        if (isVariableName && ("panelAcross".equals(s) || "panelDown".equals(s))) return false;
        char[] name = s.toCharArray();
        // An empty or all-blank string is not an allowed name.
        if (name.length < 1 ) return false;
        if (!Character.isJavaIdentifierStart(s.charAt(0))) return false;
        for (int i = 1; i < name.length; i++) {
            if (!Character.isJavaIdentifierPart(name[i])) return false;
        }
        // Certain symbols are not allowed in names.
        char[] prohibited = {'*', '(', ')', '/', '+', '{', '}', '[', ']'};
        // Redundant with the identifier checks above for these characters, but kept as an explicit
        // ban list.
        for (char c:prohibited) {
            if (s.indexOf(c) > -1)
                return false;
        }
        return true;
    }

    /**
     * Remove settings for the named language.
     */
    public void removeLanguage(Language language) {
        name.remove(language);
        description.remove(language);
    }

    /**
     * Remove names that are empty, along with the descriptions for those languages.
     */
    void removeLanguagesWithEmptyNames() {
        List<LocalizedString.LanguageString> toRemove = name.removeLanguagesWithEmptyStrings();
        // Descriptions are removed per language so none outlives its name.
        for (LocalizedString.LanguageString ls : toRemove)
            description.remove(ls.getLanguage());
    }

    private StringPair[] makeHintKeys(SourceVariableSpecification srcVariable) {
        // Slots 0, 1 and 2 hold the x, y and z keys in that fixed order, so positional keys always
        // lead the suggested name whatever order the references arrive in.
        StringPair[] staticKeys = new StringPair[3];
        // LinkedHashSet keeps first-seen order; duplicates collapse only if StringPair defines
        // equality.
        Set<StringPair> aestheticStrings = new LinkedHashSet<StringPair>();
        Specification top = srcVariable.getTop();
        for (Specification ref : top.getReferencesTo(srcVariable.getId())) {
            if (ref instanceof ElementSpecification) {
                ElementSpecification element = (ElementSpecification)ref;
                String suffix = getSuffix(element);
                // Only the first element that places the variable on an axis supplies that axis
                // key and its suffix.
                if (element.getX() == srcVariable && staticKeys[0] == null) staticKeys[0] = new StringPair("x", suffix);
                if (element.getY() == srcVariable && staticKeys[1] == null) staticKeys[1] = new StringPair("y", suffix);
                if (element.getZ() == srcVariable && staticKeys[2] == null) staticKeys[2] = new StringPair("z", suffix);
            }
            else if (ref instanceof AestheticSpecification) {
                Specification parent = ref.getParent();
                String suffix = "";
                if (parent instanceof ElementSpecification)
                    suffix = getSuffix((ElementSpecification)parent);
                aestheticStrings.add(new StringPair(ref.getIdType(), suffix));
            }
            else if (ref instanceof PositionSpecification) {
                Specification parent = ref.getParent();
                String suffix = "";
                if (parent instanceof ElementSpecification)
                    suffix = getSuffix((ElementSpecification)parent);
                aestheticStrings.add(new StringPair(ref.getIdType(), suffix));
            }
            else if (ref instanceof VariableReferenceSpecification) {
                // A variable reference counts only when it sits under a faceting specification;
                // its key has no suffix.
                Specification faceting = ref.findAncestorOfType(FacetingSpecification.class);
                if (faceting != null)
                    aestheticStrings.add(new StringPair(faceting.getIdType()));
            }
        }
        boolean emptyDynamicKeys = aestheticStrings.size() == 0;
        // With no role found at all, a generic position key is used so the key array is never
        // empty.
        if (emptyDynamicKeys && staticKeys[0] == null && staticKeys[1] == null && staticKeys[2] == null) {
            aestheticStrings.add(new StringPair(new PositionSpecification().getIdType()));
        }
        List<StringPair> hintKeys = new ArrayList<StringPair>();
        for (StringPair key : staticKeys) {
            if (key != null) hintKeys.add(key);
        }
        hintKeys.addAll(aestheticStrings);
        StringPair[] result = new StringPair[hintKeys.size()];
        return hintKeys.toArray(result);
    }

    private static String getInternationalizedString(String key) {
        return TemplateExtractorInternationalization.getLocalizedMessage(key);
    }

    private void setTypeAndChoices(Boolean isCategorical) {
        // Null means the measurement level is unknown, so every type is offered.
        if (isCategorical == null) {
            this.typeChoices = new VarType[] {
                    CATEGORICAL,
                    EITHER,
                    CONTINUOUS
            };
            this.type = EITHER;
        }
        else {
            // A known level offers that type plus EITHER, with the known type first.
            if (isCategorical) {
                this.typeChoices = new VarType[] {
                    CATEGORICAL,
                    EITHER
                };
                this.type = CATEGORICAL;
            }
            else {
                this.typeChoices = new VarType[] {
                        EITHER,
                        CONTINUOUS
                    };
                this.type = CONTINUOUS;
            }

        }
    }

    private String getSuffix(ElementSpecification element) {
        GraphSpecification parent = (GraphSpecification)element.getParent();
        ElementSpecification[] siblings = parent.getElementSpecifications();
        // The first or only element gets no suffix; later ones get their index, for example the
        // third element gives "2".
        if (siblings.length == 1) return "";
        if (siblings[0] == element) return "";
        for (int i = 1; i < siblings.length; i++) {
            if (siblings[i] == element) return Integer.toString(i);
        }
        // Reached only if the element is missing from its parent's list.
        throw new IllegalStateException("Element not a child of its parent");
    }

    static class VarType {
        private boolean mayBeContinuous;

        private boolean mayBeCategorical;

        private String name;

        VarType(boolean mayBeContinuous, boolean mayBeCategorical, String name) {
            this.mayBeContinuous = mayBeContinuous;
            this.mayBeCategorical = mayBeCategorical;
            this.name = name;
        }

        final boolean mayBeContinuous() {
            return mayBeContinuous;
        }

        final boolean mayBeCategorical() {
            return mayBeCategorical;
        }

        public String toString() {
            return name;
        }
    }

    static class StringPair {
        private String key;
        private String suffix;

        public StringPair(String key, String suffix) {
            this.key = key;
            this.suffix = suffix;
        }

        public StringPair(String key) {
            this.key = key;
        }

        public String getInternationalizedValue(Language language) {
            // A suffix is present only for keys built with the two-argument constructor.
            if (suffix == null)
                return TemplateExtractorInternationalization.getLocalizedMessage(key, language);
            else
                return TemplateExtractorInternationalization.getLocalizedMessage(key, language) + suffix;
        }
    }

    /**
     * Returns the live name and description objects, so later edits to this variable show through.
     */
    private class ExtractorVariable implements TemplateVariable {
        public LocalizedString getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public LocalizedString getLocalizedName() {
            return name;
        }

        public MeasurementLevel getMinimumMeasurementLevel() {
            return null;
        }

        public MultiSlotMethod getMultiMethod() {
            return null;
        }

        public String getName() {
            // Uses whichever language string is first, which after resetToOne is the only one.
            return name.get(0).getString();
        }

        public boolean mayBeCategorical() {
            return type.mayBeCategorical();
        }

        public boolean mayBeContinuous() {
            return type.mayBeContinuous();
        }

    }

}
