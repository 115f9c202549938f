package com.qualara.vis.implementation;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;
import com.qualara.vis.util.StringComparator;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

/**
 * Arithmetic and order on the values an animation steps through: numbers, dates and categories.
 * A step on a date is a number of seconds (SECONDS), days (DAYS, by the calendar) or
 * milliseconds (DOUBLE); a step on a category is a number of categories, and categories stop at
 * the first and the last.
 */
final class DataValueUtilities {
    /**
     * 86,400,000 ms. A double, so dividing a span by it keeps the day fraction.
     */
    private static final double MILLIS_PER_DAY = 24 * 3600 * 1000.0;

    private DataValueUtilities() {
    }

    /**
     * @return the value moved on by the step
     */
    static DataValue add(DataValue value, DataValue step, SortedSet categories) {
        DataValueType type = value.getType();
        if (type == DataValueType.DATE) {
            // Default time zone, so whole days follow local calendar days across daylight-saving
            // shifts.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value.toDate());
            double amount = step.toDouble();
            if (step.getType() == DataValueType.DAYS) {
                // Whole days go through the calendar, the fraction as fixed time. For example, 1.5
                // DAYS adds one calendar day, then 43,200,000 ms.
                int days = (int) amount;
                calendar.add(Calendar.DATE, days);
                amount = (amount - days) * MILLIS_PER_DAY;
            }
            else if (step.getType() == DataValueType.SECONDS) {
                // A step of any other type counts as milliseconds.
                amount *= 1000;
            }
            // The total is rounded to whole milliseconds.
            return new DataValue(new Date(calendar.getTimeInMillis() + Math.round(amount)));
        }
        // The step is rounded and the result clamped to the ends. With 5 categories, +10 from the
        // 2nd gives the 5th. A value not among the categories starts at index -1.
        if (type == DataValueType.STRING)
            return category(categories, index(categories, value) + (int) Math.round(step.toDouble()));
        // Numbers keep the value's type.
        return new DataValue(value.toDouble() + step.toDouble(), type);
    }

    /**
     * Of two dates or two categories, gives the step from b to a, in the unit that the type
     * names for dates (SECONDS, DAYS, else milliseconds) and in categories for categories; of a
     * value and a step, gives the value moved back by the step; of two numbers, their difference.
     */
    static DataValue subtract(DataValue a, DataValue b, SortedSet categories, DataValueType type) {
        DataValueType aType = a.getType();
        if (aType == DataValueType.DATE && b.getType() == DataValueType.DATE) {
            // For example, dates 36 hours apart give 1.5 DAYS, 129,600 SECONDS or 129,600,000 ms.
            double millis = a.toDate().getTime() - b.toDate().getTime();
            if (type == DataValueType.DAYS)
                return new DataValue(millis / MILLIS_PER_DAY, DataValueType.DAYS);
            if (type == DataValueType.SECONDS)
                return new DataValue(millis / 1000, DataValueType.SECONDS);
            return new DataValue(millis);
        }
        // A category not in the set counts as index -1.
        if (aType == DataValueType.STRING && b.getType() == DataValueType.STRING)
            return new DataValue(index(categories, a) - index(categories, b));
        // The step is negated, keeping its type, and then added, so dates and categories move back
        // the same way they move forward.
        if (aType == DataValueType.DATE || aType == DataValueType.STRING)
            return add(a, new DataValue(-b.toDouble(), b.getType()), categories);
        // The result keeps a's type.
        return new DataValue(a.toDouble() - b.toDouble(), aType);
    }

    static boolean before(DataValue a, DataValue b) {
        return compare(a, b) < 0;
    }

    static boolean after(DataValue a, DataValue b) {
        return compare(a, b) > 0;
    }

    static boolean equalOrAfter(DataValue a, DataValue b) {
        return compare(a, b) >= 0;
    }

    /**
     * @param format the pattern of dates given as text that are not in the specification's
     *        own form; may be null
     * @return the value as the type, or null for null or a text that is no date
     */
    static DataValue convert(DataValue value, DataValueType type, DateFormat format) {
        // A value already of the type comes back as the same object.
        if (value == null || value.getType() == type)
            return value;
        if (type == DataValueType.DATE) {
            Date date = value.toDate();
            // The format is tried only when the value gives no date of its own.
            if (date == null && format != null) {
                try {
                    date = format.parse(value.toString());
                }
                catch (ParseException e) {
                    return null;
                }
            }
            return date == null ? null : new DataValue(date);
        }
        // Dates become text in the given format when there is one, otherwise in their own text
        // form.
        if (type == DataValueType.STRING) {
            String text = value.getType() == DataValueType.DATE && format != null ? format.format(value.toDate())
                    : value.toString();
            return new DataValue(text, DataValueType.STRING);
        }
        // Any other target type is made from the value as a double.
        return new DataValue(value.toDouble(), type);
    }

    /**
     * Dates compare by time, texts alphabetically, the rest as numbers.
     */
    private static int compare(DataValue a, DataValue b) {
        // If either side is a date, both compare as dates. Otherwise, if either is text, both
        // compare as text.
        if (a.getType() == DataValueType.DATE || b.getType() == DataValueType.DATE)
            return a.toDate().compareTo(b.toDate());
        if (a.getType() == DataValueType.STRING || b.getType() == DataValueType.STRING)
            return StringComparator.ASCENDING.compare(a.toString(), b.toString());
        return Double.compare(a.toDouble(), b.toDouble());
    }

    private static int index(SortedSet categories, DataValue value) {
        // Copies the set on each call, so a lookup is linear in the number of categories. Gives -1
        // when the value is absent.
        return new ArrayList<Object>(categories).indexOf(value.toString());
    }

    private static DataValue category(SortedSet categories, int index) {
        List<Object> list = new ArrayList<Object>(categories);
        // Clamped into range. An empty set still reaches get(0) and throws
        // IndexOutOfBoundsException.
        return new DataValue(String.valueOf(list.get(Math.max(0, Math.min(list.size() - 1, index)))),
                DataValueType.STRING);
    }
}
