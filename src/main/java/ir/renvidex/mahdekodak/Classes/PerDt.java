/*
 * Converts between Jalali and Gregorian dates, each given and returned as {year, month, day}, by
 * turning the input into a day count and then taking off whole cycles of years, single years and
 * months. The methods keep no state and share only the Gregorian month table.
 */
package ir.renvidex.mahdekodak.Classes;

/**
 * Jalali (solar Hijri) and Gregorian dates, each as {year, month, day}, counted through the days
 * since a common origin; Jalali leap years follow the 33-year cycle.
 */
public class PerDt {

    /**
     * Days before each Gregorian month in a common year; e.g. index 2 (March) holds 31 + 28 = 59.
     */
    static final int[] gmonthdays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public int[] toJalali(int gy, int gm, int gd) {
        // Counting leap days up to gy + 1 once the date is past February includes this year's 29
        // February.
        int gy2 = (gm > 2) ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + gmonthdays[gm - 1];
        // 12053 = 33 × 365 + 8, the days in one 33-year cycle; the 1461 below is four years (4 ×
        // 365 + 1).
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six Jalali months have 31 days (6 × 31 = 186): days 185 gives month 6 day 31,
        // and days 186 gives month 7 day 1.
        if (days < 186) {
            return new int[]{jy, 1 + days / 31, 1 + days % 31};
        }
        return new int[]{jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30};
    }

    public int[] toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        int days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + ((jm < 7) ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            days--;
            gy += 100 * (days / 36524);
            days %= 36524;
            if (days >= 365) {
                days++;
            }
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthlength = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gd > monthlength[gm]) {
            gd -= monthlength[gm];
            gm++;
        }
        return new int[]{gy, gm + 1, gd};
    }
}
