/*
 * Maps xml:lang codes and Locales to Language objects, each wrapping one java.util.Locale. A
 * shared array serves lookups; it is built lazily from the JVM's available locales and holds one
 * entry per language code. Codes or Locales not found there get fresh instances that are not
 * cached. Ordering, equality and hashing all use a compare string, which starts as the bare
 * language code and becomes a display name once sort() is applied.
 */
package com.qualara.vis.support.xml;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Language implements Comparable<Language>
{

    /**
     * The array is built on the first call and the same instance is returned afterwards, so
     * sorting or reordering it changes what every later lookup sees.
     */
    public static Language[] getLanguages()
    {
        if (allLanguages == null)
        {
            allLanguages = getSystemLanguages();
        }
        return allLanguages;
    }

    public static Language getLanguage(String xmlLang)
    {
        if (xmlLang == null)
        {
            return null;
        }

        Language[] data = getLanguages();

        Locale dl = Locale.getDefault();

        // The code goes through new Locale(xmlLang, "", "") so case is normalized before
        // comparing; for example, with a default of en_US, "EN" becomes "en" and yields the entry
        // for en_US itself, country included.
        if (dl.getLanguage().equals(new Locale(xmlLang, "", "").getLanguage()))
        {
            return getLanguage(dl);
        }

        // Among cached entries with the requested language, the loop keeps the last one found; if
        // none exists, a new Language holding only the language code is made and not added to the
        // cache.
        Language answer = null;
        for (Language l : data)
        {
            if (l.locale.getLanguage().equals(new Locale(xmlLang, "", "").getLanguage()))
            {
                if (l.locale.getVariant() == null)
                {
                    return l;
                }
                else
                {
                    answer = l;
                }
            }
        }
        if (answer == null)
        {
            answer = new Language(new Locale(xmlLang, "", ""));
        }
        return answer;
    }

    /**
     * Matches on full Locale equality, so en_US does not match an entry for en; a miss creates an
     * instance that is not cached.
     */
    private static Language getLanguage(Locale locale)
    {
        for (Language l : getLanguages())
        {
            if (l.locale.equals(locale))
            {
                return l;
            }
        }
        return new Language(locale);
    }

    private static Language[] getSystemLanguages()
    {
        Locale[] locales = Locale.getAvailableLocales();
        // One Language is kept per language code, and the result comes out in HashMap iteration
        // order rather than sorted.
        Map<String, Language> languageMap = new HashMap<String, Language>(locales.length);
        for (Locale l : locales)
        {
            String lang = l.getLanguage();
            Language current = languageMap.get(lang);

            if (current == null || l.getVariant() == null)
            {
                languageMap.put(lang, new Language(l));
            }
        }
        return languageMap.values().toArray(new Language[languageMap.size()]);
    }

    /**
     * Each element's compare string becomes its full display name in icuLocale, so the sort is
     * alphabetical in that locale and equals/hashCode then follow display names too; null or
     * single-element arrays and a null locale leave everything untouched.
     */
    public static void sort(Language[] languages, Locale icuLocale)
    {
        if (languages == null || languages.length < 2 || icuLocale == null)
        {
            return;
        }
        for (Language l : languages)
        {
            l.setCompareString(icuLocale);
        }

        Arrays.sort(languages);
    }

    /**
     * Finds the best matching Language to a given Locale: an exact Locale
     * match first, then a match on the language only, then the same for
     * the default Locale.
     *
     * @param languages  array of Languages to choose from
     * @param userLocale preferred Locale
     * @return the selected Language, the first one if nothing matches,
     *         or null if there is no choice.
     */
    public static Language getBestMatch(Language[] languages, Locale userLocale)
    {
        if (languages == null || languages.length < 1 || userLocale == null)
        {
            return null;
        }

        Language answer = matchLocale(languages, userLocale);
        if (answer != null)
        {
            return answer;
        }

        answer = matchLocale(languages, Locale.getDefault());
        if (answer != null)
        {
            return answer;
        }

        // otherwise, return the first one...
        return languages[0];
    }

    /**
     * Array order decides ties: the first exact Locale match wins, and only if there is none the
     * first entry with the same language code.
     */
    private static Language matchLocale(Language[] languages, Locale locale)
    {
        // try exact match
        for (Language lang : languages)
        {
            if (lang.matchesLocale(locale))
            {
                return lang;
            }
        }

        // inexact match - try language match
        String prefLang = locale.getLanguage();
        for (Language lang : languages)
        {
            if (lang.getLanguage().equals(prefLang))
            {
                return lang;
            }
        }

        return null;
    }

    private final java.util.Locale locale;
    /**
     * Lazily set to the language code; setCompareString overwrites it, and nothing resets it
     * afterwards.
     */
    private volatile String compareString;
    private static Language[] allLanguages;

    private Language(Locale locale)
    {
        this.locale = locale;
    }

    @Override
    public String toString()
    {

        return locale.getDisplayLanguage();
    }

    public String getXmlLang()
    {
        return locale.getLanguage();
    }

    public String getDisplayName(Locale icuLocale)
    {
        return locale.getDisplayLanguage(icuLocale);
    }

    public int compareTo(Language x)
    {
        return getCompareString().compareTo(x.getCompareString());
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (o instanceof Language)
        {
            Language e = (Language) o;
            // Equality follows the compare string, not the Locale: before sorting, en_US and en_GB
            // both compare as "en" and are equal.
            return getCompareString().equals(e.getCompareString());
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        int c = 5477747;
        c += getCompareString().hashCode();
        return c;
    }

    public boolean matchesLocale(Locale loc)
    {
        return locale.equals(loc);
    }

    private String getCompareString()
    {
        if (compareString == null)
        {
            compareString = locale.getLanguage();
        }
        return compareString;
    }

    private void setCompareString(Locale icuLocale)
    {
        compareString = locale.getDisplayName(icuLocale);
    }

    private String getLanguage()
    {
        return locale.getLanguage();
    }

    public Locale getLocale()
    {
        return locale;
    }

    public boolean isLanguage(String lang)
    {
        return new Locale(lang, "", "").getLanguage().equals(locale.getLanguage());
    }
}
