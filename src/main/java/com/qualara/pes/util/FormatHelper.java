/*
 * Formats dates, times, numbers, percentages and currency for one locale, building each java.text
 * formatter on first use and keeping it in a field for later calls. All the decimal overloads
 * share one formatter; they change its fraction-digit limits for a single call and then restore
 * them. The significant-figure overload formats once, scans that text to choose a fraction-digit
 * count, then formats again. formatObject picks a formatter by the value's runtime type.
 */
package com.qualara.pes.util;

import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Generic format helper for a given locale.
 */
public final class FormatHelper
{
    /**
     * These are the fraction-digit limits set when each number formatter is first built, so a
     * decimal shows one to three fraction digits unless an overload overrides them.
     */
    private final int MIN_DECIMAL_FRACTION_DIGITS = 1;
    private final int MAX_DECIMAL_FRACTION_DIGITS = 3;
    private final int MIN_PERCENT_FRACTION_DIGITS = 1;
    private final int MAX_PERCENT_FRACTION_DIGITS = 2;
    private final int MIN_CURRENCY_FRACTION_DIGITS = 1;
    private final int MAX_CURRENCY_FRACTION_DIGITS = 2;

    private final Locale locale;
    private DateFormat dateFormatter;
    private DateFormat timeFormatter;
    private DateFormat dateTimeFormatter;
    private NumberFormat decimalFormatter;
    private NumberFormat integerFormatter;
    private NumberFormat percentFormatter;
    private NumberFormat currencyFormatter;
    /**
     * Read from the locale's symbols so the significant-figure scan can tell where the fraction
     * part starts in the formatted text.
     */
    private char decimal_separator_char;

    /**
     * Create a format helper for the supplied locale.
     *
     * @param locale the locale to perform formatting in
     */
    public FormatHelper( Locale locale )
    {
        this.locale = locale;
        decimal_separator_char = new DecimalFormatSymbols(locale).getDecimalSeparator();
    }

    /**
     * Return the locale used for formatting.
     */
    public Locale getLocale()
    {
        return locale;
    }

