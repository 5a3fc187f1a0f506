package obvatia.util;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Stand-in for the ERP library's date helpers. Dates travel to the server as yyyyMMdd numbers.
 */
public final class ABSDateUtils {

    private ABSDateUtils() {
    }

    public static long fromDateToLong(java.util.Date date) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(date));
    }

    /**
     * Compares the days only, as Date.compareTo does for whole days.
     */
    public static int compareSQLDates(Date date1, Date date2) {
        return date1.toLocalDate().compareTo(date2.toLocalDate());
    }

    /**
     * The date that stands for "no end".
     */
    public static Date getABSMaxDate() {
        return Date.valueOf("9999-12-31");
    }
}
