/*
 * Supplies current-time strings and numbers for the app from the device clock, plus a once-per-day
 * check stored in SharedPreferences. isAddCoin compares today's key from getYMD with the last key
 * it saved and overwrites it on every call. The static helpers format the current time with
 * SimpleDateFormat, convert millisecond timestamps to seconds, and format second-based timestamps.
 * TransfromHelloTime maps a two-digit hour string, such as NowHHTime returns, to one of five
 * greeting periods.
 */
package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeManager {

    /**
     * @return 当前日期与保存的日期不同且已有保存记录时返回 true，并保存当前日期
     */
    public boolean isAddCoin(Context context) {

        // The key is built in the fixed GMT+8 zone, so the day rolls over at that zone's midnight
        // whatever the device's own zone is.
        String serverYmd = getYMD();

        SharedPreferences sp = context.getSharedPreferences("yymmdd", Context.MODE_PRIVATE);
        // "0" marks that nothing has been saved yet, so the very first call returns false and only
        // records today's key.
        String loginYmd = sp.getString("saveYmd", "0");
        Log.i("ADGN", "获取的" + serverYmd + "     " + "保存的" + loginYmd);
        boolean ret = false;

        // Both sides are plain boolean comparisons, so evaluating both has no side effect; true
        // needs a stored key that differs from today's.
        if (!serverYmd.equals(loginYmd) & !"0".equals(loginYmd)) {
            ret = true;
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("saveYmd", serverYmd);
            editor.commit();//提交保存的日期
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("saveYmd", serverYmd);
            editor.commit();//提交保存的日期
        }

        return ret;
    }

    public String getYMD() {
        // android.text.format.Time takes the zone as an ID string; year, month and monthDay below
        // are read in that zone after setToNow.
        Time t = new Time("GMT+8");
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int monthDay = t.monthDay;
        Log.i("ADGN", "" + year + month + monthDay);
        // Month is zero-based; month and day are padded to two digits, so month 0 with day 5
        // appends "0005" after the year, and month 1 with day 11 ("0111") differs from month 11
        // with day 1 ("1101").
        return "" + year + (month < 10 ? "0" : "") + month + (monthDay < 10 ? "0" : "") + monthDay;
    }

    // yyyy-MM-dd HH:mm:ss
    public static String NowTime() {
        //这是想要的输出的格式
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    HH:mm:ss");
        // The pattern puts four spaces between the date and the time, so the output has that gap.
        String date = sDateFormat.format(new java.util.Date());
        Log.i("ADGN", "当前时间是"+date);
        return date;
    }

    public static String NowDateTime() {

        //这是想要的输出的格式
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Unlike getYMD, MM here is one-based and the device's default zone is used, so the two
        // keys can differ.
        String date = sDateFormat.format(new java.util.Date());
        Log.i("ADGN", "当前日期时间是"+date);
        return date;
    }

    public static String NowHHTime() {

        //这是想要的输出的格式
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HH");
        String date = sDateFormat.format(new java.util.Date());
        Log.i("ADGN", "当前小时时间是"+date);
        return date;
    }

    public static String SimpleTime() {

        //这是想要的输出的格式
        SimpleDateFormat sDateFormat = new SimpleDateFormat("hh:mm");
        // hh is the 12-hour clock with no AM/PM marker, so 13:05 and 01:05 both print "01:05".
        String date = sDateFormat.format(new java.util.Date());
        Log.i("ADGN", "当前Simple时间是"+date);
        return date;
    }

    public static String DateTime() {

        //这是想要的输出的格式
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
        String date = sDateFormat.format(new java.util.Date());
        Log.i("ADGN", "当前Date时间是"+date);
        return date;
    }

    public static long Utime() {

        long lTime = System.currentTimeMillis();
        Log.i("ADGN", "获取的Unix时间戳是"+lTime);
        return lTime;
    }

    public static long U2UTime() {

        // Integer division truncates, e.g. 1999 ms gives 1.
        long lTime = System.currentTimeMillis()/1000;
        Log.i("ADGN", "除1000的Unix时间戳是"+lTime);
        return lTime;
    }

    public static long U2UTime(long time) {

        time=time/1000;
        Log.i("ADGN", "除1000的Unix时间戳是"+time);
        return time;
    }

    public static long U2CTime(long time) {

        formatData("yyyy-MM-dd", time / 1000);

        return time;
    }

    public static String formatData(String dataFormat, long timeStamp) {
        String result = "";
        // Zero is treated as "no timestamp" and yields an empty string instead of the epoch.
        if (timeStamp == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        // The argument is in seconds; 90 becomes a Date of 90000 ms.
        result = format.format(new Date(timeStamp * 1000));
        return result;
    }


    public static String formatData(long timeStamp) {
        String result = "";
        String data = "yyyy-MM-dd HH:mm:ss";
        if (timeStamp == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(data);
        result = format.format(new Date(timeStamp * 1000));
        return result;
    }

    public static int TransfromHelloTime(String HHtime) {
        int HT = 0;
        // Integer.parseInt throws NumberFormatException on text that is not a number; "08" parses
        // to 8 and gives period 1.
        int intHH = Integer.parseInt(HHtime);
        // Hour 0, the midnight hour, counts with the night like 24; any value outside 0-24 falls
        // through to 0; 12 alone gives 3.
        if (intHH > 0 && intHH < 9) {//1
            HT = 1;
        } else if (intHH >= 9 && intHH < 12) {//2
            HT = 2;
        } else if (intHH == 12) {//3
            HT = 3;
        } else if (intHH >= 13 && intHH < 19) {//4
            HT = 4;
        } else if ((intHH >= 19 && intHH <= 24) || intHH == 0) {//5
            HT = 5;
        } else {
            HT = 0;
        }
        Log.i("ADGN", "返回打招呼的时间段的值"+HT);
        return HT;

    }
}
