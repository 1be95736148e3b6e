/*
 * Converts between Calendar values, epoch milliseconds and text in the pattern yyyy-MM-dd
 * HH:mm:ss.SSS, or in yyyy-MM-dd HH:mm:ss when the caller passes SECOND. The class cannot be
 * instantiated, and each call gets a fresh formatter, so no formatter state is shared between
 * threads.
 */
package com.elridor.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Utility class to convert java class Calendar to databse internal string format
 *
 */
public class CalendarUtils {
    public static final String SECOND = "Second";
    public static final String MILLISECOND = "Millisecond";
    private CalendarUtils(){}
    /**
     * Any formatType other than SECOND, including null, selects the millisecond pattern.
     */
    private static SimpleDateFormat parser(String formatType) {
        if (SECOND.equals(formatType)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Strict parsing rejects out-of-range fields, such as a 13th month, instead of rolling
            // them into the next unit.
            formatter.setLenient(false);
            return formatter;
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            formatter.setLenient(false);
            return formatter;
        }
    }
    //Java class calendar format yyyy-MM-dd HH:mm:ss.SSS is database internal storage.
    public static Calendar stringToCalendar(String date) throws ParseException {
        SimpleDateFormat formatter = parser(MILLISECOND);
        // Throws ParseException when the text does not fit the millisecond pattern; the Calendar
        // uses the default time zone and locale.
        Date dataDate = formatter.parse(date);
        Calendar calendarRect = Calendar.getInstance();
        calendarRect.setTime(dataDate);
        return calendarRect;
    }
    
    public static Calendar stringToCalendar(String date,String formatType) throws ParseException {
        SimpleDateFormat formatter = parser(formatType);
        Date dataDate = formatter.parse(date);
        Calendar calendarRect = Calendar.getInstance();
        calendarRect.setTime(dataDate);
        return calendarRect;
    }

    /**
     * Parsing 08:30 with pattern HH:mm gives 08:30 on the year, month and day of baseCal. This
     * formatter is not made strict, unlike the ones from parser.
     */
    public static Calendar convertToSameDay(String date,String formatter,Calendar baseCal) throws ParseException {
    	//keep the parsed time of day, but take year, month and day from baseCal
        SimpleDateFormat formatterType = new SimpleDateFormat(formatter);
        Date dataDate = formatterType.parse(date);        
        Calendar calendarRect = Calendar.getInstance();
        calendarRect.setTime(dataDate);
        calendarRect.set(baseCal.get(Calendar.YEAR),baseCal.get(Calendar.MONTH),baseCal.get(Calendar.DATE));
        return calendarRect;
    }
    
    public static String calendarToString(Calendar date) {
        // A null Calendar becomes an empty string, not an exception.
        if (null == date) {
            return "";
        }
        SimpleDateFormat formatter = parser(MILLISECOND);
        return formatter.format(date.getTime());
    }

    public static String calendarToString(Calendar date,String format) {
        SimpleDateFormat formatter = parser(format);
        return formatter.format(date.getTime());
    }

    public static String longToString(long millisecond,String format) {
        // Any negative value, i.e. a time before the epoch, returns an empty string.
        if (millisecond < 0) {
            return "";
        }
        SimpleDateFormat formatter = parser(format);
        // The boxed Long is read as milliseconds since the epoch.
        return formatter.format(Long.valueOf(millisecond));
    }

    
}
