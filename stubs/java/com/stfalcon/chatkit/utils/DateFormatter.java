// Stand-in for com.stfalcon.chatkit.utils.DateFormatter (ChatKit, not served here): date formatting for
// message times and date headers.
package com.stfalcon.chatkit.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateFormatter {
    public static final String TIME = "HH:mm";
    public static final String DAY_MONTH_YEAR = "d MMMM yyyy";

    private DateFormatter() {
    }

    /** date written with the SimpleDateFormat pattern template in the default locale; "" for a null date. */
    public static String format(Date date, String template) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(template, Locale.getDefault()).format(date);
    }

    public static boolean isSameDay(Date one, Date other) {
        Calendar first = Calendar.getInstance();
        first.setTime(one);
        Calendar second = Calendar.getInstance();
        second.setTime(other);
        return first.get(Calendar.ERA) == second.get(Calendar.ERA)
                && first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    /** Turns a date into the text shown for it. */
    public interface Formatter {
        String format(Date date);
    }
}
