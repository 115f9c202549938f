/*
 * Static factory for test legend targets: each method creates an aesthetic of a given class for a
 * variable on an element, sets a few properties and returns the resulting AestheticLegendTarget.
 * Most methods build an anonymous AltMaker whose modifyAesthetic sets the properties the method
 * names; the collection overload uses AestheticMappingAltMaker instead. The first five methods
 * describe the target as an AestheticLocation, AestheticExtended and AestheticValue. One private
 * build then turns those descriptors back into a configured aesthetic.
 */
package com.qualara.vis.model.graphics.guides.legend2.test;

import com.qualara.vis.model.graphics.guides.AestheticLegendTarget;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticExtended;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticLocation;
import com.qualara.vis.model.graphics.guides.legend2.concept.AestheticValue;
import com.qualara.vis.model.graphics.guides.legend2.concept.AffectableAestheticExtended;
import com.qualara.vis.model.graphics.guides.legend2.concept.ColorComponentAestheticExtended;
import com.qualara.vis.model.graphics.guides.legend2.concept.RegularAestheticExtended;
import com.qualara.vis.model.graphics.guides.legend2.concept.RegularAffectableAestheticExtended;
import com.qualara.vis.specification.aesthetic.AestheticMappingSpecification;
import com.qualara.vis.specification.aesthetic.AestheticSpecification;
import com.qualara.vis.specification.aesthetic.AffectableAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorAffectType;
import com.qualara.vis.specification.aesthetic.ColorComponentAestheticSpecification;
import com.qualara.vis.specification.aesthetic.ColorComponentType;
import com.qualara.vis.specification.aesthetic.LabelingSpecification;
import com.qualara.vis.specification.data.VariableSpecification;
import com.qualara.vis.specification.dimension.ScaleMethodType;
import com.qualara.vis.specification.dimension.ScaleSpecification;
import com.qualara.vis.specification.domain.DomainSpecification;
import com.qualara.vis.specification.domain.IntervalDomainSpecification;
import com.qualara.vis.specification.element.ElementSpecification;
import com.qualara.vis.specification.statistic.SummaryStatisticSpecification;

import java.util.Collection;

final class TBuilder {

    /**
     * Typed nulls that let callers of the descriptor constructors say which part is absent.
     */
    private static final LabelingSpecification NO_LABEL = null;
    private static final ColorAffectType NO_AFFECT = null;
    private static final SummaryStatisticSpecification NO_SUMMARY = null;
    private static final VariableSpecification NO_VARIABLE = null;

    private TBuilder() {
        //empty
    }

    /**
     * Target with no label and no summary. The extended aesthetic comes from
     * buildAestheticExtended, so classes that are both affectable and color components are
     * rejected.
     */
    static AestheticLegendTarget build(VariableSpecification variable, Class<? extends AestheticSpecification> aesthetic,
            ElementSpecification element) {
        assert aesthetic != null;
        final AestheticLocation location = new AestheticLocation(element, NO_LABEL);
        final AestheticExtended aesExtended = buildAestheticExtended(aesthetic);
        final AestheticValue value = new AestheticValue(variable, NO_SUMMARY);
        return build(location, aesExtended, value);
    }

    /**
     * Same as the plain variable build, plus a summary statistic that the private build sets as
     * the aesthetic's summary child when it is non-null.
     */
    static AestheticLegendTarget build(VariableSpecification variable, Class<? extends AestheticSpecification> aesthetic,
            SummaryStatisticSpecification summary, ElementSpecification element) {
        final AestheticLocation location = new AestheticLocation(element, NO_LABEL);
        final AestheticExtended aesExtended = buildAestheticExtended(aesthetic);
        final AestheticValue value = new AestheticValue(variable, summary);
        return build(location, aesExtended, value);
    }

    /**
     * Builds with no variable: a null VariableSpecification is passed on to the aesthetic's
     * constructor.
     */
    static AestheticLegendTarget build(Class<? extends AestheticSpecification> aesthetic, SummaryStatisticSpecification summary,
            ElementSpecification element) {
        final AestheticLocation location = new AestheticLocation(element, NO_LABEL);
        final AestheticExtended aesExtended = buildAestheticExtended(aesthetic);
        final AestheticValue value = new AestheticValue(NO_VARIABLE, summary);
        return build(location, aesExtended, value);
    }

