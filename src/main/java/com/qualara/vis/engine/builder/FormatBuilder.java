package com.qualara.vis.engine.builder;

import com.qualara.vis.exception.BadParameterException;
import com.qualara.vis.exception.VisualizationException;
import com.qualara.vis.specification.format.DateTimeType;
import com.qualara.vis.specification.format.FormatSpecification;
import com.qualara.vis.util.format.DateBaseSynchronization;
import com.qualara.vis.util.format.DateTimeTypeUtils;
import com.qualara.vis.util.format.Format;
import com.qualara.vis.util.format.ReferenceTracker;

import java.util.List;
import java.util.Locale;

/**
 * Builds Format objects for one locale and records every reference id that a format uses in the
 * pool under Pool.REFERENCES.
 */
public class FormatBuilder implements ReferenceTracker {

    final private Locale locale;
    final private Pool pool;
    final private DateBaseSynchronization dateBaseSynch;

    /**
     * Format builder contructor. will use the specified locale for format.
     * @param locale host application's locale. If null, default to JVM's locale.
     * @param pool access to environment
     */
    public FormatBuilder(Locale locale, Pool pool) {
       this.pool = pool;
        // A null locale falls back to the JVM default locale at construction time.
        if (locale == null) {
            locale = Locale.getDefault();
        }
       this.locale = locale;
       this.dateBaseSynch = new DateBaseSynchronization();

    }

    public DateBaseSynchronization getDateBaseSynch() {
        return dateBaseSynch;
    }

    public Locale getLocale() {
        return locale;
    }

    public Format buildIfPresent(FormatSpecification formatSpec) {
        if (formatSpec == null) {
            return null;
        }
        // Only formats whose base format is set and is not elapsed time get the shared date-base
        // synchronization. Elapsed time and formats with no base format are built without it.
        if (formatSpec.getBaseFormat() != null && !formatSpec.getBaseFormat().equals(DateTimeType.ELAPSEDTIME) && dateBaseSynch != null) {
            return new Format(formatSpec, locale, dateBaseSynch,this);
        }
        return new Format(formatSpec, locale, this);
    }

    private Format makeDefaultDateTime(String datetime) throws BadParameterException {
         // These formats are always built with the synchronization, because a datetime description
         // is given.
         FormatSpecification formatSpec = new FormatSpecification();
                formatSpec.setBaseFormat(DateTimeTypeUtils.makeBaseFormat(datetime));
        return new Format(formatSpec, locale, dateBaseSynch,this);
    }

    public void referencesUsed(List<String> ids) {
        for (String id: ids) {
            // The pool is used as a set keyed by id, so repeated ids collapse into one entry.
            pool.put(Pool.REFERENCES, id, id);
        }
    }

    public void referencesUsed(String id) {
        pool.put(Pool.REFERENCES, id, id);
    }

    /**
     * Create a format when no format specification is directly supplied.  The default format
     * is derived from either the datatype or data descriptive information.
     *
     * @param datetime the data descriptive format for variables that have dates, times or datetimes
     * @param useStringFormat used to indicate that we must not parse to a double, instead use the uncleaned string
     * @return a format parameterised to the default for the data
     * @throws VisualizationException if the date/time base format cannot be built
     */
    public Format makeDefaultFormat(String datetime, boolean useStringFormat) throws VisualizationException {

        // if we have a known datetime, build an appropriate base format
        if (datetime != null) {
            // A datetime description takes priority over useStringFormat.
            return makeDefaultDateTime(datetime);
        }

        if (useStringFormat){
            FormatSpecification formatSpec = new FormatSpecification();
            // Turns off reading string values as numbers, so the raw string is kept.
            formatSpec.setTryStringsAsNumbers(false);
            return buildIfPresent(formatSpec);
        }

        // default case.  Build empty format.
        return buildIfPresent(new FormatSpecification());
    }




 }
