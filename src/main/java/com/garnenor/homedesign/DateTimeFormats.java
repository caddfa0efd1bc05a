/*
 * Turns hour, minute and date values into display strings. formatTime chooses between 24-hour and
 * AM/PM output from the shared MyApp.timeFormat setting. formatDate prints a date in the default
 * locale's medium style. formatDateTime parses a timestamp string, splits it into fields in the
 * default time zone, and joins the formatDate and formatTime results with " - ".
 */
package com.garnenor.homedesign;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateTimeFormats {

    /**
     * With num true in AM/PM mode the minutes are dropped, so (14, 5, true) gives "2PM" and (14,
     * 5, false) gives "2:05 PM". In 24-hour mode num has no effect.
     */
    public static String formatTime(int hours, int min, boolean num) {

        AppUtils.logDebugWithTag("MyApp", "LocationObject convertHourAndMinutesInUserFormat(int theLocalHour,int theLocalMinutes)");
        String hourTextTemp="" + hours;
        String minTextTemp = "" + min;// we don't want 7:0 but 7:00
        String localTimeStr = "";
        AppUtils.logDebugWithTag("MyApp", "Location.java convertHourAndMinutesInUserFormat(int theLocalHour,int theLocalMinutes) TAG 2");
        // A null setting counts as 24-hour. Any value other than "24 h" selects AM/PM.
        if (MyApp.timeFormat == null || MyApp.timeFormat.equals("24 h")) {// we
            // want
            // 24
            // hours
            AppUtils.logDebugWithTag("MyApp", "Location.java convertHourAndMinutesInUserFormat(int theLocalHour,int theLocalMinutes) TAG 3");
            if (hours < 10)
                hourTextTemp = "" + hourTextTemp;
            // Minutes are always padded to two digits, so (7, 0) gives "7:00".
            if (min < 10)
                minTextTemp = "0" + minTextTemp;
            localTimeStr += hourTextTemp + ":" + minTextTemp;
        } else {
            AppUtils.logDebugWithTag("MyApp", "Location.java convertHourAndMinutesInUserFormat(int theLocalHour,int theLocalMinutes) TAG 4");
            // here we don't want 24 hours but AM and PM
            String ampm;
            float timeInHours = hours + min / 60;
            if (timeInHours < 12) {
                ampm = "AM";
                // Hour 0 is shown as 12 AM. Hour 12 stays 12 PM because only hours above 12 are
                // reduced.
                if (hours == 0)
                    hours = 12;
            } else
                ampm = "PM";
            if (hours > 12)
                hours -= 12;

            hourTextTemp = "" + hours;
            if (hours < 10 && num == false)
                hourTextTemp = "" + hourTextTemp;
            if (min < 10)
                minTextTemp = "0" + minTextTemp;
            if (num) {
                localTimeStr += hourTextTemp + ampm;
            } else {
                localTimeStr += hourTextTemp + ":" + minTextTemp;
                localTimeStr += " " + ampm;
            }
        }
        AppUtils.logDebugWithTag("MyApp", "Location.java convertHourAndMinutesInUserFormat(int theLocalHour,int theLocalMinutes) TAG 5");
        return localTimeStr;
    }

    public static String formatDate(int year, int monthOfYear, int dayOfMonth) {

        // Formats the date in the medium style of the default locale
        ZoneId systemZone = ZoneId.systemDefault();
        // The time is set to midnight in the system zone, and only the date part is printed.
        // Out-of-range values such as month 13 make LocalDateTime.of throw.
        ZonedDateTime zdt = ZonedDateTime.of(LocalDateTime.of(year, monthOfYear, dayOfMonth, 0, 0), systemZone);
        Locale l = Locale.getDefault();
        String output = zdt.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM).withLocale(l));
        return output;
    }

    public static String formatDateTime(String iso) {

        // A null input returns fixed text instead of throwing.
        if (iso == null) return "No date defined";

        // Expects a date, a time with milliseconds, a space, then an ISO offset such as +01:00.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS XXX");

        // If parsing fails, the stack trace is printed and this current time is formatted instead.
        Date date = new Date();

        try {
            date = formatter.parse(iso);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.getInstance uses the default zone, so the fields read below are local time, not
        // the offset written in the string.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1; // Note: zero based!
        int day = cal.get(Calendar.DATE);

        int hour = cal.get(Calendar.HOUR_OF_DAY);

        int mins = cal.get(Calendar.MINUTE);
        String timeStr = DateTimeFormats.formatTime(hour, mins, false);


        return DateTimeFormats.formatDate(year, month, day) + " - " + timeStr;
    }

}
