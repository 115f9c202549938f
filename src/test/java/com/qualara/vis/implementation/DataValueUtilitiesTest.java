/*
 * Exercises DataValueUtilities' add, subtract, compare and convert for numbers, dates and
 * categories. The third argument of add and subtract is the category set, null for numbers and
 * dates. The fourth argument of subtract names the type of the result, such as DAYS or SECONDS for
 * the difference between two dates.
 */
package com.qualara.vis.implementation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.qualara.vis.specification.DataValue;
import com.qualara.vis.specification.DataValueType;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Test;

/**
 * The arithmetic and order an animation steps by.
 */
public class DataValueUtilitiesTest {
    @Test
    public void numbersAddSubtractAndCompare() {
        // An int 5 plus 2.5 yields 7.5 typed DOUBLE.
        DataValue sum = DataValueUtilities.add(new DataValue(5), new DataValue(2.5), null);
        assertEquals(7.5, sum.toDouble(), 0);
        assertSame(DataValueType.DOUBLE, sum.getType());
        assertEquals(5, DataValueUtilities.subtract(sum, new DataValue(2.5), null, DataValueType.DOUBLE).toDouble(), 0);
        assertTrue(DataValueUtilities.before(new DataValue(2), new DataValue(10)));
        assertTrue(DataValueUtilities.after(new DataValue(10), new DataValue(2)));
        // equalOrAfter holds for equal values while after does not.
        assertTrue(DataValueUtilities.equalOrAfter(new DataValue(2), new DataValue(2)));
        assertFalse(DataValueUtilities.after(new DataValue(2), new DataValue(2)));
    }

    @Test
    public void datesStepBySecondsAndCalendarDays() throws Exception {
        Date noon = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2021-03-27 12:00");
        Calendar next = Calendar.getInstance();
        next.setTime(noon);
        // A DAYS step is checked against Calendar.add, so one day is a calendar day in the default
        // time zone, not a fixed count of milliseconds.
        next.add(Calendar.DATE, 1);
        DataValue day = DataValueUtilities.add(new DataValue(noon), new DataValue(1, DataValueType.DAYS), null);
        assertEquals(next.getTime(), day.toDate());
        // Ninety SECONDS add 90 × 1000 = 90000 milliseconds.
        assertEquals(noon.getTime() + 90000,
                DataValueUtilities.add(new DataValue(noon), new DataValue(90, DataValueType.SECONDS), null).toDate().getTime());
        // the step between two dates, in the unit asked for, leads from one to the other
        DataValue step = DataValueUtilities.subtract(day, new DataValue(noon), null, DataValueType.DAYS);
        // A date difference asked for in DAYS comes back typed DAYS, and adding it to the earlier
        // date gives the later one.
        assertSame(DataValueType.DAYS, step.getType());
        assertEquals(day.toDate(), DataValueUtilities.add(new DataValue(noon), step, null).toDate());
        DataValue tenMinutes = new DataValue(new Date(noon.getTime() + 600000));
        // Ten minutes are 600000 milliseconds, which is 600 seconds.
        assertEquals(600, DataValueUtilities.subtract(tenMinutes, new DataValue(noon), null, DataValueType.SECONDS)
                .toDouble(), 0);
        // a date less a step
        assertEquals(noon, DataValueUtilities.subtract(day, new DataValue(1, DataValueType.DAYS), null,
                DataValueType.DAYS).toDate());
        assertTrue(DataValueUtilities.before(new DataValue(noon), day));
    }

    @Test
    public void conversionReadsDatesInEitherForm() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = format.parse("05/01/2020");
        // Both the ISO form and the given pattern parse to the same date, and text matching
        // neither gives null.
        assertEquals(date, DataValueUtilities.convert(new DataValue("2020-01-05"), DataValueType.DATE, format).toDate());
        assertEquals(date, DataValueUtilities.convert(new DataValue("05/01/2020"), DataValueType.DATE, format).toDate());
        assertNull(DataValueUtilities.convert(new DataValue("someday"), DataValueType.DATE, format));
        // A date converts to STRING through the given format and to DOUBLE as its millisecond
        // time.
        assertEquals("05/01/2020", DataValueUtilities.convert(new DataValue(date), DataValueType.STRING, format).toString());
        assertEquals(date.getTime(), DataValueUtilities.convert(new DataValue(date), DataValueType.DOUBLE, format)
                .toDouble(), 0);
    }

    @Test
    public void categoriesStepInTheirOrderAndStopAtTheEnds() {
        SortedSet<String> categories = new TreeSet<String>(Arrays.asList("a", "b", "c"));
        DataValue b = new DataValue("b", DataValueType.STRING);
        // Category steps move through the sorted set and clamp at the ends. b + 1 and b + 5 both
        // give c, and b − 3 gives a.
        assertEquals("c", DataValueUtilities.add(b, new DataValue(1), categories).toString());
        assertEquals("c", DataValueUtilities.add(b, new DataValue(5), categories).toString());
        assertEquals("a", DataValueUtilities.subtract(b, new DataValue(3), categories, DataValueType.DOUBLE).toString());
        // The difference between two categories is their distance in the set: a lies one before b,
        // giving −1.
        assertEquals(-1, DataValueUtilities.subtract(new DataValue("a", DataValueType.STRING), b, categories,
                DataValueType.DOUBLE).toDouble(), 0);
    }
}
