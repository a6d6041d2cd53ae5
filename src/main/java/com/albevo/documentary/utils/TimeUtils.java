package com.albevo.documentary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Checks whether a due date has passed.
 */
public class TimeUtils {

    /**
     * True when the day "yyyy-MM-dd" lies before today; today itself is not past yet. Text that
     * does not parse counts as not past.
     */
    public static boolean getDateIsHistory(String date) {
        Date day = parse(date, "yyyy-MM-dd");
        if (day == null) {
            return false;
        }
        // Midnight today in the default time zone. A parsed day is also midnight, so a due day
        // equal to today compares equal and is not past.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return day.before(today.getTime());
    }

    /**
     * True when the moment "yyyy-MM-dd HH:mm" (seconds optional) lies before now. Text that does
     * not parse counts as not past.
     */
    public static boolean getDateTimeIsHistory(String dateTime) {
        // The pattern with seconds is tried first. parse(String) ignores trailing text, so the
        // shorter pattern would also accept text with seconds and drop them.
        Date moment = parse(dateTime, "yyyy-MM-dd HH:mm:ss");
        if (moment == null) {
            moment = parse(dateTime, "yyyy-MM-dd HH:mm");
        }
        return moment != null && moment.before(new Date());
    }

    private static Date parse(String text, String pattern) {
        // Text that strIsEmpty rejects never reaches the parser.
        if (StringUtils.strIsEmpty(text)) {
            return null;
        }
        // A new format per call, since SimpleDateFormat is not thread-safe. The locale fixes only
        // digits and symbols; the time zone is the default one.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Non-lenient, so an out-of-range field such as month 13 fails instead of rolling over
        // into the next year.
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
