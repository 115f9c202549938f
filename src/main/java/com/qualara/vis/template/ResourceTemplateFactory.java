/*
 * Builds the internal templates listed in resource/<version>/templates.xml when constructed,
 * loading each template's source from the folder of its own version attribute. For a locale other
 * than US, it renames templates whose names appear in BaseTemplateInternationalization so that the
 * localized name sits beside the English one. Queries are matched against the alias map first,
 * then by the superclass.
 */
package com.qualara.vis.template;

import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.exception.VisualizationInternalException;
import com.qualara.vis.support.xml.Language;
import com.qualara.vis.support.xml.LocalizedString;
import com.qualara.vis.util.XmlSerialization;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Provides templates organized in resource files folder.
 */
class ResourceTemplateFactory extends TemplateFactory {
    private final Template[] templates;
    private final Map aliases = new HashMap();
    private final String version;
    private long directoryLastModified;
    private Locale locale;

    ResourceTemplateFactory(String version, Locale locale) throws VisualizationException {
        this.version = version;
        this.locale = locale;
        templates = makeTemplates();
    }

    /**
     * Returns the available {@link TemplateFactory templates}.
     *
     * @return the available templates, not null
     */
    public Template[] getTemplates() {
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
        Template result = (Template) aliases.get(query.toLowerCase(Locale.US));
        if (result != null) {
            return result;
        }
        return super.getTemplate(query);
    }

    /**
     * Any element that fails aborts construction with an internal exception numbered from 1.
     */
    private Template[] makeTemplates() throws VisualizationException {
        InputStream is = this.getClass().getResourceAsStream("resource/" + version + "/templates.xml");
        XmlSerialization xml = new XmlSerialization();
        NodeList templateNodes = xml.parse(is).getElementsByTagName("template");
        Template[] templates = new Template[templateNodes.getLength()];
        for (int i = 0; i < templates.length; i++) {
            try {
                templates[i] = makeTemplateFromXmlNode((Element) templateNodes.item(i));
            } catch (Exception ex) {
                throw VisualizationInternalException.create(
                        new Throwable("Error in internal template " + " #" + (i + 1), ex));
            }
        }
        return templates;
    }

    private Template makeTemplateFromXmlNode(Element el) throws VisualizationException {
        String name = el.getAttribute("name");
        String path = el.getAttribute("source");
        String desc = el.getAttribute("description");
        String templateVersion = el.getAttribute("version");
        // Templates without a version attribute are read from the 2.5 folder, so source "pie.xml"
        // resolves to "resource/2.5/pie.xml".
        if(templateVersion.length() == 0) templateVersion = "2.5";
        if (desc.length() == 0) desc = null;

        InputStream is =
                this.getClass().getResourceAsStream("resource/" + templateVersion + "/" + path);
        TemplateImpl tmpl = new TemplateImpl(is, null, name, desc, extractImage(el),
                makeActions(el), templateVersion, makeVars(el));
        // Only names listed in the map, matched in lowercase, are renamed.
        if (name != null && locale != Locale.US && BaseTemplateInternationalization.templates.get(name.toLowerCase()) != null) {
		    try {
		    	String resourceKey = BaseTemplateInternationalization.templates.get(name.toLowerCase());
		    	// The key is looked up in the bundle for the default locale. A key missing there
		    	// throws MissingResourceException, which is caught below, and the template keeps
		    	// its own name.
		    	String localizedName = BaseTemplateInternationalization.getLocalizedMessage(resourceKey);
		    	if (localizedName != null) {
		    		Language localeLang = Language.getLanguage(locale.getLanguage());
		    		LocalizedString tname = tmpl.getLocalizedName();
		    		LocalizedString.LanguageString engLang = tname.getLanguageString(localeLang);

		    		// Renames only when the name has exactly one entry, stored under the locale's
		    		// language and equal to the name attribute, meaning the untranslated name was
		    		// filed under the locale's language. That entry is moved to "en", and the
		    		// localized text is added under the default locale's language.
		    		if (tname.size() == 1 && engLang != null && name.equals(engLang.getString())) {
		    			tname.remove(localeLang);
		    			tname.add(name, "en");
		    			tname.add(new LocalizedString.LanguageString(localizedName, Language.getLanguage(Locale.getDefault()
								.getLanguage())));
		    			tname.setLocale(locale);
		    		}
		    	}
		    } catch (MissingResourceException ex) {
		    	//will use default name
		    }
    	}
        return tmpl;
    }

}
