package com.qualara.vis.support.xml;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * This is a container for a vector of strings, each suitable for a different
 * locale/language. Each string has an associated Language object.
 */
public class LocalizedString implements Cloneable
{

	private LinkedList<LanguageString> languageStrings;
	/**
	 * Locale the preferred string is chosen for; it is never null after setLocale.
	 */
	private Locale /* ICULocale */ locale;
	private String xmlTag;
	/**
	 * Every mutation clears this flag so the cached stringForLocale is recomputed on the next
	 * toString().
	 */
	private boolean isCurrent;
	private LanguageString stringForLocale;

	/** an element to describe a String localized into a given language.
	 * It is used as a wraper for a String with an xml:lang attribute.
	 * It is not immutable, but should be treated as such, unless
	 * both the String and Language are modified together)
	 */
	public static class LanguageString
	{

		private Language language;
		private String string;

		/** Constructs a LanguageString with a given String and xml Language tag */
		public LanguageString(String string, String xml)
		{
			// An unknown tag still yields a Language, but a null tag gives a null Language, and
			// later equals() and getLocale() calls would then fail.
			this(string, Language.getLanguage(xml));
		}

		/** sets the string object */
		public void setString(String string)
		{
			this.string = string;
		}

		/** Constructs a LanguageString with no text */
		public LanguageString(Language l)
		{
			language = l;
		}

		/** Constructs a LanguageString with String and Language */
		public LanguageString(String string, Language x)
		{
			language = x;
			this.string = string;
		}

		/** returns the String of the object.
		 */
		public String getString()
		{
			return string;
		}

		/** sets the Language of the object */
		public void setLanguage(Language x)
		{
			language = x;
		}

		/** returns the Language of the object.
		 */
		public Language getLanguage()
		{
			return language;
		}

		private Locale /* ICULocale */ getLocale()
		{
			return language.getLocale();
		}

		private String getXmlLang()
		{
			return language.getXmlLang();
		}
	}

	private static final String XML_LANG = "xml:lang";

	public LocalizedString()
	{
		languageStrings = new LinkedList<LanguageString>();
		locale = java.util.Locale.getDefault();
	}

	/** returns a LocalizedString where the strings are the text content
	 * and xml:lang tag of the the supplied NodeLists's top-level sub-elements.
	 */
	public static LocalizedString getLocalizedString(NodeList nodes, String s,
		Element parent)
	{
		LocalizedString answer = new LocalizedString();
		int l = nodes.getLength();
		for (int i = 0; i < l; i++)
		{
			Element e = (Element) nodes.item(i);
			if (e.getParentNode() != parent)
			{
				// it's a child of a different element, and should be under a different value
				// so skip it for this one.
				continue;
			}
			String lang = e.getAttribute(XML_LANG);
			answer.add(e.getTextContent(), lang);
		}
		if (s == null)
		{
			return answer;
		}
		Language d = Language.getLanguage(Locale.getDefault().getLanguage());
		if (answer.getLanguageString(d) == null)
		{
			answer.addFirst(new LanguageString(s, d));
		}
		return answer;
	}

	public void add(String string, String xml)
	{
		languageStrings.add(new LanguageString(string, xml));
		isCurrent = false;
	}

	public void add(LanguageString string)
	{
		languageStrings.add(string);
		isCurrent = false;
	}

	public void remove(LanguageString string)
	{
		languageStrings.remove(string);
		isCurrent = false;
	}

	public void remove(Language language)
	{
		LanguageString s = getLanguageString(language);
		if (s != null)
		{
			languageStrings.remove(s);
			isCurrent = false;
		}
	}

	public LanguageString getLanguageString(Language language)
	{
		for (LanguageString ls : languageStrings)
		{
			if (ls.getLanguage().equals(language))
			{
				return ls;
			}
		}
		return null;
	}

	/** sets the xmlTag to reflect the context of the string */
	public void setXmlTag(String xmlTag)
	{
		this.xmlTag = xmlTag;
	}

	/** Sets the locale required for the String */
	public void setLocale(Locale /* ICULocale */ locale)
	{
		if (locale == null)
		{
			locale = java.util.Locale.getDefault();
		}
		this.locale = locale;
		isCurrent = false;
	}

	/**
	 * returns the string for the given Language, or null if there is none.
	 */
	public String getString(Language language)
	{
		LanguageString s = getLanguageString(language);
		return s == null ? null : s.getString();
	}

	/**
	 * gets the most relevant string for the current Locale.
	 */
	@Override
	public String toString()
	{
		return getStringForLocale();
	}