    public String formatDate( Date date )
    {
        if (dateFormatter == null)
            dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, getLocale());
        return dateFormatter.format( date );
    }

    public String formatTime( Date date )
    {
        if (timeFormatter == null)
            timeFormatter = DateFormat.getTimeInstance(DateFormat.MEDIUM, getLocale());
        return timeFormatter.format( date );
    }

    public String formatDateTime( Date date )
    {
        if (dateTimeFormatter == null)
            dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
        return dateTimeFormatter.format( date );
    }

    public String formatPercent( double d )
    {
        if ( percentFormatter == null )
        {
            percentFormatter = NumberFormat.getPercentInstance( getLocale() );
            percentFormatter.setMinimumFractionDigits( MIN_PERCENT_FRACTION_DIGITS );
            percentFormatter.setMaximumFractionDigits( MAX_PERCENT_FRACTION_DIGITS );
        }
        return percentFormatter.format( d );
    }

    public String formatPercent( Number number )
    {
        return formatPercent( number.doubleValue() );
    }

    public String formatCurrency( double d )
    {
        if ( currencyFormatter == null )
        {
            currencyFormatter = NumberFormat.getCurrencyInstance( getLocale() );
            currencyFormatter.setMinimumFractionDigits( MIN_CURRENCY_FRACTION_DIGITS );
            currencyFormatter.setMaximumFractionDigits( MAX_CURRENCY_FRACTION_DIGITS );
        }
        return currencyFormatter.format( d );
    }

    public String formatCurrency( Number number )
    {
        return formatCurrency( number.doubleValue() );
    }

    private NumberFormat getDecimalFormat()
    {
        if ( decimalFormatter == null )
        {
            decimalFormatter = NumberFormat.getNumberInstance( getLocale() );
            decimalFormatter.setMinimumFractionDigits( MIN_DECIMAL_FRACTION_DIGITS );
            decimalFormatter.setMaximumFractionDigits( MAX_DECIMAL_FRACTION_DIGITS );
        }
        return decimalFormatter;
    }

    private NumberFormat getIntegerFormat()
    {
        // An integer instance shows no fraction digits and rounds half-even, so 2.5 formats as 2
        // and 3.5 as 4.
        if ( integerFormatter == null )
            integerFormatter = NumberFormat.getIntegerInstance( getLocale() );
        return integerFormatter;
    }

    public String formatInteger( int i )
    {
        return getIntegerFormat().format( i );
    }

    public String formatInteger( double d )
    {
        return getIntegerFormat().format( d );
    }

    public String formatInteger( Number number )
    {
        // intValue truncates toward zero and wraps values outside int range, so 3.9 prints as 3.
        return formatInteger( number.intValue() );
    }

    public String formatDecimal( double d )
    {
        return getDecimalFormat().format( d );
    }

    /**
     * This temporarily changes the shared decimal formatter; the finally block restores the
     * maximum and minimum so later calls see the defaults again.
     */
    public String formatDecimal( double d, int maxFractions )
    {
        NumberFormat format = getDecimalFormat();
        // Both limits are saved because NumberFormat lowers the minimum when a smaller maximum is
        // set; with maxFractions 0 the minimum drops from 1 to 0, and the finally block puts it
        // back.
        int oldMax = format.getMaximumFractionDigits();
        int oldMin = format.getMinimumFractionDigits();
        String text = "";
        try
        {
            format.setMaximumFractionDigits( maxFractions );
            text = format.format( d );
        }
        finally
        {
            format.setMaximumFractionDigits( oldMax );
            format.setMinimumFractionDigits( oldMin );
        }
        return text;
    }

    public String formatDecimal( double d, int maxFractions, int minFractions )
    {
        NumberFormat format = getDecimalFormat();
        int oldMax = format.getMaximumFractionDigits();
        int oldMin = format.getMinimumFractionDigits();
        String text = "";
        try
        {
            // Setting the maximum before the minimum matters: a minimum above the maximum raises
            // the maximum, so (d, 2, 4) ends up showing four fraction digits.
            format.setMaximumFractionDigits( maxFractions );
            format.setMinimumFractionDigits( minFractions );
            text = format.format( d );
        }
        finally
        {
            format.setMaximumFractionDigits( oldMax );
            format.setMinimumFractionDigits( oldMin );
        }
        return text;
    }

    public String formatDecimal( double d, int maxFractions, int minFractions, int maxSignificantFiguresAfterDecimalPlace )
    {
        String allDigits = formatDecimal( d, maxFractions, minFractions );

        // Find how many decimal places are needed to show the requested significant figures.
        boolean found_decimal_separator = false;
        boolean found_first_sig_digit = false;
        int req_dp = 0;
        // Counts down the significant digits still wanted; leading zeros do not count, but zeros
        // after the first non-zero digit do.
        int count_sig_figs = maxSignificantFiguresAfterDecimalPlace;

        for (int char_idx=0; char_idx < allDigits.length(); char_idx++)
        {
            char ch = allDigits.charAt( char_idx );

            if(Character.isDigit( ch ))
            {
                if(ch != '0')
                {
                    found_first_sig_digit = true;
                }

                if(ch != '0' || found_first_sig_digit)//ignore the leading zeros
                {
                    count_sig_figs--;
                }
            }

            if ( !found_decimal_separator && (ch == decimal_separator_char) )
            {
                found_decimal_separator = true;
            }

            if ( found_decimal_separator )
            {
                if(Character.isDigit( ch ))
                {
                    req_dp++;
                }
                // The check runs only once the separator has been seen, so integer digits alone
                // can use up the count. For 0.001234 formatted with six fraction digits and two
                // figures, req_dp reaches 4 and the result is 0.0012; for 123.456 with two figures
                // the count runs out before the point, req_dp is raised to 1 and the result is
                // 123.5.
                if(count_sig_figs <= 0 )
                {
                    if(req_dp < 1)
                    {
                        req_dp = 1;
                    }
                    // The re-format passes only req_dp as the maximum, so the result has between
                    // one and req_dp fraction digits whatever minFractions was.
                    return formatDecimal( d, req_dp );
                }
            }
        }

        // Reached when the text runs out before enough figures are seen, so the first formatting
        // is returned unchanged.
        return allDigits;
    }

    public String formatDecimal( Number number )
    {
        return formatDecimal( number.doubleValue() );
    }

    public String formatDecimal( Number number, int maxFractions )
    {
        return formatDecimal( number.doubleValue(), maxFractions );
    }

    public String formatDecimal( Number number, int maxFractions, int minFractions )
    {
        return formatDecimal( number.doubleValue(), maxFractions, minFractions );
    }

    public String formatObject( Object object )
    {
        if ( object instanceof Double )
            return formatDecimal( (Number)object );

        // Integer resolves to the Number overload, while Long skips it so values beyond int range
        // are not truncated by intValue.
        if ( object instanceof Integer )
            return formatInteger( (Integer)object );

        if ( object instanceof Long )
            return getIntegerFormat().format( ((Long)object).longValue() );

        if ( object instanceof Date )
            return formatDateTime( (Date)object );

        // Other numbers, such as Float, fall through to toString and are not localized; null
        // yields an empty string.
        if ( object != null )
            return object.toString();

        return "";
    }
}
