package com.qualara.vis.template;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.VisualizationSpecification;
import com.qualara.vis.specification.statistic.SummaryType;
import com.qualara.vis.support.xml.LocalizedString;

import java.awt.Image;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

/**
 * A chart template: a specification whose slots (its required variables) are filled with the
 * user's variables to make a chart.
 */
public interface Template {
    String getName();

    /**
     * This holds the name in every language, while getName reflects the locale chosen by setLocale
     * where the template has it.
     */
    LocalizedString getLocalizedName();

    String getDescription();

    /**
     * This holds the description in every language, while getDescription follows setLocale.
     */
    LocalizedString getLocalizedDescription();

    /**
     * Shows the name and description in the language of the locale, where the template has it.
     */
    void setLocale(Locale locale);

    /**
     * @return the thumbnail, or a placeholder when it cannot be read
     */
    Image getImage();

    String getVersion();

    /**
     * @return an id that tells this template from others of the same name
     */
    String getUniqueID();

    /**
     * @return the file the template was read from, or null
     */
    String getLocation();

    /**
     * These are the slots to fill. Their ids are the keys that makeSpecification expects in its
     * map.
     */
    TemplateVariable[] getRequiredVariables();

    /**
     * @return the summaries the template offers, or null for none
     */
    SummaryType[] getSummaryStatistic();

    String[] getAestheticTypes();

    /**
     * @return the map bindings of the template, or null for none
     */
    MapStatistic[] getMapStatistics();

    /**
     * Makes a new specification from the template.
     *
     * @param needed the slot ids with the variables (VariableSpecification, or an array of them
     *        for a slot that takes several) and the extensions (ExtensionSpecification) to add
     */
    VisualizationSpecification makeSpecification(Map<String, ?> needed) throws VisualizationException;

    /**
     * Writes the template's document as UTF-8.
     */
    void write(OutputStream out) throws VisualizationException;
}
