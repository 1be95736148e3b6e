/*
 * Checks CalendarUtils conversions between Calendar, epoch milliseconds and text at millisecond
 * and second precision, and how it handles invalid dates and empty input.
 */
package com.elridor.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.text.ParseException;
import java.util.Calendar;

import org.junit.jupiter.api.Test;

class CalendarUtilsTest {

    @Test
    void textAndCalendarsRoundTrip() throws Exception {
        Calendar date = Calendar.getInstance();
        // Calendar months count from zero, so MARCH is month index 2 and appears as 03 in the
        // text.
        date.set(2021, Calendar.MARCH, 4, 5, 6, 7);
        date.set(Calendar.MILLISECOND, 890);

        String millis = CalendarUtils.calendarToString(date);
        assertEquals("2021-03-04 05:06:07.890", millis);
        assertEquals(date.getTimeInMillis(), CalendarUtils.stringToCalendar(millis).getTimeInMillis());
        assertEquals(millis, CalendarUtils.longToString(date.getTimeInMillis(), CalendarUtils.MILLISECOND));

        String seconds = CalendarUtils.calendarToString(date, CalendarUtils.SECOND);
        assertEquals("2021-03-04 05:06:07", seconds);
        // Text at second precision drops the 890 milliseconds, so parsing it back gives a time 890
        // ms earlier.
        assertEquals(date.getTimeInMillis() - 890,
                CalendarUtils.stringToCalendar(seconds, CalendarUtils.SECOND).getTimeInMillis());

        // convertToSameDay reads 08:30 with the given pattern and places it on date's day, with
        // seconds and milliseconds zero. The expected value is built by setting those same fields
        // on date.
        Calendar sameDay = CalendarUtils.convertToSameDay("08:30", "HH:mm", date);
        date.set(Calendar.HOUR_OF_DAY, 8);
        date.set(Calendar.MINUTE, 30);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);
        assertEquals(date.getTimeInMillis(), sameDay.getTimeInMillis());

        // A month of 13 makes parsing throw, so the parser does not roll invalid fields over.
        assertThrows(ParseException.class, () -> CalendarUtils.stringToCalendar("2021-13-01 00:00:00.000"));
        // A negative time and a null calendar both give empty text rather than an exception.
        assertEquals("", CalendarUtils.longToString(-1, CalendarUtils.SECOND));
        assertEquals("", CalendarUtils.calendarToString(null));
    }
}
