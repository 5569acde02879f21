/*
 * Date and time helpers: getdate, gettime and getnumberweek read the current instant in the
 * Asia/Tehran time zone, JtoG and GtoJ convert a year, month and day through PerDt's toGregorian
 * and toJalali and format the result, and isonbetweentwotime tests a clock time against a window
 * that may cross midnight. The calendar field is replaced on every call, so no value carries over
 * between calls.
 */
package ir.renvidex.mahdekodak.Classes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Dt {

    Calendar calendar ;
    PerDt percnvt = new PerDt() ;
    PersianDateFormat pdf = new PersianDateFormat() ;

    public Dt(){

    }

    public String getdate(){
        // Setting the zone after getInstance keeps the same instant and recomputes the fields for
        // Tehran, whatever the device zone is.
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month ;
        // Calendar.MONTH counts from 0, hence the +1; month index 2 becomes "03" and day 5 becomes
        // "05", giving the form yyyy-MM-dd.
        if (calendar.get(Calendar.MONTH)+1 > 9){
            month = String.valueOf(calendar.get(Calendar.MONTH)+1);
        }else {
            month = "0"+String.valueOf(calendar.get(Calendar.MONTH)+1);
        }
        String day ;
        if (calendar.get(Calendar.DAY_OF_MONTH) > 9){
            day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }else {
            day = "0"+String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        }

        return year+"-"+month+"-"+day ;
    }

    /**
     * Unlike getdate, no field is zero-padded: 9 h 5 min 7 s gives "9:5:7".
     */
    public String gettime(){
        calendar  = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
        String minute = String.valueOf(calendar.get(Calendar.MINUTE));
        String second = String.valueOf(calendar.get(Calendar.SECOND));

        return hour+":"+minute+":"+ second;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is returned as that digit
     * string.
     */
    public String getnumberweek(){
        calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        return String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Each part must be a decimal integer string, or parseInt throws NumberFormatException.
     * PerDt's result is read as year, month, day; month and day are padded to two digits, the year
     * is not.
     */
    public String JtoG(String year , String month , String day){
        int cnvt[] = percnvt.toGregorian(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
        String y = String.valueOf(cnvt[0]);
        String m ;
        if (cnvt[1] < 10){
            m = "0"+String.valueOf(cnvt[1]);
        }else {
            m = String.valueOf(cnvt[1]);
        }
        String d;
        if (cnvt[2]<10){
            d = "0"+String.valueOf(cnvt[2]);
        }else {
            d = String.valueOf(cnvt[2]);
        }
        return y+"-"+m+"-"+d;
    }

    /**
     * Same parsing and padding as JtoG, calling toJalali instead.
     */
    public String GtoJ(String year,String month,String day){
        int cnvt [] = percnvt.toJalali(Integer.parseInt(year),Integer.parseInt(month),Integer.parseInt(day));
        String y = String.valueOf(cnvt[0]);
        String m ;
        if (cnvt[1] < 10){
            m = "0"+String.valueOf(cnvt[1]);
        }else {
            m = String.valueOf(cnvt[1]);
        }
        String d;
        if (cnvt[2]<10){
            d = "0"+String.valueOf(cnvt[2]);
        }else {
            d = String.valueOf(cnvt[2]);
        }
        return y+"-"+m+"-"+d;
    }

    /**
     * All three times are parsed onto the same day and both bounds are exclusive. An end before
     * the start runs past midnight: the end, and a candidate before the start, are moved one day
     * ahead. For start 22:00 and end 06:00, 02:00 and 23:00 give true and 07:00 gives false. A
     * parse error gives false.
     */
    public boolean isonbetweentwotime(String onetime ,String twotime , String randomtime){
        try {
            Date time1 = new SimpleDateFormat("HH:mm:ss").parse(onetime);
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(time1);

            Date time2 = new SimpleDateFormat("HH:mm:ss").parse(twotime);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(time2);

            Date d = new SimpleDateFormat("HH:mm:ss").parse(randomtime);
            Calendar calendar3 = Calendar.getInstance();
            calendar3.setTime(d);
            // If the end equals the start, neither shift happens and no time lies strictly between
            // them, so the result is false.
            if (calendar2.before(calendar1)) {
                calendar2.add(Calendar.DATE, 1);
                if (calendar3.before(calendar1)) {
                    calendar3.add(Calendar.DATE, 1);
                }
            }

            Date x = calendar3.getTime();

            if (x.after(calendar1.getTime()) &&  x.before(calendar2.getTime())){
                return true ;
            }else {
                return false ;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
