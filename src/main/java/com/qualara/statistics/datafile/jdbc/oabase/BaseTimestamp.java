package com.qualara.statistics.datafile.jdbc.oabase;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * A date and time of day as the columns and parameters carry it: full year, month from 0,
 * day of month, hours, minutes, seconds and nanoseconds, in a time zone (null: the default).
 */
public class BaseTimestamp {
	private final int year, month, date, hours, minutes, seconds, nanos;
	private final TimeZone zone;

	public BaseTimestamp(int year, int month, int date, int hours, int minutes, int seconds, int nanos, TimeZone zone) {
		this.year = year;
		this.month = month;
		this.date = date;
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
		this.nanos = nanos;
		this.zone = zone;
	}

	/** The parts of a java.sql.Timestamp in the default time zone. */
	public BaseTimestamp(Timestamp t) {
		Calendar c = Calendar.getInstance();
		c.setTime(t);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		date = c.get(Calendar.DAY_OF_MONTH);
		hours = c.get(Calendar.HOUR_OF_DAY);
		minutes = c.get(Calendar.MINUTE);
		seconds = c.get(Calendar.SECOND);
		nanos = t.getNanos();
		zone = null;
	}

	public int getYear() { return year; }
	public int getMonth() { return month; }
	public int getDate() { return date; }
	public int getHours() { return hours; }
	public int getMinutes() { return minutes; }
	public int getSeconds() { return seconds; }
	public int getNanos() { return nanos; }

	public Timestamp toTimestamp() {
		Calendar c = zone == null ? Calendar.getInstance() : Calendar.getInstance(zone);
		c.clear();
		c.set(year, month, date, hours, minutes, seconds);
		Timestamp t = new Timestamp(c.getTimeInMillis());
		t.setNanos(nanos);
		return t;
	}

	@Override
	public String toString() {
		return toTimestamp().toString();
	}
}