    /**
     * With a non-null label, the private build also adds the aesthetic to that label and adds the
     * label to the element.
     */
    static AestheticLegendTarget buildLabelAesthetic(VariableSpecification variable, Class<? extends AestheticSpecification> aesthetic,
            LabelingSpecification label, ElementSpecification element) {
        final AestheticLocation location = new AestheticLocation(element, label);
        final AestheticExtended aesExtended = buildAestheticExtended(aesthetic);
        final AestheticValue value = new AestheticValue(variable, NO_SUMMARY);
        return build(location, aesExtended, value);
    }

    /**
     * Color component targets bypass buildAestheticExtended. They carry the component type in a
     * ColorComponentAestheticExtended, which the private build reads back.
     */
    static AestheticLegendTarget build(VariableSpecification variable, ColorComponentType type, ElementSpecification element) {
        final AestheticLocation location = new AestheticLocation(element, NO_LABEL);
        final AestheticExtended aesExtended = new ColorComponentAestheticExtended(ColorComponentAestheticSpecification.class, NO_AFFECT, type);
        final AestheticValue value = new AestheticValue(variable, NO_SUMMARY);
        return build(location, aesExtended, value);
    }

    /**
     * Unpacks the three descriptors: the aesthetic class comes from aesExtended, the variable from
     * value and the element from location. The cast to Class<T> is unchecked; T only names
     * whatever class getAestheticClass returns.
     */
    private static <T extends AestheticSpecification> AestheticLegendTarget build(final AestheticLocation location,
            final AestheticExtended aesExtended, final AestheticValue value) {
        @SuppressWarnings("unchecked")
        Class<T> aesClass = (Class<T>) aesExtended.getAestheticClass();
        assert aesClass != null;
        final VariableSpecification variable = value.getVariable();
        final ElementSpecification element = location.getElement();
        // The anonymous AltMaker captures the descriptors and the element, so modifyAesthetic can
        // read them when build calls it.
        AltMaker<T> builder = new AltMaker<T>(aesClass) {
            @Override
            void modifyAesthetic(T aesthetic) {
                // Reads the component type from the extended descriptor, which the color component
                // overload builds as a ColorComponentAestheticExtended; the type is asserted
                // non-null.
                if (aesthetic instanceof ColorComponentAestheticSpecification) {
                    ColorComponentType colorType = ((ColorComponentAestheticExtended) aesExtended).getComponentType();
                    assert colorType != null;
                    ((ColorComponentAestheticSpecification) aesthetic).setType(colorType);
                }
                // Applies whatever affect the descriptor holds; every descriptor built in this
                // class is given NO_AFFECT.
                if (aesthetic instanceof AffectableAestheticSpecification) {
                    ColorAffectType affect = ((AffectableAestheticExtended) aesExtended).getAffect();
                    ((AffectableAestheticSpecification) aesthetic).setAffect(affect);
                }
                SummaryStatisticSpecification summary = value.getSummary();
                // A null summary leaves the aesthetic's summary child as the constructor left it.
                if (summary != null) {
                    aesthetic.setSummaryChild(summary);
                }

                LabelingSpecification label = location.getLabel();
                // Without a label the aesthetic is added to the element; with one, it goes into
                // the label and the label goes into the element. AltMaker.build has already added
                // the aesthetic to the element before this hook runs.
                if (label == null) {
                    element.addAesthetic(aesthetic);
                } else {
                    label.addAesthetic(aesthetic);
                    element.addAesthetic(label);
                }
            }
        };
        return builder.build(variable, element);
    }

