package com.belsano.examapplication.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting helpers. Day values use the yyyy-MM-dd pattern.
 */
public class DateFactory {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    private static DateFactory dateFactory;

    public static synchronized DateFactory getInstance() {
        if (dateFactory == null) {
            dateFactory = new DateFactory();
        }
        return dateFactory;
    }

    /**
     * Rewrites a date from one pattern to another, for example "2024-05-01" from yyyy-MM-dd to
     * dd-MM-yyyy gives "01-05-2024".
     */
    public String changeDateFormat(String date, String fromPattern, String toPattern) throws ParseException {
        Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
        return new SimpleDateFormat(toPattern, Locale.US).format(parsed);
    }

    /**
     * Today's date on the device clock, as yyyy-MM-dd.
     */
    public String getTodayDate() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    /**
     * Parses a yyyy-MM-dd day to the start of that day, or returns null when it does not parse.
     */
    public Date getDateFormate(String date) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
