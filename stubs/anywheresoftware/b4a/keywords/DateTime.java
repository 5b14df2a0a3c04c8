// Stand-in for the B4A runtime's keywords.DateTime (dates as ticks, in milliseconds): written from this project's callers.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTime {
    public static final long TicksPerMinute = 60 * 1000L;
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setDateFormat(String pattern) {
        dateFormat = new SimpleDateFormat(pattern);
    }

    /** The date part of ticks, in the DateFormat. */
    public static String Date(long ticks) {
        return dateFormat.format(new Date(ticks));
    }

    /** The ticks of a date written in the DateFormat. */
    public static long DateParse(String date) throws ParseException {
        return dateFormat.parse(date).getTime();
    }
}
