/*
 * Formats and compares epoch-millisecond times with Calendar and SimpleDateFormat in the default
 * time zone and locale. Three formatters are created lazily on first use and kept in static
 * fields, while the other format methods build a fresh SimpleDateFormat on each call. Day checks
 * come in two styles: isInSameDay and isFirstDayOfCurrentMonth test a 24-hour window that starts
 * at local midnight, while isToday, isTomorrow and isThisWeek compare Calendar fields through
 * isSameDay and isSameWeek. The duration helpers split millisecond or second counts into hours,
 * minutes and seconds.
 */
package com.renmeren.kaoba.utils;

import android.content.Context;
import android.text.format.DateUtils;

import com.renmeren.kaoba.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    private static final long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;

    public static SimpleDateFormat getDateTimeFormat() {
        if (dateTimeFormat == null) {
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }

        return dateTimeFormat;
    }

    private static SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        }

        return dateFormat;
    }

    private static SimpleDateFormat getMonthDayFormat() {
        if (monthDayFormat == null) {
            monthDayFormat = new SimpleDateFormat("MM-dd");
        }

        return monthDayFormat;
    }

    public static String formatDateTimeMinute(long v) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return df.format(new Date(v));
    }

    public static String formatDateTime(long v) {
        return getDateTimeFormat().format(new Date(v));
    }

    public static String formatTimeAgo(Context context, long from, long to) {
        // t is the gap in whole seconds, truncated. A gap over one day prints the from date as
        // yy.MM.dd. Otherwise a suffix from a resource array is used; for example, 5,400,000 ms
        // gives t=5400 and then 5400/3600=1, so the result is "1" followed by ss[0].
        long t = (to - from) / 1000;
        if (t > SECONDS_PER_DAY) {
            return new SimpleDateFormat("yy.MM.dd").format(new Date(from));
        }

        // ss[0], ss[1] and ss[2] are the hour, minute and second suffixes, so the array resource
        // needs at least three entries.
        String[] ss = context.getResources().getStringArray(
                R.array.date_time_offset_formatter);
        // The bounds are strict: exactly 3600 s falls through to the minute branch and gives "60"
        // plus ss[1], and exactly 60 s gives "60" plus ss[2].
        if (t > SECONDS_PER_HOUR) {
            return (t / SECONDS_PER_HOUR) + ss[0];
        }
        if (t > 60) {
            return (t / SECONDS_PER_MINUTE) + ss[1];
        }

        return t + ss[2];
    }

    public static String formatDate(long v) {
        return getDateFormat().format(new Date(v));
    }

    public static String formatMonthDay(long v) {
        return getMonthDayFormat().format(new Date(v));
    }

    /**
     * lhs is truncated to local midnight, and rhs must fall in the half-open window [midnight,
     * midnight + 86,400,000 ms); rhs earlier than lhs's midnight returns false.
     */
    public static boolean isInSameDay(long lhs, long rhs) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(lhs);

        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        long l1 = c1.getTimeInMillis();
        return l1 <= rhs && rhs < l1 + 86400000;
    }

    public static String getMonthFirstDay() {
        Calendar date = Calendar.getInstance();
        // Only the day is changed, so the time of day stays as it is, but only MM-dd is printed.
        date.set(Calendar.DATE, 1);
        return getMonthDayFormat().format(date.getTime());
    }

    public static String getLastMonthFirstDay() {
        Calendar date = Calendar.getInstance();
        date.set(Calendar.DATE, 1);
        // The day is moved to the 1st before going back a month, so a 31st can never spill over;
        // on the 31st of a month the result is the 1st of the previous month.
        date.add(Calendar.MONTH, -1);
        return getMonthDayFormat().format(date.getTime());
    }

    public static String getLastMonthLastDay() {
        Calendar date = Calendar.getInstance();
        // Stepping one day back from the 1st lands on the last day of the previous month, such as
        // the 28th or 29th after the 1st of March.
        date.set(Calendar.DATE, 1);
        date.add(Calendar.DATE, -1);
        return getMonthDayFormat().format(date.getTime());
    }

    public static String getYesterday() {
        // A fixed 24 hours is subtracted from the current instant before formatting as MM-dd.
        long dt = System.currentTimeMillis() - 86400000;
        return getMonthDayFormat().format(new Date(dt));
    }

    public static boolean isFirstDayOfCurrentMonth(long dt) {
        Calendar c1 = Calendar.getInstance();

        // The window is midnight to midnight on the 1st of the current month, so the check is true
        // only for times on that day.
        c1.set(Calendar.DATE, 1);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        long l1 = c1.getTimeInMillis();
        return l1 <= dt && dt < l1 + 86400000;
    }

    public static Date minusDays(Date date, int i) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // Calendar is lenient by default, so a day number at or below zero rolls into the previous
        // month: day 3 minus 5 gives -2, which resolves to the 26th of a 28-day February. A
        // negative i moves the date forward.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - i);
        return calendar.getTime();
    }

    /**
     * 获取i天前的日期
     */
    public static Date getDateDaysAgo(int i) {
        return minusDays(new Date(), i);
    }

    public static String getRelativeDateTimeString(Context context, long time) {
        // The platform formats the time as relative text at second resolution, switching to a
        // different form past one day; flags 0 adds no options.
        return DateUtils.getRelativeDateTimeString(context, time, DateUtils.SECOND_IN_MILLIS, DateUtils.DAY_IN_MILLIS, 0).toString();
    }

    public static int getCurrentMonth() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Calendar.MONTH is zero-based, so 1 is added to give 1–12.
        int month = cal.get(Calendar.MONTH) + 1;
        return month;
    }


    /**
     * 格式化 年-月-日
     */
    public static String formatYearMonthDay(Context context, long value) {
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(value);

        int year = week.get(Calendar.YEAR);
        int moth = week.get(Calendar.MONTH) + 1;
        int day = week.get(Calendar.DAY_OF_MONTH);

        // The string resource receives year, the 1-based month and day in that order.
        return context.getString(R.string.date_datetime_formater,
                year, moth, day);
    }

    /**
     * 格式化时间 HH:mm-HH:mm
     */
    public static String formatTimeRange(long value1, long value2) {

        SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
        StringBuilder builder = new StringBuilder();
        builder.append(df2.format(new Date(value1)))
                .append("-").append(df2.format(new Date(value2)));
        return builder.toString();
    }

    /**
     * 格式化时间 HH:mm
     */
    public static String formatHourMinute(long value1) {
        return "" + new SimpleDateFormat("HH:mm").format(new Date(value1));
    }

    public static long toDateInt(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Packs the local date as year*10000 + month*100 + day, so month 3 and day 5 add 305 to
        // year*10000.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DATE);
    }

    public static boolean isToday(long time) {
        // Non-positive times are treated as unset and never count as today.
        if (time <= 0)
            return false;

        Calendar today = Calendar.getInstance();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        today.setTime(new Date());

        return isSameDay(today, ca);
    }

    public static boolean isSameDay(Calendar today, Calendar ca) {
        // ERA and YEAR are compared as well as DAY_OF_YEAR, because the day-of-year number repeats
        // every year.
        return today.get(Calendar.ERA) == ca.get(Calendar.ERA) &&
            today.get(Calendar.YEAR) == ca.get(Calendar.YEAR) &&
            today.get(Calendar.DAY_OF_YEAR) == ca.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isTomorrow(long time) {
        if (time <= 0)
            return false;

        Calendar today = Calendar.getInstance();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        today.setTime(new Date());

        // The candidate is moved back one day and compared with today, so Calendar handles
        // rollovers across months and years.
        ca.add(Calendar.DAY_OF_MONTH, -1);
        return isSameDay(today, ca);
    }

    public static boolean isSameWeek(Calendar today, Calendar ca) {
        return today.get(Calendar.ERA) == ca.get(Calendar.ERA) &&
            today.get(Calendar.YEAR) == ca.get(Calendar.YEAR) &&
            today.get(Calendar.WEEK_OF_YEAR) == ca.get(Calendar.WEEK_OF_YEAR);
    }

    public static boolean isThisWeek(long time) {
        if (time <= 0)
            return false;

        Calendar today = Calendar.getInstance();
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(time);
        today.setTime(new Date());

        return isSameWeek(today, ca);
    }

    public static long addHours(long origin, float hours) {
        // The float hours are scaled to milliseconds and then truncated to long, so 1.5 hours adds
        // 5,400,000 ms.
        return origin + (long) (3600000 * hours);
    }

    public static long addMinutes(long origin, float minutes) {
        return origin + (long) (60000 * minutes);
    }

    public static long subtractHours(long origin, float hours) {
        return origin - (long) (3600000 * hours);
    }

    public static long subtractMinutes(long origin, float minutes) {
        return origin - (long) (60000 * minutes);
    }

    public static String formatDuration(long startput) {
        // Non-positive input returns the two-field "00:00", while positive input uses the
        // three-field form below.
        if (startput <= 0) {
            return "00:00";
        }
        // Worked case: 3,725,000 ms gives 3725 % 60 = 5 seconds, 62 % 60 = 2 minutes and 1 hour,
        // which prints "01:02:05". Hours are not wrapped, so they can exceed two digits.
        int secs = (int) (startput / 1000) % 60;
        int mins = (int) ((startput / 60000) % 60);
        int hours = (int) (startput / 3600000);
        return String.format("%02d:%02d:%02d", hours, mins, secs);
    }

    /**
     * The input is in seconds: rets[0] is whole hours and rets[1] is the remaining minutes, and
     * leftover seconds are dropped, so 3725 gives {1, 2}.
     */
    public static int[] splitHoursMinutes(long seconds) {
        int[] rets = new int[2];
        rets[1] = (int) ((seconds / 60) % 60);
        rets[0] = (int) (seconds / 3600);
        return rets;
    }

    public static int hoursOf(long seconds) {
        return (int) (seconds / 3600);
    }

    public static int ceilHours(long seconds) {
        // Any partial hour rounds up: 3601 gives 2 and 0 gives 0.
        return (int) Math.ceil(seconds / 3600.0);
    }

    /**
     * These are filled on first use by the matching getters and shared by every caller afterwards.
     */
    private static SimpleDateFormat dateTimeFormat = null;
    private static SimpleDateFormat dateFormat = null;
    private static SimpleDateFormat monthDayFormat = null;

}