	/** returns an array of Strings where each String is a complete xml representation
	 */
	public String[] getXmlStrings()
	{
		// With a LinkedList, get(i) walks the list, so this loop is quadratic in size. The
		// xmlTag is inserted without escaping.
		String[] answer = new String[languageStrings.size()];
		for (int i = 0; i < answer.length; i++)
		{
			LanguageString s = languageStrings.get(i);
			StringBuilder b = new StringBuilder();
			b.append("<").append(xmlTag);
			b.append(" ").append(XML_LANG).append("=\"").append(s.getXmlLang()).append("\">");
			b.append(StringEscapeUtils.escapeXml(s.getString()));
			b.append("</").append(xmlTag).append(">");
			answer[i] = b.toString();
		}
		return answer;
	}

	/** retains the first of the languageStrings, and clears any others */
	public void resetToOne()
	{
		if (languageStrings.size() < 1)
		{
			return;
		}
		LanguageString s = languageStrings.getFirst();
		languageStrings.clear();
		languageStrings.add(s);
		isCurrent = false;
	}

	/**
	 * A null result is cached too, so an empty list is not searched again until a mutation.
	 */
	private String getStringForLocale()
	{
		if (!isCurrent)
		{
			stringForLocale = getPreferredString();
			isCurrent = true;
		}
		return stringForLocale == null ? null : stringForLocale.getString();
	}

	/**
	 * Falls back in this order: the set locale, then the default locale, then the first entry. It
	 * returns null only when the list is empty.
	 */
	private LanguageString getPreferredString()
	{
		LanguageString s = getStringForLanguage(locale);
		if (s == null)
		{
			s = getStringForLanguage(java.util.Locale.getDefault());
		}
		if (s == null && !languageStrings.isEmpty())
		{
			s = languageStrings.get(0);
		}
		return s;
	}

	/** tries to get a LanguageString for exactly the Locale specified,
	 * otherwise the first one with the same language, or null.
	 */
	private LanguageString getStringForLanguage(java.util.Locale loc)
	{
		if (languageStrings.isEmpty())
		{
			return null;
		}
		LanguageString match = null;
		for (LanguageString ls : languageStrings)
		{
			if (ls.getLocale().equals(loc))
			{
				return ls;
			}
			if ((match == null) && (ls.getLocale().getLanguage().equals(loc.getLanguage())))
			{
				match = ls;
			}
		}
		return match == null ? null : match;
	}

	/** replaces the current LanguageStrings with those supplied */
	public void replaceLanguageStrings(LocalizedString src)
	{
		if (src == null)
		{
			return;
		}
		languageStrings.clear();
		// Shares the same LanguageString objects with src rather than copying them, so editing one
		// entry shows in both.
		languageStrings.addAll(src.languageStrings);
		isCurrent = false;
	}

	public int size()
	{
		return languageStrings.size();
	}

	/** returns a collection of the Languages used for the strings */
	public List<Language> getLanguages()
	{
		List<Language> answer = new ArrayList<Language>();
		for (LanguageString s : languageStrings)
		{
			answer.add(s.getLanguage());
		}
		return answer;
	}

	/** removes any LanguageStrings with null or empty Strings */
	public List<LanguageString> removeLanguagesWithEmptyStrings()
	{
		List<LanguageString> empties = new ArrayList<LanguageString>();
		for (LanguageString ls : languageStrings)
		{
			String s = ls.getString();
			if (s == null || s.length() < 1)
			{
				empties.add(ls);
			}
		}
		// Removal is done in a second pass because removing inside the first loop would throw
		// ConcurrentModificationException.
		for (LanguageString ls : empties)
		{
			remove(ls);
		}
		return empties;
	}

	public LanguageString get(int i)
	{
		return languageStrings.get(i);
	}

	public void addFirst(LanguageString ls)
	{
		languageStrings.addFirst(ls);
		isCurrent = false;
	}

	@Override
	public LocalizedString clone()
	{
		// A shallow clone: the list is new but its LanguageString entries are shared.
		LocalizedString ans = new LocalizedString();
		ans.languageStrings.addAll(languageStrings);
		ans.isCurrent = isCurrent;
		ans.locale = locale;
		ans.xmlTag = xmlTag;
		ans.stringForLocale = stringForLocale;
		return ans;
	}

	/** adds an XML element to parent for each of the LanguageStrings */
	public void addXmlDocumentElements(Document doc, Element parent, String elementName)
	{
		for (LanguageString ls : languageStrings)
		{
			Element t = doc.createElement(elementName);
			t.setAttribute(XML_LANG, ls.getXmlLang());
			t.setTextContent(ls.getString());
			parent.appendChild(t);
		}
	}
}