    /**
     * Sets both a summary statistic and an interval domain. The distinct parameter types tell this
     * overload apart from the affect-and-domain one.
     */
    static <T extends AestheticSpecification> AestheticLegendTarget build(final VariableSpecification variable, final Class<T> aestheticClass,
            final SummaryStatisticSpecification statistic, final IntervalDomainSpecification domain, final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setSummaryChild(statistic);
                    aesthetic.setDomain(domain);
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Only for affectable aesthetic classes, so setAffect is available on T. Sets the affect and
     * the domain.
     */
    static <T extends AffectableAestheticSpecification> AestheticLegendTarget build(final VariableSpecification variable,
            final Class<T> aestheticClass, final ColorAffectType affect, final DomainSpecification domain,
            final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setAffect(affect);
                    aesthetic.setDomain(domain);
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Sets only the affect, leaving the domain as the constructor set it.
     */
    static <T extends AffectableAestheticSpecification> AestheticLegendTarget build(final VariableSpecification variable,
            final Class<T> aestheticClass, final ColorAffectType affect, final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setAffect(affect);
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Fixed to ColorComponentAestheticSpecification. Sets the domain, then the component type.
     */
    static AestheticLegendTarget build(final VariableSpecification variable, final ColorComponentType component, final DomainSpecification domain,
            final ElementSpecification element) {
        AltMaker<ColorComponentAestheticSpecification> maker = new AltMaker<ColorComponentAestheticSpecification>(ColorComponentAestheticSpecification.class) {
                @Override
                void modifyAesthetic(ColorComponentAestheticSpecification aesthetic) {
                    aesthetic.setDomain(domain);
                    aesthetic.setType(component);
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Gives the aesthetic a new ScaleSpecification built from the scale method.
     */
    static <T extends AestheticSpecification> AestheticLegendTarget build(final VariableSpecification variable, final Class<T> aestheticClass,
            final ScaleMethodType scaleMethod, final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setScaleChild(new ScaleSpecification(scaleMethod));
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Sets a domain and turns clamping off; buildClamped does the same with clamping on.
     */
    static <T extends AestheticSpecification> AestheticLegendTarget buildUnclamped(final VariableSpecification variable,
            final Class<T> aestheticClass, final DomainSpecification domain, final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setDomain(domain);
                    aesthetic.setClamp(false);
                }
            };
        return maker.build(variable, element);
    }

    static <T extends AestheticSpecification> AestheticLegendTarget buildClamped(final VariableSpecification variable, final Class<T> aestheticClass,
            final DomainSpecification domain, final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setDomain(domain);
                    aesthetic.setClamp(true);
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Sets only the domain.
     */
    static <T extends AestheticSpecification> AestheticLegendTarget build(final VariableSpecification variable, final Class<T> aestheticClass,
            final DomainSpecification domain, final ElementSpecification element) {
        AltMaker<T> maker = new AltMaker<T>(aestheticClass) {
                @Override
                void modifyAesthetic(T aesthetic) {
                    aesthetic.setDomain(domain);
                }
            };
        return maker.build(variable, element);
    }

    /**
     * Delegates to AestheticMappingAltMaker, which adds every mapping through the aesthetic's
     * addAestheticMapping. The aesthetic class must be registered in MappingTypes, or construction
     * throws.
     */
    static <T extends AestheticSpecification, V> AestheticLegendTarget build(VariableSpecification variable, Class<T> aesthetic,
            Collection<? extends AestheticMappingSpecification<V>> mappings, ElementSpecification element) {
        AltMaker<T> builder = new AestheticMappingAltMaker<T, V>(aesthetic, mappings);
        return builder.build(variable, element);
    }

    /**
     * Sets the splitting flag to true and changes nothing else.
     */
    static <T extends AestheticSpecification> AestheticLegendTarget buildSplit(VariableSpecification variable, Class<T> aesClass,
            ElementSpecification element) {
        AltMaker<T> builder = new AltMaker<T>(aesClass) {
            @Override
            void modifyAesthetic(T aesthetic) {
                aesthetic.setSplitting(true);
            }
        };
        return builder.build(variable, element);
    }

    /**
     * Classifies an aesthetic class for the descriptor-based builders. An affectable class gets a
     * RegularAffectableAestheticExtended with NO_AFFECT, and any other class gets a
     * RegularAestheticExtended. A class that is both affectable and a color component throws
     * UnsupportedOperationException, so such targets must use the ColorComponentType overload.
     */
    private static AestheticExtended buildAestheticExtended(Class<? extends AestheticSpecification> aesClass) {
        if (AffectableAestheticSpecification.class.isAssignableFrom(aesClass)) {
            if (ColorComponentAestheticSpecification.class.isAssignableFrom(aesClass)) {
                throw new UnsupportedOperationException("Not supported: " + aesClass);
            } else {
                return new RegularAffectableAestheticExtended(aesClass.asSubclass(AffectableAestheticSpecification.class), NO_AFFECT);
            }
        } else {
            return new RegularAestheticExtended(aesClass);
        }
    }

}
