/*
 * Small string helpers: a digits-only check, a byte count shown in KB, MB or G using a
 * caller-supplied DecimalFormat pattern, and millisecond values shown as an mm:ss duration or as
 * local date-time text. Each time formatter maps 0 to the literal "0".
 */
package com.zalvatra.screenmonitor.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatUtils {
    static {
        new DecimalFormat("#0");
        new DecimalFormat("#0.00");
    }

    public static boolean isNumeric(String str) {
        // The * quantifier lets the empty string match, so "" counts as numeric, while signs and
        // decimal points do not.
        Matcher m = Pattern.compile("[0-9]*").matcher(str);
        return m.matches();
    }

    public static String formatFileSize(long byteCount, String format) {
        DecimalFormat formatter = new DecimalFormat(format);

        // Thresholds are powers of 1024, and any count below 1 KB, negative ones included, gives
        // "0KB"; with "#0.00", 1536 gives 1.5 and so "1.50KB".
        if (byteCount < 1024L) {
            return "0KB";
        } else if (byteCount < 1048576L) {
            double kb = byteCount / 1024.0;
            return formatter.format(kb) + "KB";
        } else if (byteCount < 1073741824L) {
            double mb = byteCount / 1048576.0;
            return formatter.format(mb) + "MB";
        } else {
            double gb = byteCount / 1073741824.0;
            return formatter.format(gb) + "G";
        }
    }

    public static String formatPlayTime(long mediaPlayTime) {
        if (mediaPlayTime == 0) {
            return "0";
        }
        //这种方法居然也可以格式化时间!
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // UTC keeps the zone offset from shifting the duration; minutes wrap every hour, so
        // 3,725,000 ms (62 min 5 s) prints "02:05".
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(mediaPlayTime);
    }

    public static String formatFileTimestamp(long timeStamp) {
        if (timeStamp == 0) {
            return "0";
        }
        //这种方法居然也可以格式化时间!
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        return sdf.format(timeStamp);
    }

    public static String formatDateTime(long timeStamp) {
        if (timeStamp == 0) {
            return "0";
        }
        //这种方法居然也可以格式化时间!
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(timeStamp);
    }
}
